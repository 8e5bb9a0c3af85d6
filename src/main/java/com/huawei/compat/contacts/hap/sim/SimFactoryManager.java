/*
 * Tracks SIM card state for one- or two-slot phones, using the multi-SIM wrapper when a dual-card
 * mode is configured and the platform TelephonyManager otherwise. init must run first: it stores
 * the Context, picks the single- or dual-SIM mode, creates the listener list and fills the cached
 * present and enabled flags. Query methods either read those cached flags or ask the telephony
 * layer live. notifySimStateChanged refreshes the cache for one subscription and then tells each
 * registered SimStateListener.
 */
package com.huawei.compat.contacts.hap.sim;

import android.Manifest.permission;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.android.os.ServiceManagerEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.compat.telephony.HwTelephonyManagerWrapper;
import com.huawei.compat.telephony.ITelephonyWrapper;
import com.huawei.compat.telephony.MSimTelephonyManagerWrapper;
import com.huawei.compat.telephony.TelephonyMSimWrapper;
import com.huawei.internal.telephony.msim.SubscriptionManagerEx;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.utils.CompatUtils;
import com.huawei.ziri.util.ZiriUtil;

import java.util.ArrayList;
import java.util.List;

public class SimFactoryManager {
    private static final String LOG_TAG = "SimFactoryManager";

    private static int sSimCombination = -1;

    private static boolean sIsSIMCard1Present;
    private static boolean sIsSIMCard2Present;

    private static boolean sIsDualSim = false;

    /**
     * Holds either the object returned by the multi-SIM wrapper or the platform TelephonyManager;
     * code casts it to TelephonyManager only on the single-SIM paths.
     */
    private static Object mSimTelephonyManager = null;

    /**
     * Created only by init, so adding, removing or notifying listeners needs init to have got past
     * its permission check.
     */
    private static List<SimStateListener> sSimStateListeners;

    /**
     * Cached by updateSimState; in single-SIM mode both flags take the state of the one card.
     */
    private static boolean sIsSIMCard1Enabled;
    private static boolean sIsSIMCard2Enabled;

    private static Context mContext = null;

    /**
     * To initialise telemanger for single or dualsim
     */
    public static void init(Context aContext) {
        mContext = aContext;
        // Without READ_PHONE_STATE, init returns here, so the manager object and the listener list
        // are not set up.
        if (!CompatUtils.hasPermission(mContext, permission.READ_PHONE_STATE)) {
            VALog.d(LOG_TAG, "init-> not permission for read phone state..");
            return;
        }

        int simConbination = getSimCombination();
        VALog.d(LOG_TAG, "simConbination = " + simConbination);
        // Dual-SIM mode is chosen when the dsds_mode property names a known combination; for
        // example "cdma_gsm" gives a value other than -1.
        sIsDualSim = !(-1 == simConbination);
        if (sIsDualSim) {
            try {
                mSimTelephonyManager = MSimTelephonyManagerWrapper.getDefault();
                VALog.d(LOG_TAG, "mSimTelephonyManager=" + mSimTelephonyManager);
                // Falls back to the system TelephonyManager when the multi-SIM wrapper yields
                // null, so mSimTelephonyManager is not left null on this path.
                synchronized (SimFactoryManager.class) {
                    if (null == mSimTelephonyManager) {
                        mSimTelephonyManager = (TelephonyManager) mContext.getSystemService
                                (Context.TELEPHONY_SERVICE);
                    }
                }
            } catch (Exception e) {
                VALog.w(LOG_TAG, "MSIM_TELEPHONY_SERVICE service is not present" + e.getMessage());
                mSimTelephonyManager = (TelephonyManager) mContext.getSystemService(Context
                        .TELEPHONY_SERVICE);
            }
        } else {
            mSimTelephonyManager = (TelephonyManager) mContext.getSystemService(Context
                    .TELEPHONY_SERVICE);
        }


        VALog.sd(LOG_TAG, "init SimFactoryManger,sSimCombination is " + sSimCombination);

        // The list is replaced on each init, so listeners added earlier are dropped if init runs
        // again.
        sSimStateListeners = new ArrayList<SimStateListener>();

        //Update the current sim state

        if (sIsDualSim) {
            // Each call refreshes the present flag for its own slot and both enabled flags, so
            // slot 1's present flag is left at false in single-SIM mode.
            updateSimState(0);
            updateSimState(1);
        } else {
            updateSimState(0);
        }
    }

