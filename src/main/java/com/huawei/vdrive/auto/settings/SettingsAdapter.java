/*
 * Binds a list of SettingsInfo rows to setting-item views and passes switch toggles on to one
 * optional listener. The adapter keeps the caller's list object itself, so getView, isEnabled and
 * updateInfo read and write the same SettingsInfo objects the caller holds. A toggle runs from the
 * row's switch into its SettingsInfo, then through updateInfo, which redraws the list, and finally
 * to the registered OnAdapterCheckedChangeListener.
 */
package com.huawei.vdrive.auto.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The empty list here is replaced by whatever the constructor receives, including null; with
	 * null, getCount reports 0 and getItem returns a fresh empty SettingsInfo.
	 */
	private ArrayList<SettingsInfo> mSettingsInfos = new ArrayList<SettingsInfo>();

	public SettingsAdapter(Context context, ArrayList<SettingsInfo> settingsInfos) {
		mInflater = LayoutInflater.from(context);
		mSettingsInfos = settingsInfos;
	}

	/**
	 * Logs each row's title, check state and summary under the given tag; the list must be
	 * non-null.
	 */
	public static void printInfo(ArrayList<SettingsInfo> list, String TAG) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			SettingsInfo info = list.get(i);
			VALog.d(TAG, " info.title = " + info.getTitle() + ", check = " + info.isCheck()+", summary = " + info.getSummary());
		}
	}

	public void setOnSettingsCheckedChangeListener(OnAdapterCheckedChangeListener listener) {
		this.onAdapterCheckedChangeListener = listener;
	}

	private OnAdapterCheckedChangeListener onAdapterCheckedChangeListener;

	/**
	 * Forwards a toggle to the registered listener; with none registered the toggle goes no
	 * further, though the row's state has already been updated by then.
	 */
	public void onSetCheckedChanged(SettingsInfo mInfo, boolean isChecked) {
		if (null != onAdapterCheckedChangeListener) {
			onAdapterCheckedChangeListener.onAdapterCheckedChanged(mInfo, isChecked);
		}
	}

	public interface OnAdapterCheckedChangeListener {
		public void onAdapterCheckedChanged(SettingsInfo mInfo, boolean isChecked);
	}

	/**
	 * A row whose key is exactly "NA" is reported as not enabled, so the list treats it as
	 * non-clickable; every other row keeps the base adapter's answer.
	 */
	@Override
	public boolean isEnabled(int position) {
		boolean isEnabled = super.isEnabled(position);

		if ("NA".equals(mSettingsInfos.get(position).getKey())) {
			isEnabled = false;
		}
		return isEnabled;
	}

	@Override
	public int getCount() {
		return null != mSettingsInfos ? mSettingsInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mSettingsInfos ? mSettingsInfos.get(position) : new SettingsInfo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the child views of one inflated row so a recycled row can skip findViewById; it is
	 * stored as the row view's tag.
	 */
	public static class ViewHold {
		TextView mTitle;
		TextView mSummary;
		ImageView mIcon;
		Switch mSwitch;
		View mLineView;

		View mContentLy;

		View mBottomLineView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold mHold;
		// A null convertView means no row is being recycled, so a new row is inflated and its
		// holder built; otherwise the holder is read back from the tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fg_setting_item, parent, false);

			mHold = new ViewHold();
			mHold.mTitle = (TextView) convertView.findViewById(R.id.item_title);
			mHold.mSummary = (TextView) convertView.findViewById(R.id.item_summary);
			mHold.mIcon = (ImageView) convertView.findViewById(R.id.item_gotoIV);
			mHold.mSwitch = (Switch) convertView.findViewById(R.id.item_switch);
			mHold.mLineView = convertView.findViewById(R.id.line_regionsegmentation);
			mHold.mContentLy = convertView.findViewById(R.id.contentLayout);
			mHold.mBottomLineView =  convertView.findViewById(R.id.dilive_id);

			convertView.setTag(mHold);
		} else {
			mHold = (ViewHold) convertView.getTag();
		}

		final SettingsInfo info = mSettingsInfos.get(position);
		if (info.isIcon()) {
			mHold.mIcon.setVisibility(View.VISIBLE);
		} else {
			mHold.mIcon.setVisibility(View.GONE);
		}

		// The old listener is cleared before setChecked() and this row's listener is attached
		// after it, so binding a recycled view does not report a change.
		if (info.isSwitchBt()) {
			mHold.mSwitch.setVisibility(View.VISIBLE);
			mHold.mSwitch.setOnCheckedChangeListener(null);
			mHold.mSwitch.setChecked(info.isCheck());
			mHold.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					info.setCheck(isChecked);
					updateInfo(info, isChecked);
					onSetCheckedChanged(info,isChecked);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the space the switch takes, so the row's width is
			// the same with or without a switch.
			mHold.mSwitch.setVisibility(View.INVISIBLE);
		}

		if (TextUtils.isEmpty(info.getSummary())) {
			mHold.mSummary.setVisibility(View.GONE);
		} else {
			mHold.mSummary.setVisibility(View.VISIBLE);
		}
		// The summary text is set even when it is hidden, so a recycled row never shows an old
		// summary.
		mHold.mSummary.setText(info.getSummary());
		mHold.mTitle.setText(info.getTitle());
		if (info.isShowRegionLine()) {
			//是分割线则显示并且隐藏文字布局
			mHold.mLineView.setVisibility(View.VISIBLE);
			mHold.mContentLy.setVisibility(View.GONE);
		}else {
			//不是就隐藏分割线并且显示文字布局
			mHold.mLineView.setVisibility(View.GONE);
			mHold.mContentLy.setVisibility(View.VISIBLE);
		}

		// The flag works inversely: true hides the bottom line and false shows it, so rows built
		// without the flag, which leaves it false, get a bottom line.
		if (info.isShowBottomLine()) {
			mHold.mBottomLineView.setVisibility(View.GONE);
		} else {
			mHold.mBottomLineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Finds the row by SettingsInfo.equals, which compares keys, so a different object with the
	 * same key is updated too, and a row with a null key matches nothing. The list is redrawn even
	 * when no row matched.
	 */
	public void updateInfo(SettingsInfo info, boolean isChecked) {
		int index = mSettingsInfos.indexOf(info);
		if (index != -1) {
			mSettingsInfos.get(index).setCheck(isChecked);
		}
		notifyDataSetChanged();
	}
}
