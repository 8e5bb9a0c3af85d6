/*
 * Runs a single call on a VDriveServiceManager on an AsyncTask background thread, picking the call
 * by a process-type code fixed at construction. A caller builds the task with a code and a
 * manager, optionally stores an integer argument with setArg1 and a Bundle with setmBundle, then
 * executes it. doInBackground switches on the code and forwards to the matching private helper,
 * each of which is a one-line delegate to the manager. The setters must run before execute,
 * because the background thread reads these fields without synchronisation. The String params are
 * ignored and the result is always null.
 */
package com.huawei.vassistant.logic;

import android.os.AsyncTask;
import android.os.Bundle;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.logic.VDriveServiceManager;

/**
 * VAAsyncTask, handle some time costing tasks
 *
 */
public class VAAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * TAG
     */
    private static final String TAG = "VAAsyncTask";

    /**
     * PROCESS_CONTACT_SELECTION
     */
    public static final int PROCESS_CONTACT_SELECTION = 1;

    /**
     * PROCESS_VOICE_BUTTON_CLICK
     */
    public static final int PROCESS_VOICE_BUTTON_CLICK = 2;

    /**
     * PROCESS_DO_SERVICE_INIT
     */
    public static final int PROCESS_DO_SERVICE_INIT = 10;

    /**
     * PROCESS_BIND_SERVICE_EVENT
     */
    public static final int PROCESS_BIND_SERVICE_EVENT = 11;

    /**
     * PROCESS_INIT_SERVICE_EVENT
     */
    public static final int PROCESS_INIT_SERVICE_EVENT = 110;

    /**
     * PROCESS_INIT_SERVICE_EVENT_FOR_MODE_CHANGE
     */
    public static final int PROCESS_INIT_SERVICE_EVENT_FOR_MODE_CHANGE = 111;

    /**
     * PROCESS_RESUME_SERVICE_EVENT
     */
    public static final int PROCESS_RESUME_SERVICE_EVENT = 14;

    /**
     * PROCESS_START_SESSION_EVENT
     */
    public static final int PROCESS_START_SESSION_EVENT = 15;

    /**
     * PROCESS_BROADCAST_CONFIG_EVENT
     */
    public static final int PROCESS_BROADCAST_CONFIG_EVENT = 18;

    /**
     * PROCESS_PAUSE_SERVICE_EVENT
     */
    public static final int PROCESS_PAUSE_SERVICE_EVENT = 20;

    /**
     * PARAM_ENABLE
     */
    public static final String PARAM_ENABLE = "param_enable";

    /**
     * Manager that receives every forwarded call; when null, doInBackground does nothing at all.
     */
    private VDriveServiceManager mVASManager = null;

    private Bundle mBundle = null;

    /**
     * Process-type code matched in doInBackground; a value matching no PROCESS_ constant falls to
     * the default branch and the task does nothing.
     */
    private int mProcessType = 0;

    /**
     * Integer argument used only by the contact-selection and start-session calls; it stays -1
     * unless setArg1 is called first.
     */
    private int mFiled1 = -1;

    /**
     * Constructor
     * @param processType processType
     * @param vaSM VDriveServiceManager
     */
    public VAAsyncTask(int processType, VDriveServiceManager vaSM) {
        this.mProcessType = processType;
        this.mVASManager = vaSM;
    }

    /**
     * setmBundle
     * @param bundle bundle
     */
    public void setmBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * setArg1
     * @param arg1 filed1
     */
    public void setArg1(int arg1) {
        this.mFiled1 = arg1;
    }

    @Override
    protected void onPreExecute() {
        // no-op
    }

    @Override
    protected String doInBackground(String... params) {
        // One null check here covers all the helpers below, which dereference mVASManager
        // directly.
        if (null != mVASManager) {
            VALog.i(TAG, "mProcessType is " + this.mProcessType);
            // PROCESS_DO_SERVICE_INIT (10) and PROCESS_INIT_SERVICE_EVENT (110) are separate codes
            // that reach different manager methods, doServiceInitial and doInitServicAV.
            switch (mProcessType) {
                case PROCESS_CONTACT_SELECTION:
                    processContactSelection();
                    break;
                case PROCESS_VOICE_BUTTON_CLICK:
                    startVoiceConversation();
                    break;
                case PROCESS_DO_SERVICE_INIT:
                    doServiceInitial();
                    break;
                case PROCESS_BIND_SERVICE_EVENT:
                    bindService();
                    break;
                case PROCESS_START_SESSION_EVENT:
                    startNewSession();
                    break;
                case PROCESS_BROADCAST_CONFIG_EVENT:
                    setVoiceBroadcastEnabled();
                    break;
                case PROCESS_RESUME_SERVICE_EVENT:
                    resumeService();
                    break;
                case PROCESS_PAUSE_SERVICE_EVENT:
                    pauseService();
                    break;
                case PROCESS_INIT_SERVICE_EVENT:
                    doInitServicAV();
                    break;
                case PROCESS_INIT_SERVICE_EVENT_FOR_MODE_CHANGE:
                    // only reinitialize when not already in VDrive mode
                    if (!isVDriveModeCurrent()) {
                        doInitServicAV();
                    }
                    break;
                default:
                    break;

            }

        }

        // The returned value is always null, so onPostExecute callers receive nothing useful.
        return null;
    }

    private void processContactSelection() {
        mVASManager.processContactSelection(mFiled1);
    }

    private void startVoiceConversation() {
        mVASManager.startVoiceConversation();
    }

    private void doServiceInitial() {
        mVASManager.doServiceInitial();
    }

    private void bindService() {
        mVASManager.bindService();
    }

    private void startNewSession() {
        mVASManager.startNewSession(mFiled1);
    }

    /**
     * Requires setmBundle to have been called with a bundle; Bundle.getBoolean returns false when
     * PARAM_ENABLE is absent, so a bundle without the key disables voice broadcast.
     */
    private void setVoiceBroadcastEnabled() {
        mVASManager.setVoiceBroadcastEnabled(mBundle.getBoolean(PARAM_ENABLE));
    }

    private void resumeService() {
        mVASManager.resumeService();
    }

    private void pauseService() {
        mVASManager.pauseService();
    }

    private void doInitServicAV() {
        mVASManager.doInitServicAV();
    }

    private boolean isVDriveModeCurrent() {
        return mVASManager.isVDriveModeCurrent();
    }

}
