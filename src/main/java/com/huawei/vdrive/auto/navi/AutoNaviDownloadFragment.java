/*
 * Shows the installed navigation apps as a vertical list of radio rows and lets the user pick the
 * default navigation app. Each onResume posts a message to a handler that holds the fragment
 * weakly. Handling that message rebuilds the list inside the scroll view through initFootView,
 * getAppContent and addAppContent. Rows are tagged with their index in the shared apps list. A tap
 * stores that app's package as the default, refreshes the preset app list and moves the checked
 * radio. When no row is added, empty-state views replace the prompt.
 */
package com.huawei.vdrive.auto.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 展示已安装导航app列表并选择默认导航的页面
 *
 */

public class AutoNaviDownloadFragment extends AutoBaseFragment {

    /**
     * app数量临界值
     */
    public static final int APP_SIZE = 40;

    /**
     * 分享链接
     */
    public static final String url = "https://a.vmall.com/appdl/C10563827";

    /**
     * ML模式高德地图包名
     */
    public static final String MLGD = "com.autonavi.amapauto.ml";

    /**
     * 本地存放App的文件夹名Demo
     */
    public static final String DOWNLOAD_FOLDER_NAME = "DemoDownload";

    private static final String TAG = "AutoNaviDownloadFragment";

    private static final String GAODE_MAP_APP = "com.autonavi.minimap";

    private static final String BAIDU_MAP_APP = "com.baidu.BaiduMap";

    private static final int TOP_MARGIN_DP = 210;

    /**
     * Message code that makes the handler rebuild the app list.
     */
    private static final int UPDATE_UI_INSTALLED = 201;

    private static final int BUFFER_SIZE = 64 * 1024;

    private LinearLayout mAppContent;

    private ScrollView mContent;

    private Context mContext;

    private TextView emptyView;

    private ImageView emptyViewImg;

    private TextView promptView;

    private View promptdivider;

    private TextView subScrip;

    private ArrayList<VDAppInfo> apps;

