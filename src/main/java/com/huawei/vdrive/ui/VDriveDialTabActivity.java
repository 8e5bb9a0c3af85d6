/*
 * Hosts a two-page ViewPager that switches between a dial pad fragment and a call log fragment,
 * with a tab bar whose selection follows the current page. onCreate sets up the window, builds the
 * views, adds or reuses both fragments, and prepares a wake lock and an audio focus listener.
 * onResume and onPause then pair three steps: wake-lock acquire and release, audio focus request
 * and abandon, and voice-service listener registration and removal. The nested listeners write the
 * shared mCurrentTab field and call updateTabIndicator, and the page index is saved and restored
 * across recreation under one bundle key. A call-log tap either fills the dial pad and moves to it
 * or places the call at once.
 */
package com.huawei.vdrive.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.compat.contacts.ContactsCompat;
import com.huawei.compat.contacts.support.feature.FeatureSupport;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.calllog.AutoCallLogFragment;
import com.huawei.vdrive.auto.dial.pad.DialpadFragment;
import com.huawei.vdrive.logic.VDriveServiceManager;

public class VDriveDialTabActivity extends Activity implements AutoCallLogFragment.OnCallLogItemClickListener {
    private static final String TAG = "VDriveDailTabActivity";

    /**
     * Bundle key under which onSaveInstanceState stores the pager's page and onCreate reads it
     * back.
     */
    private static final String CURRENT_PAGE_INDEX = "currentPageIndex";

    /**
     * These tags let onCreate find fragments that the FragmentManager restored after recreation,
     * so each fragment is added only once.
     */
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
    private ModelEventListener voiceCallback = null;

    /**
     * Voice service manager reference
     */
    private VDriveServiceManager voiceManager = null;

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
    AutoCallLogFragment callLogFragment = null;

    /**
     * Dialer fragment
     */
    DialpadFragment dialerFragment = null;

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
    /**
     * Created once in onCreate, acquired in onResume and released in onPause, with both steps
     * guarded by isHeld.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Create voice ui callback
     */
    private void initVoiceService2() {
        VALog.d(TAG, "initVoiceService() ");
        // Called on every onResume and undone by releaseVoiceService in onPause, so the listener
        // is registered only while the screen is resumed; each call makes a fresh
        // VoiceStateListener.
        voiceManager = VDriveServiceManager.getInstance(getApplicationContext());
        /* Set callback function */
        voiceCallback = new VoiceStateListener(this);
        voiceManager.addVoiceStateChangedListener(voiceCallback);
    }

    /**
     * Release voice ui callback
     */
    private void releaseVoiceService() {
        // Relies on initVoiceService2 having run since the last release, because it dereferences
        // voiceManager and removes the same listener instance that was added.
        voiceManager.removeVoiceStateChangedListener(voiceCallback);
        voiceManager = null;
        voiceCallback = null;
    }

    /**
     * Find and init views
     */
    private void initViews() {
        // setContentView must come after the window feature request in onCreate. mCurrentTab is
        // reset to 0 here, and onCreate overrides it from the saved bundle only afterward.
        setContentView(R.layout.vd_dial_tabs_activity);
        mCurrentTab = 0;
        findViewById(R.id.tab1).setOnClickListener(new TabClickListener(this, 0));
        findViewById(R.id.tab2).setOnClickListener(new TabClickListener(this, 1));
        tabBar = findViewById(R.id.tab_bar);
        dialTitle = (TextView) findViewById(R.id.title1);
        callLogTitle = (TextView) findViewById(R.id.title2);
        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(new BackClickListener(this));
        // Draws the indicator for index 0; a restored index is shown only when onResume calls this
        // again.
        updateTabIndicator();
    }

