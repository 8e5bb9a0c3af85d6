/*
 * Runs the in-car dial pad: a twelve-key keypad that edits a digits field, plays DTMF feedback
 * tones and places calls through one or two SIM-specific call buttons. Key presses are replayed as
 * synthetic key events into the digits field, and the TextWatcher callbacks then show or hide the
 * digits header, update the delete and call buttons and notify an optional watcher. Settings
 * observers, a broadcast receiver and call-state and SIM callbacks all feed into one
 * weakly-referenced handler, which debounces refreshes of the SIM names, the button layout and the
 * last dialed number. Registrations made in onCreate are undone in onDestroy. The tone generator
 * is created in onResume and released in onPause, with a lock guarding it.
 */
package com.huawei.vdrive.auto.dial.pad;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.bd.Reporter;
import com.huawei.compat.contacts.ContactsUtils;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.compat.contacts.hap.sim.SimStateListener;
import android.provider.CallLog;
import com.huawei.compat.system.SettingsWrapper;
import com.huawei.compat.telephony.MSimTelephonyManagerWrapper;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.util.DialerConfig;
import com.huawei.vdrive.ui.widget.DigitsEditText;
import com.huawei.vdrive.ui.widget.ViewPagerIndicator;
import com.huawei.vdrive.utils.CommonUtils;
import com.huawei.vdrive.utils.CompatUtils;
import com.huawei.vdrive.utils.ReporterUtils;

import java.lang.ref.WeakReference;

/**
 * Implements the click, long-click, key, touch and text-watcher callbacks itself, so one instance
 * is the listener for every keypad key and for the digits field.
 */
