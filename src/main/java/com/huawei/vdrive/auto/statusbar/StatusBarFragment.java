/*
 * Shows a cellular signal icon and a Bluetooth headset icon in a status bar fragment. onCreateView
 * binds the two image views, reads airplane mode and draws both icons once. It then registers
 * phone-state listeners for subscriptions 0 and 1, a broadcast receiver for SIM, connectivity,
 * airplane and operator changes, and a Bluetooth receiver. Each callback holds the fragment
 * weakly, writes the shared airplaneMode, sub1/sub2 state and level fields, and redraws through
 * updateSignalViewEx; headset connection changes go through mHandler instead. onResume queues a
 * fresh headset check, and onDestroy unregisters everything and drops queued messages.
 */
package com.huawei.vdrive.auto.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.android.telephony.PhoneStateListenerEx;
import com.huawei.android.telephony.ServiceStateEx;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.utils.VDUtils;

import java.lang.ref.WeakReference;

/**
 * statusbar fragment showing the signal level (0~5) and the bluetooth headset state.
 * 
 */
public class StatusBarFragment extends AutoBaseFragment {

    static final String TAG = "StatusBarFragment";

    private SignalBroadcastReceiver mBroadcastReceiver;

    /**
     * Set from global settings in initNetworkStatus and updated by the airplane-mode broadcast.
     * While true, it overrides every SIM icon.
     */
    private boolean airplaneMode;

    /**
     * True when the last service state for subscription 0 counts as in service under hasService.
     * It is false until the first callback, so the icon starts as no-signal.
     */
    private boolean sub1State;

    private boolean sub2State;

    /**
     * Last signal level for subscription 0. The value -1 means none has been received yet, and it
     * is drawn as no signal.
     */
    private int sub1Level = -1;

    private int sub2Level = -1;

    private ImageView mSignal; // 信号值ImageView
    
    private ImageView mBtStatusIV; // bluetooth state ImageView

    /**
     * Obtained from the application context when the fragment is constructed, not from the
     * fragment's activity.
     */
    private TelephonyManager mPhone = (TelephonyManager) DriveApp.getDriveApp().getSystemService(
            Context.TELEPHONY_SERVICE);

    private MobilePhoneStateListener localListenerSub1;

    private MobilePhoneStateListener localListenerSub2;

    /** no sim */
    private static final int NO_SIM = 0;

    /** simOne have sim card and simTwo have no sim */
    private static final int SIM_ONE = 1;

    /** simTwo have sim card and simOne have no sim */
    private static final int SIM_TWO = 2;

    /** both have sim */
    private static final int BOTH_SIM = 3;
    
    /**
     * Message codes for mHandler: INIT re-queries the adapter, and CHANGE carries a headset
     * connection state in arg1.
     */
    private static final int UPDATE_UI_BTSTATE_INIT = 100;
    
    private static final int UPDATE_UI_BTSTATE_CHANGE = 101;
    
    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the fragment. Its weak reference lets the fragment be collected while
     * messages are still queued.
     */
    private Handler mHandler = new VAHandler(this);

    /**
     * Broadcast Receiver of signal change.
     */
    private static class SignalBroadcastReceiver extends BroadcastReceiver {

        /**
         * Weak so that a registered receiver does not keep a destroyed fragment alive; callbacks
         * arriving after collection are dropped.
         */
        private final WeakReference<StatusBarFragment> mFragment;

