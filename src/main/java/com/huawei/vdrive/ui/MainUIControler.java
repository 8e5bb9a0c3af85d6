/*
 * Singleton controller that links the driving-mode screen to the voice assistant service. Its
 * static methods fetch the shared service manager and queue a VAAsyncTask with an event code;
 * pause, resume, bind and mode-change tasks are queued only while the service is connected, while
 * mic-click and contact-selection tasks are always queued. On the instance side, setupVoiceService
 * stores the manager, registers the state listener, stores the permission callback, then creates a
 * binder and starts binding. When the connection completes, the binder's loading listener either
 * starts assistant initialization or asks the UI to request permission. stopVoiceService pauses
 * and stops the service if it is connected, then clears the manager and the callback.
 */
package com.huawei.vdrive.ui;

import android.content.Context;

import com.huawei.vassistant.logic.VAAsyncTask;
import com.huawei.vassistant.logic.listener.AppLoadingListener;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.provider.VDriveSettings;

/**
 * MainUI的控制器
 * 
 */
public class MainUIControler {
    /** LOG TAG */
    public static final String TAG = "MainUIControler";

    /**
     * Set by initVoiceService and cleared by stopVoiceService; while it is null, listener add and
     * remove do nothing and onConnectCompleted returns early.
     */
    private VDriveServiceManager mVAServiceManager = null;

    /**
     * Created by bindVoiceService and cleared by onLoadCompleted; while it is null,
     * initSerViceVassistant and restartService do nothing until bindVoiceService runs again.
     */
    private VDriveServiceBinder mVAServiceBinder = null;

    /**
     * Created lazily inside getInstance, which holds the class lock so concurrent callers share
     * one instance.
     */
    private static MainUIControler sMainUIControler = null;

    private OnVoiceServiceModelListener onVoiceServiceModelListener;
    
    /**
     * Attached to the binder each time binding starts, both from bindVoiceService and from
     * restartService.
     */
    private AppLoadingListener mAppLoadingListener = new AppLoadingListener() {

        @Override
        public void onLoadCompleted(final boolean result) {
            VALog.i(TAG, "onLoadCompleted() " + result);
            // The binder is dropped whatever the result, so a later initSerViceVassistant or
            // restartService call is skipped.
            mVAServiceBinder = null;
        }

        @Override
        public void onConnectCompleted() {
            // A local copy keeps the null check and both permission checks on the same reference,
            // even if stopVoiceService clears the field meanwhile.
            VDriveServiceManager vaServiceManager = mVAServiceManager;
            VALog.i(TAG, "onConnectCompleted() "
                    + (vaServiceManager != null && vaServiceManager.hasCriticalPermissions()));
            // The setting is written before the null check, so it is stored even when the manager
            // has already been cleared.
            VDriveSettings.VDriveAssistantSettings.putString(DriveApp.getDriveApp().getContentResolver(), "BroadCast",
                    Integer.toString(1));
            if (vaServiceManager == null) {
                return;
            }
            // 开始初始VA业务
            if (vaServiceManager.hasCriticalPermissions()) {
                // 权限具备不需要请求
                initSerViceVassistant();
            } else {
                // 申请语音权限
                notifyApplyVAPermission();
            }
        }
    };
    
    private MainUIControler() {
        
    }

    /**
     * 获取单实例対象
     * 
     * @return MainUIControler
     */
    public synchronized static MainUIControler getInstance() {
        if (sMainUIControler == null) {
            sMainUIControler = new MainUIControler();
        }
        return sMainUIControler;
    }

    /**
     * 暂停VA服务
     */
    public static void pauseService() {
        VALog.d(TAG, "pauseService()");
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        // When the service is not connected, no task is created and the call only logs.
        if (vaServiceManager.isServiceConnected()) {
            // 任务类型：暂停语音
            VAAsyncTask task = new VAAsyncTask(VAAsyncTask.PROCESS_PAUSE_SERVICE_EVENT, vaServiceManager);
            task.execute(new String[0]);
        }
    }

    /**
     * 恢复VA服务
     */
    public static void resumeService() {

        VALog.d(TAG, "resumeService()");
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        if (vaServiceManager.isServiceConnected()) {
            // 任务类型：恢复语音
            VAAsyncTask task = new VAAsyncTask(VAAsyncTask.PROCESS_RESUME_SERVICE_EVENT, vaServiceManager);
            task.execute(new String[0]);
        }

    }
    
    /**
     * 重连服务
     */
    public static void bindService() {
        VALog.d(TAG, "bindService()");
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        // Like pause and resume, this queues a task only when the service is already connected.
        if (vaServiceManager.isServiceConnected()) {
            // 任务类型：绑定服务
            VAAsyncTask task = new VAAsyncTask(VAAsyncTask.PROCESS_BIND_SERVICE_EVENT, vaServiceManager);
            task.execute(new String[0]);
        }

    }

