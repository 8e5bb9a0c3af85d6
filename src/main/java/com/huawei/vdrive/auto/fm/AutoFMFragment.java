/*
 * Shows the FM radio app screen: one row per FM app, with its install or open state, download
 * progress, a network prompt and a selection radio. getFMFragment stores the start mode in a
 * static field before the fragment is built, and initView and initItemView branch on it. onCreate
 * registers a connectivity receiver, and onResume starts and binds the download service. Both the
 * connectivity receiver and the service connection post MSG_INIT_ITEM_VIEW to FMHandler, which
 * redraws each row and then restores the selected app from the default FM package kept by
 * NaviDownLoadConfig.
 */
package com.huawei.vdrive.auto.fm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.fm.utils.FmAppUtils;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.launcher.data.WichAppUtils;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.utils.VDUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * AutoFMFragment，fm界面展示，显示下载等信息展示类
 */
public class AutoFMFragment extends AutoBaseFragment {
    private static final String TAG = "AutoFMFragment";

    /**
     * Message codes handled by FMHandler; the XM codes target row 0 and the KL codes target row 1.
     */
    private static final int MSG_INIT_ITEM_VIEW = 101;

    private static final int MSG_UPDATE_ITEM_DL_START_XM = 102;

    private static final int MSG_UPDATE_ITEM_VIEW_XM = 103;

    private static final int MSG_UPDATE_ITEM_VIEW_KL = 104;

    private static final int MSG_UPDATE_ITEM_DL_START_KL = 105;

    /**
     * Number of rows built in initView and refreshed by MSG_INIT_ITEM_VIEW; with 1, mViews holds
     * only index 0, so work aimed at index 1 falls outside the list and is skipped.
     */
    private static final int FM_UI_STYLE = 1;

    /**
     * Static, so it is shared by every instance and holds whatever the last getFMFragment call
     * stored; a row is laid out with the value current when its view is built.
     */
    private static int startMode; // 0, 设置里的；1, 不用收音机弹出；2, 不用喜马拉雅弹出（喜马拉雅下载界面）

    /**
     * Index i matches the FmAppUtils ids used for view, icon, string and package lookups; initView
     * clears and rebuilds it.
     */
    private List<FMViewHolder> mViews = new ArrayList<AutoFMFragment.FMViewHolder>();

    private Context mContext;

    private NetworkReceiver mReceiver;

    /**
     * Holds the fragment weakly, so queued messages do not keep a discarded fragment reachable.
     */
    private FMHandler mHandler = new FMHandler(this);

    private DownloadServiceConnection mConn;

    private TextView promptView;

    private View promptdivider;

    /**
     * Both flags are written as a side effect of isNetWorkEnable; initItemView calls that first
     * and then reads them to choose the prompt.
     */
    private boolean internetEnable;// true, if now has mobile enabled

    private boolean wifiEnable;// true, if now has wifi enabled

    /**
     * Package of the most recently selected row; null until selectFMItem runs, and launched by the
     * confirm button in mode 1.
     */
    private String selectdfm = null;

    /**
     * Result of bindService; onPause unbinds only when this is true.
     */
    private boolean isBinded = false;

    /**
     * @param from start mode of the fragment
     * @return AutoFMFragment
     */
    public static AutoFMFragment getFMFragment(int from) {
        startMode = from;

        return new AutoFMFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.i(TAG, "onCreate");
        // Application context, used only for the connectivity service lookup.
        mContext = DriveApp.getDriveApp();

        // Registration needs an attached activity; if there is none, mReceiver stays null and
        // unregisterNetBroadcast skips it.
        registerNetBroadcast();
    }

    private void startBindDownloadService() {
        VALog.i(TAG, "startBindDownloadService");

        Intent intent = new Intent();
        Activity activity = getActivity();
        intent.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.fm.control.DownloadService");

        if (activity != null) {
            mConn = new DownloadServiceConnection(this);

            // Started before binding because bindService is called with flags 0, without
            // BIND_AUTO_CREATE, so the bind alone would not create the service.
            activity.startService(intent);

            isBinded = activity.bindService(intent, mConn, 0);

            VALog.i(TAG, "startBindDownloadService isBinded = " + isBinded);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mView is the inherited root; initView reads children from it, so it must run after
        // inflation.
        mView = inflater.inflate(R.layout.fm_content_main_layout, container, false);

        initView();

        return mView;
    }

    /**
     * True when mobile or wifi reports CONNECTED. A missing NetworkInfo counts as UNKNOWN, i.e.
     * not connected. Example: wifi CONNECTED and mobile DISCONNECTED gives wifiEnable true,
     * internetEnable false and a result of true.
     */
    private boolean isNetWorkEnable() {
        // judge mobile and wifi enable
        boolean result = false;

        if (mContext != null) {

            ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService("connectivity");
            if (conMan != null) {
                NetworkInfo.State mobile = State.UNKNOWN;

                if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                    mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                }

                NetworkInfo.State wifi = State.UNKNOWN;

                if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                    wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                }

                internetEnable = State.CONNECTED.equals(mobile);// mobile current network state
                wifiEnable = State.CONNECTED.equals(wifi);// wifi current network state
                if (internetEnable || wifiEnable) {
                    result = true;
                }
            }
        }

