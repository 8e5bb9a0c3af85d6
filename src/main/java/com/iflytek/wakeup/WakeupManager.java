/*
 * Runs wake-word detection: it loads a wake model into the ivwzk engine, records audio in wake
 * mode through an AudioRecorder, and reports which word was heard. The constructor loads the
 * main-screen model into engine memory and registers the headset receiver; a setter then picks a
 * model path with one or two word thresholds and IDs, and startListening reloads the model only if
 * the path changed. Engine callbacks travel through WakeupListenerAdapter to mHandler, whose
 * thread stops listening and reports to the RecognizerListener from setListener; destroy frees
 * engine and recorder.
 */
package com.iflytek.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.audio.record.AudioRecorder;
import com.huawei.ziri.audio.record.RecordListener;
import com.huawei.ziri.util.SimCompat;
import com.huawei.ziri.speech.RecognizerListener;
import com.huawei.ziri.speech.RecognizerResult;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音唤醒管理类，封装了唤醒模型的加载、唤醒监听的开启和停止等操作。
 * 
 */
public class WakeupManager {
	private static final String TAG = "WakeupManager";
	
	/* wakeup msg type */
	public static final int MSG_WAKEUP_RESULT = 1280;
	public static final int MSG_WAKEUP_ERROR = 1281;
	static final int MSG_HANDLING_HEADSET_STATE_CHANAGED = 100;

	/**
	 * 唤醒参数ID，用于ivwzk.IvwSetParam()函数
	 */
	private static final int WAKEUP_PARAM_ID = 0x65;
	
	private String mWakeupModelResource = null;// 唤醒模型加载路径
	/**
	 * Path last handed to the engine; createModel skips reloading when it matches, and nulls it
	 * after a failed load so the next start retries.
	 */
	private String mWakeupModelLastResource = null;
	private boolean mIsTwoWakeupWordsModel = false;// 标示是否为双唤醒词模型
	private boolean mIsOneWakeupWordModel = false;// 标示是否为单唤醒词模型
	/**
	 * Set by createModel on load or reuse, cleared by stopListening; startListening records only
	 * while it is true.
	 */
	private boolean mIsWakeupModelCreated = false;// 标示唤醒模型是否加载
	/**
	 * True only after create() loaded engine memory; release() checks it so IvwDestroy runs at
	 * most once per creation.
	 */
	private boolean mIsWakeupMemoryCreated = false;//标示唤醒内存是否创建成功
	
	private int mFirstWakeupWordCMValue = 0x0; // 第一个唤醒词的唤醒门限值
	private int mSecondWakeupWordCMValue = 0x0;// 第二个唤醒词的唤醒门限值
	private int mFirstWakeupWordID = 0; // 第一个唤醒词的关键字ID
	private int mSecondWakeupWordID = 0;// 第二个唤醒词的关键字ID
	
    private Context mContext = null; 
    
    /**
     * True between a successful start and stopListening or a recorder error; headset changes
     * restart listening only while it is set.
     */
    private boolean mRunning = false;

	private AudioRecorder wakeupRecorder = null;
	
	/**
	 * Handler() binds to the Looper of the thread constructing this manager, so that thread needs
	 * one; wake results, errors and headset changes all run there.
	 */
	Handler mHandler = new WakeupHandler(this);
	
	private RecognizerListener mManagerListener = null;

	private WakeupListener mListener = new WakeupListenerAdapter(this);
	private RecordListener mVolumeChangedListener = new VolumeChangeAdapter(this);
	private final BroadcastReceiver mHeadsetReceiver = new HeadsetReceiver(this);

