/*
 * Keeps one process-wide link between the drive UI and a bound voice-assistant model service, and
 * fans the service's events out to registered listeners. bindService starts an asynchronous bind;
 * when the connection arrives, the service connection caches the remote model service and its UI
 * adapter, registers the callback object and tells init listeners. UI actions are sent to the
 * adapter as ParamsFromUi commands, and incoming ParamsToUi events enter through
 * dispatchBusinessEvent, which picks the listener method by command and display type.
 * stopVoiceService undoes the binding, clears every listener list and drops the singleton, so the
 * next getInstance builds a new manager that must be bound again.
 */
package com.huawei.vdrive.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.vassistant.logic.VACallBack;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.params.SessionType;
import com.huawei.ziri.service.IModelService;
import com.huawei.ziri.service.IUIInterfaceAdapter;
import com.huawei.ziri.service.StartModel;
import com.huawei.ziri.speech.nlp.entity.MusicResult;

import java.util.ArrayList;
import java.util.List;

/**
 * VDrive service manager <br>
 */
public final class VDriveServiceManager
{
    private static final String TAG = "VDriveServiceManager";

    public static final String PERMISSION_ACCESS_AIDL = "com.huawei.vdrive.permission.PLAY_MUSIC";
    
    /**
     * Holds the one shared manager; getInstance creates it lazily under the class lock and
     * destroyInstance clears it, so callers that kept the old reference still see the torn-down
     * instance after a stop.
     */
    private static volatile VDriveServiceManager sInstance = null;

    /**
     * Receives model and voice events; an ArrayList with no locking, so adds and removes are
     * expected on the same thread that dispatches.
     */
    private ArrayList<ModelEventListener> mModelEventListeners = new ArrayList<ModelEventListener>();
    
    /**
     * Told whether binding failed; in the shown code only bindService's failure path calls these
     * listeners, with false.
     */
    private ArrayList<ServiceConnectedListener> mServiceConnectedListeners = new ArrayList<ServiceConnectedListener>();
    
    /**
     * Told when the connection is ready and when the service reports it is initialized.
     */
    private ArrayList<ServiceInitListener> mServiceInitListeners = new ArrayList<ServiceInitListener>();

    /**
     * Remote model service proxy, set in onServiceConnected and cleared only by stopVoiceService,
     * not by a disconnect.
     */
    private IModelService mModelServcie = null;

    /**
     * Remote UI adapter that all commands and queries go through; most public methods test it for
     * null and silently do nothing when it is missing.
     */
    private IUIInterfaceAdapter mUIInterfaceAdapter = null;

    /**
     * Callback handed this manager at construction and registered with the remote service on each
     * connect, then unregistered in stopVoiceService.
     */
    private VACallBack mVACallback;

    /**
     * Context from the first getInstance call; it is used both to bind and to unbind, so both
     * happen through the same context.
     */
    private Context mContext = null;
    
    /**
     * Raised on connect and lowered on disconnect or stop; only hasCriticalPermissions,
     * doInitServicAV and stopVoiceService test this flag, while the rest test the adapter for
     * null.
     */
    private boolean mIsServiceConnected = false;

    /**
     * VDrive service manager contructor <br>
     *
     * @param pContext context
     */
    private VDriveServiceManager(Context pContext)
    {
        // Stores the context passed to the first getInstance call; contexts passed to later calls
        // are ignored until destroyInstance runs.
        mContext = pContext;
        // The callback is built once per manager, so each new instance after a stop gets its own
        // callback.
        mVACallback = new VACallBack(this, pContext);
    }

    /**
     * Finds instance.<br>
     *
     * @param tContext context
     * @return VDriveServiceManager
     */
    public synchronized static VDriveServiceManager getInstance(Context tContext)
    {
        // The method is synchronized, so two threads racing here still get the same instance.
        if (sInstance == null)
        {
            sInstance = new VDriveServiceManager(tContext);
        }
        return sInstance;
    }

    /**
     * Destroy instance <br>
     */
    private synchronized static void destroyInstance()
    {
        // Only clears the static reference; the old object's fields are left as stopVoiceService
        // set them.
        sInstance = null;
    }
    
    /**
     * Gets mIsServiceConnected value <br>
     *
     * @return mIsServiceConnected the value of mIsServiceConnected
     */
    public boolean isServiceConnected()
    {
        // Reflects the last connect or disconnect callback; it stays true after onServiceConnected
        // even if the remote calls there threw.
        return mIsServiceConnected;
    }

    /**
     * ModelEventListener listener.
     *
     * @param pListener monitor object
     */
    public void addVoiceStateChangedListener(ModelEventListener pListener)
    {
        // ArrayList add allows duplicates, so a listener added twice is notified twice per event.
        mModelEventListeners.add(pListener);
    }

    /**
     * ModelEventListener listener.<br>
     *
     * @param pListener monitor object
     */
    public void removeVoiceStateChangedListener(ModelEventListener pListener)
    {
        // Removes only the first matching entry; removing an unknown listener does nothing.
        mModelEventListeners.remove(pListener);
    }
    
