package com.huawei.vdrive.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.compat.contacts.ContactsCompat;
import com.huawei.compat.contacts.support.feature.FeatureSupport;
import com.huawei.vassistant.callback.VoiceUiCallback;
import com.huawei.vassistant.util.VALog;
import com.huawei.vassistant.util.WindowUtil;
import com.huawei.vdrive.R;
import com.huawei.vdrive.service.VoiceServiceManager;
import com.huawei.vdrive.ui.calllog.CallLogFragment;
import com.huawei.vdrive.ui.calllog.DialTabCallback;
import com.huawei.vdrive.ui.dialer.DialerFragment;

public class VDriveDialTabActivity extends Activity implements DialTabCallback {
    private static final String TAG = "VDriveDailTabActivity";

    private static final String CURRENT_PAGE_INDEX = "currentPageIndex";

    private static final String FRAGMENT_TAG_DAILER = "tab-pager-dialer";

    private static final String FRAGMENT_TAG_CALLOG = "tab-pager-callog";

    /**
     * Audio focus change listener
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Back button
     */
    private View backButton = null;

    /**
     * System power manager
     */
    private PowerManager powerManager = null;

    /**
     * System audio manager
     */
    private AudioManager mAudioManager = null;

    /**
     * Voice service callback
     */
    private VoiceUiCallback voiceCallback = null;

    /**
     * Voice service manager reference
     */
    private VoiceServiceManager voiceManager = null;

    /**
     * Tab index
     */
    int mCurrentTab = 0;

    /**
     * Dial title
     */
    private TextView dialTitle = null;

    /**
     * Call log fragment
     */
    CallLogFragment callLogFragment = null;

    /**
     * Dialer fragment
     */
    DialerFragment dialerFragment = null;

    /**
     * Call log title
     */
    private TextView callLogTitle = null;

    /**
     * Tab bar view
     */
    private View tabBar = null;
    /**
     * View pager
     */
    ViewPager viewPager = null;
    /**
     * View pager adapter for dial tab
     */
    private DialTabPagerAdapter pagerAdapter = null;
    private PowerManager.WakeLock mWakeLock;

    /**
     * Create voice ui callback
     */
    private void initVoiceService2() {
        VALog.d(TAG, "initVoiceService() ");
        voiceManager = VoiceServiceManager.getInstance(getApplicationContext());
        /* Set callback function */
        voiceCallback = new VoiceStateListener(this);
        voiceManager.registerCallback(voiceCallback);
    }

    /**
     * Release voice ui callback
     */
    private void releaseVoiceService() {
        // Assumes initVoiceService2 ran first; voiceManager is null otherwise.
        voiceManager.unregisterCallback(voiceCallback);
        voiceManager = null;
        voiceCallback = null;
    }

    /**
     * Find and init views
     */
    private void initViews() {
        setContentView(R.layout.vd_dial_tabs_activity);
        mCurrentTab = 0;
        findViewById(R.id.tab1).setOnClickListener(new TabClickListener(this, 0));
        findViewById(R.id.tab2).setOnClickListener(new TabClickListener(this, 1));
        tabBar = findViewById(R.id.tab_bar);
        dialTitle = (TextView) findViewById(R.id.title1);
        callLogTitle = (TextView) findViewById(R.id.title2);
        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(new BackClickListener(this));
        updateTabIndicator();
    }

    /**
     * Update tab bar
     */
    final void updateTabIndicator() {
        // Any index other than 1 shows the first tab as selected.
        if (mCurrentTab == 1) {
            tabBar.setBackgroundResource(R.drawable.tab_bg_2);
            callLogTitle.setSelected(true);
            dialTitle.setSelected(false);
        } else {
            tabBar.setBackgroundResource(R.drawable.tab_bg_1);
            dialTitle.setSelected(true);
            callLogTitle.setSelected(false);
        }
    }