    /**
     * Update tab bar
     */
    final void updateTabIndicator() {
        // Only index 1 picks the second background and title; 0 or any other value takes the
        // default branch. The three views must already be set by initViews.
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
        // viewPager is null after onDestroy, so the saved index falls back to 0 in that case.
        if (null == viewPager) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    @Override
    public void onCallLogItemClick(String number, boolean isSipNumber, int subId) {
        // In-app dialing needs all three checks to pass. The number is passed as both arguments of
        // setFormattedDigits, and the pager animates to page 1, which getItem maps to
        // dialerFragment. If dialerFragment is null, the tap does nothing.
        if (FeatureSupport.isSupported() && ContactsCompat.isInAppDialSupported()
                && ContactsCompat.isInAppDialAvailable()) {
            if (dialerFragment != null) {
                dialerFragment.setFormattedDigits(number, number);
                viewPager.setCurrentItem(1, true);
            }
        } else {
            // Otherwise the call is placed straight away and the dial pad is bypassed.
            ContactsCompat.placeCall(this, number, isSipNumber, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* Set Theme */
        int emuiHoldDarkTheme =
                this.getResources().getIdentifier(
                        "zalvelin:style/Theme.Emui.NoActionBar", null, null);
        // getIdentifier returns 0 when no such style resource exists, and the default theme is
        // kept in that case. The theme is set before super.onCreate so it applies to the views
        // built afterward.
        if (emuiHoldDarkTheme != 0) {
            super.setTheme(emuiHoldDarkTheme);
        }

        super.onCreate(savedInstanceState);

        Window me = this.getWindow();
        // requestFeature must run before setContentView, which initViews calls next, or the
        // framework throws.
        me.requestFeature(Window.FEATURE_NO_TITLE);
        me.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        VAUtils.setUnlocked(me);
        /* Init views, date, event handling */
        initViews();

        try {
            // If the lookup throws, the activity finishes and returns before the adapter,
            // fragments, wake lock and audio manager are set up.
            viewPager = (ViewPager)findViewById(R.id.view_pager);
        } catch (IllegalArgumentException e) {
            finish();
            return;
        }
        // The adapter reads the activity's fragment fields in getItem, so those fields must be set
        // before the pager first lays out its pages.
        pagerAdapter = new DialTabPagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // On recreation, the page saved by onSaveInstanceState replaces the default 0; for
        // example, a saved 1 opens on the page getItem maps to dialerFragment.
        if (null != savedInstanceState) {
            mCurrentTab = savedInstanceState.getInt(CURRENT_PAGE_INDEX);
        }
        viewPager.setCurrentItem(mCurrentTab);

        /* Create fragment */
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment findFragment;

        // A restored fragment is reused rather than added again, because adding it again would put
        // a second copy with the same tag into the pager container.
        findFragment = fm.findFragmentByTag(FRAGMENT_TAG_DAILER);
        if (null == findFragment) {
            dialerFragment = new DialpadFragment(findViewById(R.id.digits_container), null);
            ft.add(R.id.view_pager, dialerFragment, FRAGMENT_TAG_DAILER);
        } else {
            dialerFragment = (DialpadFragment) findFragment;
        }

        findFragment = fm.findFragmentByTag(FRAGMENT_TAG_CALLOG);
        if (null == findFragment) {
            callLogFragment = new AutoCallLogFragment();
            ft.add(R.id.view_pager, callLogFragment, FRAGMENT_TAG_CALLOG);
        } else {
            callLogFragment = (AutoCallLogFragment) findFragment;
        }

        // commitAllowingStateLoss avoids an exception if state was already saved.
        // executePendingTransactions adds both fragments now, so the adapter's later show and hide
        // calls act on attached fragments.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        /* Obtain phone services to ensure non sleep state */
        powerManager = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM keeps the screen on, possibly dimmed, while the lock is held.
        // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen stays on a
        // little longer after onPause.
        mWakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE,
                this.getClass().getName());
        /* Obtain audio management service */
        mAudioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        // Kept in a field because abandonAudioFocus in onPause must receive the same listener
        // instance that was passed to requestAudioFocus.
        audioFocusListener = new AudioFocusListener(this);
        VALog.e(TAG, "onCreate() ");
    }

    @Override
    protected void onDestroy() {
        // Cleared so that getCurrentTabIndex and TabClickListener treat the pager as gone.
        viewPager = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home item closes the screen, as the back image does.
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
            // Wake locks are reference counted by default, so the isHeld guards keep this to one
            // acquire and one release per resume cycle.
            mWakeLock.release();
        }
        mAudioManager.abandonAudioFocus(audioFocusListener);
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
            // The page listener and the call-log click target are set on every resume; the setter
            // replaces any earlier page-change listener rather than adding another.
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        }
        if (null != callLogFragment) {
            callLogFragment.setOnCallLogItemClickListener(this);
        }
        // Focus is requested for the system stream with a full gain each time the screen resumes,
        // and abandoned in onPause.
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
            voiceManager.resumeService();
        }
        /* Update tab bar */
        updateTabIndicator();

    }

    /**
     * onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read from the pager itself and paired with the read in onCreate under the same key.
        outState.putInt(CURRENT_PAGE_INDEX, getCurrentTabIndex());
        super.onSaveInstanceState(outState);
    }

    /**
     * Pages 0 (call log) and 1 (dial pad, where placeCall moves), the order of tab1 and tab2. Both
     * fragments are added to the pager up front in onCreate; pages are shown and hidden, never
     * removed.
     */
    private static final class DialTabPagerAdapter extends PagerAdapter {
        private final VDriveDialTabActivity activity;

        private final FragmentManager fragmentManager;

        /**
         * Opened lazily by instantiateItem or destroyItem and committed in finishUpdate, so all
         * show and hide calls of one pager update go into a single commit.
         */
        private FragmentTransaction curTransaction = null;

        DialTabPagerAdapter(VDriveDialTabActivity activity, FragmentManager fm) {
            this.activity = activity;
            this.fragmentManager = fm;
        }

        private Fragment getItem(int position) {
            // Any position other than 1 gives the call log fragment.
            return position == 1 ? activity.dialerFragment : activity.callLogFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No page is created here: the existing fragment is shown and returned as the page key
            // that isViewFromObject later checks.
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            Fragment f = getItem(position);
            curTransaction.show(f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            // Hiding keeps the fragment and its state, so returning to the page only shows it
            // again.
            curTransaction.hide((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (curTransaction != null) {
                // Executing at once applies the batched show and hide now rather than on a later
                // pass. The field is then cleared so the next update opens a new transaction.
                curTransaction.commitAllowingStateLoss();
                curTransaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view belongs to a fragment when it is that fragment's root view.
            return ((Fragment) object).getView() == view;
        }
    }

    /**
     * Title tap: moves the pager to the tab's page.
     */
    private static final class TabClickListener implements View.OnClickListener {
        private final VDriveDialTabActivity activity;

        private final int index;

        TabClickListener(VDriveDialTabActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The field is set first so updateTabIndicator draws the new tab even when the pager
            // is null. With a pager, setCurrentItem may also fire onPageSelected, which writes the
            // same index.
            activity.mCurrentTab = index;
            if (activity.viewPager != null) {
                activity.viewPager.setCurrentItem(index, true);
            }
            activity.updateTabIndicator();
        }
    }

    /**
     * Swipe: keeps the tab bar in step with the page.
     */
    private static final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private final VDriveDialTabActivity activity;

        TabPageChangeListener(VDriveDialTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and programmatic moves alike; for example, after onCallLogItemClick
            // moves to page 1, the field becomes 1.
            activity.mCurrentTab = position;
            activity.updateTabIndicator();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * A tap on the back image closes the screen.
     */
    private static final class BackClickListener implements View.OnClickListener {
        private final VDriveDialTabActivity activity;

        BackClickListener(VDriveDialTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * The screen takes no voice events; the listener only keeps it registered while resumed.
     */
    private static final class VoiceStateListener extends ModelEventListener {
        VoiceStateListener(VDriveDialTabActivity activity) {
        }
    }

    /**
     * Focus is held only to quiet other players while the screen is in front; changes are logged.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        AudioFocusListener(VDriveDialTabActivity activity) {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            VALog.d(TAG, "onAudioFocusChange " + focusChange);
        }
    }
}