    /**
     * 恢复驾驶模式模块
     */
    public static void resumeVDriveModeModule() {
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        VALog.i(TAG, "resumeVDriveModeModule() " + vaServiceManager.isServiceConnected());
        // The log line above reports the same connection state that this check uses.
        if (vaServiceManager.isServiceConnected()) {
            // 任务类型：恢复驾驶模式模块
            VAAsyncTask task = new VAAsyncTask(VAAsyncTask.PROCESS_INIT_SERVICE_EVENT_FOR_MODE_CHANGE, vaServiceManager);
            task.execute(new String[0]);
        }

    }

    /**
     * 驾驶模式界面麦克风点击事件处理
     */
    public static void processVoiceBtnClick() {
        VALog.d(TAG, "processVoiceBtnClick()");
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        // 任务类型：麦克风点击
        VAAsyncTask task =
                new VAAsyncTask(VAAsyncTask.PROCESS_VOICE_BUTTON_CLICK, vaServiceManager);
        task.execute(new String[0]);
    }

    /**
     * 处理联系人列表选择事件
     * 
     * @param position 选择的位置
     */
    public static void processContactSelection(int position) {
        VDriveServiceManager vaServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        // 任务类型：联系人选择
        VAAsyncTask task = new VAAsyncTask(VAAsyncTask.PROCESS_CONTACT_SELECTION, vaServiceManager);
        // The selected list position travels to the task as its first integer argument.
        task.setArg1(position);
        task.execute(new String[0]);
    }

    /**
     * V助手服务模型接口
     */
    public interface OnVoiceServiceModelListener {
        /**
         * 申请VA权限
         */
        void notifyApplyVAPermission();

    }

    private void setOnVoiceServiceModelListener(OnVoiceServiceModelListener onVoiceServiceModelListener) {
        this.onVoiceServiceModelListener = onVoiceServiceModelListener;
    }

    /**
     * Does nothing when no callback is registered, for example after stopVoiceService has cleared
     * it.
     */
    private void notifyApplyVAPermission() {
        if (onVoiceServiceModelListener != null) {
            onVoiceServiceModelListener.notifyApplyVAPermission();
        }
    }

    /**
     * 设置Voice服务
     * 
     * @param context context
     * @param listener ModelEventListener
     * @param voiceListener OnVoiceServiceModelListener
     */
    public void setupVoiceService(Context context, ModelEventListener listener,
            OnVoiceServiceModelListener voiceListener) {
        // The order matters: the manager must be fetched first, because
        // setVoiceStateChangeListener skips registration while the manager is null.
        initVoiceService();
        setVoiceStateChangeListener(listener);
        setOnVoiceServiceModelListener(voiceListener);
        bindVoiceService(context);
    }

    /**
     * 初始化VA服务
     */
    public void initVoiceService() {
        VALog.d(TAG, "initVoiceService() ");
        mVAServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
    }

    /**
     * 设置VA监听
     * 
     * @param listener ModelEventListener
     */
    public void setVoiceStateChangeListener(ModelEventListener listener) {

        if (mVAServiceManager != null) {
            mVAServiceManager.addVoiceStateChangedListener(listener);
        }

    }
    
    /**
     * removeVoiceStateChangeListerner
     * @param listener ModelEventListener
     */
    public void removeVoiceStateChangeListerner(ModelEventListener listener) {
        if (mVAServiceManager != null) {
            mVAServiceManager.removeVoiceStateChangedListener(listener);
        }
    }

    /**
     * 启动绑定VA服务
     * 
     * @param context context
     */
    public void bindVoiceService(Context context) {
        // Each call replaces any earlier binder with a new one built from the current manager,
        // which is null if initVoiceService was not called first.
        mVAServiceBinder = new VDriveServiceBinder(context, mVAServiceManager);
        mVAServiceBinder.setAppLoadingListener(mAppLoadingListener);
        mVAServiceBinder.startServiceBind();

    }

    /**
     * 关闭VA服务
     */
    public void stopVoiceService() {
        VDriveServiceManager vaServiceManager = mVAServiceManager;

        if (vaServiceManager != null) {
            // Pausing comes before stopping and happens only while connected; the manager is
            // cleared either way, so setupVoiceService must run again before reuse.
            if (vaServiceManager.isServiceConnected()) {
                vaServiceManager.pauseService();
                vaServiceManager.stopVoiceService();
            }
            mVAServiceManager = null;
        }

        // Clearing the callback means a later connect without permissions no longer reaches the
        // UI.
        onVoiceServiceModelListener = null;
    }

    /**
     * 初始化VA服务
     */
    public void initSerViceVassistant() {
        VALog.i(TAG, "initServiceVassitant() " + mVAServiceBinder);
        if (mVAServiceBinder != null) {
            mVAServiceBinder.initServiceVassitant();
        }
    }

    /**
     * 重新启动Service
     */
    public void restartService() {
        VALog.d(TAG, "restartService()");
        if (mVAServiceBinder != null) {
            // Reuses the existing binder and reattaches the listener before binding again.
            mVAServiceBinder.setAppLoadingListener(mAppLoadingListener);
            mVAServiceBinder.startServiceBind();
        }
    }

}