	/**
	 * 错误状态处理
	 * @param error 错误码
	 */
	final void callListenerError(final int error){
		// Cleared before posting, so isRunning reads false at once although handleErrorMsg runs
		// later on the handler thread.
		mRunning = false;
		if(null != mListener){
			mListener.onError(error);
		}
	}
	/**
	 * 创建唤醒内存
     *
	 */
	private void create(){
		VALog.d("WakeupManager", "create memory");
		mWakeupModelResource = WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN;
		mFirstWakeupWordCMValue = WakeupResultResolver.WAKEUP_WORD_CMVALUE_MAIN_SCREEN;
		mFirstWakeupWordID = 0;
		mIsOneWakeupWordModel = true;
		mIsTwoWakeupWordsModel = false;
		mIsWakeupMemoryCreated = isCreateSuccessful(mWakeupModelResource);
		if(mIsWakeupMemoryCreated){
			// With this set, a first createModel on the main-screen model takes the reuse branch
			// instead of calling IvwCreateModel.
			mWakeupModelLastResource = mWakeupModelResource;
			setOneWakeupwordModelParam(WAKEUP_PARAM_ID, mFirstWakeupWordCMValue, mFirstWakeupWordID);
		}
		VALog.d("WakeupManager", "create memory status = " + mIsWakeupMemoryCreated);
		
	}
	/**
     * 创建唤醒模型
     */
	private void createModel(){
		VALog.d("WakeupManager", "createModel");
		// For the same path, what the engine already holds is reused; the thresholds and IDs are
		// sent again, as a setter may have changed them.
		if(null != mWakeupModelResource && mWakeupModelResource.equals(mWakeupModelLastResource)){
			mIsWakeupModelCreated = true;
			if(mIsTwoWakeupWordsModel){
				setTwoWakeupwordsModelParam(WAKEUP_PARAM_ID, mFirstWakeupWordCMValue, mFirstWakeupWordID,
						mSecondWakeupWordCMValue, mSecondWakeupWordID);
			}else if(mIsOneWakeupWordModel){
				setOneWakeupwordModelParam(WAKEUP_PARAM_ID, mFirstWakeupWordCMValue, mFirstWakeupWordID);
			}
		}else{
			// Example: after construction the last path is the main-screen file; after setting the
			// incoming-call file they differ, so the old model is released and the new file loaded
			// with IvwCreateModel.
			mWakeupModelLastResource = mWakeupModelResource;
			releaseModel();
			if(mIsTwoWakeupWordsModel){
				mIsWakeupModelCreated = isCreateModelSuccessful(mWakeupModelResource);
				if(mIsWakeupModelCreated){
					setTwoWakeupwordsModelParam(WAKEUP_PARAM_ID, 
							mFirstWakeupWordCMValue,  
							mFirstWakeupWordID,
							mSecondWakeupWordCMValue,
							mSecondWakeupWordID);
				}else{
					VALog.d(TAG, "set accept Model false, path = " + mWakeupModelResource);
				}
			}else if(mIsOneWakeupWordModel){
				mIsWakeupModelCreated = isCreateModelSuccessful(mWakeupModelResource);
				if(mIsWakeupModelCreated){
					setOneWakeupwordModelParam(WAKEUP_PARAM_ID, 
							mFirstWakeupWordCMValue,  
							mFirstWakeupWordID);
				}else{
					VALog.d(TAG, "set accept Model false, path = " + mWakeupModelResource);
				}
			}
			// Forgetting the path on failure keeps the next createModel from treating an unloaded
			// model as reusable.
			if(!mIsWakeupModelCreated){
				mWakeupModelLastResource = null;
			}
		}
	}
	
	 /**
     * 通过唤醒模型文件生成byte对象
     * 
     * @param fileName
     *            唤醒模型文件
     * @return 返回byte对象
     */
    private byte[] generateModel(String fileName) throws IOException {
    	// Gives null for an empty name or when opening or reading fails; otherwise a buffer sized
    	// by available() and filled by one read.
    	byte[] buffer = null;
    	if(!TextUtils.isEmpty(fileName)){
    	FileInputStream fileStream = null;
		try {
	    fileStream = new FileInputStream(fileName);
		int nFileLen = fileStream.available();
		buffer = new byte[nFileLen];
		fileStream.read(buffer);
		fileStream.close();
		} catch(IOException ex){
			VALog.e("FILE_ERROR", "---> open file error!");
		} finally{
			if(null != fileStream) {
				fileStream.close();
			}
		}
    	
    	}
		return buffer;
	}
    