    /**
     * The handler reaches the fragment only through a weak reference, so queued messages do not
     * keep it alive, and onDestroy clears them.
     */
    private Handler mHandler = new VAHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.i(TAG, "onCreate ");
        mContext = DriveApp.getDriveApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing any pending rebuild first keeps at most one queued, so quick repeated resumes
        // rebuild once.
        if (mHandler.hasMessages(UPDATE_UI_INSTALLED)) {
            mHandler.removeMessages(UPDATE_UI_INSTALLED);
        }
        mHandler.sendEmptyMessage(UPDATE_UI_INSTALLED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The empty-state views must be found before initFootView runs, because getAppContent sets
        // their visibility only when emptyView is not null. onResume later rebuilds the list
        // again.
        mView = inflater.inflate(R.layout.fg_download_main, container, false);
        emptyView = (TextView) mView.findViewById(R.id.none_navi);
        emptyViewImg = (ImageView) mView.findViewById(R.id.none_navi_img);
        promptView = (TextView) mView.findViewById(R.id.navi_prompt);
        promptdivider = mView.findViewById(R.id.prompt_divider);
        initFootView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestroy ");
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initFootView() {

        // The scroll view is emptied and given a freshly built LinearLayout on each call, so old
        // rows and their listeners are dropped.
        mContent = (ScrollView) mView.findViewById(R.id.app_content);
        mContent.removeAllViews();
        getAppContent();
        mContent.addView(mAppContent);
    }

    /**
     *
     * @param isMLMode true in ML false in normal mode
     * @param inflater inflater for the app item views
     */
    private void addAppContent(boolean isMLMode, LayoutInflater inflater) {

        // The apps field is shared with AppClickListener, which indexes it by the row tags set
        // below, so each rebuild replaces the list the clicks read.
        apps = AppsMgr.getInstance().getAllNVApps();
        if (apps.size() > 0) {
            AppClickListener mListener = new AppClickListener();
            String pkgName;
            if (isMLMode) {
                pkgName = NaviDownLoadConfig.getDefaultMLNavi();
            } else {
                pkgName = NaviDownLoadConfig.getDefaultNavi();
            }
            boolean isChecked = false;
            // i advances in step with j, so each row's tag equals its position both in apps and in
            // mAppContent.
            int i = 0;
            for (int j = 0, size = apps.size(); j < size; ++j) {
                VDAppInfo appInfo = apps.get(j);
                View appView = inflater.inflate(R.layout.fg_navi_foot_item, null);
                subScrip = (TextView) appView.findViewById(R.id.navi_sub);
                TextView name = (TextView) appView.findViewById(R.id.navi_name);
                ImageView icon = (ImageView) appView.findViewById(R.id.navi_icon);
                RadioButton mRadio = (RadioButton) appView.findViewById(R.id.radio);
                name.setText(appInfo.getTitle());
                icon.setBackground(appInfo.getAppIcon());
                // A null stored default matches no row, which leads to the fallback below.
                if (pkgName != null && pkgName.equals(appInfo.getAppPkgName())) {
                    isChecked = true;
                    mRadio.setChecked(true);
                }
                mAppContent.addView(appView);
                appView.setTag(i++);
                appView.setOnClickListener(mListener);
            }
            // If no row matched the stored default, the first row is checked and its package saved
            // as the new default. For example, a stored package that is not in the list makes the
            // top app the default.
            if (isChecked) {
                AppsMgr.getInstance().presetAppList();
            } else {
                ((RadioButton) mAppContent.getChildAt(0).findViewById(R.id.radio)).setChecked(true);
                if (isMLMode) {
                    NaviDownLoadConfig.setDefaultMLNavi(apps.get(0).getAppPkgName());
                } else {
                    NaviDownLoadConfig.setDefaultNavi(apps.get(0).getAppPkgName());
                }
                AppsMgr.getInstance().presetAppList();
            }
        }
    }

    private void getAppContent() {
        if (subScrip != null) {
            subScrip.setText(R.string.installed_app);
        }
        // The theme resource is looked up by name at run time. Rows are inflated with this themed
        // context, while the container is built from mContext.
        int emuiThemdId = DriveApp.getDriveApp().getResources().getIdentifier("zalvelin:style/Theme.Emui.Dark", null, null);
        Context context = new ContextThemeWrapper(DriveApp.getDriveApp(), emuiThemdId);
        LayoutInflater inflater = LayoutInflater.from(context);

        mAppContent = new LinearLayout(mContext);
        mAppContent.setOrientation(LinearLayout.VERTICAL);
        // ML mode is fixed to false, so only the normal-mode default is read and written here.
        boolean isMLMode = false;

        addAppContent(isMLMode, inflater);
        if (emptyView != null) {
            // An empty list hides the prompt and divider and shows the empty text and image
            // instead.
            boolean isChildCountNull = mAppContent.getChildCount() == 0;
            promptView.setVisibility(isChildCountNull ? View.GONE : View.VISIBLE);
            promptView.setText(getPromptString());
            promptdivider.setVisibility(isChildCountNull ? View.GONE : View.VISIBLE);
            emptyView.setVisibility(isChildCountNull ? View.VISIBLE : View.GONE);
            emptyViewImg.setVisibility(isChildCountNull ? View.VISIBLE : View.GONE);
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (CommonUtils.is18Screen() && isPortrait) {
                // dp is converted to pixels, so 210 dp at density 3.0 gives a 630 px top margin.
                // This applies only in portrait on screens where is18Screen is true.
                int marginTop = (int) (TOP_MARGIN_DP * getResources().getDisplayMetrics().density);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) emptyViewImg.getLayoutParams();
                lp.topMargin = marginTop;
                emptyViewImg.setLayoutParams(lp);
            }
        }
    }

    private int getPromptString() {
        boolean isBaiduExits = VAUtils.checkApplictionExist(mContext, BAIDU_MAP_APP);
        boolean isGaodeExits = VAUtils.checkApplictionExist(mContext, GAODE_MAP_APP);
        // The first string is chosen only when the BAIDU_MAP_APP package is absent and the
        // GAODE_MAP_APP package is installed. Every other combination gives the second string.
        return (!isBaiduExits && isGaodeExits) ? R.string.voice_navigation_huawei : R.string.voice_navigation_honor;
    }

    private void resetRadio() {
        // Unchecks every row so that the tapped row can become the single checked radio.
        int childCount = mAppContent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            ((RadioButton) mAppContent.getChildAt(i).findViewById(R.id.radio)).setChecked(false);
        }
    }

    private static class VAHandler extends Handler {

        private final WeakReference<AutoNaviDownloadFragment> mFragment;

        public VAHandler(AutoNaviDownloadFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message is ignored.
            AutoNaviDownloadFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case UPDATE_UI_INSTALLED:
                        VALog.i(TAG, "handleMessage UPDATE_UI_INSTALLED");
                        fragment.initFootView();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public class AppClickListener implements View.OnClickListener {

	    @Override
        public void onClick(View v) {
            // The tag is the row index set in addAppContent, which points into apps.
            int id = (Integer) v.getTag();
            VALog.i(TAG, "v.getTag() " + v.getTag());
            if (id >= 0 && id <= apps.size()) {
                VDAppInfo mAppInfo = apps.get(id);
                // A tap always writes the normal-mode default, in line with the ML flag being
                // false when the list is built.
                NaviDownLoadConfig.setDefaultNavi(mAppInfo.getAppPkgName());
                AppsMgr.getInstance().presetAppList();
                resetRadio();
                ((RadioButton) v.findViewById(R.id.radio)).setChecked(true);
            }
        }
    }

}