        return result;
    }

    private void initView() {

        TextView title = (TextView) mView.findViewById(R.id.fm_title);
        Button confirm = (Button) mView.findViewById(R.id.fm_confirm);
        promptView = (TextView) mView.findViewById(R.id.fm_prompt);
        promptdivider = mView.findViewById(R.id.fm_prompt_divider);

        // Modes 0 and 2 only set a title; only mode 1 shows the confirm button, which launches the
        // selected app.
        switch (startMode) {
            case 0:
                title.setText(R.string.fm_title_0);
                break;

            case 1:
                title.setText(R.string.fm_title_1);
                confirm.setVisibility(View.VISIBLE);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VDAppInfo app = WichAppUtils.getFMAppInfo(selectdfm);
                        if (app != null && app.getIntent() != null) {
                            try {
                                startActivity(app.getIntent());
                                // The default FM is saved and the app list refreshed only if
                                // startActivity did not throw.
                                NaviDownLoadConfig.setDefaultFM(selectdfm);
                                updateAppLists();
                            } catch (ActivityNotFoundException e) {
                                VALog.w(TAG, "onClick startFMApp->msg = " + e.getMessage());
                            }
                        }
                    }
                });
                break;
            case 2:
                title.setText(R.string.fm_title_2);
                break;
            default:
                break;
        }

        int num = FM_UI_STYLE;

        // Cleared first so that a recreated view does not leave holders for views that no longer
        // exist.
        mViews.clear();

        // new views for view holder
        for (int i = 0; i < num; i++) {
            int viewId = FmAppUtils.getViewId(i);
            int iconId = FmAppUtils.getIconId(i);
            View itemView = mView.findViewById(viewId);
            // Default row listener; initItemView may replace it or turn off the row's
            // clickability.
            itemView.setOnClickListener(new OnDownloadClickListener(i));

            FMViewHolder viewHolder = new FMViewHolder();
            viewHolder.fmItemView = itemView;
            viewHolder.icon = (ImageView) itemView.findViewById(R.id.fm_icon);
            viewHolder.icon.setBackgroundResource(iconId);
            viewHolder.downloadButton = (Button) itemView.findViewById(R.id.fm_button);
            viewHolder.fmName = (TextView) itemView.findViewById(R.id.fm_name);
            viewHolder.fmSub = (TextView) itemView.findViewById(R.id.fm_sub);
            viewHolder.fmProgressbar = (FmProgressbar) itemView.findViewById(R.id.fm_progress);
            viewHolder.radio = (RadioButton) itemView.findViewById(R.id.fm_radio);
            // Every radio starts unchecked; initFMSelecStatus checks the saved one afterwards.
            viewHolder.radio.setChecked(false);

            mViews.add(viewHolder);
        }

    }

    /**
     * Switches a row into download state: the progress bar shows at 0 and the radio and button are
     * hidden. Ids at or past the list size are ignored.
     */
    private void updateItemViewsStarted(int id) {
        if (id < mViews.size()) {

            FMViewHolder viewHolder = mViews.get(id);

            viewHolder.fmProgressbar.setVisibility(View.VISIBLE);

            viewHolder.radio.setVisibility(View.GONE);

            viewHolder.downloadButton.setVisibility(View.GONE);

            viewHolder.fmProgressbar.setProgress(0);

            viewHolder.fmProgressbar.setProgressText(0);
        }
    }

    private void initItemView(int id) {
        if (id < 0 || id >= mViews.size()) {
            return;
        }

        Context context = DriveApp.getDriveApp();

        VALog.i(TAG, "initItemView id " + id + ",startMode " + startMode);

        boolean isInstalled = isAppInstalled(id);// 是否已安装

        boolean isNetWoek = isNetWorkEnable();// 是否有网络


        // An installed app can always be opened; an uninstalled one needs mobile or wifi to be
        // installable.
        boolean isClickable = isInstalled ? true : isNetWoek;


        String appsize = FmAppUtils.getAppSize(id);// 收音机大小

        // prompt view
        if (wifiEnable) {
            promptView.setVisibility(View.GONE);
            promptdivider.setVisibility(View.GONE);
        } else {
            if (internetEnable) {
                promptView.setVisibility(View.VISIBLE);
                promptView.setMovementMethod(new ScrollingMovementMethod());
                promptView.setTextColor(context.getResources().getColor(R.color.white_thirty));
                promptView.setText(context.getResources().getString(R.string.download_app_nowifi_beta));
                promptdivider.setVisibility(View.VISIBLE);

            } else {
                promptView.setVisibility(View.VISIBLE);
                promptView.setMovementMethod(new ScrollingMovementMethod());
                int promptColor = R.color.red;
                if (VDUtils.isPortugal()) {
                    promptColor = R.color.color_portugal;
                }
                promptView.setTextColor(context.getResources().getColor(promptColor));
                promptView.setText(context.getResources().getString(R.string.download_app_nonetwork));
                promptdivider.setVisibility(View.VISIBLE);
            }
        }

        FMViewHolder viewHolder = mViews.get(id);

        int strId = FmAppUtils.getStrId(id);
        viewHolder.fmName.setText(strId);

        // Each mode below decides the row's clickability again; this resets it first.
        viewHolder.fmItemView.setClickable(false);

        viewHolder.downloadButton.setOnClickListener(new OnDownloadClickListener(id));

        int btnStrId = isInstalled ? R.string.fm_open : R.string.fm_install_btn;
        String btnText = context.getResources().getString(btnStrId);
        // codePointCount counts characters rather than UTF-16 units; a label of 7 or more
        // characters gets 13dip text, a label of 6 or fewer gets 15dip.
        if (btnText.codePointCount(0, btnText.length()) > 6) {
            viewHolder.downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        } else {
            viewHolder.downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        }

        // Settings mode: the button shows open or install, it is clickable per isClickable, and
        // the app size shows only when the app is not installed.
        if (startMode == 0) {
            viewHolder.fmProgressbar.setVisibility(View.GONE);

            viewHolder.radio.setVisibility(View.GONE);

            viewHolder.downloadButton.setVisibility(View.VISIBLE);

            viewHolder.downloadButton.setText(btnText);

            viewHolder.downloadButton.setClickable(isClickable);

            viewHolder.fmSub.setVisibility(isInstalled ? View.GONE : View.VISIBLE);

            viewHolder.fmSub.setText(appsize);
        } else if (startMode == 1) {
            viewHolder.fmProgressbar.setVisibility(View.GONE);

            viewHolder.radio.setVisibility(View.VISIBLE);

            viewHolder.fmItemView.setClickable(isInstalled ? true : false);

            viewHolder.downloadButton.setVisibility(View.GONE);

            viewHolder.fmSub.setVisibility(View.GONE);

            viewHolder.fmItemView.setClickable(true);

            viewHolder.fmItemView.setOnClickListener(new OnDownloadClickListener(id));

        } else if (startMode == 2) {
            viewHolder.fmProgressbar.setVisibility(View.GONE);

            viewHolder.radio.setVisibility(isInstalled ? View.VISIBLE : View.GONE);

            viewHolder.downloadButton.setVisibility(isInstalled ? View.GONE : View.VISIBLE);

            viewHolder.downloadButton.setClickable(isNetWoek);

            viewHolder.fmSub.setVisibility(isInstalled ? View.GONE : View.VISIBLE);

            viewHolder.fmSub.setText(appsize);

            if (isInstalled) {
                viewHolder.fmItemView.setClickable(true);
                viewHolder.fmItemView.setOnClickListener(new OnDownloadClickListener(id));
            }
        }
    }

    /**
     * Asks AppsMgr to rebuild the preset app list, but only while the fragment is attached.
     */
    private void updateAppLists() {
        Activity activity = getActivity();
        if (activity != null) {
            AppsMgr.getInstance().presetAppList();
        }
    }

    /**
     * An app counts as installed when WichAppUtils returns app info for the package at this index.
     */
    private boolean isAppInstalled(int id) {
        String pkgName = FmAppUtils.getPkgName(id);
        VDAppInfo appInfo = WichAppUtils.getFMAppInfo(pkgName);
        return appInfo != null;
    }

    /**
     * In modes 0 and 2 the choice is saved as the default FM at once; in mode 1 it is saved only
     * when confirm launches the app. Then only the matching radio is checked; for example, appId 0
     * checks radio 0 and unchecks the rest.
     */
    private void selectFMItem(int appId) {
        VALog.i(TAG, "selectFMItem appId = " + appId);
        if (appId < mViews.size()) {
            String pkgname = FmAppUtils.getPkgName(appId);
            selectdfm = pkgname;
            if ((startMode == 2)
                    || (startMode == 0)) {
                NaviDownLoadConfig.setDefaultFM(pkgname);
                updateAppLists();
            }

            int num = mViews.size();
            for (int i = 0; i < num; i++) {
                VALog.i(TAG, "selectFMItem i = " + i + ", appId = " + appId);
                FMViewHolder viewHolder = mViews.get(i);
                viewHolder.radio.setChecked(i == appId);
            }
        }
    }

    private void initFMSelecStatus() {
        // Read before the possible reset below, so the loop still compares rows against the value
        // stored before that call.
        String pkgname = NaviDownLoadConfig.getDefaultFM();

        VALog.i(TAG, "initFMSelecStatus pkgname = " + pkgname);

        int num = AppsMgr.getAllFMApp().size();

        if (num == 0) {
            NaviDownLoadConfig.setDefaultFM(null);
        }

        // With no saved default and exactly two FM apps, row 0 is chosen; otherwise the row whose
        // package equals the saved default is chosen, and with no match every radio stays
        // unchecked.
        if (pkgname == null && num == 2) {
            selectFMItem(0);
        } else {
            int id = -1;
            int size = mViews.size();
            for (int i = 0; i < size; i++) {
                String pn = FmAppUtils.getPkgName(i);
                if (pn.equals(pkgname)) {
                    id = i;
                    selectFMItem(id);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        VALog.i(TAG, "onResume");

        // Binds only while this app's package is the top activity.
        if (VAUtils.isTopActivity(DriveApp.getDriveApp(), DriveApp.getDriveApp().getPackageName())) {
            startBindDownloadService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        VALog.i(TAG, "onPause");

        Activity activity = getActivity();
        if (activity != null) {
            // Unbinds only after a successful bind; an IllegalArgumentException from unbinding is
            // logged and ignored.
            if (mConn != null && isBinded) {
                try {
                    activity.unbindService(mConn);
                } catch (IllegalArgumentException e) {
                    VALog.w(TAG, "unbindService() " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestroy");
        // Pairs with the registration done in onCreate.
        unregisterNetBroadcast();
    }

    private void registerNetBroadcast() {
        Activity activity = getActivity();

        if (activity != null) {
            mReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(mReceiver, intentFilter);
        }
    }

    private void unregisterNetBroadcast() {
        Activity activity = getActivity();

        if (activity != null & mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
        }
    }

    private static class FMHandler extends Handler {
        private final WeakReference<AutoFMFragment> mFragment;

        public FMHandler(AutoFMFragment fragment) {
            mFragment = new WeakReference<AutoFMFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoFMFragment fmFragment = mFragment.get();
            if (fmFragment != null) {
                switch (msg.what) {
                    // Full refresh: redraws each row for the current network and install state,
                    // then restores the radio selection.
                    case MSG_INIT_ITEM_VIEW:
                        for (int i = 0; i < FM_UI_STYLE; i++) {
                            fmFragment.initItemView(i);
                        }

                        fmFragment.initFMSelecStatus();

                        break;
                    case MSG_UPDATE_ITEM_DL_START_XM:
                        fmFragment.updateItemViewsStarted(0);
                        break;
                    case MSG_UPDATE_ITEM_DL_START_KL:
                        fmFragment.updateItemViewsStarted(1);
                        break;
                    case MSG_UPDATE_ITEM_VIEW_XM:
                        fmFragment.initItemView(0);
                        break;
                    case MSG_UPDATE_ITEM_VIEW_KL:
                        fmFragment.initItemView(1);
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Acts only when the clicked view has id fm_item_xmly, and then selects row appid; clicks on
     * any other view are ignored.
     */
    private class OnDownloadClickListener implements View.OnClickListener {
        private int appid;

        public OnDownloadClickListener(int id) {
            appid = id;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fm_item_xmly:
                    selectFMItem(appid);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * FMViewHolder，fm界面类控件的View
     */
    public static class FMViewHolder {
        View fmItemView;

        ImageView icon;

        FmProgressbar fmProgressbar;

        Button downloadButton;

        TextView fmName;

        TextView fmSub;

        RadioButton radio;
    }

    /**
     * On each connectivity change, the pending refresh is removed and a new one sent, so a burst
     * of broadcasts queues only one MSG_INIT_ITEM_VIEW.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                mHandler.removeMessages(MSG_INIT_ITEM_VIEW);
                mHandler.sendEmptyMessage(MSG_INIT_ITEM_VIEW);
            }
        }
    }

    /**
     * Holds the fragment weakly; a connect event triggers the same full refresh as a network
     * change, and a disconnect is only logged.
     */
    private static class DownloadServiceConnection implements ServiceConnection {
        private final WeakReference<AutoFMFragment> mFragment;

        public DownloadServiceConnection(AutoFMFragment fragment) {
            mFragment = new WeakReference<AutoFMFragment>(fragment);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VALog.i(TAG, "onServiceConnected");
            AutoFMFragment fg = mFragment.get();
            if (fg != null) {
                fg.mHandler.removeMessages(MSG_INIT_ITEM_VIEW);
                fg.mHandler.sendEmptyMessage(MSG_INIT_ITEM_VIEW);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VALog.i(TAG, "onServiceDisconnected");
        }
    }
}
