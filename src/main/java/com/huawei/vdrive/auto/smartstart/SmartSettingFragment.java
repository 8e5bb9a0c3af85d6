/*
 * Shows a master switch for smart start and a single-choice list of apps it can start.
 * onCreateView builds the rows from stored state before creating the views and the adapter that
 * read them. The stored support flag then sets both the switch and how the list looks. Toggling
 * the switch or tapping the support row writes that flag back. Tapping a row while the flag is on
 * stores the row's smart id and moves the selection to it.
 */
package com.huawei.vdrive.auto.smartstart;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.settings.AutoSettingsFragment;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.vdrive.utils.ReporterUtils;

import java.util.ArrayList;

public class SmartSettingFragment extends AutoBaseFragment {

	private Switch mSwitch;
	private ListView mListView;
	private TextView mLineTextView;
	private TextView mSubTextView;
	private View mSupportLayout;
	
	private ArrayList<SmartAppInfo> mSmartAppInfos =new ArrayList<SmartAppInfo>();
	private SmartSettingsAdapter mAdapter;
	private Resources mRes;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRes = getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fg_huawei_smart_setting, container, false);
		initData();
		initView();
		return mView;
	}
	
    private void initView(){
		mLineTextView = (TextView) mView.findViewById(R.id.describeId);
		mSupportLayout = mView.findViewById(R.id.support_id);
		mSupportLayout.setOnClickListener(onClickListener);
    	mSwitch =  (Switch) mView.findViewById(R.id.item_switch);
    	mSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

    	mSubTextView = (TextView) mView.findViewById(R.id.item_sub_title);
    	mSubTextView.setMovementMethod(new ScrollingMovementMethod());
    	mAdapter = new SmartSettingsAdapter(getActivity(), mSmartAppInfos);
    	
    	mListView  = (ListView) mView.findViewById(R.id.setting_listView);
    	mListView.setAdapter(mAdapter);
    	mListView.setOnItemClickListener(onItemClickListener);
    	mListView.setOnTouchListener(onTouchListener);
    	
    	// dealSupportSwitch is called as well because setChecked notifies the listener only when
    	// the state actually changes.
    	mSwitch.setChecked(DBUtils.isSupportSmart(DriveApp.getDriveApp()));
    	dealSupportSwitch(DBUtils.isSupportSmart(DriveApp.getDriveApp()));
    }
    
    /**
     * Rebuilds the rows in the order navigation (only when a usable navigation app exists), music,
     * then home, and marks each row selected if it matches the stored smart id.
     */
    private void initData(){
    	if (mRes == null) {
    		mRes = getResources();
    	}
    	mSmartAppInfos.clear();
    	int currentSmartId = DBUtils.getCurrentSmartAPPId(DriveApp.getDriveApp());
    	String naviAppName = AutoSettingsFragment.getDefaultNaviApp();
    	// True means there is no usable navigation app: the name is null or equals the "not set"
    	// string.
    	boolean isShowNavi = (naviAppName == null) || TextUtils.equals(mRes.getString(R.string.no_setting), naviAppName);
    	if(!isShowNavi) {
    		SmartAppInfo appinfo1 = new SmartAppInfo(R.drawable.ic_car_icon_navigation,naviAppName,currentSmartId == SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP,SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP);
        	mSmartAppInfos.add(appinfo1);
    	}

    	SmartAppInfo appinfo2 = new SmartAppInfo(R.drawable.ic_car_icon_music,mRes.getString(R.string.business_music),currentSmartId == SmartAppInfo.SMART_VDRIVE_MUSIC_APP,SmartAppInfo.SMART_VDRIVE_MUSIC_APP);
    	mSmartAppInfos.add(appinfo2);

    	// Home also takes the selection when navigation is stored but has no row; for example, a
    	// stored id of 2 with no navigation app gives music unselected and home selected.
    	SmartAppInfo appinfo3 = new SmartAppInfo(R.drawable.ic_car_icon_06,mRes.getString(R.string.smart_start_drive_home_alpha),
    			currentSmartId == SmartAppInfo.SMART_VDRIVE_HOME_APP || (isShowNavi && currentSmartId == SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP),
    			SmartAppInfo.SMART_VDRIVE_HOME_APP);
    	mSmartAppInfos.add(appinfo3);
    }
    
    /**
     * Needs mListView and mLineTextView, so it runs only after initView has found them. It sends
     * one usage report for each state, and when the flag is off it dims the list to 0.2 alpha and
     * gives the description text a fainter white.
     */
    private void dealSupportSwitch(boolean check) {
    	if (check) {
        	ReporterUtils.rc(DriveApp.getDriveApp(), 57);
        	mListView.setAlpha(1.0f);
        	mLineTextView.setTextColor(0xBFFFFFFF);
    	} else {
    		ReporterUtils.rc(DriveApp.getDriveApp(), 58);
    		mListView.setAlpha(0.2f);
    		mLineTextView.setTextColor(0x33FFFFFF);
    	}
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the support row sets the switch to the opposite of the stored flag; the
			// switch listener then saves the new value and restyles the screen.
			if (v.getId() == R.id.support_id) {
                boolean check = !DBUtils.isSupportSmart(DriveApp.getDriveApp());
                mSwitch.setChecked(check);
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener  = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			DBUtils.setSupportSwitchStatus(DriveApp.getDriveApp(),isChecked);
			dealSupportSwitch(isChecked);
		}
	};
	
    /**
     * Does nothing while smart start is off. Otherwise it stores the tapped row's id, and the
     * adapter moves the radio selection to that row.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(DBUtils.isSupportSmart(DriveApp.getDriveApp())){
				SmartAppInfo info = mSmartAppInfos.get(position);
				mAdapter.updateInfo(info, true);
				DBUtils.setCurrentSmartAPPId(DriveApp.getDriveApp(),info.getmSmartId());
				// The report code is chosen by position, so it depends on which rows exist:
				// without the navigation row, position 0 is music and position 1 is home.
				switch(position){
				case 0:
					ReporterUtils.rc(DriveApp.getDriveApp(), 59);
					break;
				case 1:
					ReporterUtils.rc(DriveApp.getDriveApp(), 60);
					break;
				case 2:
					ReporterUtils.rc(DriveApp.getDriveApp(), 61);
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Returning true consumes every touch while smart start is off, so the list neither scrolls
	 * nor fires item clicks.
	 */
	private static View.OnTouchListener onTouchListener =  new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return !DBUtils.isSupportSmart(DriveApp.getDriveApp());
		}
	};

}
