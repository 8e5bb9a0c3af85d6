/*
 * Runs a background music player service that scans device music on a worker thread, keeps a
 * name-sorted list plus a play-order list (shuffled in SHUFFLE mode), and drives one MediaPlayer
 * through play, pause, resume, seek, next and previous. Commands arrive from start intents, the
 * ServiceBinder, media buttons and the voice assistant listener, while call state, audio focus,
 * headset, screen and shutdown events pause, resume or stop playback on their own. mPlayStatus,
 * mCurrentPlayID and the pause-reason flags are shared by all these paths and decide which
 * automatic resume may fire. Results flow back to registered OnMusicControlListener objects
 * through the handle* dispatch methods.
 */
package com.huawei.vdrive.auto.music.control;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.utils.CompatUtils;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.vdrive.utils.VDUtils;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 单例播放音乐服务
 */
public class MusicControlService extends Service {
    private static final String TAG = "MusicControlService";
    /**
     * 包名
     */
    public static final String VDRIVE_PKG_NAME = "com.huawei.vdrive";
    /**
     * 音乐服务的名字
     */
    public static final String MUSIC_PLAY_SERVICE_NAME = "com.huawei.vdrive.auto.music.control.MusicControlService";
    /**
     * 音乐播放，暂停,下一首,前一首的action
     */
    public final static String MUSIC_PAUSE_ACTION = "com.android.vdrive.action.PAUSE_MUSIC";
    /**
     * 音乐播放，暂停,下一首,前一首的action
     */
    public final static String MUSIC_NEXT_ACTION = "com.android.vdrive.action.NEXT_MUSIC";
    /**
     * 音乐播放，暂停,下一首,前一首的action
     */
    public final static String MUSIC_PREV_ACTION = "com.android.vdrive.action.PREV_MUSIC";

    /**
     * Boolean intent extra; when true and the play list is still empty, onStartCommand starts a
     * new music scan.
     */
    public static final String SERVICE_IS_CREATE = "service_is_create";

    /**
     * 音乐播放服务播放时处于的位置， 这里是默认值
     */
    public static final int PLAY_STATUS_IDlE = 0;
    /**
     * 音乐播放服务播放时处于的位置，这里是准备播放的状态
     */
    public static final int PLAY_STATUS_PREPARE = 1;
    /**
     * 音乐播放服务播放时处于的位置，这里是暂停播放的状态
     */
    public static final int PLAY_STATUS_PAUSE = 2;
    /**
     * 音乐播放服务播放时处于的位置，这里是正在播放的状态
     */
    public static final int PLAY_STATUS_PLAYING = 3;
    /**
     * 音乐播放服务的消息,音乐列表为空的handler message
     */
    private static final int HANDLER_MSG_MUSIC_IS_EMPTY = 30;
    /**
     * 音乐播放服务的消息,获取歌手歌曲信息的handler message
     */
    private static final int HANDLER_MSG_SETMUSIC_INFO = 20;
    /**
     * 音乐播放服务的消息，获取音频焦点的handler message
     */
    private static final int HANDLER_MSG_REQUEST_AUDIO_FOCUS = 40;
    /**
     * 音乐播放服务播放类型的常量:默认从头开始播放
     */
    public static final int ACTION_TYPE_PLAY = 0;
    /**
     * 音乐播放服务播放类型的常量:暂停播放
     */
    public static final int ACTION_TYPE_PAUSE = 1;
    /**
     * 音乐播放服务播放类型的常量:继续播放
     */
    public static final int ACTION_TYPE_CONTINUES = 2;
    /**
     * 音乐播放服务播放类型的常量:播放下一首
     */
    public static final int ACTION_TYPE_NXT = 3;
    /**
     * 音乐播放服务播放类型的常量:播放上一首
     */
    public static final int ACTION_TYPE_PREV = 4;
    /**
     * 音乐播放服务播放类型的常量:播放在音乐列表当前位置
     */
    public static final int ACTION_TYPE_PLAY_ONLIST = 5;
    /**
     * 音乐播放服务播放类型的常量:跳转到指定播放进度
     */
    public static final int ACTION_TYPE_SEETO = 6;

    /**
     * 音乐播放服务播放类型的常量:随机播放
     */
    public static final int SHUFFLE = 0;
    /**
     * 音乐播放服务播放类型的常量:单曲循环播放
     */
    public static final int LOOP_ONE = 1;
    /**
     * 音乐播放服务播放类型的常量:列表循环播放
     */
    public static final int LOOP = 2;
    /**
     * 音乐播放服务播放类型的常量:顺序播放，播完最后一首即暂停
     */
    public static final int ORDER = 3;
    /**
     * 音乐播放服务的关键字key,当前播放歌曲的歌名
     */
    public static final String MUSIC_CURR_PLAY_SONG = "musicCurrPlaySong";
    /**
     * 音乐播放服务的关键字key,当前播放歌曲的ID
     */
    public static final String MUSIC_CURR_PLAY_ID = "musicCurrPlayId";
    /**
     * 音乐播放服务的关键字key,当前播放歌曲的歌手
     */
    public static final String MUSIC_CURR_PLAY_SINGER = "musicCurrPlaySinger";
    /**
     * 音乐播放服务的关键字key,当前播放歌曲的播放位置
     */
    public static final String MUSIC_CURR_PLAY_POSITION = "musicCurrPlayPosition";
    /**
     * 音乐播放服务的关键字key,是否立即播放
     */
    public static final String KEY_PLAY_NOW = "key_play_now";
    /**
     * Five-value buffer shared by every instance through saveLineData and getLinData; being
     * static, it outlives any one service instance.
     */
    private static float[] mLines = new float[5];
    /**
     * Storage path of the last file play(boolean) started; a path that differs from it triggers
     * onPlayFileChange, so replaying the same file sends no file-change callback.
     */
    private String mLastPlayMusicPath;
    /**
     * Plain ArrayList read by every handle* method, including the ones queryMusics calls from the
     * scanning thread.
     */
    private ArrayList<OnMusicControlListener> mOnControlListeners = new ArrayList<>();
    /**
     * Created in registerServiceListener during onCreate and set back to null in
     * removeServiceListener after it is unregistered.
     */
    private VAssistantModelEventListener mModelEventListener;