    /**
     * Asks the connected service whether it has the critical permissions <br>
     *
     * @return true if the service is connected and reports the critical permissions, otherwise false
     */
    public boolean hasCriticalPermissions()
    {
        VALog.d(TAG, "hasCriticalPermissions, mIsServiceConnected = " + mIsServiceConnected);
        // Returns false both when no connection exists and when the remote query fails, so callers
        // can't tell those apart.
        if (mIsServiceConnected)
        {
            try
            {
                // If the flag is up but the adapter was never obtained, the null dereference is
                // caught by the catch below and the result is false.
                boolean result = mUIInterfaceAdapter.hasCriticalPermissions();
                VALog.d(TAG, "hasCriticalPermissions, result = " + result);
                return result;
            }
            catch (Exception e)
            {
                VALog.w(TAG, "hasCriticalPermissions, " + e.getMessage());
            }
        }
        return false;
    }
    
    /**
     * Init vassistant.<br>
     */
    public void doInitServicAV()
    {
        VALog.i(TAG, "doInitServicAV(), " + mIsServiceConnected);
        // Does nothing when not connected; no retry is scheduled here, so the caller must call
        // again after connection.
        if (mIsServiceConnected)
        {
            try
            {
                // Both calls share one try, so if the service init throws, the module controller
                // init is skipped.
                mUIInterfaceAdapter.doServiceInitial(StartModel.START_MODE_VDRIVE_ACTION);
                mUIInterfaceAdapter.doModuleControllerInitial(StartModel.START_MODE_VDRIVE_ACTION);
            }
            catch (Exception e)
            {
                VALog.w(TAG, "doInitServicAV, " + e.getMessage());
            }
        }
    }

    /**
     * Unbind VoiceService and stop VoiceService.<br>
     */
    public void stopVoiceService()
    {
        VALog.i(TAG, "stopVoiceService, mIsServiceConnected = " + mIsServiceConnected);
        // Remote cleanup and unbind happen only while connected, but listener clearing and
        // singleton teardown below run every time.
        if (mIsServiceConnected)
        {
            try
            {
                // Runs before the callback is removed and before unbinding, because both remote
                // calls need the binding alive; a throw here also skips the callback removal.
                mUIInterfaceAdapter.resetVDriveModeToNormal();
                mModelServcie.removeUIInterfaceAdapterCallback(mVACallback);
            }
            catch (RemoteException e)
            {
                VALog.w(TAG, "stopVoiceService RemoteException, " + e.getMessage());
            }
            catch (Exception e)
            {
                VALog.w(TAG, "stopVoiceService Exception, " + e.getMessage());
            }
            
            // Unbinds through the same context and connection object that bindService used.
            mContext.unbindService(mVAModelServiceConn);
            
            // References are dropped after unbinding so null checks in the other methods stop
            // sending commands.
            mModelServcie = null;
            mUIInterfaceAdapter = null;
            mIsServiceConnected = false;
        }
        // All three lists are emptied, so after a stop every caller must register its listeners
        // again on the new instance.
        mModelEventListeners.clear();
        mServiceConnectedListeners.clear();
        mServiceInitListeners.clear();

        // The next getInstance creates a fresh manager with a new callback, which must be bound
        // again with bindService.
        destroyInstance();
    }

    /**
     * Resume service.<br>
     */
    public void resumeService()
    {
        VALog.d(TAG, "resumeService");
        // Guarded on the adapter, not the connection flag, so after a disconnect the call is still
        // tried and any failure is only logged.
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        
        try
        {
            // Any RemoteException or other exception is logged and swallowed; the caller gets no
            // signal of failure.
            mUIInterfaceAdapter.resumeModuleController();
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "resumeService RemoteException, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "resumeService Exception, " + e.getMessage());
        }
    }

    /**
     * Pause service.<br>
     */
    public void pauseService()
    {
        VALog.d(TAG, "pauseService");
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        
        try
        {
            // Pairs with resumeService; failures are logged and ignored in the same way.
            mUIInterfaceAdapter.pauseModuleController();
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "pauseService RemoteException, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "pauseService Exception, " + e.getMessage());
        }
    }

