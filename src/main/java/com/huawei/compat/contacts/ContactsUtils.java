/*
 * Builds call intents, places phone calls, picks which of a contact's numbers to dial, and
 * resolves display names for two SIM slots. dialContact reads a contact's phone rows and falls
 * back to getDialNum's call-log ranking when no row is super primary. It then hands the number to
 * dialNumber, which chooses a subscription through getSubIdByType and starts the CALL intent only
 * when the CALL_PHONE permission is held. setSimcardName fills the static SIMCARD1_NAME and
 * SIMCARD2_NAME from a chain of sources, each consulted only while a name is still empty.
 * getSim1CardName and getSim2CardName return null until setSimcardName has run once.
 */
package com.huawei.compat.contacts;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.android.location.CountryDetectorEx;
import com.huawei.compat.contacts.hap.sim.SimConstants;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import android.provider.CallLog;
import com.huawei.compat.system.SettingsWrapper;
import com.huawei.compat.telephony.MSimTelephonyManagerWrapper;
import com.huawei.vassistant.util.CryptoUtil;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.calllog.CallLogQuery;
import com.huawei.vdrive.utils.CommonUtils;
import com.huawei.vdrive.utils.CompatUtils;
import com.huawei.ziri.util.ZiriUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsUtils {
    public static final String CALL_ORIGIN_DIALTACTS = "com.android.contacts.activities.DialtactsActivity";

    public static final String EXTRA_CALL_ORIGIN = "com.android.phone.CALL_ORIGIN";

    public static final String IS_SUPER_PRIMARY = "is_super_primary";

    /**
     * Together with PRIVATE_NUMBER and UNKNOWN_NUMBER, a number string that isNumberDialable
     * rejects on the pre-KitKat path, where the presentation value is not consulted.
     */
    public static final String PAYPHONE_NUMBER = "-3";

    public static final String PRIVATE_NUMBER = "-2";

    public static final String SCHEME_SIP = "sip";

    public static final String SCHEME_TEL = "tel";

    public static final String UNKNOWN_NUMBER = "-1";

    /**
     * Bound as the second argument of the section selection in dialContact and compared against
     * mimetype_id.
     */
    public static final String mimetype = "5";

    /**
     * Selection with two placeholders, which dialContact fills with the raw contact id and then
     * mimetype, in that order.
     */
    public static final String section = "raw_contact_id= ? AND mimetype_id = ?";

    private static final String SIM_CARD_NAME_URI = "sim_card_name_";

    private static final String TAG = "ContactsUtils";

    /**
     * Every intent built by getCallIntent is pinned to this component rather than resolved by its
     * action alone.
     */
    private static final ComponentName CALL_INTENT_DESTINATION = new ComponentName("com.android.phone",
            "com.android.phone.PrivilegedOutgoingCallBroadcaster");

    /**
     * Loaded lazily by getFromLocal on first use and reused by later calls.
     */
    private static SharedPreferences mCurrSimSharePreferences;

    /**
     * Static SIM display names shared by all callers; they stay null until setSimcardName runs and
     * are recomputed on each call to it.
     */
    private static String SIMCARD1_NAME;

    private static String SIMCARD2_NAME;

    public static final String getCurrentCountryIso(Context context) {
        CountryDetectorEx detector = new CountryDetectorEx(context);
        return detector.getCountryIso();
    }

    /**
     * Numbers that CommonUtils.isUriNumber accepts become sip: URIs; every other number, e.g.
     * 5551234, becomes tel:5551234.
     */
    public static Uri getCallUri(String number) {
        return CommonUtils.isUriNumber(number) ? Uri.fromParts(SCHEME_SIP, number, null) : Uri.fromParts(SCHEME_TEL,
                number, null);
    }

    public static Intent getCallIntent(String number) {
        return getCallIntent(number, null);
    }

    public static Intent getCallIntent(String number, String callOrigin) {
        return getCallIntent(getCallUri(number), callOrigin);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call; the origin extra is added
     * only when callOrigin is non-null.
     */
    public static Intent getCallIntent(Uri uri, String callOrigin) {
        String action = "android.intent.action.CALL";

        Intent intent = new Intent(action, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(CALL_INTENT_DESTINATION);
        if (callOrigin != null) {
            intent.putExtra(EXTRA_CALL_ORIGIN, callOrigin);
        }
        return intent;
    }

    /**
     * On KitKat-compatible builds the presentation value decides, otherwise the number string is
     * checked against the -1, -2 and -3 sentinels; an empty or null number is never dialable on
     * either path.
     */
    public static boolean isNumberDialable(String number, int presentation) {
        boolean dialable = false;
        if (CallLogQuery.isCompatibleWithKitKat()) {
            if (!TextUtils.isEmpty(number) && presentation != CallLog.Calls.PRESENTATION_UNKNOWN
                    && presentation != CallLog.Calls.PRESENTATION_RESTRICTED
                    && presentation != CallLog.Calls.PRESENTATION_PAYPHONE) {
                dialable = true;
            }
        } else if (!TextUtils.isEmpty(number) && !number.equals(UNKNOWN_NUMBER) && !number.equals(PRIVATE_NUMBER) && !number.equals(PAYPHONE_NUMBER)) {
            dialable = true;
        }
        return dialable;
    }

    /**
     * With one phone row, that row wins. With several, the last row read whose is_super_primary
     * equals 1 wins, and getDialNum ranks the rows only if none is marked. Any exception during
     * lookup is logged and swallowed, so nothing is dialed. The cursor is closed in finally before
     * dialing.
     */
    public static void dialContact(Context context, int rowCotactId, String contactName, boolean isSip) {
        int isSuperPrimary = 1;
        String dialNum = null;
        ContentResolver cr = context.getContentResolver();
        // callOrder is used only by getDialNum for the call-log query; sortOrder orders phone rows
        // by descending _id.
        String callOrder = "number DESC , date DESC ";
        String sortOrder = "_id DESC ";
        Cursor curPhone = null;
        try {
            curPhone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1", IS_SUPER_PRIMARY}, section, new String[]{String.valueOf(rowCotactId), mimetype}, sortOrder);
            if (!(curPhone == null || curPhone.getCount() <= 0)) {
                if (curPhone.getCount() == 1) {
                    curPhone.moveToFirst();
                    dialNum = curPhone.getString(0);
                } else {
                    // The cursor starts before the first row, so moveToNext visits every row;
                    // afterwards it sits past the end, and getDialNum repositions it itself.
                    while (curPhone.moveToNext()) {
                        if (curPhone.getInt(1) == isSuperPrimary) {
                            dialNum = curPhone.getString(0);
                        }
                    }
                    if (dialNum == null) {
                        dialNum = getDialNum(contactName, callOrder, cr, curPhone);
                    }
                }
            }
        } catch (RuntimeException e) {
            VALog.e(TAG, "RuntimeException");
        } catch (Exception e) {
            VALog.e(TAG, "Exception");
        } finally {
            VALog.e(TAG, "DialNumber finally");
            closeCursor(curPhone);
        }
        if (dialNum != null) {
            // Passing null selects the String overload, so a dual-SIM device with both cards
            // enabled dials on slot 0's subscription.
            dialNumber(context, dialNum, isSip, null);
        }
    }

    /**
     * Picks the number with the most answered calls (duration above 0) logged under contactName.
     * Spaces are removed from the phone row before comparing, but not from the call-log number.
     * Because the comparison uses >=, ties go to the later number in cursor order, and if no
     * number has an answered call the last one read wins. Example: counts A=2, B=2 return B; A=3,
     * B=0 return A.
     */
    private static String getDialNum(String contactName, String callOrder, ContentResolver cr, Cursor curPhone) {
        String dialNum = null;
        List<String> currentList = new ArrayList<>();
        HashMap<String, Integer> currMap = new HashMap<>();
        Cursor curCall = cr.query(CallLog.Calls.CONTENT_URI, new String[]{"number", "duration"}, "name = ? AND deleted = ?", new String[]{contactName, "0"}, callOrder);
        // With no call history the last phone row is used; since rows are sorted by _id DESC, that
        // is the row with the smallest _id.
        if (curCall == null || curCall.getCount() == 0) {
            curPhone.moveToLast();
            dialNum = curPhone.getString(0).replace(" ", "");
        } else {
            int callNum = 0;
            curPhone.moveToFirst();
            do {
                String phoneNum = curPhone.getString(0);
                if (phoneNum != null) {
                    phoneNum = phoneNum.replace(" ", "");
                    currentList.add(phoneNum);
                    int cNum = 0;
                    curCall.moveToFirst();
                    // This do-while reads the first row before any check, so it relies on curCall
                    // having at least one row, which the branch above guarantees.
                    do {
                        if (curCall.getLong(1) > 0 && phoneNum.equals(curCall.getString(0))) {
                            cNum++;
                        }
                    } while (curCall.moveToNext());
                    if (cNum > 0) {
                        currMap.put(phoneNum, cNum);
                    }
                }
            } while (curPhone.moveToNext());
            // Numbers without counted calls default to 0, so they still compete and can win when
            // every count is 0.
            int size = currentList.size();
            for (int i = 0; i < size; i++) {
                int currNum = 0;
                if (currMap.containsKey(currentList.get(i))) {
                    currNum = currMap.get(currentList.get(i)).intValue();
                }
                if (currNum >= callNum) {
                    callNum = currNum;
                    dialNum = currentList.get(i);
                }
            }
        }
        closeCursor(curCall);
        return dialNum;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * When both SIMs are enabled the caller's subscriptionId is kept; otherwise getSubIdByType
     * picks from whichever slot is enabled.
     */
    public static void dialNumber(Context aContext, String number, boolean isSip, int subscriptionId) {
        Uri aNumberUri = getNumberUri(aContext, number, isSip);
        int subId = getSubIdByType(aContext, subscriptionId, false);
        dialNumber(aContext, aNumberUri, subId);
    }

    private static Uri getNumberUri(Context aContext, String number, boolean isSip) {
        return isSip ? Uri.fromParts("sip", number, null) : Uri.fromParts("tel", number, null);
    }

    /**
     * Returns -1 on single-SIM devices. On dual SIM, both enabled gives slot 0's subscription if
     * aToUse is true or subscriptionId unchanged if false; one enabled gives that slot's
     * subscription; none enabled falls back to slot 0.
     */
    private static int getSubIdByType(Context aContext, int subscriptionId, boolean aToUse) {
        int subId = -1;
        if (SimFactoryManager.isDualSim()) {
            boolean isFirstSimEnabled = getFirstSimEnabled();
            boolean isSecondSimEnabled = getSecondSimEnabled();
            if (isFirstSimEnabled && isSecondSimEnabled) {
                if (aToUse) {
                    subId = SimFactoryManager.getSubscriptionIdBasedOnSlot(0);
                } else {
                    subId = subscriptionId;
                }
            } else if (isFirstSimEnabled) {
                subId = SimFactoryManager.getSubscriptionIdBasedOnSlot(0);
            } else if (isSecondSimEnabled) {
                subId = SimFactoryManager.getSubscriptionIdBasedOnSlot(1);
            } else {
                subId = SimFactoryManager.getSubscriptionIdBasedOnSlot(0);
            }
        }
        return subId;
    }

    /**
     * The value of aToUse is not read; the subscription is chosen as if aToUse were true, e.g.
     * slot 0 when both SIMs are enabled.
     */
    public static void dialNumber(Context aContext, String number, boolean isSip, String aToUse) {
        Uri aNumberUri = getNumberUri(aContext, number, isSip);
        int subId = getSubIdByType(aContext, -1, true);
        dialNumber(aContext, aNumberUri, subId);
    }

    /**
     * The subscription extra is attached only on dual-SIM devices whose default SIM slot setting
     * is unset. Without CALL_PHONE permission the call is only logged, and a missing activity is
     * logged rather than thrown.
     */
    public static void dialNumber(Context context, Uri numberUri, int subscriptionId) {
        Intent intent = new Intent("android.intent.action.CALL", numberUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (SimFactoryManager.isDualSim() && isDefaultSim(context)) {
            intent.putExtra(SimConstants.SUBSCRIPTION, subscriptionId);
        }
        try {
            boolean hasCallPhonePermission = CompatUtils.hasPermission(context, "android.permission.CALL_PHONE");
            if (!hasCallPhonePermission) {
                VALog.w(TAG, "has not CALL_PHONE permission.");
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            VALog.i(TAG, "" + e.getMessage());
        }
    }

    /**
     * True only when the global default_simcard_slotid setting is missing or stored as -1.
     */
    public static boolean isDefaultSim(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "default_simcard_slotid", -1) == -1;
    }

    /**
     * A slot counts as enabled only if a card is present and SimFactoryManager reports that slot
     * enabled.
     */
    public static boolean getFirstSimEnabled() {
        return SimFactoryManager.isSIM1CardPresent() && SimFactoryManager.isSimEnabled(0);
    }

    public static boolean getSecondSimEnabled() {
        return SimFactoryManager.isSIM2CardPresent() && SimFactoryManager.isSimEnabled(1);
    }

    public static String getSim1CardName() {
        return SIMCARD1_NAME;
    }

    public static String getSim2CardName() {
        return SIMCARD2_NAME;
    }

    /**
     * MTK platforms read display_name from the telephony siminfo table per slot, then fall back to
     * each slot's network operator name. Elsewhere, with a valid multi-SIM manager, names come
     * from the global setting keyed by the encoded subscriber id, then the same key with the raw
     * id, then shared preferences, then the operator name, then a default string. Without a valid
     * manager both names get the single TelephonyManager operator name.
     */
    public static void setSimcardName(Context aContext) {
        if (ZiriUtil.isMTKPlatform()) {
            MSimTelephonyManagerWrapper mSimTelephonyManager = MSimTelephonyManagerWrapper.getDefault();
            SIMCARD1_NAME = getSimNameBySlot(aContext, 0);
            SIMCARD2_NAME = getSimNameBySlot(aContext, 1);
            if (mSimTelephonyManager != null) {
                if (TextUtils.isEmpty(SIMCARD1_NAME)) {
                    SIMCARD1_NAME = mSimTelephonyManager.getNetworkOperatorName(0);
                }
                if (TextUtils.isEmpty(SIMCARD2_NAME)) {
                    SIMCARD2_NAME = mSimTelephonyManager.getNetworkOperatorName(1);
                }
            }
        } else {
            MSimTelephonyManagerWrapper mMsimtelephonyManager = MSimTelephonyManagerWrapper.getDefault();
            if (mMsimtelephonyManager == null) {
                // Falls back to wrapping the phone_msim system service when no default wrapper
                // exists.
                mMsimtelephonyManager = new MSimTelephonyManagerWrapper(aContext.getSystemService("phone_msim"));
            }

            if (mMsimtelephonyManager.isValid()) {
                ContentResolver resolver = aContext.getContentResolver();
                SIMCARD1_NAME = SettingsWrapper.GlobalWrapper.getString(resolver, SIM_CARD_NAME_URI + CryptoUtil.encode(mMsimtelephonyManager.getSubscriberId(0)));
                SIMCARD2_NAME = SettingsWrapper.GlobalWrapper.getString(resolver, SIM_CARD_NAME_URI + CryptoUtil.encode(mMsimtelephonyManager.getSubscriberId(1)));

                // Order matters: each later source fills only the names that earlier sources left
                // empty, and getFromDefault supplies a string resource for anything still empty.
                getFromSettingDB(resolver, mMsimtelephonyManager);
                getFromLocal(aContext);
                getFromPhoneMgr(mMsimtelephonyManager);
                getFromDefault(aContext);
            }
            else {
                TelephonyManager telMgr = (TelephonyManager)aContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                SIMCARD1_NAME = telMgr.getNetworkOperatorName();
                SIMCARD2_NAME = telMgr.getNetworkOperatorName();
            }
        }
    }

    /**
     * Same settings key pattern as the first lookup, but built from the unencoded subscriber id.
     */
    private static void getFromSettingDB(ContentResolver resolver,
                                         MSimTelephonyManagerWrapper mMsimtelephonyManager) {
        if (resolver == null || mMsimtelephonyManager == null) {
            VALog.w(TAG, "getFromSettingDB the context is null.");
            return;
        }
        if (nameIsEmpty(SIMCARD1_NAME)) {
            SIMCARD1_NAME = SettingsWrapper.GlobalWrapper.getString(resolver,
                    SIM_CARD_NAME_URI + mMsimtelephonyManager.getSubscriberId(0));
        }
        if (nameIsEmpty(SIMCARD2_NAME)) {
            SIMCARD2_NAME = SettingsWrapper.GlobalWrapper.getString(resolver,
                    SIM_CARD_NAME_URI + mMsimtelephonyManager.getSubscriberId(1));
        }
    }

    private static void getFromPhoneMgr(MSimTelephonyManagerWrapper mMsimtelephonyManager) {
        if (mMsimtelephonyManager == null) {
            VALog.w(TAG, "getFromPhoneMgr the context is null.");
            return;
        }
        if (nameIsEmpty(SIMCARD1_NAME)) {
            SIMCARD1_NAME = mMsimtelephonyManager.getNetworkOperatorName(0);
        }
        if (nameIsEmpty(SIMCARD2_NAME)) {
            SIMCARD2_NAME = mMsimtelephonyManager.getNetworkOperatorName(1);
        }
    }

    /**
     * Reads the simcard1 and simcard2 keys; a missing key yields an empty string, which the
     * following steps still treat as empty.
     */
    private static void getFromLocal(Context aContext) {
        if (aContext == null) {
            VALog.w(TAG, "getFromLocal the context is null.");
            return;
        }
        if (mCurrSimSharePreferences == null) {
            // A private preferences file named after the package.
            mCurrSimSharePreferences = aContext.getSharedPreferences(aContext.getPackageName(), Context.MODE_PRIVATE);
        }
        if (nameIsEmpty(SIMCARD1_NAME)) {
            SIMCARD1_NAME = mCurrSimSharePreferences.getString("simcard1", "");
        }
        if (nameIsEmpty(SIMCARD2_NAME)) {
            SIMCARD2_NAME = mCurrSimSharePreferences.getString("simcard2", "");
        }
    }

    /**
     * Last step of the chain: any slot still without a name gets the no-service string resource.
     */
    private static void getFromDefault(Context aContext) {
        if (aContext == null) {
            VALog.w(TAG, "getFromDefault the context is null.");
            return;
        }
        if (nameIsEmpty(SIMCARD1_NAME)) {
            SIMCARD1_NAME = aContext.getString(R.string.dialpad_name_no_service);
        }
        if (nameIsEmpty(SIMCARD2_NAME)) {
            SIMCARD2_NAME = aContext.getString(R.string.dialpad_name_no_service);
        }
    }

    /**
     * Returns false for a null context. Otherwise true unless airplane_mode_on is exactly 0, so a
     * missing setting, read as -1, counts as on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        boolean on = true;
        if (context == null) {
            VALog.w(TAG, "isAirplaneModeOn the context is null.");
            return false;
        }
        if (Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", -1) == 0) {
            on = false;
        }
        VALog.i(TAG, "isAirplaneMode : user_set_airplane is " + on);
        return on;
    }

    /**
     * Returns the first matching row's display_name, or null when the cursor is null or no row has
     * that slot. getColumnIndexOrThrow throws if the column is absent, and the finally block still
     * closes the cursor.
     */
    private static String getSimNameBySlot(Context ctx, int simSlotId) {
        String simName = null;
        boolean found = false;
        Uri CONTENT_URI = Uri.parse("content://telephony/siminfo");
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, "slot=?", new String[]{String.valueOf(simSlotId)}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                simName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                found = true;
            }
        } finally {
            closeCursor(cursor);
        }
        if (!found) {
            VALog.i(TAG, "[getSimNameBySlot]- null info return");
        }
        return simName;
    }

    /**
     * Null, empty, and the literal strings "null" and "0" all count as no name, so setSimcardName
     * keeps looking past them.
     */
    private static boolean nameIsEmpty(String name) {
        return name == null || name.isEmpty() || name.equals("null") || name.equals("0");
    }
}