    /**
     * 音乐播放服务播放时处于的位置，这里是播放状态检测
     */
    private int mPlayStatus = PLAY_STATUS_IDlE;
    /**
     * 音乐播放服务的音乐播放器
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 音乐播放服务中,音乐播放services整体
     */
    private ServiceBinder mBinder = new ServiceBinder(this);
    /**
     * 音乐播放服务中,音频焦点监听
     */
    private AudioManager mAudioManager = null;
    /**
     * 音乐播放服务中,定义一个音乐列表的信息
     */
    private ArrayList<MusicInfo> mMusicList = new ArrayList<>();
    /**
     * 音乐播放服务中,定义当前正在播放的音乐
     */
    private MusicInfo mNowPlayMusic = new MusicInfo();
    /**
     * 音乐播放服务中,定义当前播放音乐的Id
     */
    private int mCurrentPlayID = 0;
    /**
     * 音乐播放服务中,定义当前用户输入的歌手
     */
    private String mUserInputSinger;
    /**
     * 音乐播放服务中,定义当前用户输入的歌名
     */
    private String mUserInputSong;
    /**
     * 音乐播放服务中,定义一个获取音乐的线程
     */
    private GetMusicsThread mThreadMusic = new GetMusicsThread(this);
    /**
     * 音乐播放服务中,定义一个share preference
     */
    private SharedPreferences mSprf = DriveApp.getDriveApp().getSharedPreferences("MusicConfig", Context.MODE_PRIVATE);
    /**
     * 音乐播放服务中,定义是否立即播放
     */
    private boolean mIsPlayNotNow;
    /**
     * Set when a loss of audio focus paused playback; a later focus gain resumes only while this
     * is set. A user pause through the binder clears it, and an incoming call hands it over to
     * mPausedByPhoneStateChange.
     */
    private boolean mPausedByTransientLossOfFocus = false;
    /**
     * Set when the voice assistant paused playback; while set, neither focus gain nor call end
     * resumes, only onVoiceUIFinish does. Every successful play(boolean) clears it.
     */
    private boolean mPauseByBTVoice = false;

    /**
     * 音乐播放服务中,定义循环播放模式的计数
     */
    private int count = 0;
    /**
     * 音乐播放服务中,定义播放模式，默认模式为随机播放
     */
    private int mode = SHUFFLE;
    /**
     * 音乐播放服务中,按歌名排序的音乐列表
     */
    private ArrayList<MusicInfo> mMusicListNorm = new ArrayList<>();
    /**
     * Created only on Lollipop and later in setMediaButtonEvent; it stays null on older releases,
     * which releaseSession checks for.
     */
    private MediaSession mMediaSession = null;

    /**
     * Copies lines into the shared buffer; lines may hold at most five values or arraycopy throws,
     * and a shorter array leaves the remaining slots with their old values.
     */
    public static void saveLineData(float[] lines) {
        System.arraycopy(lines, 0, mLines, 0, lines.length);
    }

    /**
     * Returns a fresh five-element copy so callers cannot change the shared buffer through the
     * result.
     */
    public static float[] getLinData() {
        float[] nLines = new float[5];
        System.arraycopy(mLines, 0, nLines, 0, mLines.length);
        return nLines;
    }

    /**
     * 当服务被绑定的时候所做的动作
     *
     * @param intent 服务被绑定的intent
     * @return 音乐播放的service
     */
    @Override
    public IBinder onBind(Intent intent) {
        VALog.d(TAG, "onBind------>>>");
        // Every bind gets the same ServiceBinder, which holds this service weakly and exposes the
        // control methods.
        return mBinder;
    }

    /**
     * 当服务被绑定的时候所做的动作
     *
     * @param intent 服务被绑定的intent
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        VALog.d(TAG, "onRebind------>>>");
    }

    /**
     * 当服务开启的时候所做的动作
     *
     * @param intent 服务被开启的intent
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VALog.d(TAG, "onStartCommand------>>>");
        // A null intent, as when the system restarts a sticky service, does nothing and asks not
        // to be restarted again.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // Notification-style actions come first: pause acts only while playing, while next and
        // previous act in any state but need a non-empty list.
        if (MUSIC_PAUSE_ACTION.equals(action)) {
            if (mPlayStatus == PLAY_STATUS_PLAYING) {
                pausePlay();
            }
            return START_STICKY;
        } else if (MUSIC_NEXT_ACTION.equals(action)) {
            nextPlay();
            return START_STICKY;
        } else if (MUSIC_PREV_ACTION.equals(action)) {
            prevPlay();
            return START_STICKY;
        }

        // A creation request rescans only when the play list is empty; startGetMusicsRunnable
        // interrupts any scan still running and starts a new one.
        boolean isCreate = VDUtils.getBooleanExtra(intent, SERVICE_IS_CREATE, false);
        if (isCreate) {
            if (mMusicList.size() == 0) {
                startGetMusicsRunnable();
            }
        }
        // The requested song and singer come from the intent when KEY_PLAY_NOW is true; otherwise
        // the branch below replaces them with the values saved under the same keys in MusicConfig,
        // or empty strings when nothing is saved.
        mUserInputSong = VDUtils.getStringExtra(intent, MUSIC_CURR_PLAY_SONG);
        mUserInputSinger = VDUtils.getStringExtra(intent, MUSIC_CURR_PLAY_SINGER);
        mIsPlayNotNow = VDUtils.getBooleanExtra(intent, KEY_PLAY_NOW, false);


        if (mIsPlayNotNow) {
            mUserInputSong = VDUtils.getStringExtra(intent, MUSIC_CURR_PLAY_SONG);
            mUserInputSinger = VDUtils.getStringExtra(intent, MUSIC_CURR_PLAY_SINGER);
        } else {
            mUserInputSong = mSprf.getString(MUSIC_CURR_PLAY_SONG, "");
            mUserInputSinger = mSprf.getString(MUSIC_CURR_PLAY_SINGER, "");
        }

        // Both fields equal to the marker NULL_DEFAULT means a request without a specific song or
        // singer; such a request, with KEY_PLAY_NOW set and no match found, starts or resumes
        // whatever track is current.
        boolean isVoicMusic = "NULL_DEFAULT".equals(mUserInputSinger) &&
                "NULL_DEFAULT".equals(mUserInputSong);
        VALog.sd(TAG, "onStartCommand mUserInput song = " + mUserInputSong + " singer = " + mUserInputSinger
                + ", isVoicMusic = " + isVoicMusic + ", isCreate = " + isCreate);
        // Nothing starts while a call is ringing or active; isPhoneStateIdle also answers true
        // when call state could not be read. When a scan was started, the handler repeats the
        // singer and song lookup once the list is ready.
        if (isPhoneStateIdle()) {
            boolean isSingList = playBySingerOrSong();
            if (!isSingList && mIsPlayNotNow && isVoicMusic) {
                // From IDLE the current track is loaded and started from its beginning; in any
                // other state continutePlay starts the already prepared or paused player.
                if (mPlayStatus == PLAY_STATUS_IDlE) {
                    play();
                } else {
                    continutePlay();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Picks the lookup from which inputs are set: both, singer only, or song only; returns false
     * with no lookup when both are empty. Matching is exact and case-sensitive through equals.
     */
    private boolean playBySingerOrSong() {
        if (TextUtils.isEmpty(mUserInputSinger) && TextUtils.isEmpty(mUserInputSong)) {
            return false;
        }
        boolean isSingerEmpty = TextUtils.isEmpty(mUserInputSinger);
        boolean isSongEmpty = TextUtils.isEmpty(mUserInputSong);
        boolean isPlay;
        if (!isSingerEmpty && !isSongEmpty) {
            isPlay = playBySingerAndSong(mUserInputSinger, mUserInputSong);
        } else if (!isSingerEmpty) {
            isPlay = playMusicIdBySinger(mUserInputSinger);
        } else if (!isSongEmpty) {
            isPlay = playMusicIdBySong(mUserInputSong);
        } else {
            isPlay = false;
        }
        return isPlay;
    }