    /**
     * startVoiceConversation.<br>
     */
    public void startVoiceConversation()
    {
        VALog.i(TAG, "startVoiceConversation");
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // Sends the start-button command with value 0 and no extra data, the same as a
            // physical button press in the command set.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_START_BUTTON_PRESS, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startVoiceConversation, " + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.w(TAG, "startVoiceConversation Exception, " + ex.getMessage());
        }
    }

    /**
     * processContactSelection.<br>
     * 
     * @param index int
     */
    public void processContactSelection(int index)
    {
        VALog.d(TAG, "processContactSelection contactIndex = " + index);
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // The chosen index travels in the second constructor slot, which the other commands in
            // this class set to 0 unless they carry a selection.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_CHOOSE_SELECT_ITEM, index, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "processContactSelection, " + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.w(TAG, "processContactSelection Exception, " + ex.getMessage());
        }
    }

    /**
     * Binds VoiceService<br>
     *
     * @return boolean true if success to bind VoiceService, otherwise false
     */
    public boolean bindService()
    {
        VALog.i(TAG, "start bindService VAssistant ModelService.");
        boolean isBind = false;
        // The extra tells the service which start mode to run in, the same drive mode value later
        // compared in isVDriveModeCurrent.
        Intent intent = new Intent(StartModel.ACTION_VASSISTANT_VOICE);
        intent.putExtra(StartModel.HUAWEI_VASSISTANT_EXTRA_START_MODE, StartModel.START_MODE_VDRIVE_ACTION);
        // Limiting the intent to this app's own package makes it resolve only to a service inside
        // this app; Android also refuses to bind purely implicit service intents.
        intent.setPackage(mContext.getPackageName());
        try {
            // BIND_AUTO_CREATE creates the service if it is not running; a true result only means
            // the bind was accepted, and the adapter arrives later in onServiceConnected.
            isBind = mContext.bindService(intent, mVAModelServiceConn, Context.BIND_AUTO_CREATE);
            // Only a refused bind notifies connection listeners here; a successful bind tells them
            // nothing, and the success path reaches init listeners instead.
            if (!isBind) {
            	 VALog.w(TAG, "Fail bind VAssistant Service !!! isBind is false.");
            	 notifyConn(isBind);
            }
        } catch (SecurityException e) {
        	// A SecurityException returns false without notifying connection listeners, unlike the
        	// refused-bind path above.
        	VALog.e(TAG, "bindService SecurityException >> " + e.getMessage());
        }
        
        // Callers must not use the adapter right after a true result; they should wait for the
        // connect notification through a ServiceInitListener.
        return isBind;
    }

    /**
     * service connection.
     */
    private ServiceConnection mVAModelServiceConn = new ServiceConnection()
    {
        // Called by the system on the main thread once the bind completes, and again after the
        // service restarts while still bound.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            VALog.i(TAG, "onServiceConnected start ......");
            
            // The flag is raised before the remote calls below, so if they fail it stays true with
            // no adapter; the flag-guarded methods catch the resulting exception.
            mIsServiceConnected = true;
            // Converts the raw binder into the remote interface; calls on it cross processes and
            // can throw RemoteException.
            mModelServcie = IModelService.Stub.asInterface(service);
            
            try
            {
                // Everything else in this class talks to the adapter, so until this succeeds most
                // methods quietly do nothing.
                mUIInterfaceAdapter = mModelServcie.getUIInterfaceAdapter();
                // Registering the callback lets the service push events back into this manager;
                // stopVoiceService removes it again.
                mModelServcie.addUIInterfaceAdapterCallback(mVACallback);
                
                // Init listeners are told last, so by then the adapter and callback are in place
                // and listeners can send commands right away.
                handleServiceConnectEvent();
            }
            catch (Exception e)
            {
                VALog.w(TAG, "onServiceConnected, " + e.getMessage());
            }
            VALog.d(TAG, "onServiceConnected end ......");
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            VALog.i(TAG, "onServiceDisconnected");
            // Only the flag is lowered; the proxies stay set, so adapter-guarded methods keep
            // trying and log the remote failures.
            mIsServiceConnected = false;
        }
    };

    /**
     * Loops by index over connection listeners; in the shown code it is reached only with false
     * from bindService.
     */
    private void notifyConn(boolean pConn) {
    	for (int i = 0; i < mServiceConnectedListeners.size(); i++) {
    		ServiceConnectedListener listener = mServiceConnectedListeners.get(i);
			listener.onServiceConnected(pConn);
		}
    	
    }
    /**
     * Distribute the model event.<br>
     *
     * @param pParams ParamsToUi
     */
    public void dispatchBusinessEvent(ParamsToUi pParams)
    {
        // A null event is dropped without logging.
        if (null != pParams)
        {
            // The command type picks the handler; any type not listed falls to the default and is
            // ignored.
            int cmdType = pParams.obtainCmdType();
            VALog.i(TAG, "dispatchBusinessEvent params.getCmdType() = " + cmdType);
            switch (cmdType)
            {
                // Invalid, call and message commands all share the display-content path, where the
                // display type decides what listeners get.
                case ParamsToUi.COMMAND_TYPE_INVALID:
                case ParamsToUi.COMMAND_TYPE_MODEL_CALL:
                case ParamsToUi.COMMAND_TYPE_MODEL_MESSAGE:
                    handleDisplayContentEvent(pParams);
                    break;
                case ParamsToUi.COMMAND_TYPE_NOTIFY_STATE_CHANGE: // voice state changed
                    handleVoiceStateChangedEvent(pParams.obtainModelState());
                    break;
                    
                case ParamsToUi.COMMAND_TYPE_MODEL_HELP: // voice help handle
                    handleHelpEvent(pParams);
                    break;
                    
                case ParamsToUi.COMMAND_TYPE_SERVICE_INITIALIZED:
                    handleServiceInitializedEvent();
                    break;
                    
                case ParamsToUi.COMMAND_TYPE_CURRENT_SESSION_END:
                    handleSessionEndEvent();
                    break;
                    
                case ParamsToUi.COMMAND_TYPE_BLUETOOTH_PRESS_ACTION:
                    handleBluetoothPressAction(pParams);
                    break;
                    
                case ParamsToUi.COMMAND_TYPE_BLUETOOTH_STATE_CHANGE:
                	handleBluetoothStateChangedEvent(pParams);
                	break;
                case ParamsToUi.COMMAND_TYPE_MODEL_MUSIC:
                    // The music and wake-up cases record a usage event through ReporterUtils
                    // before notifying listeners.
                    ReporterUtils.rc(DriveApp.getDriveApp(), 32);
                    handlePlayMusicAction(pParams);
                    break;
                case ParamsToUi.COMMAND_TYPE_INCOMINGCALL_ACTION:
                    handleIncomingCallAction(pParams);
                    break;
                case ParamsToUi.COMMAND_TYPE_XIAOE_WAKEUP_ACTION:
                    ReporterUtils.rc(DriveApp.getDriveApp(), 31);
                    handleXiaoEWakUpAction(pParams);
                    break;
                case ParamsToUi.COMMAND_TYPE_MODEL_SHARE_LOCATION:
                	handleDisplayShareLocationInfoEvent(pParams);
                	break;
                case ParamsToUi.COMMAND_TYPE_MODEL_DOWNLOAD_MLMAP:
                	handleDisplayDownloadMLMapEvent(pParams);
                	break;  	
                case ParamsToUi.COMMAND_TYPE_MODEL_OPEN_SYS_LOCATION_MODE:
                	handleDisplayOpenSysLocationModeEvent(pParams);
                	break;
                // Unknown command types are dropped silently, so a new command type needs its own
                // case here.
                default:
                    break;
            }
        }
    }
    
	/**
	 * Forwards non-empty display text to each listener's open-system-location-mode callback.
	 */
	private void handleDisplayOpenSysLocationModeEvent(ParamsToUi pParams) {
		VALog.v(TAG, "handleDisplayOpenSysLocationModeEvent");
		// Returns before reading the event when nobody is listening.
		if(mModelEventListeners.size() <= 0)
		{
			return;
		}
		// Content starts empty and is replaced only by non-null text, so both null and an empty
		// string end in the return below and no listener is called.
		String content = "";
		if (null != pParams && pParams.obtainDisplayContent() != null) {
			content = pParams.obtainDisplayContent();
        }
		if (TextUtils.isEmpty(content)) {
			VALog.w(TAG, "handleDisplayOpenSysLocationModeEvent->display str is null.");
			return;
		}
		for (int i = 0; i < mModelEventListeners.size(); i++)
        {
			ModelEventListener base = mModelEventListeners.get(i);
            base.onOpenSysLocationMode(content);
        }		
	}
	
	/**
	 * Same guard pattern as the location-mode handler, but forwards the text to the map download
	 * callback.
	 */
	private void handleDisplayDownloadMLMapEvent(ParamsToUi pParams) {
		VALog.v(TAG, "handleDisplayDownloadMLMapEvent");
		if(mModelEventListeners.size() <= 0)
		{
			return;
		}
		String content = "";
		if (null != pParams && pParams.obtainDisplayContent() != null) {
			content = pParams.obtainDisplayContent();
        }
		if (TextUtils.isEmpty(content)) {
			VALog.w(TAG, "handleDisplayDownloadMLMapEvent->display str is null.");
			return;
		}
		for (int i = 0; i < mModelEventListeners.size(); i++)
        {
			ModelEventListener base = mModelEventListeners.get(i);
            base.onDownLoadMLMap(content);
        }
		
	}

	/**
	 * Same guard pattern again, forwarding to the share-location callback; all three drop events
	 * with empty text.
	 */
	private void handleDisplayShareLocationInfoEvent(ParamsToUi pParams) {
		VALog.v(TAG, "handleDisplayShareLocationInfoEvent");
		if(mModelEventListeners.size() <= 0)
		{
			return;
		}
		String content = "";
		if (null != pParams && pParams.obtainDisplayContent() != null) {
			content = pParams.obtainDisplayContent();
        }
		if (TextUtils.isEmpty(content)) {
			VALog.w(TAG, "handleDisplayShareLocationInfoEvent->display str is null.");
			return;
		}
		for (int i = 0; i < mModelEventListeners.size(); i++)
        {
			ModelEventListener base = mModelEventListeners.get(i);
            base.onShareLocationNLP(content);
        }
		
	}
	/**
	 * The event payload is not read; each listener only learns that the wake-up action happened.
	 */
	private void handleXiaoEWakUpAction(ParamsToUi pParams) {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onXiaoEWakeUpAction();
        }
    }
	
    /**
     * Like the wake-up handler, no data from the event is passed on.
     */
    private void handleIncomingCallAction(ParamsToUi pParams) {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onIncomingCallAction();
        }
    }

    /**
     * Music name and singer start empty, so listeners are still called with two empty strings when
     * the event has no result.
     */
    private void handlePlayMusicAction(ParamsToUi pParams) {
        String musicName = "";
        String singer = "";
        // The cast accepts null but fails with ClassCastException for any other result type, and
        // dispatchBusinessEvent does not catch it.
        MusicResult musicResult = (MusicResult)pParams.obtainNlpResult();
        if (musicResult != null) {
            ArrayList<String> songNameList = musicResult.obtainSong();
            // Only the first song is used; for a song list of two names and a null singer,
            // listeners get an empty singer and the first name.
            if(songNameList != null && songNameList.size() > 0){
                musicName = songNameList.get(0);
            }
            singer = musicResult.obtainSinger();
            if(singer == null){ 
                singer = "";
            }
        }
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            // Singer comes first and song name second in the call, the reverse of the order they
            // are read in above.
            base.onPlayMusicAction(singer, musicName);
        }
    }
    
	/**
	 * Reached only from handleDisplayContentEvent for the SMS read-content display type, so it
	 * runs once per event rather than once per listener.
	 */
	private void handleReceiveMessageAction(ParamsToUi pParams) {
		List<Contact> contacts = pParams.obtainContactList();
        if (contacts != null) {
        	// The first contact is read without a size check, and a null first entry means no
        	// listener is told.
        	Contact contact = contacts.get(0);
        	if (contact != null) {
                for (int i = 0; i < mModelEventListeners.size(); i++)
                {
                	ModelEventListener base = mModelEventListeners.get(i);
                    base.onReceiveMessageAction(contact);
                }
			}
        }
    }
    
    /**
     * Public so code outside the dispatcher can tell every listener the voice UI finished.
     */
    public void handleVoiceUIFinishAction() {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onVoiceUIFinish();
        }
    }


	/**
	 * Reuses the event's model-state value as the Bluetooth state passed to each listener.
	 */
	private void handleBluetoothStateChangedEvent(ParamsToUi pParams) {

        int action = pParams.obtainModelState();
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
        	 base.onBluetoothStateChanged(action);
        }
     
    }
	
	
    private void handleBluetoothPressAction(ParamsToUi pParams) {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onBluetoothPressAction();
        }
    }
    
    /**
     * Notifies every model listener that the current session ended; the event carries no data.
     */
    private void handleSessionEndEvent()
    {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onSessionEnd();
        }
    }
    
    /**
     * Goes to init listeners, not model listeners, and fires when the service reports
     * initialization as a command.
     */
    private void handleServiceInitializedEvent()
    {
        for (int i = 0; i < mServiceInitListeners.size(); i++)
        {
            ServiceInitListener base = mServiceInitListeners.get(i);
            base.onServiceInitialized();
        }
    }

    /**
     * Called from onServiceConnected after the adapter and callback are set; an exception from a
     * listener is caught there and logged.
     */
    private void handleServiceConnectEvent()
    {
    	VALog.i(TAG, "handleServiceConnectEvent, " + mServiceInitListeners.size());
        for (int i = 0; i < mServiceInitListeners.size(); i++)
        {
            ServiceInitListener base = mServiceInitListeners.get(i);
            base.onServiceConnectSucceed();
        }
    }
    
    /**
     * Distribute the display content.<br>
     *
     * @param pParams ParamsToUi
     */
    private void handleDisplayContentEvent(ParamsToUi pParams)
    {
        // The message display is one action for all listeners, so it is handled once.
        if (pParams.getDisplayType() == ParamsToUi.DISPLAY_TYPE_SMS_READ_CONTENT)
        {
            VALog.d(TAG, "display_type_sms_read_content");
            // Handled before the per-listener loop because handleReceiveMessageAction does its own
            // loop over all listeners.
            handleReceiveMessageAction(pParams);
            return;
        }
        // The display type is tested inside the loop, so each listener gets the same callback for
        // one event.
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            // The display type is read again for each listener, but does not change between
            // iterations.
            switch (pParams.getDisplayType())
            {
                case ParamsToUi.DISPLAY_TYPE_HUMAN_CONTENT:
                    VALog.d(TAG, "display_type_human_content");
                    base.onHumanContentReceived(pParams.obtainDisplayContent());
                    break;
                    
                case ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT:
                    VALog.d(TAG, "display_type_robot_content");
                    base.onRobotContentReceived(pParams.obtainDisplayContent());
                    break;
                    
                case ParamsToUi.DISPLAY_TYPE_SHOW_CONTACT_NAME:
                    VALog.d(TAG, "display_type_show_contact_name");
                    base.onDisplayContactReceived(pParams.obtainContactList());
                    break;
                    
                case ParamsToUi.DISPLAY_TYPE_MUTI_CONTACTS:
                    VALog.d(TAG, "display_type_muti_contacts");
                    base.onProccessMultiContacts(pParams.obtainContactList());
                    break;
                    
                case ParamsToUi.DISPLAY_TYPE_CONTACTS_SELECTED_INDEX:
                    VALog.d(TAG, "display_type_contacts_selected_index");
                    base.onContactSelectedIndexReceived(pParams.obtainDisplayContent());
                    break;
                case ParamsToUi.DISPLAY_TYPE_SELECTION_SELECTED_INDEX:
                    VALog.d(TAG, "display_type_selection_selected_index");
                    base.onSelectionIndexReceived(pParams.obtainDisplayContent());
                    break;

                case ParamsToUi.DISPLAY_TYPE_SMS_CONTENT:
                    VALog.d(TAG, "display_type_sms_content");
                    // The first contact is taken directly here and in the no-reply case; the two
                    // booleans are true and true, then false and true below.
                    base.onReceivedSmsReading(pParams.obtainContactList().get(0), pParams.obtainDisplayContent(), true, true);
                    break;
                case ParamsToUi.DISPLAY_TYPE_SMS_CONTENT_NO_REPLY:
                    VALog.d(TAG, "display_type_sms_content_no_reply");
                    base.onReceivedSmsReading(pParams.obtainContactList().get(0), pParams.obtainDisplayContent()
                            , false, true);
                    break;
                case ParamsToUi.DISPLAY_TYPE_SMS_CONTENT_NO_CALLING:
                    VALog.d(TAG, "display_type_sms_content_no_calling");
                    // Unlike the two cases above, this one goes through getContactSMS, so an empty
                    // or null list gives a null contact and the booleans false and false.
                    List<Contact> contacts = pParams.obtainContactList();
                    base.onReceivedSmsReading(getContactSMS(contacts), pParams.obtainDisplayContent()
                            , false, false);
                    break;
                // Returning rather than breaking leaves the method on the first listener, so an
                // unknown display type reaches no listener at all.
                default:
                    return;
            }
        }
    }

    /**
     * Returns the first contact, or null when the list is null or empty.
     */
    private Contact getContactSMS(List<Contact> contacts) {
		Contact contact = null;
		if (contacts != null && contacts.size() > 0) {
			contact = contacts.get(0);
		}
		return contact;
	}

    /**
     * Distribute the follow event of help.<br>
     *
     * @param pParams ParamsToUi
     */
    private void handleHelpEvent(ParamsToUi pParams)
    {
        // The help event payload is not read; every listener's onHelp is called.
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
            ModelEventListener base = mModelEventListeners.get(i);
            base.onHelp();
        }
    }
    
    /**
     * Distribute current state of voice service.<br>
     *
     * @param pVoiceState int
     */
    private void handleVoiceStateChangedEvent(int pVoiceState)
    {
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
            ModelEventListener base = mModelEventListeners.get(i);
            // The only loop here that skips null entries; the other loops would throw on a null
            // listener.
            if (null != base)
            {
                base.onVoiceStateChanged(pVoiceState);
            }
        }
    }

    /**
     * handle the sound data.<br>
     *
     * @param pMaxVolumn int
     * @param pMinVolumn int
     * @param pSoundData int[]
     */
    public void handleReceivedSoundData(int pMaxVolumn, int pMinVolumn, int[] pSoundData)
    {
        // Public entry that passes the volume range and sample array to every listener unchanged;
        // the array is shared, not copied here.
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
        	ModelEventListener base = mModelEventListeners.get(i);
            base.onSoundDataReceived(pMaxVolumn, pMinVolumn, pSoundData);
        }
    }

    /**
     * 
     * notify the listeners that the volume changed<br>
     *
     * @param soundLevel int
     */
    public void handleNotifyVolumeChange(int soundLevel)
    {
        // Public entry that passes the sound level to every listener unchanged.
        for (int i = 0; i < mModelEventListeners.size(); i++)
        {
            ModelEventListener base = mModelEventListeners.get(i);
            base.onNotifyVolumeChange(soundLevel);
        }
    }
    
    /**
     * Adds ServiceConnectedListener.<br>
     *
     * @param pListener ServiceConnectedListener
     */
    public void addServiceConnectedListener(ServiceConnectedListener pListener)
    {
        // Duplicates are kept, as with the model listener list.
        mServiceConnectedListeners.add(pListener);
    }

    /**
     * Removes ServiceConnectedListener.<br>
     *
     * @param pListener ServiceConnectedListener
     */
    public void removeServiceConnectedListener(ServiceConnectedListener pListener)
    {
        // Removes the first matching entry only.
        mServiceConnectedListeners.remove(pListener);
    }
    /**
     * Adds ServiceInitListener.<br>
     *
     * @param pListener ServiceInitListener
     */
    public void addServiceInitListener(ServiceInitListener pListener)
    {
        // Registering before bindService is what lets a caller learn about the connection, since
        // the connect path notifies this list.
        mServiceInitListeners.add(pListener);
    }

    /**
     * Removes ServiceInitListener.<br>
     *
     * @param pListener ServiceInitListener
     */
    public void removeServiceInitListener(ServiceInitListener pListener)
    {
        // Removes the first matching entry only.
        mServiceInitListeners.remove(pListener);
    }

    /**
     * Runs only the service init step; doInitServicAV also runs the module controller init and
     * checks the connection flag instead of the adapter.
     */
    public void doServiceInitial()
    {
        VALog.d(TAG, "doServiceInitial");
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        
        try
        {
            // Uses the same drive start mode that bindService put into the intent.
            mUIInterfaceAdapter.doServiceInitial(StartModel.START_MODE_VDRIVE_ACTION);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "doServiceInitial, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "doServiceInitial Exception, " + e.getMessage());
        }
    }

    /**
     * 
     * cancelReceivedSMSReadConfirm<br>
     */
    public void cancelReceivedSMSReadConfirm() {
        VALog.i(TAG, "cancelReceivedSMSReadConfirm");
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // Sends the same cancel command as cancelReceivedSMSReading; the two methods differ
            // only in log text.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_CANCEL, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "cancelReceivedSMSReadConfirm, " + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.w(TAG, "cancelReceivedSMSReadConfirm Exception:" + ex.getMessage());
        }
    }
    
    /**
     * 
     * startReceivedSMSReading<br>
     */
    public void startReceivedSMSReading() {
        VALog.d(TAG, "startReceivedSMSReading");
        if (null == mUIInterfaceAdapter)
        {
            return;
        }

        try
        {
            // Sends the read command with value 0 and no data; the reading itself comes back as
            // display events.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_READ, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startSmsSending:" + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "startReceivedSMSReading Exception:" + e.getMessage());
        }
    }

    /**
     * 
     * startRebroadcastReceivedSMS<br>
     */
    public void startRebroadcastReceivedSMS() {
        VALog.d(TAG, "startRebroadcastReceivedSMS");
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // Sends the read-again command, which repeats the reading of the received message.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_READ_AGAIN, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startRebroadcastReceivedSMS, " + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.w(TAG, "cancelReceivedSMSReading Exception, " + ex.getMessage());
        }
    }

    /**
     * 
     * cancelReceivedSMSReading<br>
     */
    public void cancelReceivedSMSReading() {
        VALog.d(TAG, "cancelReceivedSMSReading");
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // Same cancel command as cancelReceivedSMSReadConfirm.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_CANCEL, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "cancelReceivedSMSReading, " + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.w(TAG, "cancelReceivedSMSReading Exception, " + ex.getMessage());
        }
    }

    /**
     * 
     * startOutgoingCallByReceivedSMS<br>
     */
    public void startOutgoingCallByReceivedSMS() {
        VALog.d(TAG, "startOutgoingCallByReceivedSMS");
        if (null == mUIInterfaceAdapter)
        {
            return ;
        }

        try
        {
            // Sends the call command with value 0 and no contact data, so the service is expected
            // to take the contact from its own current message session.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_CALL, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startOutgoingCallByReceivedSMS, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "startOutgoingCallByReceivedSMS Exception:" + e.getMessage());
        }
    }

    /**
     * startNewSession.<br>
     * 
     * @param pSessionType session type
     */
    public void startNewSession(int pSessionType)
    {
        // The session type is passed as the command itself, so it must be a value the adapter
        // accepts as a ParamsFromUi command.
        VALog.d(TAG, "startNewSession sessionType = " + pSessionType);
        if (null == mUIInterfaceAdapter)
        {
            return;
        }

        try
        {
            // Unlike the other senders, the command slot here comes straight from the caller.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(pSessionType, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startNewSession RemoteException, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "startNewSession Exception, " + e.getMessage());
        }
    }

    /**
     * open the bluetooth.<br>
     */
    public void startBluetooth()
    {
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        try
        {
            // Sends the start-Bluetooth command; with no adapter the request is dropped without a
            // log.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_START_BLUETOOTH, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "startBluetooth RemoteException, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "startBluetooth Exception, " + e.getMessage());
        }
    }
    
    /**
     * stop the bluetooth.<br>
     */
    public void stopBluetooth()
    {
        VALog.d(TAG, "stopBluetooth  ");
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        try
        {
            // Failures are logged with VALog.se here, unlike the VALog.w used by most other
            // senders.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_STOP_BLUETOOTH, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.se(TAG, "stopBluetooth RemoteException:" + e.getMessage());
        }
        catch (Exception ex)
        {
            VALog.se(TAG, "stopBluetooth Exception:" + ex.getMessage());
        }
    }
    
    //cancel tts
    public void stopTts()
    {
        // With no adapter the stop request is dropped, so speech that is playing is not stopped.
        if (null == mUIInterfaceAdapter)
        {
            return;
        }
        try
        {
            // Sends the stop-TTS command with value 0 and no data.
            ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_STOP_TTS, 0, null, null);
            mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
        }
        catch (RemoteException e)
        {
            VALog.w(TAG, "stopTts RemoteException, " + e.getMessage());
        }
        catch (Exception e)
        {
            VALog.w(TAG, "stopTts Exception, " + e.getMessage());
        }
    }
    
    //UI to control service 
    /**
     * isOutgoingCall.<br>
     * 
     * @return boolean
     */
    public boolean isOutgoingCall()
    {
        // Returns false when there is no adapter, when the query fails, or when the session type
        // differs, so false does not prove no call is active.
        VALog.d(TAG, "isOutgoingCall()");
        if (null != mUIInterfaceAdapter)
        {
            try
            {
                // Asks the remote adapter for the session type and compares it with the
                // outgoing-call session constant.
                int currentSessionType = mUIInterfaceAdapter.getCurrentSessionType();
                VALog.d(TAG, "isOutgoingCall currentSessionType = " + currentSessionType);
                if (currentSessionType == SessionType.SESSION_OUTGOING_CALL)
                {
                    VALog.d(TAG, "isOutgoingCall return true ");
                    return true;
                }
            }
            catch (RemoteException e)
            {
                VALog.w(TAG, "isOutgoingCall RemoteException, " + e.getMessage());
            }
            catch (Exception e)
            {
                VALog.w(TAG, "isOutgoingCall Exception, " + e.getMessage());
            }
        }
        VALog.d(TAG, "isOutgoingCall return false ");
        return false;
    }
    
    /**
     * isSessionReceiveMsg.<br>
     * 
     * @return boolean
     */
    public boolean isSessionReceiveMsg()
    {
       // Same pattern as isOutgoingCall, comparing against the receive-message session type.
       if (null != mUIInterfaceAdapter)
        {
            try
            {
                int session = mUIInterfaceAdapter.getCurrentSessionType();
                VALog.d(TAG, "isSessionReceiveMsg session = " + session);
                if (session == SessionType.SESSION_RECEIVE_MESSAGE)
                {
                    VALog.d(TAG, "isSessionReceiveMsg return true ");
                    return true;
                }
            }
            catch (RemoteException e)
            {
                VALog.w(TAG, "isSessionReceiveMsg RemoteException, " + e.getMessage());
            }
            catch (Exception e)
            {
                VALog.w(TAG, "isSessionReceiveMsg Exception, " + e.getMessage());
            }
        }
        VALog.d(TAG, "isSessionReceiveMsg return false ");
        return false;
        
    }
    
    /**
     * isBTConnected.<br>
     * 
     * @return boolean
     */
    public boolean isBTConnected()
    {
        // Returns true only when the adapter reports a status of exactly 1; every other value, a
        // missing adapter or a failure gives false.
        if (null != mUIInterfaceAdapter)
        {
            try
            {
                int status = mUIInterfaceAdapter.getBTConnectedStatus();
                VALog.d(TAG, "isBTConnected status = " + status);
                if (status == 1)
                {
                    VALog.d(TAG, "isBTConnected return true ");
                    return true;
                }
            }
            catch (RemoteException e)
            {
                VALog.w(TAG, "isBTConnected RemoteException, " + e.getMessage());
            }
            catch (Exception e)
            {
                VALog.w(TAG, "isBTConnected Exception, " + e.getMessage());
            }
        }
        VALog.d(TAG, "isBTConnected return false ");
        return false;
    }
    
    /**
     * isVDriveModeCurrent.<br>
     * 
     * @return boolean
     */
    public boolean isVDriveModeCurrent()
    {
        // Compares the service's current mode with the drive mode this manager binds with, so
        // false also covers a missing adapter or a failed query.
        if (null != mUIInterfaceAdapter)
        {
            try
            {
                int serviceMode = mUIInterfaceAdapter.getCurrentServiceMode();
                VALog.i(TAG, "isVDriveModeCurrent ServiceMode = " + serviceMode);
                if (serviceMode == StartModel.START_MODE_VDRIVE_ACTION)
                {
                    VALog.d(TAG, "isVDriveModeCurrent return true ");
                    return true;
                }
            }
            catch (RemoteException e)
            {
                VALog.w(TAG, "isVDriveModeCurrent RemoteException, " + e.getMessage());
            }
            catch (Exception e)
            {
                VALog.w(TAG, "isVDriveModeCurrent Exception, " + e.getMessage());
            }
        }
        VALog.d(TAG, "isVDriveModeCurrent return false ");
        return false;
    }
    
    /**
     * enable or disable Drive_braodcast.<br>
     * 
     * @param pEnabled whether the voice broadcast is enabled
     */
    public void setVoiceBroadcastEnabled(boolean pEnabled)
    {
        VALog.i(TAG, "setVoiceBroadcastEnabled");
        // With no adapter the setting is dropped and not stored, so it must be sent again after
        // connecting.
        if (null != mUIInterfaceAdapter)
        {
            try
            {
                mUIInterfaceAdapter.setVoiceBroadcastEnabled(pEnabled);
            }
            catch (RemoteException e)
            {
                VALog.se(TAG, "setVoiceBroadcastEnabled:" + e.getMessage());
            }
            catch (Exception ex)
            {
                VALog.se(TAG, "setVoiceBroadcastEnabled Exception:" + ex.getMessage());
            }
        }
    }
    
    /**
     * 
     * selectShareLocation<br>
     */
	public void selectShareLocation(int selectIndex) {
		// Sends the caller's index with the share-location command; the index is not range-checked
		// here.
		VALog.d(TAG, "selectShareLocation, index = " + selectIndex);
		if (null == mUIInterfaceAdapter) {
			return;
		}

		try {
			ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_SHARE_LOCATION,
					selectIndex, null, null);
			mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
		} catch (RemoteException e) {
			VALog.se(TAG, "selectShareLocation:" + e.getMessage());
		} catch (Exception ex) {
			VALog.se(TAG, "selectShareLocation" + ex.getMessage());
		}
	}
	
	/**
     * 
     * selectOpenSysLocationMode<br>
     */
	public void selectOpenSysLocationMode(int selectIndex) {
		VALog.d(TAG, "selectOpenSysLocationMode, index = " + selectIndex);
		if (null == mUIInterfaceAdapter) {
			return;
		}

		try {
			// Same as selectShareLocation but with the open-location-mode command, answering the
			// event from handleDisplayOpenSysLocationModeEvent.
			ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_OPEN_SYS_LOCATION_VD,
					selectIndex, null, null);
			mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
		} catch (RemoteException e) {
			VALog.se(TAG, "selectOpenSysLocationMode:" + e.getMessage());
		} catch (Exception ex) {
			VALog.se(TAG, "selectOpenSysLocationMode" + ex.getMessage());
		}
	}
	
	/**
     * 
     * selectDownLoadMLMap<br>
     */
	public void selectDownLoadMLMap(int selectIndex) {
		VALog.d(TAG, "selectDownLoadMLMap, index = " + selectIndex);
		if (null == mUIInterfaceAdapter) {
			return;
		}

		try {
			// Same pattern with the map download command, answering the event from
			// handleDisplayDownloadMLMapEvent.
			ParamsFromUi mParamsFromUi = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_DOWNLOAD_ML_MAP_VD,
					selectIndex, null, null);
			mUIInterfaceAdapter.handleUiEvent(mParamsFromUi);
		} catch (RemoteException e) {
			VALog.se(TAG, "selectDownLoadMLMap:" + e.getMessage());
		} catch (Exception ex) {
			VALog.se(TAG, "selectDownLoadMLMap" + ex.getMessage());
		}
	}


}
