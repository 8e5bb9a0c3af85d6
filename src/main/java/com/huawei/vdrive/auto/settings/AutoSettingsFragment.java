/*
 * Builds the main settings list and reacts to taps on its rows. initData fills mSettingsInfos with
 * rows read from DBUtils, VDriveSettings and the default navigation app, and initView binds that
 * list to a new SettingsAdapter. Both run in onCreateView and again in every onResume, so the rows
 * pick up changes made elsewhere. Row taps and adapter check changes both go through
 * onCheckChangeEvent, which dispatches on the row key: switch rows save their state and send a
 * report code, while link rows call one of four listener interfaces that the host must set first.
 */
package com.huawei.vdrive.auto.settings;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.launcher.data.WichAppUtils;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.ziri.provider.VDriveSettings;

import java.util.ArrayList;

public class AutoSettingsFragment extends AutoBaseFragment {

    private static final String TAG = AutoSettingsFragment.class.getSimpleName();

    private SettingsAdapter mAdapter;
    /**
     * Backing list for the adapter. initData clears and refills this same instance, and its
     * positions match the adapter positions used in onItemClick.
     */
    private ArrayList<SettingsInfo> mSettingsInfos = new ArrayList<SettingsInfo>();
    private ListView mListView;
    private Resources mRes;
    private ContentResolver mContentResolver;

    /**
     * Each listener starts null and must be set by the host before its row can be tapped.
     */
    private OnNaviAppItemClickListener mOnNaviAppItemClickListener = null;
    private OnIpSetItemClickListener mOnIpSetItemClickListener = null;
    private OnHuaweiSmartItemClickListener mOnHuaweiSmartItemClickListener = null;
    private OnAboutItemClickListener mOnAboutItemClickListener = null;

    /**
     * Package name whose row label comes from the navi_app_name resource instead of the installed
     * app's label.
     */
    public static final String SETMLGD = "com.autonavi.amapauto.ml";

    public interface OnNaviAppItemClickListener {
        void onNaviAppItemClick();
    }

    public interface OnIpSetItemClickListener {
        void onIpSetItemClick();
    }

    public interface OnHuaweiSmartItemClickListener {
        void onHuaweiSmartItemClick();
    }

    public interface OnAboutItemClickListener {
        void onAboutItemClick();
    }