    /**
     * To check if the device is dual sim or not
     */
    public static boolean isDualSim() {
        return sIsDualSim;
    }

    /*
     * Returns 2 for a CDMA+GSM dual-card device, 4 for a UMTS+GSM dual-card device,
     * and -1 otherwise.
     */
    public static int getSimCombination() {
        int simCombination = -1;
        // check dual-card model type
        String dualCardMode = SystemPropertiesEx.get("ro.config.dsds_mode");
        // An unknown or other property value leaves the result at -1, which init reads as
        // single-SIM.
        if (dualCardMode.equals("cdma_gsm")) {
            VALog.sd(LOG_TAG, "Inside CDMA GSM combination");
            simCombination = SimConstants.CDMA_GSM;
        } else if (dualCardMode.equals("umts_gsm")) {
            VALog.sd(LOG_TAG, "Inside GSM GSM combination");
            simCombination = SimConstants.GSM1_GSM2;
        }

        return simCombination;
    }

    /**
     * Check the SIM is CDMA or GSM.
     *
     * @param aSubscription The user identifier for the SIM card.
     * @return true is for CDMA, false is for GSM.
     */
    public static boolean isCdma(int aSubscription) {
        boolean isCdma = false;
        if (!CompatUtils.hasPermission(mContext, permission.READ_PHONE_STATE)) {
            VALog.d(LOG_TAG, "isCdma-> not permission for read phone state..");
            return isCdma;
        }

        int currentPhoneType;
        // In dual mode the phone type is read per subscription; an UnsupportedOperationException
        // there yields false, while other exceptions reach the caller.
        if (sIsDualSim) {
            try {
                currentPhoneType = MSimTelephonyManagerWrapper.getDefault()
                        .getCurrentPhoneType(aSubscription);
            } catch (UnsupportedOperationException e) {
                VALog.w(LOG_TAG, "Unsupported exception thrown in isCdma method hence returning " +
                        "false");
                return isCdma;
            }
        } else {
            currentPhoneType = ((TelephonyManager) mSimTelephonyManager).getPhoneType();
        }
        if (currentPhoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            isCdma = true;
        }
        return isCdma;
    }

