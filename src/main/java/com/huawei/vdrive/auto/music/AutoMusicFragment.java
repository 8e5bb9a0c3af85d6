/*
 * Shows the car music screen (song, singer, elapsed and total time, a seek bar, and previous,
 * play/pause and next buttons), all driven by a bound MusicControlService. onCreate binds the
 * service; once connected, the binder is stored, a control listener is registered and a delayed
 * message fills the views and enables the buttons. Service callbacks and button actions become
 * VAHandler messages, mostly after removing an older copy and waiting 100 ms, so bursts of events
 * collapse into one refresh on the handler's thread. While playback runs, a self-rescheduling
 * seekbar message refreshes progress once per second; pause, screen off and onDestroy stop it.
 */
package com.huawei.vdrive.auto.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.auto.music.control.MusicInfo;
import com.huawei.vdrive.auto.music.utils.FormatTimeUtil;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.vdrive.utils.VDUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AutoMusicFragment extends AutoBaseFragment implements View.OnClickListener {
    public static final String START_FOR_SELF = "start_for_self";
    public static final String TAG = "AutoMusicFragment";
    /**
     * Also acts as a debounce window: each sender removes a pending message of the same code
     * before posting, so a new event inside this window replaces the queued one.
     */
    private static final int ACTION_DELAYED_IN_MILLISECOND = 100; // 点击发送消息延迟执行
    private static final boolean isDebug = false;
    /**
     * Message codes dispatched in VAHandler.handleMessage; of these, only SEEKBAR is re-posted by
     * its own handling, in updateSeekbar.
     */
    private static final int HANDLER_MSG_SEEKBAR = 1;
    private static final int HANDLER_MSG_SETMUSIC_INFO = 2;
    private static final int HANDLER_MSG_MUSIC_IS_EMPTY = 3;
    private static final int HANDLER_MSG_MEDIA_PLAY = 4;
    private static final int HANDLER_MSG_MEDIA_PAUSE = 5;
    private static final int HANDLER_MSG_MEDIA_NEXT = 6;
    private static final int HANDLER_MSG_MEDIA_PRE = 7;
    private static final int HANDLER_MSG_MEDIA_PLAY_COMPLETE = 8;
    private static final int HANDLER_MSG_BIND_SERVICE_COMPLETE = 9;
    private static final int HANDLER_MSG_ACTION_END = 10;
    /**
     * Period of the seekbar refresh loop, used only while the service reports the playing status.
     */
    private static final int SEEKBAR_UPDATE_CYCLE_1000 = 1000;
    /**
     * The seek bar runs from 0 to 100, so positions are converted as position * 100 / duration and
     * back as progress * duration / 100.
     */
    private static final int PLAY_PROGRESS_PERSENT = 100;
    // play status: 0 = not playing, 2 = paused, 3 = playing
    private int mCurrStatus = 0;
    private VAHandler mHandler = new VAHandler(this);
    /**
     * Null until onServiceConnected, and only set when the binder is a
     * MusicControlService.ServiceBinder. onClick reads it without a check and relies on the
     * buttons staying disabled until handleSetMusicInfo runs after connection.
     */
    private MusicControlService.ServiceBinder mService;
    private MusicServiceConnection mConn;
    private TextView mTvMusicSong;
    private TextView mTvMusicSinger;
    private TextView mTvPlayCurrTime;
    private TextView mTvMusicToatlTime;
    private ImageView mBtnPlayPause;
    private ImageView mBtnPrevious;
    private ImageView mBtnNext;
    private SeekBar mSeekBarProgress;
    /**
     * Last bar value from a user drag; onStopTrackingTouch turns it into the seek target.
     */
    protected int mProgress;

    /**
     * Service callbacks only post handler messages; all view work happens later in VAHandler, not
     * inside these callbacks.
     */
    private MusicControlService.OnMusicControlListener mOnMusicControlListener = new MusicControlService.OnMusicControlListener() {
        @Override
        public void onStateChange(int statue) {

            // Removing the pending copy restarts the 100 ms wait, so several state changes in
            // quick succession produce one initData plus handleSetMusicInfo pass.
            if (mHandler.hasMessages(HANDLER_MSG_SETMUSIC_INFO)) {
                mHandler.removeMessages(HANDLER_MSG_SETMUSIC_INFO);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SETMUSIC_INFO, ACTION_DELAYED_IN_MILLISECOND);
        }

        @Override
        public void onGetMusicListComplete() {

            // A finished list load gets the same debounced full refresh as a state change.
            if (mHandler.hasMessages(HANDLER_MSG_SETMUSIC_INFO)) {
                mHandler.removeMessages(HANDLER_MSG_SETMUSIC_INFO);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SETMUSIC_INFO, ACTION_DELAYED_IN_MILLISECOND);

        }

        // Errors cause no UI change here.
        @Override
        public void onError(int statue, int what) {

        }

        @Override
        public void onActionEnd(boolean isSuccess, int actionType) {

            // An action result refreshes info, buttons and the seekbar loop through
            // handleSetMusicInfo only; initData is not run for this code.
            if (mHandler.hasMessages(HANDLER_MSG_ACTION_END)) {
                mHandler.removeMessages(HANDLER_MSG_ACTION_END);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_ACTION_END, ACTION_DELAYED_IN_MILLISECOND);
        }

        @Override
        public void onPlayFileChange(String path) {

        }

        @Override
        public void onCompletion() {

            VALog.d(TAG, "onCompletion");
            // Posted without delay, so the next track's info appears and the progress loop
            // restarts at once.
            if (mHandler.hasMessages(HANDLER_MSG_MEDIA_PLAY_COMPLETE)) {
                mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY_COMPLETE);
            }
            mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PLAY_COMPLETE);
        }

        @Override
        public void onMusicListEmpty() {

            // An empty list ends the fragment through updateIsEmpty after the debounce delay.
            if (mHandler.hasMessages(HANDLER_MSG_MUSIC_IS_EMPTY)) {
                mHandler.removeMessages(HANDLER_MSG_MUSIC_IS_EMPTY);
            }
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MUSIC_IS_EMPTY, ACTION_DELAYED_IN_MILLISECOND);
        }

        @Override
        public void onScreenOn() {
            // mCurrStatus is the last value read from the service, so the loop restarts only if
            // playback was playing at that last read.
            if (mHandler != null && MusicControlService.PLAY_STATUS_PLAYING == mCurrStatus) {
                mHandler.sendEmptyMessage(HANDLER_MSG_SEEKBAR);
            }
        }

        @Override
        public void onScreenOff() {
            // No progress updates run while the screen is off; onScreenOn starts the loop again.
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_MSG_SEEKBAR);
            }
        }
    };

    /**
     * Without this registration no callback above reaches the handler; it runs from
     * onServiceConnected after mService is set.
     */
    private void setOnControlListener() {
        if (mService != null && mService.getService() != null) {
            mService.getService().addMusicControlListener(mOnMusicControlListener);
        } else {
            VALog.w(TAG, "setOnControlListener service not bind, or other error.");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        VALog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The connection holds the fragment weakly, so a pending or late connection does not keep
        // a destroyed fragment reachable.
        mConn = new MusicServiceConnection(this);
        Intent service = new Intent();
        service.setClassName("com.huawei.vdrive",
                "com.huawei.vdrive.auto.music.control.MusicControlService");
        Activity activity = getActivity();
        if (activity != null) {
            // Flags 0 means no BIND_AUTO_CREATE: onServiceConnected fires only once the service
            // exists, whether it was already running or is started elsewhere.
            activity.bindService(service, mConn, 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fg_music_layout, container, false);
        initView();
        initListener();
        // Buttons start disabled because mService is still null; handleSetMusicInfo enables them
        // after the service connects.
        setBtnEnable(false);
        return mView;
    }

    private void setBtnEnable(boolean enable) {
        mBtnPlayPause.setEnabled(enable);
        mBtnPrevious.setEnabled(enable);
        mBtnNext.setEnabled(enable);
    }

    private void initView() {
        mTvMusicSong = (TextView) mView.findViewById(R.id.tv_music_song);
        mTvMusicSinger = (TextView) mView.findViewById(R.id.tv_music_singer);
        mTvPlayCurrTime = (TextView) mView.findViewById(R.id.tv_play_current_time);
        mTvMusicToatlTime = (TextView) mView.findViewById(R.id.tv_music_total_time);
        mBtnPlayPause = (ImageView) mView.findViewById(R.id.btn_play_pause);
        mBtnPrevious = (ImageView) mView.findViewById(R.id.btn_play_previous);
        mBtnNext = (ImageView) mView.findViewById(R.id.btn_play_next);
        // A substring test on the locale string, so for example "ur_PK" matches and the lbg_id row
        // is forced left-to-right.
        if (Locale.getDefault().toString().contains("ur")) {
            LinearLayout layout = (LinearLayout) mView.findViewById(R.id.lbg_id);
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        Context context = getContext();
        if (null != context) {
            // Icons are applied only when the fragment has a context; a detached fragment keeps
            // the layout's drawables.
            VDUtils.setLayoutDirection(mBtnPrevious, R.drawable.ic_car_music_previous, context);
            VDUtils.setLayoutDirection(mBtnNext, R.drawable.ic_car_music_next, context);
        }
        mSeekBarProgress = (SeekBar) mView.findViewById(R.id.seekbar_play_progress);
    }

    /**
     * Full refresh from the service: status, song, duration and position. Unlike
     * updateMusicInfoUI, it clears the song and singer texts when no song is returned.
     */
    private void initData() {

        mCurrStatus = mService.getPlayStatus();
        MusicInfo musicInfo = mService.getNowPlayMusic();
        int musicTotalTime = mService.getDuration();
        int musicCurrentTime = mService.getCurrentPosition();
        if (MusicControlService.PLAY_STATUS_PLAYING == mCurrStatus) {
            setPlayPauseResource(false);
        } else {
            setPlayPauseResource(true);
        }
        if (musicInfo != null) {
            mTvMusicSong.setText(musicInfo.getMusicName());
            mTvMusicSinger.setText(musicInfo.getSinger());
        } else {
            mTvMusicSong.setText("");
            mTvMusicSinger.setText("");
        }
        mTvMusicToatlTime.setText(FormatTimeUtil.getTime(musicTotalTime));
        mTvPlayCurrTime.setText(FormatTimeUtil.getTime(musicCurrentTime));
        int progress = 0;
        // A duration of zero or less leaves progress at 0 instead of dividing by zero; e.g.
        // position 45 with duration 180 gives 45 * 100 / 180 = 25.
        if (musicTotalTime > 0) {
            progress = musicCurrentTime * PLAY_PROGRESS_PERSENT / musicTotalTime;
        }
        mSeekBarProgress.setProgress(progress);
    }


    private void initListener() {
        mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mService != null) {
                    int currPlayTotalTime = mService.getDuration();
                    // Maps the bar back to a position using the duration read now: progress 25
                    // with duration 200000 seeks to 25 * 200000 / 100 = 50000.
                    int time = mProgress * currPlayTotalTime / PLAY_PROGRESS_PERSENT;
                    // The position is read before seekToAction for the log, while the time text
                    // shows the seek target. If playing, the next seekbar tick rewrites it.
                    int currentPosition = mService.getCurrentPosition();
                    mService.seekToAction(time);
                    /** 保证seekbar、播放时间总时间和歌曲播放时间对应上 **/
                    mTvMusicToatlTime.setText(FormatTimeUtil.getTime(currPlayTotalTime));
                    mTvPlayCurrTime.setText(FormatTimeUtil.getTime(time));
                    VALog.d(TAG, "onStopTrackingTouch seekTo " + time + ", currentPosition = " + currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only drags are stored; setProgress calls from the refresh loop arrive with
                // fromUser false and leave mProgress untouched.
                if (fromUser) {
                    mProgress = progress;
                    seekBar.setProgress(mProgress);
                }
            }
        });

        mBtnPlayPause.setOnClickListener(this);
        mBtnPrevious.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onResume() {

        VALog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        AppConfig.setmIsMainAct(true);
        VALog.d(TAG, "onDestroy");
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            // Unbinds through the activity, the same object that bound in onCreate; with no
            // activity attached, no unbind call is made.
            activity.unbindService(mConn);
        }
        if (mService != null
                && mService.getService() != null) {
            // The listener is removed from the service object itself, so callbacks stop posting to
            // this fragment's handler.
            mService.getService().removeMusicControlListener(mOnMusicControlListener);
        }
        // Cleared last, so the seekbar loop and any queued refresh cannot touch views after
        // destruction.
        removeHandlerMessage();

    }

    private void removeHandlerMessage() {
        // A null token removes every pending message and runnable of any code.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // A fresh read, so palyBtnOnclick chooses the action from the service's current state
        // rather than a stale cached value.
        mCurrStatus = mService.getPlayStatus();
        VALog.d(TAG, "onClick ------->>>mStatus = " + mCurrStatus);
        switch (v.getId()) {
            case R.id.btn_play_pause:
                palyBtnOnclick();
                break;
            case R.id.btn_play_previous:
                ReporterUtils.rc(DriveApp.getDriveApp(), 18);
                playPrevious();
                break;
            case R.id.btn_play_next:
                ReporterUtils.rc(DriveApp.getDriveApp(), 19);
                playNext();
                break;
            default:
                VALog.d(TAG, "onClick enter default");
                break;
        }

    }

    /**
     * Idle starts playback, playing pauses and paused resumes; any other status leaves the click
     * without effect.
     */
    private void palyBtnOnclick() {
        switch (mCurrStatus) {
            case MusicControlService.PLAY_STATUS_IDlE:
                VALog.d(TAG, "onClick PLAY_STATUS_NOT_PLAY: ");
                playNewMusic();
                break;
            case MusicControlService.PLAY_STATUS_PLAYING:
                ReporterUtils.rc(DriveApp.getDriveApp(), 17);
                VALog.d(TAG, "onClick PLAY_STATUS_PLAYING: ");
                playPause();
                break;
            case MusicControlService.PLAY_STATUS_PAUSE:
                //此处状态是暂停状态
                ReporterUtils.rc(DriveApp.getDriveApp(), 16);
                VALog.d(TAG, "onClick PLAY_STATUS_PAUSE: ");
                playContinute();
                break;
            default:
                break;
        }
    }

    /**
     * A null song leaves every view unchanged; otherwise texts and progress are set with the same
     * zero-duration guard as initData.
     */
    private void updateMusicInfoUI(MusicInfo musicInfo) {
        VALog.d(TAG, "upDateMusicInfo");
        if (musicInfo != null) {
            int musicTotalTime = mService.getDuration();
            int musicCurrentTime = mService.getCurrentPosition();
            mTvMusicSong.setText(musicInfo.getMusicName());
            mTvMusicSinger.setText(musicInfo.getSinger());
            mTvMusicToatlTime.setText(FormatTimeUtil.getTime(musicTotalTime));
            mTvPlayCurrTime.setText(FormatTimeUtil.getTime(musicCurrentTime));
            int progress = 0;
            if (musicTotalTime > 0) {
                progress = musicCurrentTime * PLAY_PROGRESS_PERSENT / musicTotalTime;
            }
            mSeekBarProgress.setProgress(progress);
        }
    }

    /**
     * One step of the progress loop: draw the current position, then schedule the next step only
     * while playing.
     */
    private void updateSeekbar() {
        handleUpdateSeekbar();
        /** 根据播放状态，seekbar保持播放 **/
        mCurrStatus = mService.getPlayStatus();
        // The loop ends by itself: after a pause the next tick draws once, sees a non-playing
        // status and posts nothing.
        if (MusicControlService.PLAY_STATUS_PLAYING == mCurrStatus) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SEEKBAR, SEEKBAR_UPDATE_CYCLE_1000);
        }
    }

    private void updateIsEmpty() {
        // Hands the tag "tag-music" to the inherited onFragmentFinsh.
        onFragmentFinsh("tag-music");
    }

    private void updateNPPlay() {
        updateMusicInfoUI(mService.getNowPlayMusic());
    }

    /**
     * Runs after initData for SETMUSIC_INFO and alone for ACTION_END. It enables the buttons,
     * refreshes the texts and icon, and restarts the loop when playing.
     */
    private void handleSetMusicInfo() {
        VALog.d(TAG, "handleSetMusicInfo");
        setBtnEnable(true);
        updateMusicInfoUI(mService.getNowPlayMusic());

        mCurrStatus = mService.getPlayStatus();
        updatePausePlayBtn();
        if (mCurrStatus == MusicControlService.PLAY_STATUS_PLAYING) {
            // Dropping a queued tick before posting a new one keeps a single loop; two pending
            // ticks would each reschedule and double the update rate.
            if (mHandler.hasMessages(HANDLER_MSG_SEEKBAR)) {
                mHandler.removeMessages(HANDLER_MSG_SEEKBAR);
            }
            mHandler.sendEmptyMessage(HANDLER_MSG_SEEKBAR);
        }
    }

    private void updatePausePlayBtn() {
        if (MusicControlService.PLAY_STATUS_PLAYING == mCurrStatus) {
            setPlayPauseResource(false);
        } else {
            setPlayPauseResource(true);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        VALog.d(TAG, "onPause");
    }

    /**
     * Starts playback, shows the pause icon at once without waiting for a callback, and restarts
     * the progress loop immediately.
     */
    private synchronized void playNewMusic() {
        mService.playAction();
        setPlayPauseResource(false);
        updateMusicInfoUI(mService.getNowPlayMusic());
        if (mHandler.hasMessages(HANDLER_MSG_SEEKBAR)) {
            mHandler.removeMessages(HANDLER_MSG_SEEKBAR);
        }
        mHandler.sendEmptyMessage(HANDLER_MSG_SEEKBAR);
    }

    /**
     * Stops the loop twice: directly here, and again when the queued MEDIA_PAUSE message runs,
     * catching a tick posted in between.
     */
    private synchronized void playPause() {
        VALog.d(TAG, "playPause()");
        mService.pauseAction();
        updateMusicInfoUI(mService.getNowPlayMusic());
        setPlayPauseResource(true);
        mHandler.removeMessages(HANDLER_MSG_MEDIA_PAUSE);
        mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
        mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PAUSE);
        mHandler.removeMessages(HANDLER_MSG_SEEKBAR);
    }

    /**
     * Resumes playback, then restarts the progress loop from the resumed position.
     */
    private synchronized void playContinute() {
        VALog.d(TAG, "playContinute()");
        mService.continutePlayAction();
        updateMusicInfoUI(mService.getNowPlayMusic());
        setPlayPauseResource(false);
        if (mHandler.hasMessages(HANDLER_MSG_SEEKBAR)) {
            mHandler.removeMessages(HANDLER_MSG_SEEKBAR);
        }
        mHandler.sendEmptyMessage(HANDLER_MSG_SEEKBAR);
    }

    /**
     * The loop restart waits 100 ms through MEDIA_PRE, giving the service time to switch tracks
     * before progress is read.
     */
    private synchronized void playPrevious() {
        VALog.d(TAG, "playPrevious()");
        mService.prevAction();
        setPlayPauseResource(false);
        updateMusicInfoUI(mService.getNowPlayMusic());
        if (mHandler.hasMessages(HANDLER_MSG_MEDIA_PRE)) {
            mHandler.removeMessages(HANDLER_MSG_MEDIA_PRE);
        }
        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MEDIA_PRE, ACTION_DELAYED_IN_MILLISECOND);
    }

    /**
     * Same as playPrevious but through MEDIA_NEXT; a queued MEDIA_PLAY is also dropped.
     */
    private synchronized void playNext() {
        VALog.d(TAG, "playNext()");
        mService.nextAction();
        setPlayPauseResource(false);
        updateMusicInfoUI(mService.getNowPlayMusic());
        mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
        mHandler.removeMessages(HANDLER_MSG_MEDIA_NEXT);
        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MEDIA_NEXT, ACTION_DELAYED_IN_MILLISECOND);
    }

    /**
     * With a duration of zero or less the bar keeps its value, but the elapsed-time text is still
     * updated.
     */
    private void handleUpdateSeekbar() {
        int mCurrPlayCurrTime = mService.getCurrentPosition();
        int mCurrPlayTotalTime = mService.getDuration();
        if (mCurrPlayTotalTime > 0) {
            int process = mCurrPlayCurrTime * PLAY_PROGRESS_PERSENT / mCurrPlayTotalTime;
            mSeekBarProgress.setProgress(process);
        }
        mTvPlayCurrTime.setText(FormatTimeUtil.getTime(mCurrPlayCurrTime));
    }

    /**
     * isPause true shows the play icon and play description, so the button offers resuming; false
     * shows the pause icon. The description is set even without a context.
     */
    private void setPlayPauseResource(boolean isPause) {
        int deviceResource;
        String contentDescription;
        if (!isPause) {
            contentDescription = getString(R.string.pause_button_music_cvaa);
            deviceResource = R.drawable.ic_car_music_pause;
        } else {
            contentDescription = getString(R.string.play_button_music_cvaa);
            deviceResource = R.drawable.ic_car_music_play;
        }
        Context context = getContext();
        if (null != context) {
            VDUtils.setLayoutDirection(mBtnPlayPause, deviceResource, context);
        }
        mBtnPlayPause.setContentDescription(contentDescription);
    }

    /**
     * Holds the fragment weakly; messages arriving after the fragment has been collected are
     * ignored.
     */
    private static class VAHandler extends Handler {
        private final WeakReference<AutoMusicFragment> mfragment;

        public VAHandler(AutoMusicFragment fm) {
            mfragment = new WeakReference<AutoMusicFragment>(fm);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoMusicFragment fragment = mfragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case HANDLER_MSG_SEEKBAR:
                        fragment.updateSeekbar();
                        break;
                    case HANDLER_MSG_SETMUSIC_INFO:
                        fragment.initData();
                        fragment.handleSetMusicInfo();
                        break;
                    case HANDLER_MSG_MUSIC_IS_EMPTY:
                        fragment.updateIsEmpty();
                        break;
                    case HANDLER_MSG_ACTION_END:
                        fragment.handleSetMusicInfo();
                        break;
                    case HANDLER_MSG_MEDIA_PAUSE:
                        // A pause drops any seekbar tick queued since pauseAction, so progress
                        // stops moving.
                        if (hasMessages(HANDLER_MSG_SEEKBAR)) {
                            removeMessages(HANDLER_MSG_SEEKBAR);
                        }
                        break;

                    case HANDLER_MSG_MEDIA_PLAY_COMPLETE:
                        // Refreshes info for the track the service reports now, then restarts the
                        // loop at once.
                        fragment.updateNPPlay();
                        if (hasMessages(HANDLER_MSG_SEEKBAR)) {
                            removeMessages(HANDLER_MSG_SEEKBAR);
                        }
                        sendEmptyMessage(HANDLER_MSG_SEEKBAR);
                        break;
                    case HANDLER_MSG_MEDIA_NEXT:
                    case HANDLER_MSG_MEDIA_PLAY:
                    case HANDLER_MSG_MEDIA_PRE:
                        // After the 100 ms delay, the loop restarts so progress follows the newly
                        // selected track.
                        if (hasMessages(HANDLER_MSG_SEEKBAR)) {
                            removeMessages(HANDLER_MSG_SEEKBAR);
                        }
                        sendEmptyMessage(HANDLER_MSG_SEEKBAR);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Receives the bind result and hands the binder to the fragment, held weakly.
     */
    private static class MusicServiceConnection implements ServiceConnection {
        private final WeakReference<AutoMusicFragment> mFragment;

        public MusicServiceConnection(AutoMusicFragment fragment) {
            mFragment = new WeakReference<AutoMusicFragment>(fragment);
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            AutoMusicFragment fragment = mFragment.get();
            if (fragment != null) {
                // A binder of another type leaves mService unchanged; setOnControlListener then
                // logs a warning if it is still null.
                if (service instanceof MusicControlService.ServiceBinder) {
                    fragment.mService = (MusicControlService.ServiceBinder) service;
                }
                fragment.setOnControlListener();
                // The delayed SETMUSIC_INFO runs initData and handleSetMusicInfo, which is what
                // first enables the buttons.
                fragment.mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SETMUSIC_INFO, ACTION_DELAYED_IN_MILLISECOND);
                VALog.d(TAG, "onServiceConnected");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only logs; mService keeps the old binder and the listener stays registered.
            VALog.d(TAG, "onServiceDisconnected");
        }
    }
}