    /**
     * 如果音乐列表中有该歌手名为singer并且歌名为song的歌曲，切播放，播放歌曲，然后进行相关的共振UI的展现
     *
     * @param singer 用户输入歌手
     * @param song   用户输入歌名
     * @return 是否找到匹配的歌曲
     */
    private boolean playBySingerAndSong(String singer, String song) {
        int index = -1;
        int size = mMusicList.size();
        // num always equals i, so index becomes the list position of the first entry whose singer
        // and song both match; entries with a null singer are skipped. Example: list [A/x, null/y,
        // B/z] with singer B and song z gives index 2.
        for (int num = 0, i = 0; i < size; ++i) {
            MusicInfo music = mMusicList.get(i);
            if (music.getSinger() == null) {
                ++num;
                continue;
            }
            if (music.getSinger().equals(singer) && music.getMusicName().equals(song)) {
                index = num;
                break;
            }
            ++num;
        }
        // A match plays only when no call is in progress, yet the method still returns true, so
        // callers treat the request as handled and do not fall back to another track.
        boolean ret = (index >= 0 && index < mMusicList.size());
        if (ret && isPhoneStateIdle()) {
            mCurrentPlayID = index;
            mNowPlayMusic = mMusicList.get(mCurrentPlayID);
            play();
        }
        VALog.i(TAG, "playBySingerAndSong--> singer = " + singer + ", song = "
                + song + ", isplay = " + ret);
        return ret;
    }

    /**
     * 如果音乐列表中有该歌名为song的第一首匹配的歌曲，切播放，播放歌曲，然后进行相关的共振UI的展现
     *
     * @param song 用户输入歌名
     * @return 是否找到匹配的歌曲
     */
    private boolean playMusicIdBySong(String song) {
        int index = -1;
        int size = mMusicList.size();
        // count moves in step with num, so index is the position of the first entry whose name
        // equals song.
        for (int count = 0, num = 0; num < size; ++num) {
            MusicInfo music = mMusicList.get(num);
            if (music.getMusicName().equals(song)) {
                index = count;
                break;
            }
            ++count;
        }
        boolean ret = (index >= 0 && index < mMusicList.size());
        if (ret && isPhoneStateIdle()) {
            mCurrentPlayID = index;
            mNowPlayMusic = mMusicList.get(mCurrentPlayID);
            play();
        }
        return ret;
    }

    /**
     * 如果音乐列表中有该歌手名为singer的第一首匹配的歌曲，切播放，播放歌曲，然后进行相关的共振UI的展现
     *
     * @param singer singer
     * @return 是否找到匹配的歌曲
     */
    private boolean playMusicIdBySinger(String singer) {
        int index = -1;
        int size = mMusicList.size();
        for (int count = 0, num = 0; num < size; ++num) {
            MusicInfo music = mMusicList.get(num);
            // The comparison is written singer.equals(...), so entries whose singer is null simply
            // do not match.
            if (singer.equals(music.getSinger())) {
                index = count;
                break;
            }
            ++count;
        }
        boolean ret = (index >= 0 && index < mMusicList.size());
        if (ret && isPhoneStateIdle()) {
            mCurrentPlayID = index;
            mNowPlayMusic = mMusicList.get(mCurrentPlayID);
            play();
        }
        return ret;
    }

    /**
     * 对启动对services进行初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        VALog.i(TAG, "onCreate------>>>");
        setupPhoneListener();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The player and the saved mode must exist before the scan starts, because queryMusics
        // reads mode to decide whether to shuffle and the handler may call play as soon as the
        // scan ends.
        createMediaPlayer();
        mode = mSprf.getInt("PlayMode", SHUFFLE);
        startGetMusicsRunnable();
        registerServiceListener();
        registerBluetoothStateReceiver();
        // On Lollipop and later, focus is requested at creation and a MediaSession is made active
        // so hardware media buttons reach this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            setMediaButtonEvent();
        }
        // On Oreo and later the service runs in the foreground with a minimal notification using
        // id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bindStartForegroundServiceNotification();
        }
    }

    /**
     * 开启前台音乐播放服务
     */
    private void bindStartForegroundServiceNotification() {
        // The builder takes a channel id; the notification shows only the launcher icon and the
        // app name.
        Notification notification = new Notification.Builder(DriveApp.getDriveApp(), "com.huawei.vdrive")
                .setSmallIcon(R.drawable.ic_launcher_icon)
                .setContentTitle(DriveApp.getDriveApp().getResources()
                        .getString(R.string.app_name))
                .setPriority(Notification.PRIORITY_DEFAULT).build();
        startForeground(1, notification);
    }

