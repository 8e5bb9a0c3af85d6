/*
 * Hosts a two-page ViewPager whose page 0 is a player fragment and whose page 1 is a song list
 * fragment, with a tab indicator, two buttons that switch pages and a button that changes the play
 * mode. On each onResume, when VAUtils.isTopActivity passes for the app package, it starts and
 * binds MusicControlService. On connection it registers a listener whose list callbacks post
 * messages to a handler, which refreshes the mode icon and the menu buttons, or forces the list
 * page when the list is empty. The shown page index lives in mCurrentTab and is persisted under
 * "mCurrentTab" in the "MusicConfig" preferences, which onCreate reads back. onPause saves the
 * tab, unbinds, removes the listener and sends a null path to the external
 * OnMusicStateChangeListener.
 */
package com.huawei.vdrive.auto.music;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.ui.widget.OnTabTitleClickListerner;
import com.huawei.vdrive.ui.widget.ViewPagerIndicator;
import com.huawei.vdrive.utils.ReporterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoMusicMgrFragment extends AutoBaseFragment {
    private static final String TAG = "AutoMusicMgrFragment";

    /**
     * Page count: index TAB_SIZE - 1 (1) is the song list page, and every other index maps to the
     * player page.
     */
    public static final int TAB_SIZE = 2;

    /**
     * Tags under which both child fragments are added, so initView can find and reuse them when
     * the view is recreated.
     */
    public static final String PLAYER_TAG = "tab-pager-player";

    public static final String SONG_TAG = "tab-pager-song";

    /**
     * Bundle key whose int, when present in savedInstanceState, overrides the tab index read from
     * preferences in onCreate.
     */
    private static final String KEY_CURRENT_PAGE_INDEX = "currentPageIndex";

    /**
     * Handler message codes: onServiceConnected sends the play-mode refresh, and the service
     * callbacks send the list-complete and empty-list ones.
     */
    private static final int HANDLER_MESSAGE_UPDATE_PLAYMODE = 100;

    private static final int HANDLER_MESSAGE_UPDATE_GETCOMPLETE = 101;

    private static final int HANDLER_MESSAGE_UPDATE_EMPTYLIST = 102;

    private ArrayList<String> mTitles = new ArrayList<>();

    private ViewPager mPager;

    /**
     * Index of the shown page (0 player, 1 list); onCreate seeds it from preferences and every
     * page switch updates it.
     */
    private int mCurrentTab = 0;

    private SharedPreferences mSprf;

    private TabsAdapter mPageAdapter;

    private ViewPagerIndicator mIndicator;

    private AutoMusicFragment mMusicFragment;

    private AutoSongsFragment mSongerFragment;

    private FragmentManager mFragmentManager;

    private FragmentTransaction mFragmentTransaction;

    private ImageView mBtnModeType;

    private ImageView mBtnGotoList;

    private ImageView mBtnGotoPlay;

    private MusicControlService.ServiceBinder mService;

    private MusicServiceConnection mConn;

    private String mUserInputSong;//使用者语音请求的歌曲名称

    private String mUserInputSinger;//使用者语音请求的歌手

    /**
     * Sent to the service as the "key_play_now" extra; it is set through setmIsBtnStart.
     */
    private boolean mIsPlayNotNow;//是否立即播放

    /**
     * Only receiver of play-file paths; null disables forwarding, and a null path is sent on
     * pause.
     */
    private OnMusicStateChangeListener onMusicStateChangeListener;

    /**
     * Result of bindService; unbindService only calls Activity.unbindService while this is true.
     */
    private boolean isBinded = false;

    /**
     * A Handler built with no Looper uses the constructing thread's Looper, so callbacks posted
     * here run their UI updates on that thread.
     */
    private VAHandler mHandler = new VAHandler(this);

    public interface OnMusicStateChangeListener {
        void onPlayFileChange(String filePath);
    }

    private OnTabTitleClickListerner onTabTitleClickListerner = new OnTabTitleClickListerner() {

        @Override
        public void onTabClick(int index) {
            // Only the field and the pager change here; if the page really changes, the page
            // change listener persists the index and refreshes the buttons.
            mCurrentTab = index;
            if (null != mPager) {
                mPager.setCurrentItem(index);
            }
        }
    };

    /**
     * Registered in setOnControlListener and removed in unbindService; only the list-complete,
     * list-empty and play-file callbacks do anything.
     */
    private MusicControlService.OnMusicControlListener mOnMusicControlListener =
        new MusicControlService.OnMusicControlListener() {

            @Override
            public void onCompletion() {
            }

            @Override
            public void onGetMusicListComplete() {
                // Removing a pending message before sending keeps at most one refresh queued,
                // however often the service reports completion.
                if (mHandler.hasMessages(HANDLER_MESSAGE_UPDATE_GETCOMPLETE)) {
                    mHandler.removeMessages(HANDLER_MESSAGE_UPDATE_GETCOMPLETE);
                }
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_GETCOMPLETE);
            }

            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onError(int what, int extra) {
            }

            @Override
            public void onActionEnd(boolean success, int action) {
            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onPlayFileChange(String path) {
                // Forwarded directly rather than through mHandler, so the external listener runs
                // on whichever thread the service calls from.
                handlePlayFileChange(path);
            }

            @Override
            public void onMusicListEmpty() {
                if (mHandler.hasMessages(HANDLER_MESSAGE_UPDATE_EMPTYLIST)) {
                    mHandler.removeMessages(HANDLER_MESSAGE_UPDATE_EMPTYLIST);
                }
                mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_EMPTYLIST);
            }
        };

    private AutoSongsFragment.OnShowStyleChangeListener onShowStyleListener =
        new AutoSongsFragment.OnShowStyleChangeListener() {

            @Override
            public void onGotoPlayView() {
                // The song list fragment asks for the player page; the pager switch then triggers
                // the same persisting as a manual swipe.
                mCurrentTab = 0;
                if (null != mPager) {
                    mPager.setCurrentItem(0);
                }
            }
        };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fg_musicmgr_layout, container, false);
        // initDatas must run first because initView hands mTitles to the indicator.
        initDatas();
        initView(savedInstanceState);
        return mView;
    }

    private void initView(final Bundle savedInstanceState) {
        mPager = (ViewPager) mView.findViewById(R.id.music_view_pager);
        mIndicator = (ViewPagerIndicator) mView.findViewById(R.id.tab_bar);
        mIndicator.setTabItemTitles(mTitles);
        mIndicator.setVisibleTabCount(TAB_SIZE);
        mIndicator.setOnTabTitleClickListerner(onTabTitleClickListerner);
        mFragmentManager = getChildFragmentManager();
        mPageAdapter = new TabsAdapter(mFragmentManager);
        mPager.setAdapter(mPageAdapter);
        mPager.setOnPageChangeListener(new MusicOnPageChangeListener());
        // A saved instance index takes precedence over the one loaded from preferences.
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_PAGE_INDEX, mCurrentTab);
        }
        VALog.d(TAG, "mCurrentTab = " + mCurrentTab);
        mPager.setCurrentItem(mCurrentTab);
        mIndicator.setViewPagerPosition(mCurrentTab);

        // These fragments are created, or reused when already present, after the adapter is
        // attached. getItem returns whatever these fields hold at the time it is called.
        mSongerFragment = (AutoSongsFragment) mFragmentManager.findFragmentByTag(SONG_TAG);
        mMusicFragment = (AutoMusicFragment) mFragmentManager.findFragmentByTag(PLAYER_TAG);
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Both pages are added to the pager container up front and are never removed; the adapter
        // only shows or hides them afterwards.
        if (mMusicFragment == null) {
            mMusicFragment = new AutoMusicFragment();
            mFragmentTransaction.add(R.id.music_view_pager, mMusicFragment, PLAYER_TAG);
        }
        if (mSongerFragment == null) {
            mSongerFragment = new AutoSongsFragment();
            mFragmentTransaction.add(R.id.music_view_pager, mSongerFragment, SONG_TAG);
        }
        // Set on new and reused fragments alike, so a reused song list points back at this
        // instance.
        mSongerFragment.setOnShowStyleListener(onShowStyleListener);
        mFragmentTransaction.commitAllowingStateLoss();
        // Running the adds now attaches both fragments before the adapter's next show or hide
        // transaction uses them.
        mFragmentManager.executePendingTransactions();

        mBtnModeType = (ImageView) mView.findViewById(R.id.btn_play_mode);
        mBtnGotoList = (ImageView) mView.findViewById(R.id.btn_goto_list);
        mBtnGotoPlay = (ImageView) mView.findViewById(R.id.btn_goto_play);

        mBtnModeType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePlayMode();
            }
        });
        mBtnGotoList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReporterUtils.rc(DriveApp.getDriveApp(), 55);
                changePlayOrListUI(TAB_SIZE - 1);
            }
        });
        mBtnGotoPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReporterUtils.rc(DriveApp.getDriveApp(), 56);
                changePlayOrListUI(0);
            }
        });
        titleOrMenuBtn();
    }

    /**
     * 根据参数tab值，切换当前页面状态
     */
    private void changePlayOrListUI(int tab) {
        // Does nothing when the tab is already shown. Otherwise the pager switch fires
        // onPageSelected, and setCurrentTab also writes the index directly.
        if (tab != mCurrentTab) {
            mCurrentTab = tab;
            if (null != mPager) {
                mPager.setCurrentItem(mCurrentTab);
            }
            setCurrentTab(mCurrentTab);
        }
    }

    /**
     * Used when the music list is empty: both navigation buttons are hidden and the mode button
     * stops taking clicks until titleOrMenuBtn runs again.
     */
    private void hideMenuBtn() {
        if (null != mBtnGotoPlay)
            mBtnGotoPlay.setVisibility(View.GONE);
        if (null != mBtnGotoList)
            mBtnGotoList.setVisibility(View.GONE);
        if (null != mBtnModeType)
            mBtnModeType.setClickable(false);
    }

    /**
     * 根据当前页来设置图标或标题信息
     */
    private void titleOrMenuBtn() {
        // On the player page only "go to list" is visible; on the list page only "go to play" is
        // visible.
        boolean isPlayUI = (mCurrentTab == 0);
        if (null != mBtnGotoPlay)
            mBtnGotoPlay.setVisibility(isPlayUI ? View.GONE : View.VISIBLE);
        if (null != mBtnGotoList)
            mBtnGotoList.setVisibility(isPlayUI ? View.VISIBLE : View.GONE);
        if (null != mBtnModeType)
            mBtnModeType.setClickable(true);
    }

    private boolean changePlayMode() {
        // Without a bound service the mode cannot change and the icon stays as it is.
        if (mService == null) {
            return false;
        }
        int mode = mService.getPlayMode();
        // Cycles only between 0 and 1: 0 becomes 1, 1 becomes 0, and any other stored mode such as
        // 3 becomes (3 + 1) % 2 = 0.
        mode = (mode + 1) % 2;
        ReporterUtils.e(DriveApp.getDriveApp(), 20, "" + mode);
        // The service is switched first, then the icon is set from the same computed value rather
        // than read back.
        mService.switchPlayMode(mode);
        updateModeBtn(mode);
        return true;
    }

    private void updateModeBtn() {
        // Reads the mode from the "MusicConfig" preferences under "PlayMode", defaulting to
        // SHUFFLE; it runs after each service connection.
        int mode = DriveApp.getDriveApp().getSharedPreferences("MusicConfig", Context.MODE_PRIVATE)
                .getInt("PlayMode", MusicControlService.SHUFFLE);
        updateModeBtn(mode);
    }

    private void updateModeBtn(int mode) {
        int resId = 0;
        switch (mode) {
            case MusicControlService.SHUFFLE:
                resId = R.drawable.ic_car_music_shuffle;
                break;
            case MusicControlService.LOOP_ONE:
                resId = R.drawable.ic_car_music_repeatone;
                break;
            case MusicControlService.LOOP:
                resId = R.drawable.ic_car_music_repeat;
                break;
            case MusicControlService.ORDER:
                resId = R.drawable.menu_order_normal;
                break;
            // Unrecognised modes show the same icon as ORDER.
            default:
                resId = R.drawable.menu_order_normal;
                break;
        }
        mBtnModeType.setImageResource(resId);
    }

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive; a message
     * that arrives after collection is dropped.
     */
    private static class VAHandler extends Handler {
        private final WeakReference<AutoMusicMgrFragment> mFragment;

        public VAHandler(AutoMusicMgrFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final AutoMusicMgrFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_MESSAGE_UPDATE_PLAYMODE:
                    fragment.updateModeBtn();
                    break;
                case HANDLER_MESSAGE_UPDATE_GETCOMPLETE:
                    fragment.titleOrMenuBtn();
                    break;
                case HANDLER_MESSAGE_UPDATE_EMPTYLIST:
                    // Switching the page first lets onPageSelected's button refresh run before
                    // hideMenuBtn hides the buttons again.
                    fragment.changePlayOrListUI(TAB_SIZE - 1);
                    fragment.hideMenuBtn();
                    // Persists the list index even when the page was already the list, because
                    // changePlayOrListUI skips that case.
                    fragment.setCurrentTab(TAB_SIZE - 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.d(TAG, "onCreate>>>>>>>");
        mSprf = DriveApp.getDriveApp().getSharedPreferences("MusicConfig", Context.MODE_PRIVATE);
        // Restores the last page shown, which initView then applies unless saved state overrides
        // it.
        mCurrentTab = mSprf.getInt("mCurrentTab", 0);
    }

    public void setSinger(String mUserInputSinger) {
        this.mUserInputSinger = mUserInputSinger;
    }

    public void setSong(String mUserInputSong) {
        this.mUserInputSong = mUserInputSong;
    }

    public void setmIsBtnStart(boolean mIsBtnStart) {
        this.mIsPlayNotNow = mIsBtnStart;
    }

    private void startPlayService() {
        // The intent carries the voice-requested song and singer, the play-now flag and whether
        // the service was already running before this start.
        Intent intent = new Intent();
        intent.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.music.control.MusicControlService");
        intent.putExtra("musicCurrPlaySong", mUserInputSong);
        intent.putExtra("musicCurrPlaySinger", mUserInputSinger);
        intent.putExtra("key_play_now", mIsPlayNotNow);
        boolean bIsServiceCreate = VAUtils.isServiceRunning(DriveApp.getDriveApp(),
            "com.huawei.vdrive.auto.music.control.MusicControlService");
        intent.putExtra("service_is_create", bIsServiceCreate);
        Activity activity = getActivity();
        if (activity != null) {
            // The start must come first: binding with flags 0 does not create the service, so it
            // only connects to one that already exists.
            startService(intent, activity);
            bindService(intent, activity);
        }
    }

    private void bindService(Intent intent, Activity activity) {
        // A fresh connection is made on every call; the previous mConn is replaced without being
        // unbound here.
        mConn = new MusicServiceConnection(this);
        isBinded = activity.bindService(intent, mConn, 0);
        VALog.i(TAG, "startPlayService isBinded = " + isBinded);
    }

    private void startService(Intent intent, Activity activity) {
        // From API 26 the service is started through startForegroundService, and on older versions
        // with a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    private void unbindService() {
        Activity activity = getActivity();
        if (null != activity && null != mConn && isBinded) {
            try {
                activity.unbindService(mConn);
            } catch (IllegalArgumentException e) {
                VALog.w(TAG, "unbindService() " + e.getMessage());
            }
        }
        // 解除监听音乐控制
        if (null != mService && null != mService.getService()) {
            mService.getService().removeMusicControlListener(mOnMusicControlListener);
        }
    }

    /**
     * Holds the fragment weakly for the same reason as VAHandler, so a connection that outlives
     * the fragment is ignored.
     */
    private static class MusicServiceConnection implements ServiceConnection {
        private final WeakReference<AutoMusicMgrFragment> mFragment;

        public MusicServiceConnection(AutoMusicMgrFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onServiceConnected(ComponentName classname, IBinder service) {
            final AutoMusicMgrFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            // Any other binder type leaves mService unchanged, so setOnControlListener may then
            // find no service and only log a warning.
            if (service instanceof MusicControlService.ServiceBinder) {
                fragment.mService = (MusicControlService.ServiceBinder) service;
            }
            VALog.d(TAG, "onServiceConnected");
            // The mode icon update goes through the handler, while listener registration runs
            // immediately on this callback.
            fragment.mHandler.sendEmptyMessage(HANDLER_MESSAGE_UPDATE_PLAYMODE);
            fragment.setOnControlListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {
            VALog.d(TAG, "onServiceDisconnected");
        }
    }

    /**
     * Replaces the adapter's page handling so pages are shown and hidden inside one batched
     * transaction instead of being attached and detached.
     */
    private class TabsAdapter extends FragmentPagerAdapter {
        FragmentTransaction mCurTransaction = null;

        FragmentManager mFragmentManager = null;

        public TabsAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
            // A transaction is opened at construction, so the first instantiateItem call uses it
            // without creating another.
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        @Override
        public Fragment getItem(int position) {
            VALog.d(TAG, "getItem.....position = " + position);
            Fragment f;
            // Position 1 maps to the song list and any other position to the player; the fields
            // are the ones set in initView.
            if (position == TAB_SIZE - 1) {
                f = mSongerFragment;
            } else {
                f = mMusicFragment;
            }
            return f;
        }

        @Override
        public int getCount() {
            return TAB_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VALog.d(TAG, "instantiateItem..... position = " + position);
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }

            final Fragment f = getItem(position);
            // The fragment was already added in initView, so instantiation only makes it visible.
            mCurTransaction.show(f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            VALog.d(TAG, "destroyItem.....position = " + position);
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            // Leaving a page only hides its fragment, which keeps its state for when it is shown
            // again.
            mCurTransaction.hide((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // Commits the batched show and hide calls, clears the field so the next call
                // starts a new transaction, and runs it at once.
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
                mFragmentManager.executePendingTransactions();
            }
        }
    }

    /**
     * Called from page changes and the empty-list handler; commit() writes the preference
     * synchronously before returning.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences("MusicConfig", Context.MODE_PRIVATE);
        spf.edit().putInt("mCurrentTab", mCurrentTab).commit();
        VALog.d(TAG, "setCurrentTab->mCurrentTab = " + mCurrentTab);
    }

    private class MusicOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            VALog.e(TAG, "onPageSelected");
            // The indicator follows the pager first; the state is then persisted and the menu
            // buttons are matched to the new page.
            mIndicator.onPageSelected(position);
            mCurrentTab = position;
            setCurrentTab(mCurrentTab);
            titleOrMenuBtn();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mIndicator.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        VALog.i(TAG, "onPause");
        if (null != mSprf) {
            // Saving here keeps the index in preferences even if the fragment is destroyed before
            // any further page change.
            mSprf.edit().putInt("mCurrentTab", mCurrentTab).commit();
        }
        unbindService();
        // 切换页面时清除缓存数据
        handlePlayFileChange(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        VALog.i(TAG, "onResume");
        // When this check fails, nothing is started or bound, so the mode icon and the listener
        // are not refreshed on this resume.
        if (VAUtils.isTopActivity(DriveApp.getDriveApp(), DriveApp.getDriveApp().getPackageName())) {
            startPlayService();
        }
    }

    @Override
    public void onRemoveAllListener() {
        super.onRemoveAllListener();
        VALog.d(TAG, "onRemoveAllListener");
        // Drops the external receiver, so later play-file changes are not forwarded.
        setOnMusicStateChangeListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestory");
    }

    @Override
    public boolean onFragmentBackClick() {
        return super.onFragmentBackClick();
    }

    private void initDatas() {
        Resources res = DriveApp.getDriveApp().getResources();
        // Clearing first stops repeated onCreateView calls from adding duplicate titles.
        mTitles.clear();
        mTitles.add(res.getString(R.string.music_title_name));
        mTitles.add(res.getString(R.string.songer_title_name));
    }

    /**
     * Runs after each connection: it registers the control listener and immediately forwards the
     * current track's storage path, or null when nothing is playing.
     */
    private void setOnControlListener() {
        if (null != mService && null != mService.getService()) {
            mService.getService().addMusicControlListener(mOnMusicControlListener);
            // 如果当前播放列表非第一次加载，直接通过缓存播放实例获取播放文件路径
            String strFileName = null;
            if (mService.getNowPlayMusic() != null) {
                strFileName = mService.getNowPlayMusic().getStoragePath();
            }
            handlePlayFileChange(strFileName);
        } else {
            VALog.w(TAG, "setOnControlListener service not bind, or other error.");
        }

    }

    /**
     * 设置音频播放状态监听
     * 
     * @param onMusicStateChangeListener
     */
    @Override
    public void setOnMusicStateChangeListener(OnMusicStateChangeListener onMusicStateChangeListener) {
        this.onMusicStateChangeListener = onMusicStateChangeListener;
    }

    private void handlePlayFileChange(String fileName) {
        if (onMusicStateChangeListener != null) {
            onMusicStateChangeListener.onPlayFileChange(fileName);
        }
    }
}
