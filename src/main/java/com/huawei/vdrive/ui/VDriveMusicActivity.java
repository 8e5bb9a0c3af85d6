/*
 * Plays songs from the device media library for a song and singer name, taken either from the
 * launching intent or from values saved in preferences. onCreate builds the views and a
 * MediaPlayer, then a worker thread queries the library and passes the list to setMusicList, which
 * posts to a handler on the main looper. That handler either restores the saved track, paused at
 * its saved position, or starts playback. Most play, pause and track changes are posted as handler
 * messages, so the player and views are used on the main thread, and playStatus is the state that
 * buttons, listeners and the progress thread all read. onResume takes audio focus, a wake lock, a
 * progress thread and a voice listener; onPause gives them up and saves the current track for the
 * next start.
 */
package com.huawei.vdrive.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.control.MusicInfo;
import com.huawei.vdrive.auto.music.control.MusicManager;
import com.huawei.vdrive.auto.music.utils.FormatTimeUtil;
import com.huawei.vdrive.logic.VDriveServiceManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 音乐播放界面：根据输入的歌名、歌手播放。
 */
public class VDriveMusicActivity extends Activity implements View.OnClickListener {
	
	private static final String TAG = "VDriveMusicActivity";
	
	/**
	 * Message codes handled by MusicHandler. Senders usually remove pending copies before posting,
	 * so at most one of each kind is queued.
	 */
	private static final int HANDLER_MSG_UPDATE_MUSIC_INFO = 1;
	private static final int HANDLER_MSG_SETMUSICS = 2;
	private static final int HANDLER_MSG_NO_MUSIC = 3;//没有在音乐库中找到音乐
	private static final int HANDLER_MSG_MEDIA_PLAY = 4;
	private static final int HANDLER_MSG_MEDIA_PAUSE = 5;
	private static final int HANDLER_MSG_MEDIA_NEXT = 6;
	private static final int HANDLER_MSG_MEDIA_PREVIOS = 7;
	
	/**
	 * Values of playStatus. togglePlayback picks its action from them, and the progress thread
	 * only posts updates in the PLAYING state.
	 */
	private static final int PLAY_STATUS_NOT_PLAY = 1;
	private static final int PLAY_STATUS_PAUSE = 2;
	private static final int PLAY_STATUS_PLAYING = 3;
	
	/** 上一首歌曲 */
	private ImageButton previousButton;	
	/** 播放或者暂停歌曲 */
	ImageButton playPauseButton;		
	/** 下一首歌曲 */
	private ImageButton nextButton;
	/** 歌曲进度条 */
	private SeekBar progressBar;
	/** 歌曲名 */
	private TextView songNameView;
	/** 歌手名 */
	private TextView singerNameView;	
	/** 专辑图片 */
	private ImageView albumImageView;	
	/** 歌曲当前进度 */
	private TextView currentTimeView;
	/** 歌曲总时长*/
	private TextView totalTimeView;
	/** 用于获取手机存储数据*/
	private SharedPreferences preferences;
	/** 歌曲列表 */
	ArrayList musicList = new ArrayList();	
	/** 歌曲索引 */
	int currentIndex = 0;		
	/** 当前歌曲信息*/
	MusicInfo currentMusic; 	
	/** 页面是否是显示状态*/
	boolean isActive = false;
	/** 播放状态*/
	int playStatus = PLAY_STATUS_NOT_PLAY;
	/** 用户输入的歌名*/
	String songName;
	/** 用户输入的歌手名*/
	String singerName;
	/**
	 * Application context, read by the loader thread and by the album-art lookup.
	 */
	Context mContext;
	/**
	 * Bound to the main looper, so messages posted from the loader, the progress thread or
	 * listeners run on the UI thread.
	 */
	Handler mHandler = new MusicHandler(this);
	private View backView = null;
	/**
	 * Set to PLAYING when a voice action paused playback, and reset to 0 when onVoiceUIFinish
	 * resumes it; 0 means nothing to resume.
	 */
	int pendingStatus;
	private PowerManager powerManager = null;  //电源管理
	/**
	 * Acquired in onResume and released in onPause, so the screen stays on (possibly dimmed) only
	 * while the page is shown.
	 */
	private PowerManager.WakeLock mWakeLock; //屏幕唤醒/睡眠
	/**
	 * Created in onCreate and released and set to null in onDestroy; the null checks elsewhere
	 * skip work once it is gone.
	 */
	MediaPlayer mediaPlayer;  // 媒体播放器
	private AudioManager mAudioManager = null;
	/**
	 * Progress thread, replaced on each onResume and interrupted in onPause.
	 */
	private Thread mThread;
	/**
	 * Copy of playStatus taken in onPause; onResume and UserPresentReceiver use it to decide
	 * whether to resume.
	 */
	int statusBeforePause; // Activity暂停前的播放状态，在活动重新开始时进行判断
	boolean autoResumeEnabled = true;//是否属于自动恢复开关
	/**
	 * Read from the intent extra "key_btn_start"; decides where songName and singerName come from
	 * and which branch restorePlayback takes.
	 */
	private boolean fromSavedState;//是否从上次保存的状态继续播放
	