    /**
     * 当服务停止的时候,播放器停止播放，释放上面对资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown first stops the event sources: the call listener, the scan, listeners,
        // receivers, focus and the session. stopPlay releases and recreates the player, so the
        // release after it frees that new instance, and pending handler messages are dropped so
        // none reaches a released player.
        removePhoneListener();
        if (mThreadMusic.isAlive()) {
            mThreadMusic.interrupt();
        }
        mOnControlListeners.clear();
        VALog.i(TAG, "onDestroy------>>>");
        unregisterBluetoothStateReceiver();
        // commit writes synchronously, so the next onCreate reads the mode back from PlayMode.
        mSprf.edit().putInt("PlayMode", mode).commit();
        mAudioManager.abandonAudioFocus(mAudioFocusListener);
        releaseSession();
        stopPlay();
        mMediaPlayer.release();
        mHandler.removeCallbacksAndMessages(null);
        removeServiceListener();
    }

    /**
     * 准备进行播放，首先获取音乐文件的存储地址，然后设置并进行相关的媒体播放器的设置，然后准备播放
     */
    private void prepare() {
        String storagePath = mNowPlayMusic.getStoragePath();
        VALog.d(TAG, "prepare storagePath = " + storagePath);
        // Loads the current track synchronously without starting it. On success status becomes
        // PREPARE and listeners get onStateChange; on any exception only a warning is logged and
        // status stays as it was.
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(storagePath);
            mMediaPlayer.prepare();
            mPlayStatus = PLAY_STATUS_PREPARE;
            handleStateChange(mPlayStatus);
        } catch (IllegalArgumentException e) {
            VALog.w(TAG, "prepare->IllegalArgumentException info = " + e.getMessage());
        } catch (IllegalStateException e) {
            VALog.w(TAG, "prepare->IllegalStateException info = " + e.getMessage());
        } catch (Exception e) {
            VALog.w(TAG, "prepare->Exception info = " + e.getMessage());
        }
    }

    /**
     * 准备进行播放，首先获取音乐文件的存储地址，设置音频焦点，开始指进行播放
     */
    private void continutePlay() {
        String storagePath = mNowPlayMusic.getStoragePath();
        VALog.d(TAG, "start storagePath = " + storagePath);
        // With no storage path for the current track nothing happens and no listener is told.
        if (storagePath != null) {
            // From IDLE the player holds no data, so the track is loaded first; from PAUSE or
            // PREPARE the loaded file and position are kept.
            if (mPlayStatus == PLAY_STATUS_IDlE) {
                prepare();
            }

            boolean isStarted = false;
            try {
                // A resume triggered by a call ending waits for focus: if the request does not
                // return AUDIOFOCUS_GAIN, this method runs again through the handler after 200 ms
                // and keeps retrying, telling no listener until it starts.
                int status = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                VALog.d(TAG, "continutePlay status = " + status);

                if (mContinueByPhoneStateChange && status != AudioManager.AUDIOFOCUS_GAIN) {
                    sendMessageDelay(HANDLER_MSG_REQUEST_AUDIO_FOCUS, 200);
                    return;
                }
                mMediaPlayer.start();
                mPlayStatus = PLAY_STATUS_PLAYING;
                // Cleared only after a successful start, so the retry loop ends once playback
                // runs.
                mContinueByPhoneStateChange = false;
                isStarted = true;
            } catch (IllegalStateException e) {
                VALog.w(TAG, "start->IllegalStateException info = " + e.getMessage());
            } catch (Exception e) {
                VALog.w(TAG, "start->Exception info = " + e.getMessage());
            }
            // Listeners hear the outcome even on failure, then with success false and
            // ACTION_TYPE_CONTINUES.
            handleActionEnd(isStarted, ACTION_TYPE_CONTINUES);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setMediaButtonEvent() {
        mMediaSession = new MediaSession(MusicControlService.this, "MusicControlService");
        mMediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
                // Only media-button intents with a key-down event count. Pause acts only while
                // playing and play only while paused; stop, next and previous act in any state and
                // return true. Other keys go to the default callback, but the method still returns
                // false.
                if (mMediaSession != null && Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonIntent.getAction())) {
                    KeyEvent event = (KeyEvent) VDUtils.getParcelableExtra(mediaButtonIntent, Intent.EXTRA_KEY_EVENT);
                    if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }

                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            if (mPlayStatus == PLAY_STATUS_PLAYING) {
                                pausePlay();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            if (mPlayStatus == PLAY_STATUS_PAUSE) {
                                continutePlay();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            stopPlay();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            nextPlay();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            prevPlay();
                            return true;
                        default:
                            super.onMediaButtonEvent(mediaButtonIntent);
                            break;
                    }
                }

                return false;
            }
        });
        mMediaSession.setActive(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void releaseSession() {
        if (mMediaSession != null) {
            // The callback is detached before the session is deactivated and released, so no
            // button event reaches the service during teardown.
            mMediaSession.setCallback(null);
            mMediaSession.setActive(false);
            mMediaSession.release();
        }
    }

    /**
     * 开始进行播放，首先重置播放器，然后准备，开始播放
     */
    private void play() {
        // Starts the current track from its beginning with listeners notified, then reports the
        // song name and the duration under two report codes; a failure while reporting is only
        // logged.
        play(true);
        try {
            ReporterUtils.e(DriveApp.getDriveApp(), 66,
                    mNowPlayMusic.getMusicName());
            ReporterUtils.e(DriveApp.getDriveApp(), 67,
                    mMediaPlayer.getDuration() + "");
        } catch (Exception e) {
            VALog.w(TAG, "play->Exception info = " + e.getMessage());
        }
    }

    private void play(boolean notifyUI) {
        String storagePath = mNowPlayMusic.getStoragePath();
        VALog.d(TAG, "play storagePath = " + storagePath
                + ", mLastPlayStoragePath = " + mLastPlayMusicPath
                + ", notifyUI = " + notifyUI);
        if (storagePath != null) {
            // reset, setDataSource and prepare run synchronously on the calling thread before
            // start. notifyUI controls only onStateChange; onPlayFileChange fires whenever the
            // path differs from the last one played.
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(storagePath);
                mMediaPlayer.prepare();

                mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                mMediaPlayer.start();
                mPlayStatus = PLAY_STATUS_PLAYING;
                if (notifyUI) {
                    handleStateChange(mPlayStatus);
                }
                mPauseByBTVoice = false;

                // mLastPlayMusicPath changes only after a successful start, so a failed load
                // leaves the previous path for the next comparison.
                if (mLastPlayMusicPath == null || !storagePath.equals(mLastPlayMusicPath)) {
                    handlePlayFileChange(storagePath);
                }
                mLastPlayMusicPath = storagePath;
            } catch (IllegalArgumentException e) {
                VALog.w(TAG, "play->IllegalArgumentException info = " + e.getMessage());
            } catch (IllegalStateException e) {
                VALog.w(TAG, "play->IllegalStateException info = " + e.getMessage());
            } catch (Exception e) {
                VALog.w(TAG, "play->Exception info = " + e.getMessage());
            }
        }
    }

    /**
     * 进行播放的暂停，首先暂停播放器，设置播放状态,然后通知监听者
     */
    private void pausePlay() {
        VALog.d(TAG, "pausePlay()");
        // Listeners always get ACTION_TYPE_PAUSE, with success false when the player rejects pause
        // in its current state; status stays unchanged then.
        boolean isPaused = false;
        try {
            mMediaPlayer.pause();
            mPlayStatus = PLAY_STATUS_PAUSE;
            isPaused = true;
        } catch (IllegalStateException e) {
            VALog.w(TAG, "pausePlay IllegalStateException info = " + e.getMessage());
        }
        handleActionEnd(isPaused, ACTION_TYPE_PAUSE);
    }

    /**
     * 停止进行播放，停止播放器并释放资源
     */
    private void stopPlay() {
        // Instead of keeping a stopped player, which would need prepare again before start, it
        // releases the player and builds a new one with the same listeners. Status becomes IDLE
        // even if this throws, so the next continutePlay prepares again.
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                createMediaPlayer();
            } catch (IllegalStateException e) {
                VALog.w(TAG, "stopPlay IllegalStateException info = " + e.getMessage());
            }
        }
        mPlayStatus = PLAY_STATUS_IDlE;
    }

    /**
     * Every player instance needs both listeners; stopPlay and the server-died error path call
     * this to replace a released player.
     */
    private void createMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
    }

    /**
     * 通过musicID来播放当前歌曲
     *
     * @param position 歌曲在播放列表中的位置
     */
    private void play(int position) {
        // Out-of-range positions are ignored with no callback. The track plays with onStateChange
        // suppressed, and listeners get onActionEnd with success true and ACTION_TYPE_PLAY_ONLIST
        // right after play(boolean) returns.
        if (position < 0 || position >= mMusicList.size()) {
            return;
        }
        mCurrentPlayID = position;
        mNowPlayMusic = mMusicList.get(position);
        play(false);
        handleActionEnd(true, ACTION_TYPE_PLAY_ONLIST);
        try {
            ReporterUtils.e(DriveApp.getDriveApp(), 66,
                    mNowPlayMusic.getMusicName());
            ReporterUtils.e(DriveApp.getDriveApp(), 67,
                    mMediaPlayer.getDuration() + "");
        } catch (Exception e) {
            VALog.w(TAG, "play->Exception info = " + e.getMessage());
        }
    }

    /**
     * 进行播放的下一首处理
     */
    private void nextPlay() {
        nextPlay(false);
    }

    private void nextPlay(boolean isCompleteAction) {
        VALog.d(TAG, "nextPlay()");
        if (mMusicList != null && mMusicList.size() > 0) {
            // In SHUFFLE mode every third step in the same direction reshuffles first (see
            // updateCount); the reshuffle moves mCurrentPlayID to the current track's new place,
            // so the step goes to the entry after it in the new order. With isCompleteAction true
            // the index is not advanced and the same track restarts.
            if (mode == SHUFFLE) {
                if (updateCount(true)) {
                    setShuffleMode();
                }
            }

            if (!isCompleteAction) {
                // Wraps from the last index to 0; with 4 tracks, index 3 goes to 0.
                if (mCurrentPlayID == mMusicList.size() - 1) {
                    mCurrentPlayID = 0;
                } else {
                    mCurrentPlayID++;
                }
            }
            mNowPlayMusic = mMusicList.get(mCurrentPlayID);
            play();
        }
    }

    /**
     * 进行播放的前一首处理
     */
    private void prevPlay() {
        VALog.d(TAG, "prevPlay()");
        if (mMusicList != null && mMusicList.size() > 0) {
            if (mode == SHUFFLE) {
                if (updateCount(false)) {
                    setShuffleMode();
                }
            }
            // Wraps from 0 to the last index; with 4 tracks, index 0 goes to 3. Both directions
            // play through play(), so listeners get onStateChange but no onActionEnd.
            if (mCurrentPlayID == 0) {
                mCurrentPlayID = mMusicList.size() - 1;
            } else {
                mCurrentPlayID--;
            }
            mNowPlayMusic = mMusicList.get(mCurrentPlayID);
            play();
        }
    }

    /**
     * 进行播放器seek处理
     *
     * @param position 播放的进度位置
     */
    private void seekTo(int position) {
        try {
            // Position is in milliseconds, as MediaPlayer.seekTo takes it; a seek rejected in the
            // player's current state is only logged and no listener is told.
            mMediaPlayer.seekTo(position);
            handleActionEnd(true, ACTION_TYPE_SEETO);
        } catch (IllegalStateException e) {
            VALog.w(TAG, "seekTo IllegalStateException info = " + e.getMessage());
        }
    }

    /**
     * 获取当前播放进度
     */
    private int getCurrentPosition() {
        // In IDLE the player holds no data, so 0 is returned without asking it; getDuration below
        // follows the same rule.
        return mPlayStatus != PLAY_STATUS_IDlE ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取歌曲长度
     */
    private int getDuration() {
        return mPlayStatus != PLAY_STATUS_IDlE ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 开启线程扫描系统音乐列表
     */
    private void startGetMusicsRunnable() {
        // A live scan thread is interrupted and a new one replaces it; queryMusics is
        // synchronized, so if an interrupted scan still reaches it, the two list updates run one
        // after the other.
        if (mThreadMusic != null && mThreadMusic.isAlive()) {
            mThreadMusic.interrupt();
        }
        mThreadMusic = new GetMusicsThread(this);
        mThreadMusic.start();
    }

    /**
     * 获取音乐信息
     */
    private synchronized int queryMusics() {
        // Runs on the scanning thread. The result is sorted by song name into mMusicListNorm, then
        // shuffled for the play list in SHUFFLE mode; in other modes both lists hold the same
        // order. The current track resets to the first entry. Returns -1 after clearing the play
        // list and notifying listeners when nothing was found, else 0.
        ArrayList<MusicInfo> list = MusicManager.getAllMusicData(DriveApp.getDriveApp(), mUserInputSong,
                mUserInputSinger);
        mMusicList.clear();
        if (list.size() == 0) {
            handleMusicListEmpty();
            return -1;
        }
        Collections.sort(list, new ComparatorMusicInfo());
        mMusicListNorm.clear();
        mMusicListNorm.addAll(list);
        if (mode == SHUFFLE) {
            Collections.shuffle(list);
        }
        // The play list becomes this new object, so a caller still holding the list from
        // getMusicLists keeps the old one, whereas setShuffleMode and setNormMode refill the same
        // object.
        mMusicList = list;
        mNowPlayMusic = mMusicList.get(0);
        mCurrentPlayID = 0;

        VALog.sd(TAG, "queryMusicslist length: " + mMusicList.size() + ", mode = " + mode);
        handleGetMusicListComplete();
        return 0;
    }

    /**
     * 托管排序音乐列表
     */
    private static class ComparatorMusicInfo implements Comparator<MusicInfo> {
        /**
         * Collator.getInstance uses the default locale at the moment the comparator is made, so
         * names sort by that locale's rules rather than raw character codes.
         */
        final Collator mCollator = Collator.getInstance();

        @Override
        public int compare(MusicInfo lhs, MusicInfo rhs) {
            return mCollator.compare(lhs.getMusicName(), rhs.getMusicName());
        }
    }


    /**
     * count stays in the range -2 to 2 because Java % keeps the sign of the dividend. It returns
     * true when count returns to 0 from a magnitude of 2, i.e. on the third step in one direction:
     * forward 0,1,2,0 and backward 0,-1,-2,0. Forward to 1 then back to 0 gives lastcount 1, and
     * 1+1 is not above 2, so no reshuffle.
     */
    private boolean updateCount(boolean addOrMinus) {
        int lastcount = count;
        if (addOrMinus) {
            count = (count + 1) % 3;
        } else {
            count = (count - 1) % 3;
        }
        VALog.d(TAG, "updateCount->>count = " + count + ", lastcount = " + lastcount);

        return (count == 0 && (Math.abs(lastcount) + 1) > 2);
    }

    /**
     * 进行切换播放模式
     *
     * @param mode 播放模式
     */
    private void switchPlayMode(int mode) {
        // The mode is saved with commit before the list changes, so an unknown value is stored and
        // kept while the list stays as it was. SHUFFLE reshuffles from the sorted list without
        // resetting count; the other three restore sorted order and reset count.
        this.mode = mode;
        mSprf.edit().putInt("PlayMode", this.mode).commit();
        switch (mode) {
            case SHUFFLE:
                setShuffleMode();
                break;
            case LOOP_ONE:
                setNormMode();
                break;
            case LOOP:
                setNormMode();
                break;
            case ORDER:
                setNormMode();
                break;
            default:
                break;
        }
    }

    /**
     * Refills the same mMusicList object from a shuffled copy of the sorted list, so references
     * from getMusicLists see the change. indexOf, using MusicInfo equality, then keeps
     * mCurrentPlayID on the current track; if the track is absent the old index stays and may now
     * name another song.
     */
    private void setShuffleMode() {
        VALog.d(TAG, "setShuffleMode");
        mMusicList.clear();
        ArrayList<MusicInfo> list = new ArrayList<>();
        list.addAll(mMusicListNorm);
        Collections.shuffle(list);
        mMusicList.addAll(list);
        if (mNowPlayMusic != null) {
            int position = mMusicList.indexOf(mNowPlayMusic);
            if (-1 != position) {
                mCurrentPlayID = position;
            }
        }
    }

    /**
     * Same refill and lookup as setShuffleMode but in sorted order, and count is reset so the
     * reshuffle cadence starts from zero.
     */
    private void setNormMode() {
        count = 0;
        mMusicList.clear();
        mMusicList.addAll(mMusicListNorm);
        if (mNowPlayMusic != null) {
            int position = mMusicList.indexOf(mNowPlayMusic);
            if (-1 != position) {
                mCurrentPlayID = position;
            }
        }
    }

    /**
     * 提供给外部获取当前的播放列表
     *
     * @return 播放列表的数组
     */
    private ArrayList<MusicInfo> getMusicLists() {
        // Returns the live list object, not a copy.
        return mMusicList;
    }

    public int getmPlayStatus() {
        return mPlayStatus;
    }

    /**
     * Only the field changes; the player and listeners are not involved.
     */
    public void setmPlayStatus(int mPlayStatus) {
        this.mPlayStatus = mPlayStatus;
    }

    /**
     * 发一个handler message
     *
     * @param msgWhat handler messages
     */
    public void sendMessage(int msgWhat) {
        // Drops any queued message of the same kind first, so at most one of each is pending; the
        // new one goes to the end of the handler queue.
        if (mHandler.hasMessages(msgWhat)) {
            mHandler.removeMessages(msgWhat);
        }

        Message msg = mHandler.obtainMessage(msgWhat);
        msg.sendToTarget();
    }

    /**
     * 发一个带延迟的 handler message
     *
     * @param msgWhat   what message
     * @param delayTime delay time
     */
    public void sendMessageDelay(int msgWhat, int delayTime) {
        // Same de-duplication; a repeated call restarts the delay, so the 200 ms focus retry from
        // continutePlay never stacks up.
        if (mHandler.hasMessages(msgWhat)) {
            mHandler.removeMessages(msgWhat);
        }

        Message msg = mHandler.obtainMessage(msgWhat);
        mHandler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * handler message操作
     */
    private static class VAHandler extends Handler {
        /**
         * Held weakly, so queued messages never keep a destroyed service alive; a message arriving
         * after the service is collected is ignored.
         */
        private final WeakReference<MusicControlService> mService;

        public VAHandler(MusicControlService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MusicControlService service = mService.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                // After a successful scan: try the requested singer or song; if none was requested
                // or none matched, play() starts the first entry, which queryMusics made current.
                case HANDLER_MSG_SETMUSIC_INFO:
                    boolean isPlay = service.playBySingerOrSong();
                    if (!isPlay) {
                        service.play();
                    }
                    break;
                case HANDLER_MSG_MUSIC_IS_EMPTY:
                    service.handleMusicListEmpty();
                    break;
                // Retry path of continutePlay while it waits for focus after a call.
                case HANDLER_MSG_REQUEST_AUDIO_FOCUS:
                    service.continutePlay();
                    break;
                default:
            }
        }
    }

    /**
     * 扫描系统音乐列表
     */
    private static class GetMusicsThread extends Thread {
        private final WeakReference<MusicControlService> mService;

        public GetMusicsThread(MusicControlService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void run() {
            // Resolves the service once; result 0 posts the play-selection message at once, while
            // -1 posts the empty message after 200 ms, which calls handleMusicListEmpty again on
            // the handler thread after queryMusics already called it here.
            MusicControlService service = mService.get();
            if (service == null) {
                return;
            }
            int error = service.queryMusics();
            if (error == 0) {
                service.sendMessage(HANDLER_MSG_SETMUSIC_INFO);
            } else {
                service.sendMessageDelay(HANDLER_MSG_MUSIC_IS_EMPTY,200);
            }

        }
    }

    /**
     * 获取播放器对象，音乐播放controller
     */
    public static class ServiceBinder extends Binder {
        /**
         * Every action resolves the weak reference first and does nothing, or returns a fallback,
         * when the service is gone: -1 for position and duration, IDLE for status, SHUFFLE for
         * mode, null for lists and current track except getShowMusicLists, which returns a new
         * empty list.
         */
        private final WeakReference<MusicControlService> mService;

        public ServiceBinder(MusicControlService service) {
            mService = new WeakReference<>(service);
        }

        public MusicControlService getService() {
            // Returns null once the service has been collected, so callers must check the result.
            return mService.get();
        }

        /**
         * 准备进行播放，-->prepare
         */
        public void prepareAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.prepare();
            }
        }

        /**
         * 准备进行播放，-->continutePlay
         */
        public void continutePlayAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.continutePlay();
            }
        }

        /**
         * 准备进行播放，-->play
         */
        public void playAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.play();
            }
        }

        /**
         * 准备进行播放，-->play with MusicID
         */
        public void playAction(int position) {
            MusicControlService service = mService.get();
            if (service != null) {
                service.play(position);
            }
        }

        /**
         * 准备进行播放，-->pause
         */
        public void pauseAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.pausePlay();
                // A user pause clears the focus flag so a later focus gain does not restart
                // playback the user paused.
                service.mPausedByTransientLossOfFocus = false;
            }
        }

        /**
         * 准备进行播放，-->stop
         */
        public void stopAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.stopPlay();
            }
        }

        /**
         * 准备进行播放，-->next
         */
        public void nextAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.nextPlay();
            }
        }

        /**
         * 准备进行播放，-->prev
         */
        public void prevAction() {
            MusicControlService service = mService.get();
            if (service != null) {
                service.prevPlay();
            }
        }

        /**
         * 准备进行播放，-->getCurrentPosition
         */
        public int getCurrentPosition() {
            MusicControlService service = mService.get();
            return service == null ? -1 : service.getCurrentPosition();
        }

        /**
         * 准备进行播放，-->getDuration
         */
        public int getDuration() {
            MusicControlService service = mService.get();
            return service == null ? -1 : service.getDuration();
        }

        /**
         * 准备进行播放，-->seekTo
         */
        public void seekToAction(int position) {
            MusicControlService service = mService.get();
            if (service != null) {
                service.seekTo(position);
            }
        }

        /**
         * 准备进行播放，-->getPlayState
         */
        public int getPlayStatus() {
            MusicControlService service = mService.get();
            return service == null ? PLAY_STATUS_IDlE : service.getmPlayStatus();
        }

        /**
         * 准备进行播放，-->getMusicLists
         */
        public ArrayList<MusicInfo> getMusicLists() {
            MusicControlService service = mService.get();
            return service == null ? null : service.getMusicLists();
        }

        public ArrayList<MusicInfo> getShowMusicLists() {
            MusicControlService service = mService.get();
            // Returns the service's sorted list object itself, so callers see later refills.
            return service == null ? new ArrayList<>() : service.mMusicListNorm;
        }

        /**
         * 准备进行播放，-->getNowPlayMusic
         */
        public MusicInfo getNowPlayMusic() {
            MusicControlService service = mService.get();
            return service == null ? null : service.mNowPlayMusic;
        }

        /**
         * 准备进行播放，-->getPlayMode
         */
        public int getPlayMode() {
            MusicControlService service = mService.get();
            return service == null ? SHUFFLE : service.mode;
        }

        /**
         * 准备进行播放，-->switchPlayMode(int mode)
         */
        public void switchPlayMode(int nMode) {
            MusicControlService service = mService.get();
            if (service != null) {
                service.switchPlayMode(nMode);
            }
        }
    }

    /**
     * Callbacks run on whichever thread calls the matching handle* method; onGetMusicListComplete
     * and onMusicListEmpty can arrive on the scanning thread.
     */
    public interface OnMusicControlListener {
        /**
         * onError
         *
         * @param what  what
         * @param extra extra
         */
        void onError(int what, int extra);

        /**
         * 播放完成状态
         */
        void onCompletion();

        /**
         * 操作结束
         *
         * @param success    success
         * @param actionType actionType
         */
        void onActionEnd(boolean success, int actionType);

        /**
         * music list empty
         */
        void onMusicListEmpty();

        /**
         * 获取音乐列表
         */
        void onGetMusicListComplete();

        /**
         * 播放状态变化
         *
         * @param state state
         */
        void onStateChange(int state);

        /**
         * @param playFile playFile
         */
        void onPlayFileChange(String playFile);

        /**
         * screen on
         */
        void onScreenOn();

        /**
         * screen off
         */
        void onScreenOff();
    }

    /**
     * 声明一个播放完成的监听器
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        // ORDER stops at the end: on the last index it pauses instead of wrapping, and listeners
        // get onActionEnd for the pause but no onCompletion. LOOP_ONE passes true so the same
        // index replays; SHUFFLE and LOOP advance and wrap. onCompletion reaches listeners after
        // the next track has started.
        @Override
        public void onCompletion(MediaPlayer mp) {
            VALog.d(TAG, "mMediaPlayer.setOnCompletionListener onCompletion playNext");
            if (mode == ORDER && mCurrentPlayID == mMusicList.size() - 1) {
                pausePlay();
                return;
            }
            nextPlay(mode == LOOP_ONE);
            handleCompletion();
        }
    };
    /**
     * 声明一个播放错误的监听器
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        // Only server death is handled: the dead player is released and replaced, status goes IDLE
        // and listeners are told. Returning false for other errors lets MediaPlayer call the
        // completion listener, which moves on as if the song had ended.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            VALog.w(TAG, "mMediaPlayer onError what:" + what + "extra:" + extra
                    + "mp: " + mp.toString());
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    mMediaPlayer.release();
                    createMediaPlayer();
                    mPlayStatus = PLAY_STATUS_IDlE;
                    handleStateChange(mPlayStatus);
                    return true;
                default:
                    VALog.sd("MultiPlayer", "Error: " + what + "," + extra);
                    break;
            }
            return false;
        }
    };

    /**
     * Built with the no-argument Handler constructor while the service is constructed, so it uses
     * the main thread's looper and every message runs there.
     */
    private VAHandler mHandler = new VAHandler(this);
    /**
     * One receiver object serves every event and both registrations.
     */
    private HeadsetplugReceiver mHeadsetplugReceiver = new HeadsetplugReceiver(this);

    private static class HeadsetplugReceiver extends BroadcastReceiver {
        private final WeakReference<MusicControlService> mService;

        public HeadsetplugReceiver(MusicControlService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                MusicControlService service = mService.get();
                if (service != null) {
                    String action = intent.getAction();
                    VALog.i(TAG, "BluetoothStateReceiver,onReceive action = " + action);
                    // BECOMING_NOISY pauses in any state, while a Bluetooth headset disconnect
                    // pauses only when playing. Screen events go straight to listeners, and
                    // shutdown stops playback and the service.
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                        service.pausePlay();
                    } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                        // -1 when the extra is missing, which matches no profile state and is
                        // ignored.
                        int state = VDUtils.getIntExtra(intent, BluetoothProfile.EXTRA_STATE, -1);
                        VALog.i(TAG, "BluetoothStateReceiver : state = " + state);
                        // 连接断开
                        if (state == BluetoothProfile.STATE_DISCONNECTED && service.mPlayStatus == PLAY_STATUS_PLAYING) {
                            service.pausePlay();
                        }
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        service.handleScreenOff();
                    } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        service.handleScreenOn();
                    } else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
                        service.stopPlay();
                        service.stopSelf();
                    }
                }
            } else {
                VALog.w(TAG, "BluetoothStateReceiver intent or action is null.");
            }
        }
    }

    private void registerBluetoothStateReceiver() {
        VALog.d(TAG, "registerBluetoothStateReceiver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered twice with separate filters, the second only for the shutdown action;
        // unregisterReceiver removes both registrations of this object at once.
        registerReceiver(mHeadsetplugReceiver, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        registerReceiver(mHeadsetplugReceiver, intentFilter);
    }

    private void unregisterBluetoothStateReceiver() {
        VALog.d(TAG, "unregisterBluetoothReceiver() ");
        if (mHeadsetplugReceiver != null) {
            unregisterReceiver(mHeadsetplugReceiver);
        }
    }

    /**
     * 移除语音状态监听
     */
    protected void removeServiceListener() {
        VALog.d(TAG, "removeServiceListener");
        VDriveServiceManager.getInstance(DriveApp.getDriveApp()).removeVoiceStateChangedListener
                (mModelEventListener);
        // Called last in onDestroy; afterwards the field stays null until registerServiceListener
        // runs again.
        mModelEventListener = null;
    }

    /**
     * registerServiceListener
     */
    private void registerServiceListener() {
        VALog.d(TAG, "registerServiceListener");
        mModelEventListener = new VAssistantModelEventListener();
        VDriveServiceManager.getInstance(DriveApp.getDriveApp()).addVoiceStateChangedListener(mModelEventListener);
    }

    /**
     * Inner class, so it reads and changes the service's fields directly. A Bluetooth press or
     * wake-up while playing pauses and marks the pause as voice-caused; onVoiceUIFinish resumes
     * only if that mark is still set and status is PAUSE, so playback started again in between is
     * left alone.
     */
    private class VAssistantModelEventListener extends ModelEventListener {
        @Override
        public void onBluetoothPressAction() {
            VALog.d(TAG, "onBluetoothPressAction");
            if (mPlayStatus == PLAY_STATUS_PLAYING) {
                mPauseByBTVoice = true;
                pausePlay();
            }
        }

        @Override
        public void onXiaoEWakeUpAction() {
            super.onXiaoEWakeUpAction();
            VALog.d(TAG, "onXiaoEWakeUpAction");
            if (mPlayStatus == PLAY_STATUS_PLAYING) {
                mPauseByBTVoice = true;
                pausePlay();
            }
        }

        @Override
        public void onVoiceUIFinish() {
            super.onVoiceUIFinish();
            VALog.d(TAG, "onVoiceUIFinish->mPauseByBTVoice = " + mPauseByBTVoice);
            if (mPauseByBTVoice && mPlayStatus == PLAY_STATUS_PAUSE) {
                mPauseByBTVoice = false;
                continutePlay();
            }
        }
    }

    public void addMusicControlListener(OnMusicControlListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per event; remove takes
        // out one occurrence.
        mOnControlListeners.add(listener);
    }

    public void removeMusicControlListener(OnMusicControlListener listener) {
        mOnControlListeners.remove(listener);
    }

    private void handleCompletion() {
        VALog.i(TAG, "handleCompletion");
        // All handle* methods share this pattern: size is read once and listeners are called by
        // index in registration order.
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onCompletion();
            }
        }
    }

    private void handleActionEnd(boolean success, int actionType) {
        VALog.i(TAG, "handleActionEnd");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onActionEnd(success, actionType);
            }
        }
    }

    private void handleMusicListEmpty() {
        VALog.i(TAG, "handleMusicListEmpty");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onMusicListEmpty();
            }
        }
    }

    private void handleGetMusicListComplete() {
        VALog.i(TAG, "handleGetMusicListComplete");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onGetMusicListComplete();
            }
        }
    }

    private void handleStateChange(int state) {
        VALog.i(TAG, "handleStateChange");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onStateChange(state);
            }
        }
    }

    private void handlePlayFileChange(String playFile) {
        VALog.d(TAG, "handlePlayFileChange");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onPlayFileChange(playFile);
            }
        }
    }

    private void handleScreenOn() {
        VALog.i(TAG, "handleScreenOn");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onScreenOn();
            }
        }
    }

    private void handleScreenOff() {
        VALog.i(TAG, "handleScreenOff");
        if (mOnControlListeners.size() > 0) {
            int size = mOnControlListeners.size();
            for (int i = 0; i < size; i++) {
                OnMusicControlListener l = mOnControlListeners.get(i);
                l.onScreenOff();
            }
        }
    }

    /**
     * Stays null when READ_PHONE_STATE is missing; then isPhoneStateIdle always answers true and
     * no call events arrive.
     */
    private TelephonyManager telephonyManager = null;
    private PhoneStateListener mPhoneStateListener = new MusicPhoneStateListener(this);
    /**
     * Set when a ringing or answered call paused playback, or took over a focus-loss pause; call
     * end resumes only while it is set.
     */
    private boolean mPausedByPhoneStateChange = false;
    /**
     * Set just before a call-end resume so continutePlay waits for focus and retries; cleared once
     * playback starts.
     */
    private boolean mContinueByPhoneStateChange = false;

    /**
     * Holds the service weakly; IDLE asks for a resume, while RINGING and OFFHOOK pause.
     */
    private static class MusicPhoneStateListener extends PhoneStateListener {
        private final WeakReference<MusicControlService> mService;

        public MusicPhoneStateListener(MusicControlService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            MusicControlService service = mService.get();
            if (service == null) {
                return;
            }
            VALog.e(TAG, "onCallStateChanged------>>>state = " + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    service.continuteByPhoneIde();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    service.pauseByPhoneRingOrHook();
                    break;
                default :
                    break;
            }
        }
    }

    private void setupPhoneListener() {
        // Without the permission nothing is registered, so playback never reacts to calls.
        boolean hasPermission = CompatUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private void removePhoneListener() {
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private boolean isPhoneStateIdle() {
        // True when no manager exists or the call state is IDLE; checked before voice-requested
        // starts so songs do not begin during a call.
        return !(telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE);
    }

    //电话响了或者接通电话时进行音乐暂停
    private void pauseByPhoneRingOrHook() {
        // A second event of the same call, RINGING then OFFHOOK, finds status PAUSE with no focus
        // flag and changes nothing. A pause already caused by focus loss is claimed by the call,
        // so the focus gain that follows does not resume it and the resume waits for call end.
        if (mPlayStatus == PLAY_STATUS_PLAYING) {
            pausePlay();
            mPausedByPhoneStateChange = true;
        } else if (mPlayStatus == PLAY_STATUS_PAUSE && mPausedByTransientLossOfFocus) {
            mPausedByPhoneStateChange = true;
            mPausedByTransientLossOfFocus = false;
        }
    }

    //电话结束之后，继续播放
    private void continuteByPhoneIde() {
        // Skipped when the voice assistant paused playback or the call did not cause the pause.
        // The flag is cleared after continutePlay returns even while it still waits for focus,
        // since the handler retries depend on mContinueByPhoneStateChange, not this flag.
        if (!mPauseByBTVoice && mPausedByPhoneStateChange && mPlayStatus == PLAY_STATUS_PAUSE) {
            mContinueByPhoneStateChange = true;
            continutePlay();
            mPausedByPhoneStateChange = false;
        }
    }

    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager
            .OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            VALog.d(TAG, "onAudioFocusChange:" + focusChange);
            // Full and transient loss are handled alike: pause if playing and mark the pause as
            // focus-caused. Ducking drops volume to 10 percent on both channels. On gain, a
            // focus-caused pause resumes unless the voice assistant also paused, and full volume
            // is restored whenever playing, which undoes ducking.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mPlayStatus == PLAY_STATUS_PLAYING) {
                        pausePlay();
                        mPausedByTransientLossOfFocus = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mPlayStatus == PLAY_STATUS_PLAYING) {
                        mMediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!mPauseByBTVoice && mPausedByTransientLossOfFocus && mPlayStatus == PLAY_STATUS_PAUSE) {
                        continutePlay();
                        mPausedByTransientLossOfFocus = false;
                    }
                    if (mMediaPlayer != null && mPlayStatus == PLAY_STATUS_PLAYING) {
                        try {
                            mMediaPlayer.setVolume(1.0f, 1.0f);
                        } catch (IllegalStateException e) {
                            VALog.w(TAG, "mAudioFocusListener->IllegalStateException info = " + e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