    /**
     * Resolves the display name of the default navigation app: the navi_app_name string for
     * SETMLGD, otherwise the installed app's label. A null package, or one that is not installed,
     * gives the no_setting string.
     */
    public static String getDefaultNaviApp() {
        try {
            PackageManager pm = DriveApp.getDriveApp().getPackageManager();
            String apk = NaviDownLoadConfig.getDefaultNavi();
            if (apk != null) {
                ApplicationInfo info = pm.getApplicationInfo(apk, 0);
                if (info != null) {
                    if (SETMLGD.equals(apk)) {
                        return DriveApp.getDriveApp().getResources()
                                .getString(R.string.navi_app_name);
                    }
                    return info.loadLabel(pm).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return DriveApp.getDriveApp().getResources().getString(R.string.no_setting);
        }
        return DriveApp.getDriveApp().getResources().getString(R.string.no_setting);
    }

    /**
     * Returns the title of the default FM app as found by WichAppUtils, or the no_setting string
     * when no default is stored or no app info is found.
     */
    public static String getDefaultFMApp() {
        String defaultfm = NaviDownLoadConfig.getDefaultFM();
        if (defaultfm != null) {
            VDAppInfo info = WichAppUtils.getFMAppInfo(defaultfm);
            if (info != null) {
                return info.getTitle();
            }
        }
        return DriveApp.getDriveApp().getResources().getString(R.string.no_setting);
    }

    public void setOnNaviAppItemClickListener(
            OnNaviAppItemClickListener itemClickListener) {
        mOnNaviAppItemClickListener = itemClickListener;
    }

    public void setOnIpSetItemClickListener(OnIpSetItemClickListener itemClickListener) {
        mOnIpSetItemClickListener = itemClickListener;
    }

    public void setOnHuaweiSmartItemClickListener(
            OnHuaweiSmartItemClickListener itemClickListener) {
        mOnHuaweiSmartItemClickListener = itemClickListener;
    }

    public void setOnAboutItemClickListener(OnAboutItemClickListener itemClickListener) {
        mOnAboutItemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Data and views are built here and rebuilt in onResume, so on first display the list is
        // filled twice.
        mView = inflater.inflate(R.layout.fg_setting_layout, container, false);
        initData();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows so that summaries such as the default navigation app are read again
        // after returning from another screen.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSettingsInfos.clear();
    }

    private void initView() {
        TextView tvTitle = (TextView) mView.findViewById(R.id.txt_title);
        tvTitle.setText(getResources().getString(R.string.settings_title_name));
        mListView = (ListView) mView.findViewById(R.id.setting_listView);
        // A new adapter is made on each call around the same list; its check-change listener is
        // attached before the adapter is given to the ListView.
        mAdapter = new SettingsAdapter(getActivity(), mSettingsInfos);
        mAdapter.setOnSettingsCheckedChangeListener(new SettingsAdapter.OnAdapterCheckedChangeListener() {

            @Override
            public void onAdapterCheckedChanged(SettingsInfo info, boolean isChecked) {
                SettingsAdapter.printInfo(mSettingsInfos, "onAdapterCheckedChanged");
                onCheckChangeEvent(info, isChecked);
                mAdapter.notifyDataSetChanged();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping anywhere on a row flips its check state: the adapter updates the row
                // first, then onCheckChangeEvent acts on the new value. For link rows the flip has
                // no visible effect, because only the key is used.
                SettingsInfo info = mSettingsInfos.get(position);
                boolean isCheckedTmp = !info.isCheck();
                mAdapter.updateInfo(info, isCheckedTmp);
                onCheckChangeEvent(info, isCheckedTmp);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onCheckChangeEvent(SettingsInfo info, boolean isChecked) {
        // Rows without a key are ignored. Separator rows carry the key "NA", which matches no
        // branch below, so tapping them does nothing.
        if (info == null || info.getKey() == null) {
            return;
        }
        String key = info.getKey();
        if ("settings_sms_voice_broadcast".equals(key)) {
            // This branch reads the state from info rather than from isChecked, then applies and
            // saves it as 1 or 0 and sends report code 22 for on or 23 for off.
            int value = info.isCheck() ? 1 : 0;
            DBUtils.handleCallOrMsgBroast(DriveApp.getDriveApp(), value);
            DBUtils.saveMsgVoiceBroadcastState(DriveApp.getDriveApp(), value);
            if (value == 1) {
                ReporterUtils.rc(DriveApp.getDriveApp(), 22);
            } else {
                ReporterUtils.rc(DriveApp.getDriveApp(), 23);
            }
        } else if ("settings_bt_connected_auto_launch".equals(key)) {
            VALog.d(TAG,
                    "onPreferenceClick allow_bt_connected_auto_launch= " + isChecked);
            // Sends report code 24 when the switch is turned on and 25 when it is turned off, then
            // saves the state as 1 or 0.
            int value = isChecked ? 1 : 0;
            if (value == 1) {
                ReporterUtils.rc(DriveApp.getDriveApp(), 24);
            } else {

                ReporterUtils.rc(DriveApp.getDriveApp(), 25);
            }
            DBUtils.saveBtConnectedAutoLaunchState(DriveApp.getDriveApp(), value);
            ContentResolver contentResolver = DriveApp.getDriveApp().getContentResolver();
            // Turning the switch off resets the stored launch choice to 0 and clears the choice
            // item, device address and device name, so the recomputed summary is the base text
            // with no device suffix.
            if (!isChecked) {
                VDriveSettings.Settings.putString(contentResolver,
                        "vdrive_bt_auto_launch_choice", String.valueOf(0));
                VDriveSettings.Settings.putString(contentResolver,
                        "vdrive_bt_auto_connected_device_address", null);
                VDriveSettings.Settings.putString(contentResolver,
                        "vdrive_bt_auto_connected_device_name", null);
                VDriveSettings.Settings.putString(contentResolver,
                        "vdrive_bt_auto_launch_choice_item", null);
                String summary = getBtConnectedAutolaunchSummary(contentResolver);
                info.setSummary(summary);
                // The new summary is also written to the list entry found by indexOf; that step is
                // skipped when indexOf returns -1.
                int position = mSettingsInfos.indexOf(info);
                if (position != -1) {
                    mSettingsInfos.get(position).setSummary(summary);
                }
            }
        } else if ("settings_navigation_apps".equals(key)) {
            // Link rows hand off to the host through the listener for their key, which the host
            // must have set.
            mOnNaviAppItemClickListener.onNaviAppItemClick();
        } else if ("settings_network_ip".equals(key)) {
            mOnIpSetItemClickListener.onIpSetItemClick();
        } else if ("huawei_smart_support".equals(key)) {
            mOnHuaweiSmartItemClickListener.onHuaweiSmartItemClick();
        } else if ("settings_about".equals(key)) {
            mOnAboutItemClickListener.onAboutItemClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources and the resolver are cached here; initData fetches them again if they are
        // still null.
        mRes = getResources();
        mContentResolver = DriveApp.getDriveApp().getContentResolver();
    }

    private void initData() {
        boolean isInfo = false;
        if (mRes == null) {
            mRes = getResources();
        }
        if (mContentResolver == null) {
            mContentResolver = DriveApp.getDriveApp().getContentResolver();
        }

        // allow sms | call voice broadcast
        mSettingsInfos.clear();
        // Because the list was just cleared, repeated calls never add duplicate rows; this first
        // row holds the stored SMS and call broadcast state.
        String mIncomingCallSmsBroadCastTitle = mRes
                .getString(R.string.settings_allow_incomming_call_notify_title);
        boolean mIncomingCallSmsBroadcastSelf = DBUtils.isCallOrMsgBroast(DriveApp.getDriveApp());
        SettingsInfo info = new SettingsInfo("settings_sms_voice_broadcast",
                mIncomingCallSmsBroadCastTitle, null, false, true,
                mIncomingCallSmsBroadcastSelf);
        mSettingsInfos.add(info);

        // Navigation apps
        SettingsInfo info1 = new SettingsInfo("settings_navigation_apps",
                mRes.getString(R.string.navigation_apps), getDefaultNaviApp(), true, false,
                false, false, false);
        mSettingsInfos.add(info1);

        // smart support.
        if (DriveApp.isSupportMagneBracket()) {
            // Added only when DriveApp.isSupportMagneBracket() is true; its summary is the on or
            // off text chosen by DBUtils.isSupportSmart.
            SettingsInfo info2 = new SettingsInfo(
                    "huawei_smart_support",
                    mRes.getString(R.string.setting_smart_support_switch_title_alpha),
                    DBUtils.isSupportSmart(DriveApp.getDriveApp()) ? mRes
                            .getString(R.string.setting_smart_support_switch_flag_on) : mRes
                            .getString(R.string.setting_smart_support_switch_flag_off), true,
                    false, false, false, !isInfo);
            mSettingsInfos.add(info2);
        }

        // IP Settings
        if (isInfo) {
            SharedPreferences mPreferences = PreferenceManager
                    .getDefaultSharedPreferences(DriveApp.getDriveApp());
            SettingsInfo info2 = new SettingsInfo("settings_network_ip",
                    mRes.getString(R.string.ip_setting_title), mPreferences.getString(
                            mRes.getString(R.string.key_pref_dhcp_server_address),
                            mRes.getString(R.string.default_pref_dhcp_server_address)), true,
                    false, false, false, true);
            mSettingsInfos.add(info2);
        }

        // separated-line
        SettingsInfo info2 = new SettingsInfo("NA", "NA", "NA", false, true, false, true);
        mSettingsInfos.add(info2);

        // Allow BT connected auto launch
        boolean isBtConnectedAutoLaunch = DBUtils.isBtConnectedAutoLaunch(DriveApp.getDriveApp());
        // Its check state comes from DBUtils and its summary from getBtConnectedAutolaunchSummary,
        // which may name the remembered device.
        SettingsInfo info3 = new SettingsInfo("settings_bt_connected_auto_launch",
                mRes.getString(R.string.settings_allow_bt_conneced_auto_launch_title),
                getBtConnectedAutolaunchSummary(mContentResolver), false, true,
                isBtConnectedAutoLaunch, false, true);
        mSettingsInfos.add(info3);

        // separated-line
        SettingsInfo info4 = new SettingsInfo("NA", "NA", "NA", false, true, false, true);
        mSettingsInfos.add(info4);

        // about
        SettingsInfo info5 = new SettingsInfo("settings_about",
                mRes.getString(R.string.about_title), null, true, false, false, false, false);
        mSettingsInfos.add(info5);
    }

    /**
     * Get the summary information of bt connected auto launch switch
     *
     * @return summary
     */
    private String getBtConnectedAutolaunchSummary(ContentResolver contentResolver) {
        // Starts with the base summary and appends the suffix with the stored device name only
        // when both the launch choice and the choice item equal "1". For example, choice "1" with
        // item "0" gives the base text alone.
        String choice = VDriveSettings.Settings.getString(contentResolver,
                "vdrive_bt_auto_launch_choice");
        String choiceItem = VDriveSettings.Settings.getString(contentResolver,
                "vdrive_bt_auto_launch_choice_item");
        String summary = getString(R.string.settings_allow_bt_conneced_auto_launch_summary);
        if (String.valueOf(1).equals(choice) && String.valueOf(1).equals(choiceItem)) {
            String name = VDriveSettings.Settings.getString(contentResolver,
                    "vdrive_bt_auto_connected_device_name");
            summary += getString(
                    R.string.settings_allow_bt_conneced_auto_launch_summary_surffix, name);
        }
        return summary;
    }
}