	private ModelEventListener voiceListener = null;	//语音监听	
	private VDriveServiceManager voiceService = null;
		
	/**
	 * Set before a track change so the next updateMusicInfo zeros the seek bar once.
	 */
	boolean progressReset = false; //是否需要将进度条归零
	
	/**
	 * Used to hold off auto-resume while a secure lock screen is showing.
	 */
	KeyguardManager keyguardManager = null;
	/** 音频焦点监听*/
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);

	/**
	 * Called on every onResume with a new listener. releaseVoiceService, called from onPause,
	 * relies on this having run, because it uses voiceService without a null check.
	 */
	private void initVoiceService() {
		VALog.d(TAG, "initVoiceService() ");
		voiceService = VDriveServiceManager.getInstance(getApplicationContext());
		voiceListener = new MusicVoiceListener(this);
		voiceService.addVoiceStateChangedListener(voiceListener);
	}
	
	private void releaseVoiceService() {
		voiceService.removeVoiceStateChangedListener(voiceListener);		
		voiceService = null;
		voiceListener = null;
	}	
	
    /**
     * 动态加载图片
     * @param url 图片的路径
     * @return 加载的图片，失败时为null
     */
    private Bitmap loadBitmap(String url) {
        // Any failure, such as a missing file, is printed and gives null. decodeStream also
        // returns null for data it cannot decode, and the stream is closed in finally on every
        // path.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
	
	/**
	 * A null track is ignored. The times come from mediaPlayer, so this is meant to run after the
	 * player was prepared for this track. The album path is looked up by album key; an empty path,
	 * a failed decode or a failed resize all fall back to the default image.
	 */
	final void updateMusicInfo(MusicInfo music) {
		if(music == null)
			return;
		VALog.d(TAG,"upDateMusicInfo");
		songNameView.setText(music.getMusicName());
		singerNameView.setText(music.getSinger());
		totalTimeView.setText(FormatTimeUtil.getTime(mediaPlayer.getDuration()));
		currentTimeView.setText(FormatTimeUtil.getTime(mediaPlayer.getCurrentPosition()));
		// Resets only once per track change, because the flag is cleared here.
		if(progressBar != null && progressReset){
			progressReset = false;
			progressBar.setProgress(0);
		}
		Bitmap mAlbumBitmap = null;
		String albumPath = MusicManager.getAlbumPicByAlbumKey(mContext, music.getAlbumkey());
		if(TextUtils.isEmpty(albumPath)){
			mAlbumBitmap = null;
		} else {	
			mAlbumBitmap = loadBitmap(albumPath);
		}
		if (mAlbumBitmap == null) {
			albumImageView.setImageResource(R.drawable.music_default_album);
		} else {			
			// Scales to the exact size from the dimension resources, which can change the aspect
			// ratio.
			Drawable mDrawable = resizeBitmapToDrawable(mAlbumBitmap,
					getResources().getDimensionPixelSize(R.dimen.music_albunm_pic_width),
					getResources().getDimensionPixelSize(R.dimen.music_albunm_pic_height));
			if(mDrawable == null)
				albumImageView.setImageResource(R.drawable.music_default_album);
			else
				albumImageView.setImageDrawable(mDrawable);
		}
	}
	/** 绑定播放，暂停进度条以及控制操作*/
	private void bindListeners(){
		progressBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
		mediaPlayer
				.setOnCompletionListener(new MusicCompletionListener(this));
		mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
		playPauseButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		if (PLAY_STATUS_PLAYING == playStatus) {
			playPauseButton.setBackgroundResource(R.drawable.bt_music_play);
		} else {
			playPauseButton.setBackgroundResource(R.drawable.bt_music_pause);
		}
	}
	/** 消息移除*/
	final void removeAllMessages(){
		mHandler.removeMessages(HANDLER_MSG_MEDIA_NEXT);
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PAUSE);
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PREVIOS);
		mHandler.removeMessages(HANDLER_MSG_UPDATE_MUSIC_INFO);
		mHandler.removeMessages(HANDLER_MSG_SETMUSICS);
		mHandler.removeMessages(HANDLER_MSG_NO_MUSIC);
	}
	/** 监听状态：正在播放、暂停、没有播放状态*/
	private void togglePlayback() {
		switch (playStatus) {
		case PLAY_STATUS_NOT_PLAY:
			VALog.d(TAG, "onClick PLAY_STATUS_NOT_PLAY: ");
			playPauseButton.setBackgroundResource(R.drawable.bt_music_play);
			playMusic();
			break;
		case PLAY_STATUS_PAUSE:
			VALog.d(TAG, "onClick PLAY_STATUS_PAUSE: ");
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
			mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PLAY);
			break;
		case PLAY_STATUS_PLAYING:
			VALog.d(TAG, "onClick PLAY_STATUS_PLAYING: ");
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PAUSE);
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
			mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PAUSE);
			break;
		}
	}
	/** 和当前播放有关的操作*/
	final void restorePlayback() {
		int position = 0;
		setControlsEnabled(true);
		boolean shouldPlayFirst = false;
		if(fromSavedState){ //从上次保存的状态恢复
			currentIndex = findCurrentPlayIndex();
			if(-1 == currentIndex){
				currentIndex = 0;
				shouldPlayFirst = true;
			}
			currentMusic = (MusicInfo) musicList.get(currentIndex);
			try {
				if (mediaPlayer != null) {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(currentMusic.getStoragePath());				
					mediaPlayer.prepare();
					playStatus = PLAY_STATUS_PAUSE;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!shouldPlayFirst){
				// The saved position is in milliseconds, and the bar shows a percentage: for
				// example, 30000 of 200000 ms gives 15.
				position = preferences.getInt(
						"musicCurrPlayPosition", 0);
				if (mediaPlayer != null && mediaPlayer.getDuration() > 0) 
					progressBar.setProgress(position * 100 	/ mediaPlayer.getDuration());
			}
			try {
				if (mediaPlayer != null) 
					mediaPlayer.seekTo(position);					
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			updateMusicInfo(currentMusic);
		} else {
			// Voice-request branch: starts playing only when the screen is on. From the initial
			// NOT_PLAY state, togglePlayback plays the first track, which is the best match from
			// the query.
			VALog.d(TAG, "handleMessage handleMessage");
			if (mediaPlayer != null && powerManager.isScreenOn()) {
				togglePlayback();
			}
		}	
	}
	/** 查找上次播放歌曲的索引*/
	private int findCurrentPlayIndex() {
		int currPlayId = preferences.getInt("musicCurrPlayId", -1);
		MusicInfo audio;
		VALog.d(TAG, "mHandler currPlayId" + currPlayId);
		for (int i = 0; i < musicList.size(); i++) {
			audio = (MusicInfo) musicList.get(i);
			if (currPlayId == audio.getMusicId()) {
				VALog.d(TAG, "mHandler *** mCurrentPlayID "+i);
				return i;
			}
		}
		return -1;
	}
	/** 存储当前歌曲的信息*/
	private void storeCurrentInfo() {
		SharedPreferences.Editor editor = preferences.edit();
		if (PLAY_STATUS_PAUSE == playStatus
				|| PLAY_STATUS_PLAYING == playStatus) {
			VALog.d(TAG, "storageCurrInfo commit data");
			if (mediaPlayer == null) {
				VALog.d(TAG, "mMediaPlayer is null!");
				return;
			}
			editor.putInt("musicCurrPlayPosition",	mediaPlayer.getCurrentPosition()).commit();
			editor.putString("musicCurrPlaySong", songName).commit();
			editor.putString("musicCurrPlaySinger", singerName).commit();
			editor.putInt("musicCurrPlayId",	currentMusic.getMusicId()).commit();
		} else {
			VALog.d(TAG, "storageCurrInfo commit null data");
			editor.putInt("musicCurrPlayPosition", -1).commit();
			editor.putString("musicCurrPlaySong",	"").commit();
			editor.putString("musicCurrPlaySinger", "").commit();
			editor.putInt("musicCurrPlayId", -1).commit();
		}
	}
	/** 播放音乐*/
	final synchronized void playMusic() {
		if (musicList == null || musicList.size() <= 0) {
			return;
		}
		currentMusic = (MusicInfo) musicList.get(currentIndex);
		VALog.d(TAG, "playMusic mNowPlayID " + currentMusic.getMusicId()
				+ "mNowPlayMusicName " + currentMusic.getMusicName());
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(currentMusic.getStoragePath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			playStatus = PLAY_STATUS_PLAYING;
			updateMusicInfo(currentMusic);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 控件能否使用是由当前的播放情况决定的 有无音乐*/
	private void setControlsEnabled(boolean enabled){
		playPauseButton.setEnabled(enabled);
		previousButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
	}
	
	/**
	 * Wraps around: with 5 songs, index 0 becomes 4. Playback is posted 100 ms later and pending
	 * copies are removed first, so quick taps move the index several steps but play only the last
	 * one.
	 */
	private synchronized void playPrevious() {
		VALog.d(TAG, "playPrevious()");
		if(musicList == null){
			return ;
		}
		int musicnum = musicList.size();
		if (musicnum <= 0) {
			return;
		} else if (currentIndex == 0) {
			currentIndex = musicnum - 1;
		} else {
			currentIndex--;
		}
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PREVIOS);
		mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MEDIA_PREVIOS, 100);
	}
	
	/**
	 * Wraps around: with 5 songs, index 4 becomes 0. It uses the same 100 ms delay as
	 * playPrevious, and it also runs when a track completes.
	 */
	final synchronized void playNext() {
		VALog.d(TAG, "playNext()");
		if(musicList == null){
			return ;
		}
		int musicnum = musicList.size();
		if (musicList == null || musicnum <= 0) {
			return;
		} else if (currentIndex == (musicnum - 1)) {
			currentIndex = 0;
		} else {
			currentIndex++;
		}
		mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
		mHandler.removeMessages(HANDLER_MSG_MEDIA_NEXT);
		mHandler.sendEmptyMessageDelayed(HANDLER_MSG_MEDIA_NEXT, 100);
	}
	
	/**
	 * The bar is a percentage from 0 to 100: for example, 45000 ms of 180000 gives 4500000 /
	 * 180000 = 25. A zero duration makes the division throw, and the catch leaves the bar
	 * unchanged while the time text still updates.
	 */
	final void updateProgress() {
		if(mediaPlayer != null){
			int currentPosition = mediaPlayer.getCurrentPosition();
			int preprogress = currentPosition * 100;//未分割的进度
			try{
				int progress = preprogress /mediaPlayer.getDuration();//分割后的进度
				progressBar.setProgress(progress);
			}catch(Exception e){
				e.printStackTrace();
			}		
	        //在这更新进度条文字
			currentTimeView.setText(FormatTimeUtil.getTime(currentPosition));
		}
	}
	/** 关闭前清除所有消息*/
	@Override
	public void onBackPressed() {		 
		removeAllMessages();		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		VALog.d(TAG, "onClick mStatus: " + playStatus);
		switch (v.getId()) {
		case R.id.btn_play_pause:
			togglePlayback();
			break;
		case R.id.btn_play_previous:
			playPauseButton.setBackgroundResource(R.drawable.bt_music_play); 
			playPrevious();
			break;
		case R.id.btn_play_next:
			playPauseButton.setBackgroundResource(R.drawable.bt_music_play);
			playNext();
			break;
		default:
			VALog.e(TAG, "onClick enter default");
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		setContentView(R.layout.vd_music_activity);
		songNameView = (TextView) findViewById(R.id.tv_music_song);
		singerNameView = (TextView) findViewById(R.id.tv_music_singer);
		albumImageView = (ImageView) findViewById(R.id.img_music_picture);
		currentTimeView = (TextView) findViewById(R.id.tv_play_current_time);
		totalTimeView = (TextView) findViewById(R.id.tv_music_total_time);
		playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
		previousButton = (ImageButton) findViewById(R.id.btn_play_previous);	
		nextButton = (ImageButton) findViewById(R.id.btn_play_next);
		progressBar = (SeekBar) findViewById(R.id.seekbar_play_progress);
		((TextView) findViewById(R.id.txt_title)).setText(getResources().getString(R.string.music_title_name));
		backView = findViewById(R.id.imv_back);
		backView.setOnClickListener(new RecreatedBackClickListener(this));		
		bindListeners();
		updateMusicInfo(currentMusic);	
		if(mediaPlayer != null){
			mHandler.sendEmptyMessage(HANDLER_MSG_UPDATE_MUSIC_INFO);
		}
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		VALog.d(TAG, "onCreate");
		int resId = getResources().getIdentifier("zalvelin:style/Theme.Emui.NoActionBar", null, null);
		if(resId != 0){
			super.setTheme(resId);
		}
		super.onCreate(savedInstanceState);
		Intent intent = getIntent(); 
		if(intent == null){
			finish();
			return;
		}
		Window win = getWindow();
		// requestFeature has to come before setContentView, or the platform throws.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		VAUtils.setUnlocked(win);
		setContentView(R.layout.vd_music_activity);
		//电源管理
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		//屏幕唤醒锁 SCREEN_DIM_WAKE_LOCK:保持屏幕开启（可变暗）
		mWakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				this.getClass().getName());
		
		mContext = getApplicationContext();
		
		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		
		((TextView) findViewById(R.id.txt_title)).setText(getResources().getString(R.string.music_title_name));
		preferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		fromSavedState = intent.getBooleanExtra("key_btn_start", false);
		//从上次播放的地方继续
		if(fromSavedState){
			songName = preferences.getString("musicCurrPlaySong", "");
			singerName = preferences.getString("musicCurrPlaySinger", "");
		}else{ //语音输入
			songName = intent.getStringExtra("musicCurrPlaySong");
			singerName = intent.getStringExtra("musicCurrPlaySinger");
		}
		VALog.d(TAG, "onCreate mUserInput song:= "+songName +" singer:= "+singerName);
		//实例化播放音乐对象
		mediaPlayer = new MediaPlayer();
		//音频，音量控制
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//设置焦点监听
		audioFocusListener = new MusicAudioFocusListener(this);
		
		//控件绑定
		songNameView = (TextView) findViewById(R.id.tv_music_song);
		singerNameView = (TextView) findViewById(R.id.tv_music_singer);
		albumImageView = (ImageView) findViewById(R.id.img_music_picture);
		currentTimeView = (TextView) findViewById(R.id.tv_play_current_time);
		totalTimeView = (TextView) findViewById(R.id.tv_music_total_time);
		playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
		previousButton = (ImageButton) findViewById(R.id.btn_play_previous);	
		nextButton = (ImageButton) findViewById(R.id.btn_play_next);
		progressBar = (SeekBar) findViewById(R.id.seekbar_play_progress);
		//返回键绑定
		backView = findViewById(R.id.imv_back);
		backView.setOnClickListener(new BackClickListener(this));		
		
		// Controls stay disabled until setMusicList delivers a list, so no tap reaches playMusic
		// before musicList is filled.
		setControlsEnabled(false);	
		bindListeners();
		registerUserPresentReceiver();
		// The media query runs off the main thread, and its result comes back through mHandler.
		new Thread(new MusicListLoader(this)).start();
	}
	@Override
	protected void onDestroy() {
		VALog.d(TAG, "onDestroy");
		isActive = false;
		unregisterReceiver(userPresentReceiver);
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Taken before the posted PAUSE message is handled, so a playing track is recorded as
		// PLAYING and can resume in onResume.
		statusBeforePause = playStatus;
		isActive = false;
		if (mThread != null) {
			// Interrupting wakes the progress thread from its sleep; isActive = false also ends
			// its loop.
			mThread.interrupt();
		}
		if(mWakeLock != null && mWakeLock.isHeld()) {
			VALog.d(TAG, "onPause  mWakelock.release");
			mWakeLock.release();
		}
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PAUSE);
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);		
			mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PAUSE);
		}
		// Runs before the queued pause, while playStatus still says PLAYING or PAUSE, so the track
		// is saved.
		storeCurrentInfo();
		mAudioManager.abandonAudioFocus(audioFocusListener);
		
		releaseVoiceService();
	}

	@Override
	protected void onResume() {
		VALog.d(TAG, "onResume");
		super.onResume();	
		mAudioManager.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if(mWakeLock != null && !mWakeLock.isHeld()) {   //开启唤醒锁
			VALog.d(TAG, "onResume  mWakelock.acquire");
			mWakeLock.acquire();
		}
		isActive = true;
		mThread = new MusicUpdateThread(this);
		mThread.start();
		
		if(autoResumeEnabled && statusBeforePause == PLAY_STATUS_PLAYING && mediaPlayer != null){
			//如果暂停前正在播放则继续播放
			if(!isKeyguardSecureLocked()) {
				VALog.d(TAG, "onResume HANDLER_MSG_MEDIA_PLAY");
				mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);			
				mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PLAY);
			}
		}
		initVoiceService();
		if(voiceService != null)
			voiceService.resumeService();
	}
	/**
	 * True only when the keyguard is both showing and secured by a PIN, pattern or password.
	 */
	private boolean isKeyguardSecureLocked(){
		VALog.d(TAG, "isKeygurardSecureLock");
		if(keyguardManager != null && keyguardManager.isKeyguardLocked() 
				&& keyguardManager.isKeyguardSecure()){
			return true;
		}
		return false;
	}	
	private void registerUserPresentReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(userPresentReceiver, filter);
	}
	/**
	 * Called on the loader thread; the UI work happens in the posted messages. An empty result
	 * keeps the old, cleared list and sends NO_MUSIC. Otherwise the field is replaced by the
	 * loader's list.
	 */
	final void setMusicList(ArrayList musicslist){
		musicList.clear();
		if(musicslist.size() == 0){
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
			mHandler.sendEmptyMessage(HANDLER_MSG_NO_MUSIC);
		} else {  //搜到信息先初始化信息
			musicList = musicslist;
			VALog.d(TAG, "setMusicslist length: " + musicList.size());
			mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
			mHandler.sendEmptyMessage(HANDLER_MSG_SETMUSICS);
		}
	}
	
	
	/**
	 * Scales each axis on its own: a 500x250 image fit to 200x200 uses factors 0.4 and 0.8.
	 * Filtering smooths the result. Invalid sizes give null, which the caller replaces with the
	 * default image.
	 */
	public Drawable resizeBitmapToDrawable(Bitmap bitmap,int width ,int height){
		if(bitmap == null){
			return null;
		}
		Drawable pictureDrawable;		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeitht = bitmap.getHeight();
		float scaleWidth = ((float)width)/bitmapWidth;
		float scaleHeight = ((float)height)/bitmapHeitht;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);		
		Bitmap resizeBmpt = null;
		try{
			resizeBmpt = Bitmap.createBitmap(bitmap,0,0,bitmapWidth,bitmapHeitht,matrix,true);
		}catch(IllegalArgumentException e){
			VALog.d(TAG, "resizeImage error");
			return null;
		}
		pictureDrawable = new BitmapDrawable(getResources(), resizeBmpt);
		return pictureDrawable;
	}

	/** 播放消息处理：进度、列表、播放、暂停、切歌 */
	private static final class MusicHandler extends Handler {
		private final VDriveMusicActivity activity;

		MusicHandler(VDriveMusicActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Progress tick from MusicUpdateThread or onConfigurationChanged.
			case HANDLER_MSG_UPDATE_MUSIC_INFO:
				activity.updateProgress();
				break;
			case HANDLER_MSG_SETMUSICS:
				activity.restorePlayback();
				break;
			case HANDLER_MSG_NO_MUSIC:
				activity.setControlsEnabled(false);
				activity.songNameView.setText(R.string.music_list_empty);
				break;
			// start() continues from the paused position; the playing icon is shown.
			case HANDLER_MSG_MEDIA_PLAY:
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.start();
					activity.playStatus = PLAY_STATUS_PLAYING;
					activity.playPauseButton.setBackgroundResource(R.drawable.bt_music_play);
				}
				break;
			case HANDLER_MSG_MEDIA_PAUSE:
				if (activity.mediaPlayer != null) {
					activity.mediaPlayer.pause();
					activity.playStatus = PLAY_STATUS_PAUSE;
					activity.playPauseButton.setBackgroundResource(R.drawable.bt_music_pause);
				}
				break;
			// Both use the index that playPrevious or playNext already changed, and set
			// progressReset so the bar starts at zero.
			case HANDLER_MSG_MEDIA_NEXT:
			case HANDLER_MSG_MEDIA_PREVIOS:
				activity.progressReset = true;
				activity.playMusic();
				break;
			default:
				break;
			}
		}
	}

	/** 解锁后恢复因安全锁屏而未自动恢复的播放 */
	private static final class UserPresentReceiver extends BroadcastReceiver {
		private final VDriveMusicActivity activity;

		UserPresentReceiver(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (activity.isActive && activity.autoResumeEnabled && activity.mediaPlayer != null
					&& activity.statusBeforePause == PLAY_STATUS_PLAYING && activity.playStatus == PLAY_STATUS_PAUSE) {
				activity.mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
				activity.mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PLAY);
			}
		}
	}

	/** 语音唤醒时暂停，语音界面结束后恢复 */
	private static final class MusicVoiceListener extends ModelEventListener {
		private final VDriveMusicActivity activity;

		MusicVoiceListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onBluetoothPressAction() {
			pauseForVoice();
		}

		@Override
		public void onXiaoEWakeUpAction() {
			pauseForVoice();
		}

		@Override
		public void onVoiceUIFinish() {
			if (activity.pendingStatus == PLAY_STATUS_PLAYING && activity.playStatus == PLAY_STATUS_PAUSE) {
				activity.pendingStatus = 0;
				activity.mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
				activity.mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PLAY);
			}
		}

		private void pauseForVoice() {
			if (activity.playStatus == PLAY_STATUS_PLAYING) {
				activity.pendingStatus = PLAY_STATUS_PLAYING;
				activity.mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
				activity.mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PAUSE);
			}
		}
	}

	/** 拖动进度条结束后跳到对应位置 */
	private static final class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		private final VDriveMusicActivity activity;

		MusicSeekBarListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Turns the percentage back into milliseconds: 25 of a 180000 ms track seeks to 45000.
			// Skipped when no track is loaded.
			if (activity.mediaPlayer != null && activity.playStatus != PLAY_STATUS_NOT_PLAY) {
				activity.mediaPlayer.seekTo(seekBar.getProgress() * activity.mediaPlayer.getDuration() / 100);
				activity.updateProgress();
			}
		}
	}

	/** 一首歌播放完后播放下一首 */
	private static final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
		private final VDriveMusicActivity activity;

		MusicCompletionListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			activity.progressReset = true;
			activity.playNext();
		}
	}

	/** 播放出错时复位播放器，等待重新播放 */
	private static final class MusicErrorListener implements MediaPlayer.OnErrorListener {
		private final VDriveMusicActivity activity;

		MusicErrorListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			VALog.e(TAG, "onError what = " + what + " extra = " + extra);
			mp.reset();
			activity.playStatus = PLAY_STATUS_NOT_PLAY;
			activity.playPauseButton.setBackgroundResource(R.drawable.bt_music_pause);
			return true;
		}
	}

	/** 失去音频焦点时暂停 */
	private static final class MusicAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
		private final VDriveMusicActivity activity;

		MusicAudioFocusListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAudioFocusChange(int focusChange) {
			if (focusChange < 0 && activity.playStatus == PLAY_STATUS_PLAYING) {
				activity.mHandler.removeMessages(HANDLER_MSG_MEDIA_PLAY);
				activity.mHandler.sendEmptyMessage(HANDLER_MSG_MEDIA_PAUSE);
			}
		}
	}

	/** 后台查询媒体库：先是符合歌名、歌手的歌曲，再是其它歌曲 */
	private static final class MusicListLoader implements Runnable {
		private final VDriveMusicActivity activity;

		MusicListLoader(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.setMusicList(MusicManager.getAllMusicData(activity.mContext, activity.songName, activity.singerName));
		}
	}

	/** 页面显示期间每秒刷新一次播放进度 */
	private static final class MusicUpdateThread extends Thread {
		private final VDriveMusicActivity activity;

		MusicUpdateThread(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			while (activity.isActive) {
				if (activity.playStatus == PLAY_STATUS_PLAYING) {
					activity.mHandler.sendEmptyMessage(HANDLER_MSG_UPDATE_MUSIC_INFO);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** 返回键：同系统返回 */
	private static class BackClickListener implements View.OnClickListener {
		private final VDriveMusicActivity activity;

		BackClickListener(VDriveMusicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	}

	/** 配置变化重建界面后的返回键 */
	private static final class RecreatedBackClickListener extends BackClickListener {
		RecreatedBackClickListener(VDriveMusicActivity activity) {
			super(activity);
		}
	}
}