	/**
	 * Stops listening and reports error code 3 whatever code the engine gave; setListener must
	 * have been called, as mManagerListener is used without a null check.
	 */
	final void handleErrorMsg(){
		VALog.d("WakeupManager", "handleErrorMsg");
		stopListening();
		mManagerListener.onError(3);
		if(null == mWakeupModelResource){
			VALog.d("WakeupManager", "No Wakeup Model.");
			return;
		}
	}
	
	/**
	 * 耳机插拔
	 */
	final void handleHeadsetStateChanged(){
		VALog.d("WakeupManager", "handleHeadsetStateChanged: mRunning = " + mRunning);
		// Running: recorder released and listening restarted, startListening re-initializing it on
		// STREAM_MUSIC. Idle: recorder only released, and the next start re-initializes it.
		if (mRunning) {
			stopListening();
			if (wakeupRecorder != null && !wakeupRecorder.isReleased()) {
				wakeupRecorder.release();
			}
			startListening();
		} else {
			if (wakeupRecorder != null && !wakeupRecorder.isReleased()) {
				wakeupRecorder.release();
			}
		}
	}
	/**
	 * 结果处理
	 * @param result 结果
	 */
	final void handleWakeResult(final int result){
		VALog.d("WakeupManager", "handleWakeResult");
		// Listening stops before reporting, so a client wanting further wake words must call
		// startListening again.
		stopListening();
		WakeupResultResolver resolver = new WakeupResultResolver(mContext);
		// The model path still set here plus the engine's word ID pick the command string; unknown
		// pairs give null.
		RecognizerResult recognizerResult = resolver.getResolverResults(mWakeupModelResource, result);
		mManagerListener.onResult(recognizerResult);
	}
	/**
	 * 唤醒Model初始化
	 */
	private void initEnvironmentValue(){
		// The adapter posts engine callbacks to mHandler; releaseEnvironmentValue undoes this in
		// stopListening.
		ivwzk.setListener(mListener);
	}
	 /**
     * 检查唤醒模型是否能够加载
     * 
     * @param path
     *            唤醒模型地址
     * @return true为模型能够加载，false为模型无法加载
     */
    private boolean isCreateModelSuccessful(String path){
    	boolean createResult = false;
		if(!TextUtils.isEmpty(path)){
			String uri =  SimCompat.getFilePath(mContext, path);
	    	byte[] bytes = null;
			try {
				bytes = generateModel(uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	if(null == bytes){
	    		VALog.e(TAG, "Can not read wakeup model!");
	    	}else{
	    		int len = bytes.length;
	    		if(len == 0){
	    			VALog.e(TAG, "Can not read wakeup model!");
	    		}else{
	    	        if (ivwzk.IvwCreateModel(bytes, len) == 0) {
	    	        	createResult = true;
	    	        }
	    		}
	    	}
		}
		return createResult;
    }

    /**
     * Same steps as isCreateModelSuccessful, but loads through IvwCreate, which create() uses for
     * engine memory at construction; only a return of 0 counts as success.
     */
    private boolean isCreateSuccessful(String path){
    	boolean createResult = false;
		if(!TextUtils.isEmpty(path)){
			String uri =  SimCompat.getFilePath(mContext, path);
	    	byte[] bytes = null;
			try {
				bytes = generateModel(uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	if(null == bytes){
	    		VALog.e(TAG, "Can not read wakeup model!");
	    	}else{
	    		int len = bytes.length;
	    		if(len == 0){
	    			VALog.e(TAG, "Can not read wakeup model!");
	    		}else{
	    	        if (ivwzk.IvwCreate(bytes, len) == 0) {
	    	        	createResult = true;
	    	        }
	    		}
	    	}
		}
		return createResult;
    }
    /**
	 * 释放唤醒引擎
     */
	private void release(){
		VALog.d("WakeupManager", "release Memory");
		// The flag guard keeps a second destroy() from calling IvwDestroy again.
		if(mIsWakeupMemoryCreated){
			mIsWakeupMemoryCreated = false;
			ivwzk.IvwDestroy();
		}
	}
	/**
	 * 唤醒Model 释放
	 */
	private void releaseEnvironmentValue(){
		ivwzk.setListener(null);
	}
	/**
	 * 释放唤醒模型
	 */
	private void releaseModel(){
		VALog.d("WakeupManager", "release wakeup model");
		ivwzk.IvwReleaseModel();
	}
	/**
	 * 释放单唤醒词模型
	 */
	private void releaseOneWakeupWordModel() {
		VALog.d("WakeupManager", "release Wakeup Model");
		mWakeupModelResource = null;
		mFirstWakeupWordCMValue = 0x0;
		mFirstWakeupWordID = 0;
		mIsOneWakeupWordModel = false;
		mIsWakeupModelCreated = false;
	}
	/**
	 * 释放双唤醒词模型
	 */
	private void releaseTwoWakeupWordsModel(){
		VALog.d("WakeupManager", "release Wakeup Model");
		mWakeupModelResource = null;
		mFirstWakeupWordCMValue = 0x0;
		mFirstWakeupWordID = 0;
		mSecondWakeupWordCMValue = 0x0;
		mSecondWakeupWordID = 0;
		mIsTwoWakeupWordsModel = false;
		mIsWakeupModelCreated = false;
	}
    /**
     * 设置一个唤醒词时的唤醒参数
     * 
     * @param param
     *            参数ID，如WAKEUP_PARAM_ID
     * @param value1
     *            唤醒词1的唤醒门限值
     * @param keyword1
     *            唤醒词1的关键字ID
     */
    private void setOneWakeupwordModelParam(int param, int value1, int keyword1) {
    	setParam(param, value1, keyword1);
    }
    /**
     * 设置两个唤醒词时的唤醒参数，每个唤醒词分别设置其唤醒门限值和关键字ID
     * 
     * @param param
     *            参数ID，如WAKEUP_PARAM_ID
     * @param value1
     *            唤醒词1的唤醒门限值
     * @param keyword1
     *            唤醒词1的关键字ID
     * @param value2
     *            唤醒词2的唤醒门限值
     * @param keyword2
     *            唤醒词2的关键字ID
     */
	private void setTwoWakeupwordsModelParam(int param, int value1,
			int keyword1, int value2, int keyword2) {
    	// Each word gets its own IvwSetParam call under the same parameter ID, first word first.
    	setParam(param, value1, keyword1);
    	setParam(param, value2, keyword2);
	}

    
    private int setParam(int param, int value, int keyword){
    	return ivwzk.IvwSetParam(param, value, keyword);
    }
    /**
     * Static pass-through that hands an audio buffer and its length to the engine and returns the
     * engine's result.
     */
    public static int writeAudio(byte[] buffer, int len) {
    	return ivwzk.IvwProcessAudioData(buffer, len);
    }

	/**
	 * 通过此方法销毁 释放资源
     */
	public void destroy() {
		VALog.d("WakeupManager", "destroy");
		// unregisterReceiver throws if the receiver is not registered, so destroy should be called
		// only once per manager.
		mContext.unregisterReceiver(mHeadsetReceiver);
		release();
		if(null != wakeupRecorder){
			wakeupRecorder.release();
			wakeupRecorder = null;
			mVolumeChangedListener = null;
		}
		if(mIsTwoWakeupWordsModel){
			releaseTwoWakeupWordsModel();
		}
		if(mIsOneWakeupWordModel){
			releaseOneWakeupWordModel();
		}
	}

	/**
	 * 表示是否在唤醒
	 * @return 正在唤醒监听时为true
     */
    public boolean isRunning(){
    	return mRunning;
    }

	/**
	 * 设置唤醒模型路径
	 * @param path 模型路径
     */
    public void setEnvironmentValue(String path){
        // Changes only the path; the word flags, thresholds and IDs from earlier setters stay in
        // force.
        mWakeupModelResource = path;
    }

	/**
	 * 设置监听器接口
	 * @param listener 唤醒结果监听器
     */
	public void setListener(RecognizerListener listener) {
		VALog.d(TAG, "set VARecognition Listening");
		mManagerListener = listener;
	}

	/**
	 * 设置需要唤醒的词
	 * @param key 唤醒模型路径
	 * @param value 唤醒门限值
	 * @param word 关键字ID
     */
    public void setOneWakeupWordModelEnvironmentValue(String key, int value,
			int word) {
		mWakeupModelResource = key;
		mFirstWakeupWordCMValue = value;
		mFirstWakeupWordID = word;
		mIsOneWakeupWordModel = true;
		mIsTwoWakeupWordsModel = false;
	}

	/**
	 * 设置需要唤醒的词
	 * @param key 唤醒模型路径
	 * @param value1 唤醒词1的唤醒门限值
	 * @param word1 唤醒词1的关键字ID
	 * @param value2 唤醒词2的唤醒门限值
	 * @param word2 唤醒词2的关键字ID
     */
	public void setTwoWakeupWordsModelEnvironmentValue(String key, int value1,
			int word1, int value2, int word2) {
		mWakeupModelResource = key;
		mFirstWakeupWordCMValue = value1;
		mFirstWakeupWordID = word1;
		mSecondWakeupWordCMValue = value2;
		mSecondWakeupWordID = word2;
		mIsOneWakeupWordModel = false;
		mIsTwoWakeupWordsModel = true;
	}

	/**
	 * 开启语音唤醒监听。
	 */
    public void startListening(){
    	VALog.d(TAG, "start Listening");
        // Does nothing after destroy, when the recorder is null; if createModel fails nothing
        // starts and mRunning stays false.
        if(null != wakeupRecorder){
        	createModel();
        	if(mIsWakeupModelCreated){
        		mRunning = true;
        		initEnvironmentValue();
        		// handleHeadsetStateChanged may have released the recorder, so it is
        		// re-initialized before prepare.
        		if (wakeupRecorder.isReleased()) {
					wakeupRecorder.setStreamType(AudioManager.STREAM_MUSIC);
					wakeupRecorder.init();
				}
        		wakeupRecorder.prepare();
        		wakeupRecorder.setWakeupMode(true);
        		wakeupRecorder.startRecording();
        		wakeupRecorder.setRecordListener(mVolumeChangedListener);
            }
        }
    }
    
	/**
	 * 停止语音唤醒监听，释放监听资源。
	 */
    public void stopListening(){
    	VALog.d(TAG, "stop Listening");
    	// Recording and the engine listener are touched only while mIsWakeupModelCreated is true,
    	// and this call clears it, so a repeat only clears mRunning and wake mode.
    	mRunning = false;
        if(null != wakeupRecorder){
        	wakeupRecorder.setWakeupMode(false);
			if(mIsWakeupModelCreated){
				wakeupRecorder.stopRecording();
				releaseEnvironmentValue();
				// This does not release the engine model, so the next createModel on the same path
				// reuses it.
				mIsWakeupModelCreated = false;
			}
        }
    }

	/**
	 * Must run on a thread with a Looper, since mHandler is built in field initialization;
	 * create() always runs, as the memory flag starts false.
	 */
	public WakeupManager(Context context) {
		mContext = context;
		mRunning = false;
		wakeupRecorder = new AudioRecorder(AudioManager.STREAM_MUSIC);
		if(!mIsWakeupMemoryCreated){
			create();
		}
		// Register headset receiver
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(mHeadsetReceiver, receiverFilter);
	}
}