    /**
     * Get current tab index based on view pager
     *
     * @return tab index
     */
    private int getCurrentTabIndex() {
        // viewPager is null before onCreate finds it and after onDestroy clears it; report the
        // first tab then.
        if (null == viewPager) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    @Override
    public void placeCall(String str, boolean z) {
        // With in-app dialing available the number goes to the dialer fragment and the pager moves
        // to item 1; otherwise ContactsCompat places the call. A null dialerFragment drops the
        // request.
        if (FeatureSupport.isSupported() && ContactsCompat.isInAppDialSupported()
                && ContactsCompat.isInAppDialAvailable()) {
            if (dialerFragment != null) {
                dialerFragment.setDialNumber(str, str);
                viewPager.setCurrentItem(1, true);
            }
        } else {
            ContactsCompat.placeCall(this, str, z, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* Set Theme */
        int emuiHoldDarkTheme =
                this.getResources().getIdentifier(
                        "zalvelin:style/Theme.Emui.NoActionBar", null, null);
        // getIdentifier returns 0 when the resource does not exist, so the default theme stays; it
        // is set before super.onCreate so it applies to the window.
        if (emuiHoldDarkTheme != 0) {
            super.setTheme(emuiHoldDarkTheme);
        }

        super.onCreate(savedInstanceState);

        Window me = this.getWindow();
        // requestFeature must come before setContentView in initViews, or the window throws.
        me.requestFeature(Window.FEATURE_NO_TITLE);
        me.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowUtil.applyStyle(me);
        /* Init views, date, event handling */
        initViews();

        // On IllegalArgumentException the activity finishes here, before fragments, wake lock and
        // audio listener are created.
        try {
            viewPager = (ViewPager)findViewById(R.id.view_pager);
        } catch (IllegalArgumentException e) {
            finish();
            return;
        }
        pagerAdapter = new DialTabPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // initViews has just reset mCurrentTab to 0; a saved index from onSaveInstanceState
        // overrides it.
        if (null != savedInstanceState) {
            mCurrentTab = savedInstanceState.getInt(CURRENT_PAGE_INDEX);
        }
        viewPager.setCurrentItem(mCurrentTab);

        /* Create fragment */
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment findFragment;

        // After recreation the framework restores fragments by tag, so reuse them instead of
        // adding duplicates.
        findFragment = fm.findFragmentByTag(FRAGMENT_TAG_DAILER);
        if (null == findFragment) {
            dialerFragment = new DialerFragment();
            ft.add(R.id.view_pager, dialerFragment, FRAGMENT_TAG_DAILER);
        } else {
            dialerFragment = (DialerFragment) findFragment;
        }

        findFragment = fm.findFragmentByTag(FRAGMENT_TAG_CALLOG);
        if (null == findFragment) {
            callLogFragment = new CallLogFragment();
            ft.add(R.id.view_pager, callLogFragment, FRAGMENT_TAG_CALLOG);
        } else {
            callLogFragment = (CallLogFragment) findFragment;
        }

        // Executing the transaction now attaches both fragments before onResume hands this
        // activity to callLogFragment.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        /* Obtain phone services to ensure non sleep state */
        powerManager = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM keeps the screen on while held; ON_AFTER_RELEASE lets it stay on briefly
        // after release. Held only between onResume and onPause.
        mWakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE,
                this.getClass().getName());
        /* Obtain audio management service */
        mAudioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        VALog.e(TAG, "onCreate() ");
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference makes getCurrentTabIndex fall back to 0.
        viewPager = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        /* 防止反复重新设置唤醒锁 */
        if ((null != mWakeLock) && mWakeLock.isHeld()) {
            VALog.d(TAG, "onPause  mWakelock.release");
            mWakeLock.release();
        }
        // Focus is abandoned per listener, so this must be the same instance passed to
        // requestAudioFocus.
        mAudioManager.abandonAudioFocus(audioFocusListener);
        // Pairs with initVoiceService2 in onResume: the callback is unregistered on each pause and
        // a new one registered on each resume.
        releaseVoiceService();
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        VALog.e(TAG, "onResume() ");
        super.onResume();
        if (null != viewPager) {
            viewPager.a(new TabPageChangeListener(this));
        }
        if (null != callLogFragment) {
            callLogFragment.setDialTabCallback(this);
        }
        // Requested on every resume and abandoned on every pause.
        this.mAudioManager.requestAudioFocus(this.audioFocusListener,
                AudioManager.STREAM_SYSTEM,
                AudioManager.AUDIOFOCUS_GAIN);
        /* 防止反复重新设置唤醒锁 */
        if ((null != this.mWakeLock) && !this.mWakeLock.isHeld()) {
            VALog.d(TAG, "onResume  mWakelock.acquire");
            mWakeLock.acquire();
        }
        /* 初始化语音服务到当前界面,这样后续可以调用语音接口 */
        initVoiceService2();
        if (null != voiceManager) {
            voiceManager.notifyResume();
        }
        /* Update tab bar */
        updateTabIndicator();

    }

    /**
     * onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate under the same key to restore the page.
        outState.putInt(CURRENT_PAGE_INDEX, getCurrentTabIndex());
        super.onSaveInstanceState(outState);
    }
}