public class DialpadFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,
        View.OnKeyListener, TextWatcher, View.OnTouchListener, SimStateListener {
    /**
     * Value of the default-slot setting meaning no fixed card; getMode falls back to it when the
     * setting is absent, and then either SIM may be offered for dialing.
     */
    public static final int DEFAULT_SIMCARD_SLOTID_WISE_MODE = -1;

    public static final String DB_KEY_DEFAULT_SIMCARD_SLOTID = "default_simcard_slotid";

    /**
     * Default-slot value that restricts dual-SIM dialing to slot 0; compared against getMode in
     * updateButtonStates.
     */
    public static final int DEFAULT_CARD_MODE_SWIFT_CARD1 = 0;

    public static final int DEFAULT_CARD_MODE_SWIFT_CARD2 = 1;

    /**
     * Relative volume passed to ToneGenerator, which takes a value from 0 to 100.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;

    private static final int DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_DTMF;

    /**
     * Bit flags for which SIM cards are present: SIM_ONE | SIM_TWO equals BOTH_SIM, so OR-ing the
     * presence checks yields NO_SIM, SIM_ONE, SIM_TWO or BOTH_SIM directly.
     */
    private static final int NO_SIM = 0;

    private static final int SIM_ONE = 1;

    private static final int SIM_TWO = 2;

    private static final int BOTH_SIM = 3;

    /**
     * Slot indexes (0 and 1) passed to the SIM queries and to the two DialButtonListener
     * instances.
     */
    private static final int SIM_SUB1 = 0;

    private static final int SIM_SUB2 = 1;

    private static final String SIM_CARD0_ID_URI = "sim_card0_id";

    private static final String SIM_CARD1_ID_URI = "sim_card1_id";

    private static final String SIM_CARD_NAME_URI = "sim_card_name_";

    /**
     * Boolean extra added by newFlashIntent to a call intent with an empty number.
     */
    static final String EXTRA_SEND_EMPTY_FLASH = "com.android.phone.extra.SEND_EMPTY_FLASH";

    private static final String EMPTY_NUMBER = "";

    /**
     * what value for the tone message built in onTouch; arg1 carries the DTMF tone id.
     */
    private static final int PLAY_TONE = 0;

    /**
     * Message ids for DialpadFragmentHandler; each one must be distinct because removeMessages and
     * hasMessages match on this value alone.
     */
    private static final int QUERY_LAST_DAILPAD_NUMBER = 9004;

    /**
     * Bundle key that carries mClearDigitsOnStop across instance-state save and restore.
     */
    private static final String SHOULD_CLEAR_DIGITS = "cleardigits";

    private static final String TAG = DialpadFragment.class.getSimpleName();

    private static final int TONE_LENGTH_MS = 100;

    private static final int TONE_LENGTH_INFINITE = -1;

    // Sim卡状态
    private static final int SIM_STATE_READY = 5;

    // The delayed time to update UI
    private static final int UPDATE_UI_DELAYED_TIME = 2000;

    /**
     * Message id for the debounced refresh after airplane-mode or operator broadcasts; it is
     * posted UPDATE_UI_DELAYED_TIME milliseconds after the last broadcast.
     */
    private static final int UPDATE_TYPE_DIALBTN = 1000;

    private static final int UPDATE_DIALPAD_BTN_MODE_MESSAGE = 9000;
    private static final int UPDATE_EMERGENCY_NUMBER_MESSAGE = 9001;
    private static final int UPDATE_LAST_DAILPAD_NUMBER = 9003;
    /**
     * Debounce delay used for the button-mode, emergency and last-number query messages.
     */
    private static final int UPDATE_MODE_DELAY_MILLIS = 500;

    /**
     * Guards mToneGenerator, because onPause releases and nulls it while playTone and stopTone use
     * it.
     */
    private final Object mToneGeneratorLock = new Object();

    private final Uri mSpeedDialURI = Uri.parse("content://com.android.contacts/speed_dial");

    /**
     * Refreshes the cached SIM card names when the default-slot setting or either card id setting
     * changes. The Handler is created with the constructing thread's looper, so onChange runs on
     * that thread.
     */
    private final ContentObserver mCardNameObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null) {
                VALog.v(TAG, "mCardNameObserver-->onChange");
                // If the URI is neither card id, names are refreshed only when it is the
                // default-slot key; otherwise they are refreshed straight away. Together this
                // reacts to exactly the three URIs that registerSettingContentOb registers.
                if (!uri.equals(SettingsWrapper.GlobalWrapper.getUriFor(SIM_CARD0_ID_URI))
                        && !uri.equals(SettingsWrapper.GlobalWrapper.getUriFor(SIM_CARD1_ID_URI))) {
                    if (uri.equals(android.provider.Settings.Global.getUriFor(DB_KEY_DEFAULT_SIMCARD_SLOTID))) {
                        getSettingsSIMName();
                    }
                } else {
                    getSettingsSIMName();
                }
            }
        }
    };

    /**
     * Updates the SIM call buttons on a call-state change, posting the work to the UI thread.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // With the standard TelephonyManager values, 0 is idle and 2 is off-hook, so only
            // other states, such as ringing, trigger the refresh.
            if (state != 0 && state != 2) {
                final Activity lActivity = getActivity();
                if (lActivity != null && !lActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateButtonStates();
                        }
                    });
                }
            }
        }
    };

    /**
     * Captured in beforeTextChanged so onTextChanged can detect a switch between empty and
     * non-empty text.
     */
    private boolean mWasEmptyBeforeTextChange;

    /**
     * Optional external listener that receives every new digits string from afterTextChanged; it
     * stays null until setDialpadDigitsEditorWatcher is called.
     */
    private DialpadDigitsEditorWatcher mDigitsEditorWatcher = null;

    private View mDialpad;

    /**
     * Host-owned header that holds the digits field and delete button. It is supplied only by the
     * two-argument constructor; when it is null, mDigits and mDelete stay null and every method
     * that uses them guards on that.
     */
    private View mDigitsHeaderLayout = null;

    private View mDialButtonDivider = null;

    private EditText mDigits;

    private ImageButton mDialButton;

    private View mDelete;

    /**
     * Pattern that, when non-empty, causes a matching number to be cleared instead of dialed in
     * dialButtonPressed.
     */
    private String mProhibitedPhoneNumberRegexp;

    /**
     * Most recent outgoing number, loaded from the call log after onResume and cleared in onPause.
     * An empty field plus this value lets the call button recall it.
     */
    private String mLastNumberDialed = EMPTY_NUMBER;

    /**
     * Cached system setting for dial-pad tones, read in onResume; playTone and stopTone return
     * early when it is false.
     */
    private boolean mDTMFToneEnabled;

    /**
     * One-shot gate that stops repeated call presses from starting more than one call; cleared
     * when a call starts and set again in onResume.
     */
    private boolean mDialButtonClickable = true;

    /**
     * Listeners for the two named call buttons, bound to slot 0 and slot 1 in onCreateView and
     * attached by updateButtonStates according to which SIMs are present.
     */
    private View.OnClickListener dialButton1Listener;

    private View.OnClickListener dialButton2Listener;

    /**
     * Named call buttons: the first serves whichever single SIM is present, or SIM 1 when both are
     * present; the second is shown only when both SIMs are present.
     */
    private LinearLayout mCardNameDial2;

    private LinearLayout mCardNameDial3;

    private String mCard1Name;

    private String mCard2Name;

    private boolean mIsMultiSim = false;

    private boolean mIsLandscape = false;

    /**
     * When true, the next non-empty afterTextChanged moves the caret to position 0 and then resets
     * this flag; setFormattedDigits sets it for ACTION_DIAL intents that carry data.
     */
    public boolean isCursorPositionFirst;

    /**
     * Reset to 0 on resume and pause, incremented only by allowed comma or semicolon presses in
     * sendKeyPress, and decremented by the delete button.
     */
    private int mDialpadPressCount;

    /**
     * Set after a call is started so the digits are cleared in onStop, or in onResume if the
     * instance was recreated; saved in onSaveInstanceState.
     */
    private boolean mClearDigitsOnStop;

    private ToneGenerator mToneGenerator;

    private String mCurrentCountryIso;

    /**
     * Both flags start from DialerConfig's saved header state; isDigitsShow is then updated by
     * showDigistHeader, and isShowDigits decides whether onCreateView restores the saved text.
     */
    private boolean isShowDigits;

    private boolean isDigitsShow;

    private ViewPagerIndicator mTabBar;

    /**
     * Single handler for all delayed and debounced updates; it holds the fragment weakly.
     */
    private Handler mDelayedUpdateModeHandler = new DialpadFragmentHandler(this);

    /**
     * Text size of the digits field the first time the view is created; the 0 check keeps it from
     * being overwritten on later view recreations.
     */
    private float init_textSize = 0;

    private Context mContext;

    private Activity mActivity;

    private Display defaultDisplay;

    private float mDensityFactor;

    /**
     * Registered in onCreate through registAirPlaneModeBR and unregistered in onDestroy.
     */
    private BroadcastReceiver mAirPlaneReceiver = new AirplaneModeBroadcastReceiver(this);

    /**
     * Static with a weak reference, so a registered receiver does not keep the fragment alive.
     * Each matching broadcast only schedules the debounced updateDialBtn.
     */
    private static class AirplaneModeBroadcastReceiver extends BroadcastReceiver {

        private final WeakReference<DialpadFragment> mFragment;

        public AirplaneModeBroadcastReceiver(DialpadFragment fragment) {
            mFragment = new WeakReference<DialpadFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops malformed deliveries before dereferencing the action.
            if ((context == null) || (intent == null) || (intent.getAction() == null)) {
                VALog.w(TAG, "is null...");
                return;
            }
            DialpadFragment fragment = mFragment.get();
            if (fragment != null) {
                String action = intent.getAction();
                if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)
                        || "android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED".equals(action)
                        || "android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED".equals(action)) {
                    fragment.updateDialBtn();
                }
            }
        }
    }

    /**
     * Horizontal paddings of the digits field, captured in onCreateView.
     */
    private int left;

    private int right;

    /**
     * Digits text saved to DialerConfig in onPause and read back in onCreate so the field can be
     * refilled when the view is rebuilt.
     */
    private String input;

    /**
     * Takes the host-owned digits header and tab bar, which showDigistHeader swaps between.
     */
    public DialpadFragment(View digitContainer, ViewPagerIndicator tabBar) {
        this.mDigitsHeaderLayout = digitContainer;
        this.mTabBar = tabBar;
    }

    /**
     * No-argument form, which Android uses when it recreates a fragment; the header and tab bar
     * stay null, so the digits UI is not wired up.
     */
    public DialpadFragment() {
    }

    /**
     * Decides whether a ';' (wait) may be inserted at the caret or selection [aStart, aEnd]. It is
     * refused right after an existing ';' and, for a bare caret, also right before one. It needs
     * aStart of at least 1, because it reads charAt(aStart - 1); callers only pass a non-zero
     * start or the length of non-empty text. Example: in "1234" with the caret at 4, charAt(3) is
     * '4' and there is no next char, so it returns true. In "12;3" with the caret at 2, the next
     * char is ';', so it returns false.
     */
    private static boolean showWait(int aStart, int aEnd, String aDigits) {
        if (aStart == aEnd) {

            if (aStart <= aDigits.length() && aDigits.charAt(aStart - 1) != ';') {
                if (aDigits.length() > aStart && aDigits.charAt(aStart) == ';') {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
        // For a real selection, only the character before the start is checked; the selected text
        // will be replaced.
        if (aStart <= aDigits.length() && aEnd <= aDigits.length() && aDigits.charAt(aStart - 1) != ';') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Short form that passes showSimName false, which resets the button to the generic call icon
     * with empty text.
     */
    private static void setDialBtnTextAndImage(final LinearLayout target, final String name, final int imgId) {
        setDialBtnTextAndImage(target, name, imgId, false);
    }

    /**
     * Fills the text and image children of a named call button. The SIM name and SIM icon appear
     * only when showSimName is true; otherwise the text is emptied and the plain call icon is
     * used. A null target is ignored.
     */
    private static void setDialBtnTextAndImage(final LinearLayout target, final String name, final int imgId,
            boolean showSimName) {
        if (target != null) {
            TextView textview = (TextView) target.findViewById(R.id.button_text);
            ImageView imageview = (ImageView) target.findViewById(R.id.button_image);
            if (showSimName) {
                textview.setText(name);
                imageview.setImageResource(imgId);
            } else {
                textview.setText(EMPTY_NUMBER);
                imageview.setImageResource(R.drawable.ic_dial_action_call);
            }
        }
    }

    /**
     * Records whether the text was empty, for comparison in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mWasEmptyBeforeTextChange = TextUtils.isEmpty(s);
    }

    @Override
    public void onTextChanged(CharSequence input, int start, int before, int changeCount) {
        // Rebuilds the options menu only when the field switches between empty and non-empty, not
        // on every keystroke.
        if (mWasEmptyBeforeTextChange != TextUtils.isEmpty(input)) {
            final Activity lActivity = getActivity();
            if (lActivity != null) {
                lActivity.invalidateOptionsMenu();
            }
        }

    }

    /**
     * Central reaction to any edit, whether typed, recalled, formatted or cleared: it notifies the
     * watcher, toggles the header and cursor, and refreshes the button state.
     */
    @Override
    public void afterTextChanged(Editable input) {
        if (mDigitsEditorWatcher != null) {
            mDigitsEditorWatcher.onDigitsTextChanged(input.toString());
        }
        // An empty field hides the whole header, so clearing all digits brings the tab bar back.
        if (isDigitsEmpty()) {
            mDigits.setCursorVisible(false);
            showDigistHeader(false);
        } else {
            showDigistHeader(true);
            mDigits.setCursorVisible(true);
            if (isCursorPositionFirst) {
                // Posted with zero delay so the caret move runs after the current edit has
                // finished and is not overridden by the selection it sets.
                mDigits.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDigits.setSelection(0);
                        isCursorPositionFirst = false;
                    }
                }, 0);
            }
            // Font size adjustment runs only when there is text.
            if (!TextUtils.isEmpty(mDigits.getText())) {
                ((DigitsEditText) mDigits).adjustFontSize();
            }
        }
        // With multiple SIMs and a non-emergency number, a full button-layout refresh is debounced
        // by 500 ms; otherwise any pending refresh is cancelled and only the delete and call
        // enabled states are updated right away.
        if (mIsMultiSim && !PhoneNumberUtils.isEmergencyNumber(mDigits.getText().toString())) {
            updateDialPadBtnDelayed();
        } else {
            if (mDelayedUpdateModeHandler.hasMessages(UPDATE_DIALPAD_BTN_MODE_MESSAGE)) {
                mDelayedUpdateModeHandler.removeMessages(UPDATE_DIALPAD_BTN_MODE_MESSAGE);
            }
            updateDialAndDeleteButtonEnabledState();
        }
    }

    public boolean isDigitsShow() {
        return isDigitsShow;
    }

    /**
     * Requires an attached activity: mContext and mActivity are both taken from getActivity and
     * then used to register the settings observer and the broadcast receiver, which onDestroy
     * unregisters.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mContext = getActivity();
        isDigitsShow = DialerConfig.getIsDigitsShow();
        mActivity = getActivity();
        isShowDigits = DialerConfig.getIsDigitsShow();
        input = DialerConfig.getDigitsInput();
        mIsMultiSim = false;
        mCurrentCountryIso = ContactsUtils.getCurrentCountryIso(getActivity());
        // Restores the clear-after-call flag when the fragment is recreated after a call was
        // started.
        if (state != null) {
            mClearDigitsOnStop = state.getBoolean(SHOULD_CLEAR_DIGITS);
        }
        VALog.i(TAG, "onCreate ...... ");
        registerSettingContentOb(mContext);
        registAirPlaneModeBR(mContext);
    }

    /**
     * Builds the keypad from the fragment layout and wires the digits field and delete button from
     * the host header, when one was supplied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View fragmentView = inflater.inflate(R.layout.dialpad_fragment, container, false);
        if (mDigitsHeaderLayout != null) {
            mDigits = (EditText) mDigitsHeaderLayout.findViewById(R.id.digits);
            // DialerKeyListener limits the synthetic and hardware key input to characters that are
            // valid in a dial string.
            mDigits.setKeyListener(DialerKeyListener.getInstance());

            if (init_textSize == 0.0f) {
                init_textSize = mDigits.getTextSize();
            }
            left = mDigits.getPaddingLeft();
            right = mDigits.getPaddingRight();
            defaultDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
            mDensityFactor = getResources().getDisplayMetrics().density;
            mDigits.setOnClickListener(this);
            mDigits.setOnKeyListener(this);
            mDigits.setOnLongClickListener(this);
            mDigits.addTextChangedListener(this);
            mDelete = mDigitsHeaderLayout.findViewById(R.id.deleteButton);
            mDelete.setOnClickListener(this);
            mDelete.setOnLongClickListener(this);
            // Attaches live phone-number formatting to the digits field.
            PhoneNumberFormatter.setPhoneNumberFormattingTextWatcher(getActivity(), mDigits);

        }
        mDialButton = (ImageButton) fragmentView.findViewById(R.id.dialButton);
        mDialButton.setOnClickListener(this);
        // Both named-button listeners are regular call buttons, for slot 0 and slot 1.
        dialButton1Listener = new DialButtonListener(SIM_SUB1, false);
        dialButton2Listener = new DialButtonListener(SIM_SUB2, false);
        mCardNameDial2 = (LinearLayout) fragmentView.findViewById(R.id.nameDialButton2);
        mCardNameDial3 = (LinearLayout) fragmentView.findViewById(R.id.nameDialButton3);
        mDialButtonDivider = fragmentView.findViewById(R.id.dial_btn_divider);
        final View oneButton = fragmentView.findViewById(R.id.one);
        // Keys are wired only if the inflated layout actually contains the keypad.
        if (oneButton != null) {
            setupKeypad(fragmentView, false);
        }

        // A second layout is inflated only to check whether it contains a dialpad view; when it
        // does not, the field is given a phone input type.
        mDialpad = getActivity().getLayoutInflater().inflate(R.layout.dialpad_huawei_new, null).findViewById(
                R.id.dialpad);
        if (mDigits != null) {
            if (mDialpad == null) {
                mDigits.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                mDigits.setCursorVisible(false);
            } else {
                mDigits.setCursorVisible(false);
            }
            // add the digits edittext status update when modify
            // through DialerConfig
            if (isShowDigits && input != null) {
                mDigits.setText(input);
                mDigits.setSelection(mDigits.getText().length());
                showDigistHeader(true);
            } else {
                showDigistHeader(false);
            }
        }
        return fragmentView;
    }

    /**
     * Shows or hides the digits field and delete button, and, when the host header and tab bar
     * exist, swaps them: the header is visible only while digits are shown. The state is written
     * to DialerConfig so onCreate can restore it.
     */
    public void showDigistHeader(boolean isShown) {
        if (mDigits != null) {
            if (isShown) {
                mDelete.setVisibility(View.VISIBLE);
                mDigits.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.GONE);
                mDigits.setVisibility(View.GONE);
            }
        }
        if (mDigitsHeaderLayout != null && mTabBar != null) {

            DialerConfig.setIsDigitsShow(isShown);
            if (!isShown) {
                mDigitsHeaderLayout.setVisibility(View.GONE);
                mTabBar.setVisibility(View.VISIBLE);
                isDigitsShow = false;
            } else {
                mDigitsHeaderLayout.setVisibility(View.VISIBLE);
                mTabBar.setVisibility(View.GONE);
                isDigitsShow = true;
            }
        }
    }

    /**
     * Handles a call press for a slot. The slot is mapped to a subscription id, and the slot index
     * itself is used when that lookup returns -1.
     */
    public void dialButtonPressed(int aSlotId) {
        int subId = SimFactoryManager.getSubscriptionIdBasedOnSlot(aSlotId);
        if (subId == -1) {
            subId = aSlotId;
        }
        // With an empty field, a CDMA line already in a call gets an empty-number flash intent;
        // otherwise the last dialed number is copied into the field, so redial takes a second
        // press to actually call.
        if (isDigitsEmpty()) {
            showDigistHeader(false);

            if (SimFactoryManager.isCdma(subId) && SimFactoryManager.phoneIsOffhook(aSlotId)) {
                startActivity(newFlashIntent());
            } else {
                if (!TextUtils.isEmpty(mLastNumberDialed)) {
                    if (mDigits != null) {
                        mDigits.setText(mLastNumberDialed);
                        mDigits.setSelection(mDigits.getText().length());
                    }
                }
            }

        } else {
            // A number matching the prohibited pattern is cleared instead of dialed, unless the
            // system property persist.radio.otaspdial is 1.
            final String lNumber = mDigits.getText().toString();
            if (!TextUtils.isEmpty(mProhibitedPhoneNumberRegexp) && lNumber.matches(mProhibitedPhoneNumberRegexp)
                    && SystemPropertiesEx.getInt("persist.radio.otaspdial", 0) != 1) {
                VALog.i(TAG, "The phone number is prohibited explicitly by a rule.");
                mDigits.getText().clear();
            } else {
                // The gate is closed before the call so repeated presses are ignored until
                // onResume opens it again. The clear flag makes onStop wipe the digits once the
                // call screen takes over.
                if (mDialButtonClickable) {
                    mDialButtonClickable = false;
                    callEntry(lNumber, subId);
                    mClearDigitsOnStop = true;
                }
            }
        }
    }

    /**
     * Builds a call intent for an empty number flagged with EXTRA_SEND_EMPTY_FLASH.
     */
    private Intent newFlashIntent() {
        final Intent intent = ContactsUtils.getCallIntent(EMPTY_NUMBER);
        intent.putExtra(EXTRA_SEND_EMPTY_FLASH, true);
        return intent;
    }

    /**
     * Starts an ACTION_CALL for the number if it is not empty and not one of three literal
     * strings. It returns quietly when CALL_PHONE is not granted, and logs and swallows a missing
     * call activity or an illegal-state failure.
     */
    private void callEntry(final String aNumber, int aSubId) {
        final String ERROR_PHONENUM[] = {"-1", "-2", "-3"};

        if (!(TextUtils.isEmpty(aNumber) || aNumber.equals(ERROR_PHONENUM[0])
                || aNumber.equals(ERROR_PHONENUM[1]) || aNumber.equals(ERROR_PHONENUM[2]))) {
            // Exclude these cases
            final Intent intent = new Intent(Intent.ACTION_CALL, ContactsUtils.getCallUri(aNumber));
            // A new task is needed when starting from this context, and the call is kept out of
            // the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            try {
                boolean hasCallPhonePermission = CompatUtils.hasPermission(getActivity(), "android.permission.CALL_PHONE");
                if (!hasCallPhonePermission) {
                    VALog.w(TAG, "has not CALL_PHONE permission.");
                    return;
                }
                startActivity(intent);
                // Usage report sent only after startActivity returns without an exception.
                Reporter.e(mContext, 1002, String.format
                        ("{MODE:%d,STATE:%d,SERVICE:%s}", Integer.valueOf(1), Integer.valueOf(1), "CALL"));
                VALog.sd("BDREPORT", "BDREPORT: 11CALL");
            } catch (ActivityNotFoundException ex) {
                VALog.sd(TAG, EMPTY_NUMBER + ex.getMessage());
            } catch (IllegalStateException iex) {
                VALog.sd(TAG, EMPTY_NUMBER + iex.getMessage());
            }
        }
    }

    /**
     * Replaces the digits with a number supplied from outside, formatted for the current country.
     * Does nothing when the digits field is absent or no dialable part remains.
     */
    public void setFormattedDigits(String data, String normalizedNumber) {
        if (mDigits != null) {
            // Keeps only the network portion of the number, dropping any post-dial part.
            String formatted = PhoneNumberUtils.extractNetworkPortion(data);
            if (TextUtils.isEmpty(mCurrentCountryIso)) {
                mCurrentCountryIso = ContactsUtils.getCurrentCountryIso(getActivity());
            }
            if (!TextUtils.isEmpty(formatted)) {
                // normalizedNumber is passed as the E.164 hint for PhoneNumberUtils.formatNumber.
                formatted = PhoneNumberUtils.formatNumber(formatted, normalizedNumber, mCurrentCountryIso);
            }
            if (!TextUtils.isEmpty(formatted)) {
                final Editable digits = mDigits.getText();
                digits.replace(0, digits.length(), formatted);
                final Intent intent = getActivity().getIntent();
                // For an ACTION_DIAL intent that carries data, the caret should go to the start of
                // the number.
                isCursorPositionFirst = Intent.ACTION_DIAL.equals(intent.getAction()) && intent.getData() != null;

                // Called again by hand because the replace above already ran afterTextChanged
                // before isCursorPositionFirst was set; this second pass applies the caret move.
                afterTextChanged(digits);
                mDigits.requestFocus();
                mDigits.setCursorVisible(false);
            }
        }
    }

    /**
     * Sets click and touch listeners on all twelve keys; long-click is added only to one, star,
     * zero and pound, the only keys whose long press does anything in onLongClick. The
     * containHuaweiId argument is not read.
     */
    private void setupKeypad(View fragmentView, boolean containHuaweiId) {
        View temp = fragmentView.findViewById(R.id.one);
        temp.setOnClickListener(this);
        temp.setOnLongClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.two);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.three);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.four);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.five);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.six);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.seven);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.eight);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.nine);
        temp.setOnClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.star);
        temp.setOnClickListener(this);
        temp.setOnLongClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.zero);
        temp.setOnClickListener(this);
        temp.setOnLongClickListener(this);
        temp.setOnTouchListener(this);

        temp = fragmentView.findViewById(R.id.pound);
        temp.setOnClickListener(this);
        temp.setOnLongClickListener(this);
        temp.setOnTouchListener(this);

    }

    /**
     * Prepares for input each time the screen shows. It re-opens the call gate, re-reads the tone
     * setting (the default of 1 means enabled), creates the tone generator if needed and schedules
     * the last-number lookup.
     */
    @Override
    public void onResume() {
        VALog.e(TAG, "onresume");
        super.onResume();
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mDialButtonClickable = true;
        mDTMFToneEnabled = android.provider.Settings.System
                .getInt(getActivity().getContentResolver(), android.provider.Settings.System.DTMF_TONE_WHEN_DIALING, 1)
                == 1;
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    // ToneGenerator construction can throw a RuntimeException when audio resources
                    // are unavailable; the generator then stays null and playTone just logs.
                    mToneGenerator = new ToneGenerator(DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME);
                } catch (RuntimeException e) {
                    VALog.sd(TAG, "Exception caught while creating local tone generator: " + e);
                    mToneGenerator = null;
                }
            }
        }
        queryLastDailpadNumber();
        // Covers the case where the clear flag survived a recreation through the saved state and
        // onStop did not run on this instance.
        if (mClearDigitsOnStop) {
            mClearDigitsOnStop = false;
            if (mDigits != null) {
                mDigits.getText().clear();
            }
        }
        if (isDigitsEmpty()) {
            showDigistHeader(false);
        }
        updateDialAndDeleteButtonEnabledState();
        mDialpadPressCount = 0;

    }

    /**
     * Stops and releases the tone generator, and saves header visibility and digits text to
     * DialerConfig so onCreate and onCreateView can restore them.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTone();
        mDialpadPressCount = 0;
        if (mDigitsHeaderLayout != null && mDigits != null) {
            DialerConfig.setIsDigitsShow(mDigitsHeaderLayout.isShown());
            DialerConfig.setDigitsInput(mDigits.getText().toString());
        }

        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
        // Cleared so a stale number is not recalled; onResume queries it again.
        mLastNumberDialed = EMPTY_NUMBER;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOULD_CLEAR_DIGITS, mClearDigitsOnStop);
    }

    /**
     * Clears the digits after a call was started from this screen, and resets the flag so onResume
     * does not clear them a second time.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mClearDigitsOnStop) {
            mClearDigitsOnStop = false;
            if (mDigits != null) {
                mDigits.getText().clear();
            }
        }
    }

    /**
     * Undoes the registrations made in onCreate. mActivity is the same object as mContext, which
     * was used to register the observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCardNameObserver != null) {
            mActivity.getContentResolver().unregisterContentObserver(mCardNameObserver);
        }
        unRegistAirPlaneModeBR(mContext);
    }

    /**
     * Inserts a pause (',') or wait (';') from a long press, falling back to '*' or '#' where the
     * character is not allowed. An empty field, or a selection that starts at 0, always gets the
     * fallback; ',' is allowed anywhere else, and ';' only where showWait allows it.
     */
    private void checkAndSendKeyPress(int aKeyCode) {
        if (isDigitsEmpty()) {
            sendKeyPress(false, aKeyCode);
        } else {
            final CharSequence digits = mDigits.getText();
            final String strDigits = digits.toString();
            int selectionStart;
            int selectionEnd;

            selectionStart = mDigits.getSelectionStart();
            selectionEnd = mDigits.getSelectionEnd();
            // getSelectionStart is -1 when there is no selection; start and end are swapped if
            // reversed so showWait sees an ordered range.
            if (selectionStart != -1) {
                if (selectionStart > selectionEnd) {
                    int temp = selectionStart;
                    selectionStart = selectionEnd;
                    selectionEnd = temp;
                }
                if (selectionStart == 0) {
                    sendKeyPress(false, aKeyCode);
                } else {
                    if (aKeyCode == KeyEvent.KEYCODE_COMMA) {
                        sendKeyPress(true, aKeyCode);
                    } else if (aKeyCode == KeyEvent.KEYCODE_SEMICOLON) {
                        sendKeyPress(showWait(selectionStart, selectionEnd, strDigits), aKeyCode);
                    }
                }
            } else {
                // With no selection, the check is made as if the caret were at the end of the
                // text.
                if (aKeyCode == KeyEvent.KEYCODE_COMMA) {
                    sendKeyPress(true, aKeyCode);
                } else if (aKeyCode == KeyEvent.KEYCODE_SEMICOLON) {
                    final int strLength = strDigits.length();
                    sendKeyPress(showWait(strLength, strLength, strDigits), aKeyCode);
                }
            }
        }
    }

    /**
     * Types the requested key when allowed and counts it; otherwise maps comma to '*' and
     * semicolon to '#'. Any other key is dropped in that branch.
     */
    private void sendKeyPress(boolean aAllowed, int aKeyCode) {
        if (aAllowed) {
            keyPressed(aKeyCode);
            mDialpadPressCount++;
        } else {
            switch (aKeyCode) {
                case KeyEvent.KEYCODE_COMMA:
                    keyPressed(KeyEvent.KEYCODE_STAR);
                    break;
                case KeyEvent.KEYCODE_SEMICOLON:
                    keyPressed(KeyEvent.KEYCODE_POUND);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Feeds a synthetic ACTION_DOWN through the field's own key handling, so the key listener
     * filters it and the TextWatcher callbacks run.
     */
    private void keyPressed(int keyCode) {
        if (mDigits != null) {
            final KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            mDigits.onKeyDown(keyCode, event);
            final int length = mDigits.length();
            // Hides the cursor when the caret sits at the end with no selection, which is the
            // normal state while typing.
            if (length == mDigits.getSelectionStart() && length == mDigits.getSelectionEnd()) {
                mDigits.setCursorVisible(false);
            }

        }
    }

    /**
     * Swallows Enter on the digits field so it neither inserts text nor moves focus; every other
     * key falls through to default handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (view.getId()) {
            case R.id.digits:
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each key plays its DTMF tone and then types its digit. The numbers follow ToneGenerator's
     * DTMF ids: 0 to 9 for the digits, 10 for '*' and 11 for '#'.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.digits:
                if (!isDigitsEmpty()) {
                    mDigits.setCursorVisible(true);
                }
                break;
            // The delete button removes one character and takes one off the press counter.
            case R.id.deleteButton: {
                mDialpadPressCount--;
                keyPressed(KeyEvent.KEYCODE_DEL);
                break;
            }
            // The plain call button always dials through slot 0.
            case R.id.dialButton: {
                dialButtonPressed(SIM_SUB1);
                break;
            }
            case R.id.one: {
                playTone(1);
                keyPressed(KeyEvent.KEYCODE_1);
                break;
            }
            case R.id.two: {
                playTone(2);
                keyPressed(KeyEvent.KEYCODE_2);
                break;
            }
            case R.id.three: {
                playTone(3);
                keyPressed(KeyEvent.KEYCODE_3);
                break;
            }
            case R.id.four: {
                playTone(4);
                keyPressed(KeyEvent.KEYCODE_4);
                break;
            }
            case R.id.five: {
                playTone(5);
                keyPressed(KeyEvent.KEYCODE_5);
                break;
            }
            case R.id.six: {
                playTone(6);
                keyPressed(KeyEvent.KEYCODE_6);
                break;
            }
            case R.id.seven: {
                playTone(7);
                keyPressed(KeyEvent.KEYCODE_7);
                break;
            }
            case R.id.eight: {
                playTone(8);
                keyPressed(KeyEvent.KEYCODE_8);
                break;
            }
            case R.id.nine: {
                playTone(9);
                keyPressed(KeyEvent.KEYCODE_9);
                break;
            }
            case R.id.star: {
                playTone(10);
                keyPressed(KeyEvent.KEYCODE_STAR);
                break;
            }
            case R.id.zero:
                playTone(0);
                keyPressed(KeyEvent.KEYCODE_0);
                break;
            case R.id.pound:
                playTone(11);
                keyPressed(KeyEvent.KEYCODE_POUND);
                break;
            default:
                break;
        }
    }

    /**
     * Returning false lets the normal click still fire on release, so a long press on 1 to 9 just
     * types that digit. Zero, star and pound consume the press and type '+', ',' (or '*') and ';'
     * (or '#') instead of their own character.
     */
    @Override
    public boolean onLongClick(View view) {
        if (mDigits == null) {
            return false;
        }
        final Editable digits = mDigits.getText();
        switch (view.getId()) {
            // The digits field shows its cursor but still returns false, so the field's own
            // long-press handling continues.
            case R.id.digits:
                mDigits.setCursorVisible(true);
                break;
            // Long-press on delete clears the whole number; the pressed state is reset because the
            // consumed event leaves the button looking pressed.
            case R.id.deleteButton:
                digits.clear();
                mDelete.setPressed(false);
                return true;
            case R.id.one: {
                return false;
            }
            case R.id.two: {
                return false;
            }
            case R.id.three: {
                return false;
            }
            case R.id.four: {
                return false;
            }
            case R.id.five: {
                return false;
            }
            case R.id.six: {
                return false;
            }
            case R.id.seven: {
                return false;
            }
            case R.id.eight: {
                return false;
            }
            case R.id.nine: {
                return false;
            }
            case R.id.star:
                checkAndSendKeyPress(KeyEvent.KEYCODE_COMMA);
                return true;
            case R.id.zero:
                keyPressed(KeyEvent.KEYCODE_PLUS); // output a "+" in long
                // click
                return true;
            case R.id.pound:
                checkAndSendKeyPress(KeyEvent.KEYCODE_SEMICOLON);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Plays a 100 ms DTMF tone unless tones are disabled in settings or the ringer is silent or
     * vibrate. If there is no activity, ringerMode keeps its silent default and no tone plays.
     */
    void playTone(int tone) {
        if (!mDTMFToneEnabled) {
            return;
        }
        int ringerMode = AudioManager.RINGER_MODE_SILENT;
        final Activity lCurrentAct = getActivity();
        if (lCurrentAct != null) {
            final AudioManager audioManager = (AudioManager) lCurrentAct.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                ringerMode = audioManager.getRingerMode();
            }
        }
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT) || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        // Checked under the lock because onPause may already have released the generator.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                VALog.w(TAG, "playTone: mToneGenerator == null, tone: " + tone);
                return;
            }
            mToneGenerator.startTone(tone, TONE_LENGTH_MS);
        }
    }

    /**
     * Stops a playing tone; a missing generator is only logged.
     */
    private void stopTone() {
        if (!mDTMFToneEnabled) {
            return;
        }
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                VALog.w(TAG, "stopTone: mToneGenerator == null");
                return;
            }
            mToneGenerator.stopTone();
        }
    }

    /**
     * A missing digits field counts as empty, so callers can use this before any null check.
     */
    private boolean isDigitsEmpty() {
        return mDigits == null || mDigits.length() == 0;
    }

    /**
     * On a finger-down on a key, builds a tone message with that key's DTMF id in arg1. It returns
     * false so the click and long-click listeners still receive the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                final Message toneMsg = new Message();
                toneMsg.what = PLAY_TONE;
                switch (v.getId()) {
                    case R.id.one: {
                        toneMsg.arg1 = 1;
                        break;
                    }
                    case R.id.two:
                        toneMsg.arg1 = 2;
                        break;
                    case R.id.three:
                        toneMsg.arg1 = 3;
                        break;
                    case R.id.four:
                        toneMsg.arg1 = 4;
                        break;
                    case R.id.five:
                        toneMsg.arg1 = 5;
                        break;
                    case R.id.six:
                        toneMsg.arg1 = 6;
                        break;
                    case R.id.seven:
                        toneMsg.arg1 = 7;
                        break;
                    case R.id.eight:
                        toneMsg.arg1 = 8;
                        break;
                    case R.id.nine:
                        toneMsg.arg1 = 9;
                        break;
                    case R.id.star:
                        toneMsg.arg1 = 10;
                        break;
                    case R.id.zero:
                        toneMsg.arg1 = 0;
                        break;
                    case R.id.pound:
                        toneMsg.arg1 = 11;
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Recomputes which named call buttons are visible and enabled from SIM presence, SIM enabled
     * state and call state, and shows SIM names when both SIMs are enabled.
     */
    private void updateButtonStates() {
        boolean bIsDigitsNotEmpty = false;

        if (!isDigitsEmpty()) {
            bIsDigitsNotEmpty = true;
        }

        // Initialize the variables used
        boolean bIsSim2Enabled = false;
        boolean bIsSim1Enabled = false;
        int iSimCardPresent = NO_SIM;
        int iDialButton1Id = R.drawable.call_sim1_selector_dialer;
        int iDialButton2Id = R.drawable.call_sim2_selector_dialer;

        // Presence bits are OR-ed, so both cards present gives 3, which is BOTH_SIM.
        if (SimFactoryManager.isSIM1CardPresent()) {
            iSimCardPresent |= SIM_ONE;
        }

        if (SimFactoryManager.isSIM2CardPresent()) {
            iSimCardPresent |= SIM_TWO;
        }

        // Determine if the Call button should be enabled/disabled.
        final boolean bHasLastNumber = !TextUtils.isEmpty(mLastNumberDialed);

        // The layout is changed only when at least one SIM is enabled; otherwise the mask is
        // forced to NO_SIM and the buttons keep their current state.
        final boolean bIsSIM1Status = SimFactoryManager.isSimEnabled(SIM_SUB1);
        final boolean bIsSIM2Status = SimFactoryManager.isSimEnabled(SIM_SUB2);

        mDelete.setEnabled(bIsDigitsNotEmpty);

        if (bIsSIM1Status || bIsSIM2Status) {
            // Despite the names, these hold "the other slot is not off-hook". They stay true in
            // DSDA mode or when the slot has no subscription, so that slot's call does not block
            // dialing on this one.
            boolean bIsSub2Offhook = true;
            boolean bIsSub1Offhook = true;

            if (!CommonUtils.isDsdaMode() && SimFactoryManager.getSubscriptionIdBasedOnSlot(SIM_SUB2) != -1) {
                bIsSub2Offhook = !SimFactoryManager.phoneIsOffhook(SIM_SUB2);
            }

            if (!CommonUtils.isDsdaMode() && SimFactoryManager.getSubscriptionIdBasedOnSlot(SIM_SUB1) != -1) {
                bIsSub1Offhook = !SimFactoryManager.phoneIsOffhook(SIM_SUB1);
            }

            // Since && binds tighter than ||, SIM 1 is enabled when it is enabled, SIM 2 is not in
            // a call, and either SIM 1 is off-hook on CDMA, the field has digits, or a last number
            // exists. Example: SIM 1 enabled, SIM 2 idle, empty field and last number "123" gives
            // enabled.
            if (bIsSIM1Status && bIsSub2Offhook && (SimFactoryManager
                    .phoneIsOffhook(SIM_SUB1) && SimFactoryManager
                    .isCdma(SimFactoryManager.getSubscriptionIdBasedOnSlot(SIM_SUB1)) || bIsDigitsNotEmpty
                    || bHasLastNumber)) {
                bIsSim1Enabled = true;
            } else {
                bIsSim1Enabled = false;
            }

            VALog.i(TAG, "In dialpad fragment is SIM 1 enable:" + bIsSim1Enabled);

            // Same rule mirrored for SIM 2, with SIM 1's call state as the blocker.
            if (bIsSIM2Status && bIsSub1Offhook && (SimFactoryManager
                    .phoneIsOffhook(SIM_SUB2) && SimFactoryManager
                    .isCdma(SimFactoryManager.getSubscriptionIdBasedOnSlot(SIM_SUB2)) || bIsDigitsNotEmpty
                    || bHasLastNumber)) {
                bIsSim2Enabled = true;
            } else {
                bIsSim2Enabled = false;
            }

            VALog.i(TAG, "In dialpad fragment is SIM 2 enable:" + bIsSim2Enabled);
        } else {
            iSimCardPresent = NO_SIM;
        }

        // Update the button structure after getting the Sim Card status
        switch (iSimCardPresent) {
            // With a single card, the first named button carries that card's listener and both
            // buttons share its enabled state. The short overload shows the generic icon without a
            // name.
            case SIM_ONE:
                // SIM 1 Enabled, SIM 2 Not Present
                mCardNameDial2.setEnabled(bIsSim1Enabled);
                mCardNameDial3.setEnabled(bIsSim1Enabled);
                mCardNameDial2.setClickable(bIsSim1Enabled);
                mCardNameDial3.setClickable(bIsSim1Enabled);

                setButtonsForOneSim(dialButton1Listener, null);
                setDialBtnTextAndImage(mCardNameDial2, mCard1Name, iDialButton1Id);

                break;
            case SIM_TWO:

                // SIM 2 Enabled, SIM 1 Not Present
                mCardNameDial2.setEnabled(bIsSim2Enabled);
                mCardNameDial3.setEnabled(bIsSim2Enabled);
                mCardNameDial2.setClickable(bIsSim2Enabled);
                mCardNameDial3.setClickable(bIsSim2Enabled);

                setButtonsForOneSim(dialButton2Listener, null);
                setDialBtnTextAndImage(mCardNameDial2, mCard2Name, iDialButton2Id);

                break;
            // Each button is shown only when its card reports state ready, the default-slot mode
            // allows that card (mode -1 allows both), and the SIM is enabled.
            case BOTH_SIM:

                final MSimTelephonyManagerWrapper manager = MSimTelephonyManagerWrapper.getDefault();
                final int simstate1 = manager.getSimState(SIM_SUB1);
                final int simstate2 = manager.getSimState(SIM_SUB2);
                final int mode = getMode(mContext);
                // Example: mode 1 with both cards ready makes sim1Allowed false, so only the SIM 2
                // button is visible.
                final boolean sim1Allowed = (SIM_STATE_READY == simstate1) && ((mode == DEFAULT_SIMCARD_SLOTID_WISE_MODE)
                        || (mode == DEFAULT_CARD_MODE_SWIFT_CARD1));
                final boolean sim2Allowed = (SIM_STATE_READY == simstate2) && ((mode == DEFAULT_SIMCARD_SLOTID_WISE_MODE)
                        || (mode == DEFAULT_CARD_MODE_SWIFT_CARD2));
                final int sim1Vis;
                final int sim2Vis;
                if (sim1Allowed && bIsSIM1Status) {
                    sim1Vis = View.VISIBLE;
                } else {
                    sim1Vis = View.GONE;
                }

                if (sim2Allowed && bIsSIM2Status) {
                    sim2Vis = View.VISIBLE;
                } else {
                    sim2Vis = View.GONE;
                }

                // SIM 1 and SIM 2 both present
                mCardNameDial2.setOnClickListener(dialButton1Listener);
                mCardNameDial2.setVisibility(sim1Vis);
                mCardNameDial2.setEnabled(bIsSim1Enabled);
                mCardNameDial2.setClickable(bIsSim1Enabled);
                setDialBtnTextAndImage(mCardNameDial2, mCard1Name, iDialButton1Id, (bIsSIM1Status && bIsSIM2Status));

                mCardNameDial3.setOnClickListener(dialButton2Listener);
                mCardNameDial3.setVisibility(sim2Vis);
                mCardNameDial3.setEnabled(bIsSim2Enabled);
                mCardNameDial3.setClickable(bIsSim2Enabled);
                setDialBtnTextAndImage(mCardNameDial3, mCard2Name, iDialButton2Id, (bIsSIM1Status && bIsSIM2Status));

                // The divider between the two named buttons is shown only when both are visible.
                if ((sim1Vis == View.VISIBLE) && (sim2Vis == View.VISIBLE)) {
                    mDialButtonDivider.setVisibility(View.VISIBLE);
                } else {
                    mDialButtonDivider.setVisibility(View.GONE);
                }

                // In every SIM case the plain call button is hidden, and the named buttons take
                // its place.
                mDialButton.setVisibility(View.GONE);
                break;
            case NO_SIM:
            default:
                break;
        }
    }

    /**
     * Shows only the first named button, bound to the given listener, and hides the second button,
     * the plain call button and the divider. iPListener is not used.
     */
    private void setButtonsForOneSim(final View.OnClickListener dialButtonListener, final View.OnClickListener iPListener) {
        mCardNameDial2.setVisibility(View.VISIBLE);
        mCardNameDial2.setOnClickListener(dialButtonListener);

        mCardNameDial3.setVisibility(View.GONE);
        mDialButton.setVisibility(View.GONE);
        mDialButtonDivider.setVisibility(View.GONE);
    }

    /**
     * Opposite layout to the SIM cases: hides both named buttons and the divider and shows the
     * plain call button.
     */
    protected void setButtonsIfNoSim(final View.OnClickListener diaButton1Listener, final View.OnClickListener diaButton2Listener) {

        mCardNameDial2.setVisibility(View.GONE);
        mCardNameDial3.setVisibility(View.GONE);
        mDialButtonDivider.setVisibility(View.GONE);

        mDialButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads both SIM display names into the fields that updateButtonStates reads for the next
     * refresh.
     */
    private void getSettingsSIMName() {
        VALog.d(TAG, "getSettingsSIMName");
        ContactsUtils.setSimcardName(mActivity);
        mCard1Name = ContactsUtils.getSim1CardName();
        mCard2Name = ContactsUtils.getSim2CardName();
    }

    @Override
    public void simStateChanged(final int aSubScription) {
        final Activity lActivity = getActivity();
        if (lActivity != null && !lActivity.isFinishing()) {
            lActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || !DialpadFragment.this.isAdded()) {
                        return;
                    }
                    updateButtonStates();
                }
            });
        }
    }

    /**
     * Only acts while the fragment is attached and not being removed. The call button is only ever
     * enabled here, during a CDMA call on slot 0, and never disabled; the delete button follows
     * whether digits exist.
     */
    private void updateDialAndDeleteButtonEnabledState() {
        if (isAdded() && !isRemoving()) {
            final boolean bIsDigitsNotEmpty = !isDigitsEmpty();
            if (mDialButton != null && SimFactoryManager.isCdma(SimFactoryManager.getSubscriptionIdBasedOnSlot(
                    SIM_SUB1)) && SimFactoryManager.phoneIsOffhook(SIM_SUB1)) {
                mDialButton.setEnabled(true);
            }
            if (mDelete != null) {
                mDelete.setEnabled(bIsDigitsNotEmpty);
            }
        } else {
            VALog.d(TAG, "DialpadFragment is not attached to Activity!");
        }
    }

    /**
     * Debounces a full button refresh: a still-pending request is dropped and the 500 ms wait
     * restarts, so fast typing causes one refresh.
     */
    private void updateDialPadBtnDelayed() {
        mDelayedUpdateModeHandler.removeMessages(UPDATE_DIALPAD_BTN_MODE_MESSAGE);
        final Message msg = new Message();
        msg.what = UPDATE_DIALPAD_BTN_MODE_MESSAGE;
        mDelayedUpdateModeHandler.sendMessageDelayed(msg, UPDATE_MODE_DELAY_MILLIS);
    }

    /**
     * Same 500 ms debounce for the emergency-number message; the handler has no case for that id,
     * so delivery does nothing.
     */
    protected void updateEmergencyBtnDelayed() {
        mDelayedUpdateModeHandler.removeMessages(UPDATE_EMERGENCY_NUMBER_MESSAGE);
        final Message msg = new Message();
        msg.what = UPDATE_EMERGENCY_NUMBER_MESSAGE;
        mDelayedUpdateModeHandler.sendMessageDelayed(msg, UPDATE_MODE_DELAY_MILLIS);
    }

    /**
     * Sends the new last number through the handler without delay, replacing any pending update,
     * so the field and the button refresh happen together on the handler's thread.
     */
    private void updateLastDailpadNumber(String aNumber) {
        mDelayedUpdateModeHandler.removeMessages(UPDATE_LAST_DAILPAD_NUMBER);
        final Message msg = mDelayedUpdateModeHandler.obtainMessage();
        msg.what = UPDATE_LAST_DAILPAD_NUMBER;
        msg.obj = aNumber;
        mDelayedUpdateModeHandler.sendMessage(msg);
    }

    /**
     * Debounced by 500 ms so quick resume cycles cause only one call-log query.
     */
    private void queryLastDailpadNumber() {
        mDelayedUpdateModeHandler.removeMessages(QUERY_LAST_DAILPAD_NUMBER);
        final Message msg = mDelayedUpdateModeHandler.obtainMessage();
        msg.what = QUERY_LAST_DAILPAD_NUMBER;
        mDelayedUpdateModeHandler.sendMessageDelayed(msg, UPDATE_MODE_DELAY_MILLIS);
    }

    /**
     * Reads the newest outgoing call-log row on a background thread.
     */
    private void queryLastOutgoingCall() {
        // The query runs in doInBackground; onPostExecute runs on the UI thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(final Void... params) {
                String lastNumber = EMPTY_NUMBER;
                Cursor lastCursor = null;
                try {
                    // Selects only outgoing calls, newest first, limited to one row by the sort
                    // clause; an empty log leaves lastNumber as the empty string.
                    lastCursor = mActivity.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                            new String[]{"number"}, CallLog.Calls.TYPE + "=?",
                            new String[]{String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, "date DESC LIMIT 1");
                    if (lastCursor != null && lastCursor.moveToFirst()) {
                        lastNumber = lastCursor.getString(0);
                    }
                } finally {
                    if (lastCursor != null) {
                        lastCursor.close();
                        lastCursor = null;
                    }
                }
                return lastNumber;
            }

            @Override
            public void onPostExecute(final String result) {
                // oldValue == !curValue is true when the old and new values differ in emptiness.
                // Example: old "" and result "555" gives true == true, so the handler path also
                // refreshes the buttons; otherwise only the field is assigned.
                final boolean oldValue = TextUtils.isEmpty(mLastNumberDialed);
                final boolean curValue = TextUtils.isEmpty(result);
                if (oldValue == !curValue) {
                    updateLastDailpadNumber(result);
                } else {
                    mLastNumberDialed = result;
                }
            }
        }.execute();
    }

    /**
     * Registers the single external listener for digit changes; a later call replaces the earlier
     * one.
     */
    public void setDialpadDigitsEditorWatcher(DialpadDigitsEditorWatcher digitsEditorWatcher) {
        this.mDigitsEditorWatcher = digitsEditorWatcher;
    }

    /**
     * Callback receiving the full digits string after every edit.
     */
    public interface DialpadDigitsEditorWatcher {
        void onDigitsTextChanged(String digits);
    }

    /**
     * Registers the one observer for the default-slot key and both card id keys; descendant URIs
     * are not observed.
     */
    private void registerSettingContentOb(Context context) {
        context.getContentResolver().registerContentObserver(android.provider.Settings.Global.getUriFor
                (DB_KEY_DEFAULT_SIMCARD_SLOTID), false, mCardNameObserver);
        context.getContentResolver().registerContentObserver(SettingsWrapper.GlobalWrapper.getUriFor(SIM_CARD0_ID_URI),
                false, mCardNameObserver);
        context.getContentResolver().registerContentObserver(SettingsWrapper.GlobalWrapper.getUriFor(SIM_CARD1_ID_URI),
                false, mCardNameObserver);
    }

    /**
     * Reads the default-slot setting: -1 when absent, and compared against 0 and 1 for the
     * single-card modes.
     */
    public int getMode(Context context) {
        int slotid = Settings.Global.getInt(context.getContentResolver(), DB_KEY_DEFAULT_SIMCARD_SLOTID,
                DEFAULT_SIMCARD_SLOTID_WISE_MODE);
        VALog.d(TAG, "getMode : mode->slotid = " + slotid);
        return slotid;
    }

    /**
     * Listens for airplane-mode and per-SIM operator change broadcasts; a null context skips
     * registration.
     */
    private void registAirPlaneModeBR(Context context) {
        if (context != null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intentFilter.addAction("android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED");
            intentFilter.addAction("android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED");
            context.registerReceiver(mAirPlaneReceiver, intentFilter);
        }
    }

    /**
     * Also called with mContext from onDestroy, so it matches the registration made in onCreate.
     */
    private void unRegistAirPlaneModeBR(Context context) {
        if (context != null && mAirPlaneReceiver != null) {
            context.unregisterReceiver(mAirPlaneReceiver);
        }
    }

    /**
     * Coalesces bursts of broadcasts: every call cancels the pending refresh and restarts a
     * 2-second wait.
     */
    private void updateDialBtn() {
        if (mDelayedUpdateModeHandler != null) {
            if (mDelayedUpdateModeHandler.hasMessages(UPDATE_TYPE_DIALBTN)) {
                mDelayedUpdateModeHandler.removeMessages(UPDATE_TYPE_DIALBTN);
            }
            mDelayedUpdateModeHandler.sendEmptyMessageDelayed(UPDATE_TYPE_DIALBTN, UPDATE_UI_DELAYED_TIME);
        }
    }

    /**
     * Call button bound to one slot. Every click sends a usage report, and only non-IP buttons
     * then dial.
     */
    private class DialButtonListener implements View.OnClickListener {
        int mSlotId;

        boolean mIsIPCallButton;

        public DialButtonListener(int aSlotId, boolean aIsIPCallButton) {
            mSlotId = aSlotId;
            mIsIPCallButton = aIsIPCallButton;
        }

        @Override
        public void onClick(View v) {
            ReporterUtils.rc(DriveApp.getDriveApp(), 11);
            if (!mIsIPCallButton) {
                dialButtonPressed(mSlotId);
            }
        }
    }

    /**
     * Static handler holding the fragment weakly, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private static class DialpadFragmentHandler extends Handler {

        private final WeakReference<DialpadFragment> dialpadFragmentWeakReference;

        DialpadFragmentHandler(DialpadFragment dialpadFragment) {
            this.dialpadFragmentWeakReference = new WeakReference<DialpadFragment>(dialpadFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final DialpadFragment dialpadFragment = dialpadFragmentWeakReference.get();
            // Messages arriving after the fragment is detached or while it is being removed are
            // dropped.
            if (dialpadFragment == null || !dialpadFragment.isAdded()) {
                VALog.d(TAG, "dialpad is not show now, do not update");
                return;
            }
            if (dialpadFragment.isRemoving()) {
                VALog.d(TAG, "dialpad is not show now, do not update");
                return;
            }

            switch (msg.what) {
                // Broadcast refresh: reload SIM names, then update the delete and call enabled
                // states.
                case UPDATE_TYPE_DIALBTN:
                    dialpadFragment.getSettingsSIMName();
                    VALog.d(TAG, "updateDialBtn..");
                    dialpadFragment.updateDialAndDeleteButtonEnabledState();
                    break;
                case UPDATE_DIALPAD_BTN_MODE_MESSAGE:
                    dialpadFragment.updateButtonStates();
                    break;
                case UPDATE_LAST_DAILPAD_NUMBER:
                    // The number is stored before the activity check, so it is kept even when the
                    // UI refresh is skipped.
                    dialpadFragment.mLastNumberDialed = (String) msg.obj;
                    if (dialpadFragment.getActivity() == null || dialpadFragment.getActivity().isFinishing()
                            || dialpadFragment.mDigits == null) {
                        return;
                    }
                    dialpadFragment.updateDialAndDeleteButtonEnabledState();
                    break;
                case QUERY_LAST_DAILPAD_NUMBER:
                    // Starts the asynchronous call-log read; its result comes back through
                    // UPDATE_LAST_DAILPAD_NUMBER or a direct assignment.
                    dialpadFragment.queryLastOutgoingCall();
                    break;
                default:
                    break;
            }
        }
    }
}