    public static SharedPreferences getSharedPreferences(String name, int aSubscription) {
        String prefName;
        // A subscription of -1 means the shared file; otherwise the slot is appended, so name
        // "prefs" with subscription 1 opens "prefs_1".
        if (aSubscription == -1) {
            prefName = name;
        } else {
            prefName = name + "_" + aSubscription;
        }
        return mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * API to query about sim card state.
     */
    public static int getSimState(int slotId) {
        int simState;
        // The dual path asks the multi-SIM wrapper on each call; the single path ignores slotId
        // and reports the one card.
        if (sIsDualSim) {
            simState = MSimTelephonyManagerWrapper.getDefault().getSimState(slotId);
        } else {
            simState = ((TelephonyManager) mSimTelephonyManager).getSimState();
        }
        VALog.sd(LOG_TAG, "getSimState =" + simState + "," + "For slotId:" + slotId);
        return simState;
    }

    /**
     * * API to query about sim card state that is ready or not.
     */
    public static boolean isSimReady(int aSubcription) {
        boolean state = (getSimState(aSubcription) == TelephonyManager.SIM_STATE_READY);
        VALog.sd(LOG_TAG, "Sim ready State = " + state);
        return state;
    }

    public static void listenPhoneState(PhoneStateListener listener, int type) {
        if (sIsDualSim) {
            try {
                // Exceptions from the multi-SIM listen call are logged and swallowed, so the
                // listener may silently not be registered.
                MSimTelephonyManagerWrapper.getDefault().listen(mContext, listener, type);
            } catch (Exception e) {
                VALog.w(LOG_TAG, "Unsupported exception thrown in listenPhoneState method");
            }
        } else {
            ((TelephonyManager) mSimTelephonyManager).listen(listener, type);
        }
    }

    public static synchronized void addSimStateListener(SimStateListener aSimStateListener) {
        if (null != aSimStateListener) {
            sSimStateListeners.add(aSimStateListener);
        }
    }

    public static synchronized void removeSimStateListener(SimStateListener aSimStateListener) {
        sSimStateListeners.remove(aSimStateListener);
    }

    /**
     * Runs under the class lock shared with add and remove; the cache is refreshed before the
     * callbacks so listeners that read isSIM1CardPresent or isSimEnabled see the new state.
     */
    public static synchronized void notifySimStateChanged(int aSubscription) {
        updateSimState(aSubscription);
        int nlisteners = sSimStateListeners.size();
        for (int i = 0; i < nlisteners; i++) {
            sSimStateListeners.get(i).simStateChanged(aSubscription);
        }
    }

    public static boolean phoneIsOffhook(int slotId) {
        boolean result = false;
        // Single-SIM mode always gets -1 here, so the slot number itself is used; for example slot
        // 0 becomes subscription 0.
        int subId = getSubscriptionIdBasedOnSlot(slotId);
        if (subId == -1) {
            subId = slotId;
        }
        try {
            if (sIsDualSim) {
                try {
                    // On MTK platforms the standard telephony service answers per subscription;
                    // otherwise the "phone_msim" service is asked.
                    if (ZiriUtil.isMTKPlatform()) {
                        result = ITelephonyWrapper.isOffhook(ServiceManagerEx.getService
                                (Context.TELEPHONY_SERVICE), subId);
                    } else {
                        result = TelephonyMSimWrapper.isOffhook(ServiceManagerEx.getService
                                ("phone_msim"), subId);
                    }
                } catch (UnsupportedOperationException e) {
                    VALog.w(LOG_TAG, "Unsupported exception thrown while getting record size for " +
                            "the Dual Sim");
                }
            } else {
                result = ITelephonyWrapper.isOffhook(ServiceManagerEx.getService(Context
                        .TELEPHONY_SERVICE), subId);
            }
            VALog.sd(LOG_TAG, "phone.isOffhook = " + result + "," + "for subscription= " +
                    slotId);
        } catch (UnsupportedOperationException ex) {
            VALog.sd(LOG_TAG, "phone.isOffhook() failed" + ex);
        }
        return result;
    }

    public static int getSubscriptionIdBasedOnSlot(int slotId) {
        int subId = -1;
        if (sIsDualSim) {
            try {
                // Only the first subscription id mapped to the slot is used; null, an empty array,
                // an exception or single-SIM mode all give -1.
                int[] subIdArr = SubscriptionManagerEx.getSubId(slotId);
                if (subIdArr != null && subIdArr.length > 0) {
                    subId = subIdArr[0];
                }
            } catch (Exception e) {
                VALog.w(LOG_TAG, "Unsupported exception thrown in getSubscriptionIdBasedOnSlot " +
                        "method hence returning false");
            }
        }
        return subId;
    }

    /**
     * Values other than 0 and 1 refresh no present flag but still refresh both enabled flags.
     */
    private static void updateSimState(int subscription) {
        if (subscription == 0) {
            sIsSIMCard1Present = checkSIM1CardPresentState();
        } else if (subscription == 1) {
            sIsSIMCard2Present = checkSIM2CardPresentState();
        }
        sIsSIMCard1Enabled = checkSimEnabledState(0);
        sIsSIMCard2Enabled = checkSimEnabledState(1);
        VALog.d(LOG_TAG,
                "updateSimState," + "sIsSIMCard1Present=" + sIsSIMCard1Present
                        + ",sIsSIMCard1Enabled=" + sIsSIMCard1Enabled
                        + ",sIsSIMCard2Present=" + sIsSIMCard2Present
                        + ",sIsSIMCard2Enabled=" + sIsSIMCard2Enabled);
    }

    /**
     * Returns the value cached by the last updateSimState, not a live query; call
     * checkSIM1CardPresentState for a fresh reading.
     */
    public static boolean isSIM1CardPresent() {
        return sIsSIMCard1Present;
    }

    public static boolean checkSIM1CardPresentState() {
        //Get state of Sim Card 1
        int lStateSIM1 = getSimState(0);
        VALog.sd(LOG_TAG, "isSIM1CardPresent:" + lStateSIM1);
        // A card counts as present when it is locked (PIN, PUK or network) or ready; absent or
        // unknown states count as not present.
        return lStateSIM1 == TelephonyManager.SIM_STATE_PIN_REQUIRED || lStateSIM1 == TelephonyManager
                .SIM_STATE_PUK_REQUIRED || lStateSIM1 == TelephonyManager.SIM_STATE_NETWORK_LOCKED || lStateSIM1
                == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isSIM2CardPresent() {
        return sIsSIMCard2Present;
    }

    public static boolean checkSIM2CardPresentState() {
        //Get state of Sim Card 2
        int lStateSIM2 = getSimState(1);
        VALog.sd(LOG_TAG, "isSIM2CardPresent = " + lStateSIM2);
        // Unlike slot 0, slot 1 is also reported absent whenever the device is not in dual-SIM
        // mode.
        return (lStateSIM2 == TelephonyManager.SIM_STATE_PIN_REQUIRED || lStateSIM2 == TelephonyManager
                .SIM_STATE_PUK_REQUIRED || lStateSIM2 == TelephonyManager.SIM_STATE_NETWORK_LOCKED || lStateSIM2
                == TelephonyManager.SIM_STATE_READY) && sIsDualSim;
    }

    public static boolean isSimEnabled(int slotId) {
        boolean isSimEnabled;
        // Reads the cached enabled flags; any slot other than 0 or 1 is reported disabled.
        switch (slotId) {
            case 0:
                isSimEnabled = sIsSIMCard1Enabled;
                break;
            case 1:
                isSimEnabled = sIsSIMCard2Enabled;
                break;
            default:
                isSimEnabled = false;
                break;
        }

        return isSimEnabled;
    }

    public static boolean checkSimEnabledState(int slotId) {
        boolean isSimEnabled;
        // In dual mode a card is enabled only when it is READY and its subscription reports
        // SUB_ACTIVE; a slot with no subscription id passes -1 to isSimActive.
        if (sIsDualSim) {
            int simState = getSimState(slotId);
            isSimEnabled = simState == TelephonyManager.SIM_STATE_READY
                    && isSimActive(getSubscriptionIdBasedOnSlot(slotId));
        } else {
            // The single-SIM path ignores slotId, so slots 0 and 1 get the same answer.
            isSimEnabled = ((TelephonyManager) mSimTelephonyManager).getSimState() ==
                    TelephonyManager.SIM_STATE_READY;

        }
        return isSimEnabled;
    }

    public static boolean isSimActive(int aSubscription) {
        boolean isSimActive;
        // Any exception from the subscription-state lookup is logged and treated as inactive.
        try {
            isSimActive = (HwTelephonyManagerWrapper.SUB_ACTIVE == HwTelephonyManagerWrapper
                    .getDefault().getSubState(aSubscription));
        } catch (Exception e) {
            VALog.w(LOG_TAG, "isSimActive exception >> " + e.getMessage());
            isSimActive = false;
        }
        return isSimActive;
    }
}
