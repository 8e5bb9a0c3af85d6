/*
 * Binds SmartAppInfo rows to icon, title and radio-button views, and leaves at most one row
 * selected after each updateInfo call. It holds the fragment's list object itself, so selection
 * changes made here are seen by the fragment's own lookups.
 */
package com.huawei.vdrive.auto.smartstart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;

import java.util.ArrayList;

public class SmartSettingsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SmartAppInfo> mSmartAppInfos ;
	public SmartSettingsAdapter(Context context, ArrayList<SmartAppInfo> SmartAppInfos) {
		mInflater = LayoutInflater.from(context);
		mSmartAppInfos = SmartAppInfos;
	}

	public static void printInfo(ArrayList<SmartAppInfo> list, String TAG) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			SmartAppInfo info = list.get(i);
			VALog.d(TAG, " info.title = " + info.getmSmartAppTitle() + ", check = " + info.ismIsSelector());
		}
	}

	@Override
	public int getCount() {
		return null != mSmartAppInfos ? mSmartAppInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mSmartAppInfos ? mSmartAppInfos.get(position) : new SmartAppInfo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views in the row's tag so a recycled row can skip findViewById.
	 */
	public static class ViewHold {
		public  TextView mTitle;
		public  ImageView mImageView;
		public  RadioButton mRadioButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VALog.d("Jetta", " getView");
		ViewHold mHold;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fg_huawei_smart_item, parent, false);

			mHold = new ViewHold();
			mHold.mImageView = (ImageView) convertView.findViewById(R.id.smart_app_icon);
			mHold.mTitle  = (TextView) convertView.findViewById(R.id.smart_app_name);
			mHold.mRadioButton  = (RadioButton) convertView.findViewById(R.id.smart_app_radio);
			convertView.setTag(mHold);
		} else {
			mHold = (ViewHold) convertView.getTag();
		}

		final SmartAppInfo info = mSmartAppInfos.get(position);
		mHold.mImageView.setImageResource(info.getmIconId());
		mHold.mTitle.setText(info.getmSmartAppTitle());
		// The radio button is set from the data on every bind, so a recycled row drops the state
		// of the row it last showed.
		mHold.mRadioButton.setChecked(mSmartAppInfos.get(position).ismIsSelector());
		return convertView;
	}
	
	/**
	 * Clears the selected flag on every row, then sets it on the row found by indexOf. Because
	 * SmartAppInfo matches by reference, an object that is not in this list leaves no row
	 * selected.
	 */
	public void updateInfo(SmartAppInfo info, boolean isChecked) {
		VALog.d("Jetta", " updateInfo");
		int size = mSmartAppInfos.size();
		for (int i = 0; i < size; i++) {
			mSmartAppInfos.get(i).setmIsSelector(false);
		}
		int index = mSmartAppInfos.indexOf(info);
		if (index != -1) {
			mSmartAppInfos.get(index).setmIsSelector(true);
		}
		notifyDataSetChanged();
	}
	
}
