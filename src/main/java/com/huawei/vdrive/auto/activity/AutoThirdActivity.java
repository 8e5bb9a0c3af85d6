/*
 * Hosts a HiVoice screen built from four fragments: status bar, navigation bar, action bar, and an
 * AutoHiVoiceFragment as main content. Each fragment goes into its own container in one
 * transaction during onCreate. The action bar's exit and back clicks and the content fragment's
 * finish callback all end by finishing this activity. Back first lets the content fragment handle
 * the click, and exit first reports an event.
 */
package com.huawei.vdrive.auto.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.actionbar.ActionBarFragment;
import com.huawei.vdrive.auto.hivoice.AutoHiVoiceFragment;
import com.huawei.vdrive.auto.navigationbar.NaviBarFragment;
import com.huawei.vdrive.auto.statusbar.StatusBarFragment;
import com.huawei.vdrive.utils.ReporterUtils;

/**
 * <br> ClassName   : AutoThirdActivity
 * <br> Description : third app Activity.
 *
 */
public class AutoThirdActivity extends AutoBaseActivity {

    protected FragmentManager mFgmanager = null;

    protected AutoBaseFragment mAutoBaseFragment;
    protected ActionBarFragment mActionBarFragment;
    protected NaviBarFragment mNaviBarFragment;
    protected StatusBarFragment mStatusBarFragment;

    /**
     * onFragmentFinshListener.
     */
    protected AutoBaseFragment.OnFragmentFinshListener onFragmentFinshListener = new AutoBaseFragment.OnFragmentFinshListener() {

        @Override
        public void onFragmentFinsh(String tag) {
            // The tag is ignored, so any finishing fragment closes the activity.
            AutoThirdActivity.this.finish();
        }
    };

    /**
     * actionBar点击.
     */
    protected ActionBarFragment.OnActionBarClickListener onActionBarClickListener = new ActionBarFragment.OnActionBarClickListener() {

        @Override
        public void onExitClick() {
            ReporterUtils.rc(DriveApp.getDriveApp(), 1);
            AutoThirdActivity.this.finish();
        }

        @Override
        public void onBackClick() {
            if (null != mAutoBaseFragment) {
                // Its return value is not checked, so the activity finishes even when the fragment
                // handled the back press.
                mAutoBaseFragment.onFragmentBackClick();
            }
            AutoThirdActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and the views built later use
        // it.
        setTheme(R.style.HwVDrive);
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        setContentView(R.layout.auto_third_activity_layout);
        mFgmanager = getFragmentManager();
        // Must run after setContentView, because the transaction targets containers from that
        // layout.
        initFragement();
    }

    private void initFragement() {
        if (mFgmanager != null) {
            /*第三方APP业务Fragement*/
            mAutoBaseFragment = new AutoHiVoiceFragment();
            // Listeners and tags are set before the commit, so each fragment has them before its
            // own lifecycle starts.
            mAutoBaseFragment.setOnFragmentFinshListener(onFragmentFinshListener);

            mStatusBarFragment = new StatusBarFragment();

            /*配置NaviBar*/
            mNaviBarFragment = new NaviBarFragment();
            // Given the same tag that the content fragment is registered under below.
            mNaviBarFragment.onMainContentUIChange("tag-hivoice");

            mActionBarFragment = new ActionBarFragment();
            mActionBarFragment.setOnActionBarClickListener(onActionBarClickListener);
            mActionBarFragment.onMainContentUIChange();

            FragmentTransaction transaction = mFgmanager.beginTransaction();

            transaction.replace(R.id.statusBarLy, mStatusBarFragment, "tag-statusbar");
            transaction.replace(R.id.navigatioBarLy, mNaviBarFragment, "tag-navigation");
            transaction.replace(R.id.mainContentLy, mAutoBaseFragment, "tag-hivoice");
            transaction.replace(R.id.actionBarLy, mActionBarFragment, "tag-actionbar");

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Lets the commit go through even after the activity state was saved, in which case
            // the change is not kept on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