        public SignalBroadcastReceiver(StatusBarFragment fragment) {
            mFragment = new WeakReference<StatusBarFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            StatusBarFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            String action = intent.getAction();
            // SIM and connectivity changes carry no data used here. They only trigger a redraw,
            // because updateSignalViewEx reads card presence fresh each time.
            if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                VALog.d(TAG, "ACTION_SIM_STATE_CHANGED");
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                VALog.d(TAG, "CONNECTIVITY_ACTION");
            } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
                VALog.d(TAG, "ACTION_AIRPLANE_MODE_CHANGED");
                // The flag changes only when the broadcast carries a "state" extra. Otherwise the
                // old value is kept, but the icon is still redrawn.
                boolean hasState = intent.hasExtra("state");
                if (hasState) {
                    fragment.airplaneMode = VDUtils.getBooleanExtra(intent, "state", false);
                }
            } else if ("android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED".equals(action) 
                    || "android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED".equals(action)) {
                // When AppConfig.getExitCount() is zero, the app is forced to exit and no redraw
                // follows. Otherwise SimFactoryManager is re-initialised so that the presence
                // checks see the new data.
                if (AppConfig.getExitCount() == 0) {
                    VALog.i(TAG, " VDrive App is not running kill app!!!");
                    VDUtils.forceToExitApp(DriveApp.getDriveApp());
                    return;
                } else {
                    SimFactoryManager.init(context);
                }
            } else {
                // Any other action returns before the redraw.
                return;
            }
            fragment.updateSignalViewEx();
        }
    }

    /**
     * SignalStrengthsChanged
     */
    private static class MobilePhoneStateListener extends PhoneStateListenerEx {

        private final WeakReference<StatusBarFragment> mFragment;

        /**
         * The subscription is passed to the base constructor and stored with setSubscription; the
         * callbacks read it back with getSubscription to choose which fields to write.
         */
        public MobilePhoneStateListener(StatusBarFragment fragment, int subId) {
            super(subId);
            setSubscription(this, subId);
            mFragment = new WeakReference<StatusBarFragment>(fragment);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int mSimSubId = getSubscription(this);
            VALog.d(TAG, "mSimSubId=" + mSimSubId + "onSignalStrengthsChanged signalStrength="
                    + signalStrength);
            if (signalStrength == null) {
                return;
            }
            StatusBarFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            // Subscription 0 writes sub1Level; any other id, here 1, writes sub2Level.
            if (0 == mSimSubId) {
                fragment.sub1Level = signalStrength.getLevel();
            } else {
                fragment.sub2Level = signalStrength.getLevel();
            }
            fragment.updateSignalViewEx();
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            StatusBarFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            // The state field is updated before the redraw so that setSignalBg sees the new
            // in-service value.
            updateSubState(serviceState, fragment);
            fragment.updateSignalViewEx();
        }

        /**
         * Update sim state.
         * 
         * @param serviceState value
         * @param fragment class
         */
        private void updateSubState(ServiceState serviceState,
                StatusBarFragment fragment) {
            if (0 == getSubscription(this)) {
                fragment.sub1State = fragment.hasService(serviceState);
            } else {
                fragment.sub2State = fragment.hasService(serviceState);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.fg_statusbars_layout, container, false);

        // initView must run first, because the updates below and every later callback draw into
        // mSignal and mBtStatusIV. Airplane mode is read before the first draw so the airplane
        // icon appears at once.
        initView();
        initNetworkStatus();
        updateSignalViewEx();
        updateBTView(getBluethStatus());
        // Listeners and receivers are registered only after the views exist, so callbacks that
        // arrive right away can draw.
        registerListeners();
        registerBluetoothStateReceiver();
        return mView;
    }
    
    private void updateBTView(boolean isShow) {
        mBtStatusIV.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initNetworkStatus() {
        // A missing setting defaults to 0, meaning airplane mode is off.
        airplaneMode = Settings.Global.getInt(DriveApp.getDriveApp().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing any pending INIT keeps at most one queued check, and the icon is re-read from
        // the adapter on each resume.
        if (mHandler.hasMessages(UPDATE_UI_BTSTATE_INIT)) {
            mHandler.removeMessages(UPDATE_UI_BTSTATE_INIT);
        }
        mHandler.sendEmptyMessage(UPDATE_UI_BTSTATE_INIT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners and receivers are removed first so that no new messages are queued. All
        // pending messages are then removed so that none runs after destruction.
        unregisterListeners();
        unregisterBluetoothStateReceiver();
        mHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * get Bluetooth connect status
     * @return boolean
     */
    private boolean getBluethStatus() {
        // True only when an adapter exists, it is enabled, and the headset profile reports
        // STATE_CONNECTED. A missing or disabled adapter gives false.
        boolean isBlueConn = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            VALog.w(TAG, "getBluethStatus->adapter is null.");
            return isBlueConn;
        }
        boolean isEnabled = adapter.isEnabled();
        VALog.d(TAG, "getBluethStatus-> isEnabled = " + isEnabled);
        if (isEnabled) {
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            VALog.d(TAG, "getBluethStatus->headset = " + headset);
            isBlueConn = (headset == BluetoothProfile.STATE_CONNECTED);
            if (isBlueConn) {
                VALog.d(TAG, "getBluethStatus->the blue has connect, can use bluetooth.");
            }
        }
        return isBlueConn;
    }

    private void initView() {
        mSignal = (ImageView) mView.findViewById(R.id.signal);
        mBtStatusIV = (ImageView) mView.findViewById(R.id.imv_bt_state);
    }

    /**
     * 
     * update StatusBar signal strength.
     */
    public void updateSignalViewEx() {
        // Airplane mode takes priority over SIM state: the airplane icon is shown and SIM presence
        // is not checked.
        if (airplaneMode) {
            mSignal.setBackgroundResource(R.drawable.ic_car_notification_airplanemode);
            return;
        }

        // Builds a bit mask from card presence: slot 1 adds 1 and slot 2 adds 2. Both cards give 1
        // | 2 = 3, which equals BOTH_SIM.
        int simPresence = 0;
        if (SimFactoryManager.isSIM1CardPresent()) {
            simPresence |= SIM_ONE;
        }
        if (SimFactoryManager.isSIM2CardPresent()) {
            simPresence |= SIM_TWO;
        }
        VALog.d(TAG, "simPresence =" + simPresence);

        setSignalBg(simPresence);
    }

    private void setSignalBg(int simPresence) {
        // A present card without service shows the notification signal_00 drawable; a card with
        // service has its stored level drawn.
        switch (simPresence) {
            case NO_SIM:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_sim_null);
                break;
            case SIM_ONE:
                if (!sub1State) {
                    mSignal.setBackgroundResource(R.drawable.ic_car_notification_signal_00);
                } else {
                    updateSignalIV(sub1Level);
                }
                break;
            case SIM_TWO:
                if (!sub2State) {
                    mSignal.setBackgroundResource(R.drawable.ic_car_notification_signal_00);
                } else {
                    updateSignalIV(sub2Level);
                }
                break;
            case BOTH_SIM:
                // With both cards, subscription 0 is used whenever it has service, even if
                // subscription 1 is stronger. Subscription 1's level is used only when
                // subscription 0 has no service. Example: sub1 in service at level 1 and sub2 at
                // level 4 draws level 1.
                if ((!sub1State) && (!sub2State)) {
                    mSignal.setBackgroundResource(R.drawable.ic_car_notification_signal_00);
                } else {
                    int selectedLevel = -1;
                    if (sub1State) {
                        selectedLevel = sub1Level;
                    } else if (sub2State) {
                        selectedLevel = sub2Level;
                    }
                    updateSignalIV(selectedLevel);
                }
                break;
            default:
                break;
        }
    }

    /**
     *  Updates the signal icon for the given signal level.
     *
     * @param signalLV value
     */
    public void updateSignalIV(int signalLV) {
        // -1 is the not-yet-received value of sub1Level and sub2Level. Level 0 uses
        // statusbar_signal_00, while -1 and any value outside 0 to 5 use the notification
        // signal_00 drawable, the same one shown for no service.
        if (-1 == signalLV) {
            // 无信号
            mSignal.setBackgroundResource(R.drawable.ic_car_notification_signal_00);
            return;
        }
        switch (signalLV) {
            case 0:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_00);
                break;
            case 1:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_01);
                break;
            case 2:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_02);
                break;
            case 3:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_03);
                break;
            case 4:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_04);
                break;
            case 5:
                mSignal.setBackgroundResource(R.drawable.ic_car_statusbar_signal_05);
                break;
            default:
                mSignal.setBackgroundResource(R.drawable.ic_car_notification_signal_00);
                break;
        }
    }

    /**
     * registerListeners
     */
    public void registerListeners() {
        // Each setter stops its old listener before creating a new one, so repeated calls do not
        // stack phone callbacks.
        setPhoneStateListenerSub1();
        setPhoneStateListenerSub2();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction("android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED");
        intentFilter.addAction("android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED");
        // A new receiver is created on every call; the previous one is unregistered first.
        if (null != mBroadcastReceiver) {
            DriveApp.getDriveApp().unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = new SignalBroadcastReceiver(this);
        // Registered on the application context, so it stays active until unregisterListeners runs
        // in onDestroy.
        DriveApp.getDriveApp().registerReceiver(mBroadcastReceiver,
                intentFilter);
    }

    private void setPhoneStateListenerSub1() {
        if (null != localListenerSub1) {
            // LISTEN_NONE stops callbacks to the old listener before it is replaced.
            mPhone.listen(this.localListenerSub1, PhoneStateListener.LISTEN_NONE);
        }
        // Subscription 0 feeds sub1State and sub1Level.
        localListenerSub1 = new MobilePhoneStateListener(this, 0);
        // Signal-strength callbacks set the levels and service-state callbacks set the in-service
        // flags.
        mPhone.listen(this.localListenerSub1,
                PhoneStateListener.LISTEN_SERVICE_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                        | PhoneStateListener.LISTEN_DATA_ACTIVITY
                        | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void setPhoneStateListenerSub2() {
        if (null != localListenerSub2) {
            mPhone.listen(this.localListenerSub2, PhoneStateListener.LISTEN_NONE);
        }
        // Subscription 1 feeds sub2State and sub2Level; otherwise this matches
        // setPhoneStateListenerSub1.
        localListenerSub2 = new MobilePhoneStateListener(this, 1);
        mPhone.listen(this.localListenerSub2,
                PhoneStateListener.LISTEN_SERVICE_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                        | PhoneStateListener.LISTEN_DATA_ACTIVITY
                        | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * unregisterListeners
     */
    public void unregisterListeners() {
        // LISTEN_NONE stops all callbacks for each listener.
        mPhone.listen(this.localListenerSub1, PhoneStateListener.LISTEN_NONE);
        mPhone.listen(this.localListenerSub2, PhoneStateListener.LISTEN_NONE);
        if (null != mBroadcastReceiver) {
            DriveApp.getDriveApp().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Returns false for a null state and for a powered-off radio. IN_SERVICE and any other voice
     * state count as in service.
     */
    private boolean hasService(ServiceState serviceState) {
        boolean ret = false;
        if (serviceState != null) {
            switch (serviceState.getState()) {
                case ServiceState.STATE_OUT_OF_SERVICE:
                case ServiceState.STATE_EMERGENCY_ONLY:
                    // voice is unavailable, fall back to the data state
                    int dataState = ServiceStateEx.getDataState(serviceState);
                    // Example: voice OUT_OF_SERVICE with data IN_SERVICE still returns true, so a
                    // data-only connection shows its signal level.
                    ret = (dataState == ServiceState.STATE_IN_SERVICE ? true
                            : false);
                    break;
                case ServiceState.STATE_POWER_OFF:
                    break;
                default:
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * BluetoothStateReceiver the receiver of Bluetooth State Changed.
     *
     *
     */
    private static class BluetoothStateReceiver extends BroadcastReceiver {

        private final WeakReference<StatusBarFragment> mFragment;

        public BluetoothStateReceiver(StatusBarFragment fragment) {
            mFragment = new WeakReference<StatusBarFragment>(fragment);
        }

        /**
         * onReceive
         *
         * @param context Context
         * @param intent Intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                VALog.w(TAG, "BluetoothStateReceiver intent or action is null.");
                return;
            }
            StatusBarFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            String action = intent.getAction();
            VALog.i(TAG, "BluetoothStateReceiver,onReceive action = " + action);
            // Only the adapter turning off is acted on here, and the icon is hidden at once
            // without the handler. Other adapter states leave the icon unchanged until a headset
            // connection change arrives.
            if (TextUtils.equals(BluetoothAdapter.ACTION_STATE_CHANGED, action)) {
                int blueState = VDUtils.getIntExtra(intent, BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                if (blueState == BluetoothAdapter.STATE_OFF) {// bluetooth turned off, hide the icon
                    fragment.updateBTView(false);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // -1 when the extra is missing; any value other than STATE_CONNECTED later hides
                // the icon.
                int state = VDUtils.getIntExtra(intent, BluetoothProfile.EXTRA_STATE, -1);
                VALog.i(TAG, "BluetoothStateReceiver : state = " + state);
                Message msg = Message.obtain();
                msg.what = UPDATE_UI_BTSTATE_CHANGE;
                msg.arg1 = state;
                // An earlier change not yet handled is dropped, so only the latest state is
                // applied.
                if (fragment.mHandler.hasMessages(UPDATE_UI_BTSTATE_CHANGE)) {
                    fragment.mHandler.removeMessages(UPDATE_UI_BTSTATE_CHANGE);
                }
                fragment.mHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Created together with the fragment, so register and unregister use the same instance.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver = new BluetoothStateReceiver(this);

    private void registerBluetoothStateReceiver() {
        VALog.d(TAG, "registerBluetoothStateReceiver()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        DriveApp.getDriveApp().registerReceiver(mBluetoothStateReceiver, intentFilter);
    }

    private void unregisterBluetoothStateReceiver() {
        VALog.d(TAG, "unregisterBluetoothReceiver() ");
        if (mBluetoothStateReceiver == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if onDestroy runs without onCreateView having registered it. The exception
        // is logged and ignored.
        try {
            DriveApp.getDriveApp().unregisterReceiver(mBluetoothStateReceiver);
        } catch (IllegalArgumentException e) {
            VALog.w(TAG, "unregisterBluetoothStateReceiver() " + e.getMessage());
        }
    }
    
    /**
     * VAHandler
     *
     */
    private static class VAHandler extends Handler {

        private final WeakReference<StatusBarFragment> mFragment;

        public VAHandler(StatusBarFragment fragment) {
            mFragment = new WeakReference<StatusBarFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StatusBarFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_UI_BTSTATE_INIT:
                    // INIT re-reads the adapter directly, while CHANGE uses the broadcast state
                    // carried in arg1.
                    fragment.updateBTView(fragment.getBluethStatus());
                    break;
                case UPDATE_UI_BTSTATE_CHANGE:
                    VALog.d(TAG, "handleMessage UPDATE_UI_BTSTATE_CHANGE");
                    // Connecting, disconnecting, disconnected and the -1 missing-extra value all
                    // hide the icon.
                    fragment.updateBTView(msg.arg1 == BluetoothProfile.STATE_CONNECTED);
                    break;
                default:
                    break;
            }
        }
    }
}
