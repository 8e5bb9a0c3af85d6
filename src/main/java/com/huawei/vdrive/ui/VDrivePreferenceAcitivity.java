/*
 * Runs the driving-mode settings screen. On create it loads the preference XML, overlays a custom
 * top bar, and sets each checkbox from string flags in VDriveSettings, writing a default first
 * when a flag is empty. Clicks write "1" or "0" back, and picking a voice role sends an async
 * request through VDriveServiceManager before applying the role locally. onResume takes a
 * screen-dim wake lock, requests audio focus and registers a listener with the service manager;
 * onPause undoes all three. The wake-up option is enabled or disabled by Bluetooth state, read
 * first from the launch intent and then from service callbacks.
 */
package com.huawei.vdrive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAAsyncTask;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.util.VAssistantUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.util.SimCompat;
import com.huawei.ziri.provider.VDriveSettings;

public class VDrivePreferenceAcitivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    /**
     * Shared by this class and the nested listeners for every log call.
     */
    private static final String TAG = "VAssistantPreferenceAcitivity";

    /**
     * Keys into the VDriveSettings store; each flag is kept as the string "1" or "0", and anything
     * else reads as off.
     */
    private static final String KEY_INCOMING_CALL_NOTIFY = "vdrive_incoming_call_notify";

    private static final String KEY_MSG_NOTIFY = "vdrive_msg_notify";

    private static final String KEY_CALL_AUTO_HANDFREE = "vdrive_call_auto_handfree";

    private static final String KEY_WAKEUP_ACTIVE = "vdrive_wakeup_active";

    private static final String KEY_AUTO_OPEN_BY_BT_CONNECTED = "vdrive_auto_open_by_bt_connected";

    private static final String KEY_BT_AUTO_LAUNCH_CHOICE = "vdrive_bt_auto_launch_choice";

    private static final String KEY_BT_AUTO_LAUNCH_CHOICE_ITEM = "vdrive_bt_auto_launch_choice_item";

    private static final String KEY_BT_AUTO_CONNECTED_DEVICE_NAME = "vdrive_bt_auto_connected_device_name";

    private static final String KEY_BT_AUTO_CONNECTED_DEVICE_ADDRESS = "vdrive_bt_auto_connected_device_address";

    /**
     * Set by findPreference in onCreate and null if the XML lacks the key; the click handler
     * dereferences these only after matching that same key, so the preference exists there.
     */
    private CheckBoxPreference incomingCallHandfreePref = null;

    private CheckBoxPreference incomingCallNotifyPref = null;

    /**
     * The same instance goes to requestAudioFocus and abandonAudioFocus, so the abandon call in
     * onPause matches the request made in onResume.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private AudioManager mAudioManager = null;

    /**
     * Created in onCreate, acquired in onResume and released in onPause, so the screen stays lit
     * only while this screen is in front.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is looked up by name at run time; an id of 0 means it does not exist, and the
        // default theme is then kept.
        int id = getResources().getIdentifier("zalvelin:style/Theme.Emui.NoActionBar", null, null);
        if (id != 0) {
            super.setTheme(id);
        }

        final Intent intent = getIntent();
        // super.onCreate is still called before finishing, because the platform throws if an
        // activity's onCreate skips it.
        if (null == intent) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        final Window window = getWindow();
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and addPreferencesFromResource.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VAssistantUtils.setupWindow(window);
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.voice_assist_set);

        // The bar floats over the list via addContentView and is sized to
        // action_bar_default_height; initListView adds a header of the same height so the first
        // row starts below it.
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.vd_actionbar, null);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        window.addContentView(actionBarView, layoutParams);

        mContext = this.getApplicationContext();

        window.setBackgroundDrawableResource(R.drawable.activity_background);
        TextView mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTitle.setText(getResources().getString(R.string.settings_title_name));

        initListView();
        // mStreamType comes from a field initializer, which runs before onCreate, so it is already
        // set here.
        this.setVolumeControlStream(mStreamType);
        incomingCallNotifyPref = (CheckBoxPreference) findPreference("settings_allow_incoming_call_notify");
        if (null != incomingCallNotifyPref) {
            incomingCallNotifyPref.setOnPreferenceClickListener(this);
            // The read methods also store their default when the key is empty, so the first visit
            // persists what the checkbox shows.
            incomingCallNotifyPref.setChecked(this.readIncomingCallNotify());
        }

        incomingCallHandfreePref = (CheckBoxPreference) findPreference("settings_allow_incoming_call_auto_handfree");
        if (null != incomingCallHandfreePref) {
            incomingCallHandfreePref.setOnPreferenceClickListener(this);
            incomingCallHandfreePref.setChecked(this.readAutoHandfree());
        }

        wakeupActivePref = (CheckBoxPreference) findPreference("settings_allow_wakeup_active");
        if (null != wakeupActivePref) {
            wakeupActivePref.setOnPreferenceClickListener(this);
            wakeupActivePref.setChecked(readWakeupActive());
        }

        voiceRolePref = (ListPreference) findPreference("settings_choose_voice_role");
        if (null != voiceRolePref) {
            voiceRolePref.setOnPreferenceChangeListener(this);
            // Shows the label of the stored entry; onPreferenceChange refreshes it on each new
            // pick.
            voiceRolePref.setSummary(voiceRolePref.getEntry());
        }

        btAutoLaunchPref = (CheckBoxPreference) findPreference("settings_bt_connected_auto_launch");
        if (null != btAutoLaunchPref) {
            btAutoLaunchPref.setOnPreferenceClickListener(this);
            btAutoLaunchPref.setChecked(this.readBtAutoOpen());
            btAutoLaunchPref.setSummary(this.buildBtAutoLaunchSummary());
        }

        // A missing extra counts as not connected, which leaves the wake-up option enabled.
        boolean isBtConnected = intent.getBooleanExtra("key_bt_state", false);
        this.updateWakeupPrefState(isBtConnected);

        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(new BackButtonListener(this));

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM keeps the screen on while the lock is held; ON_AFTER_RELEASE resets the
        // screen timeout when it is released.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                getClass().getName());
    }

    /**
     * Called from onCreate and from VoiceServiceCallback on this activity's handler. When
     * connected, the wake-up option is greyed out and uses the hint layout; when disconnected, it
     * uses the plain layout and is enabled again.
     */
    final void updateWakeupPrefState(boolean isBtConnected) {
        if (null != wakeupActivePref) {
            if (isBtConnected) {
                wakeupActivePref.setLayoutResource(R.layout.vd_settings_preference_hint);
            } else {
                wakeupActivePref.setLayoutResource(R.layout.vd_settings_preference);
            }
            wakeupActivePref.setEnabled(!isBtConnected);
        }
    }

    /**
     * The header is added with isSelectable false, so it cannot be clicked or focused and only
     * pads the list.
     */
    private void initListView() {
        ListView lv = getListView();
        if (null != lv) {
            getListView().setDivider(getResources().getDrawable(R.drawable.btn_divider_horizontal));
            // 占位头部, 防止 listView 被actionBar遮挡
            TextView mTextView = new TextView(this);
            mTextView.setHeight(getResources().getDimensionPixelSize(R.dimen.action_bar_default_height));
            mTextView.setFocusable(false);
            getListView().addHeaderView(mTextView, null, false);
            lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wake locks are reference counted by default, and releasing one that is not held throws,
        // hence the isHeld check.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            VALog.d(TAG, "onPause  mWakelock.release");
            mWakeLock.release();
        }
        mAudioManager.abandonAudioFocus(audioFocusListener);
        // This relies on initVoiceService having run in onResume; onPause always follows onResume,
        // so voiceManager is set here.
        releaseVoiceService();
    }

    @Override
    protected void onResume() {
        // 电源锁
        super.onResume();
        if (null != mWakeLock && !mWakeLock.isHeld()) {
            VALog.d(TAG, "onResume  mWakelock.acquire");
            mWakeLock.acquire();
        }
        // Gains focus on the system stream so other players quiet down while the screen is shown.
        mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_SYSTEM,
                AudioManager.AUDIOFOCUS_GAIN);

        // A fresh callback is registered on each resume and removed on the next pause, so at most
        // one is registered at a time.
        initVoiceService();
        if (voiceManager != null) {
            voiceManager.bindService();
        }
    }

    /**
     * Defaults to true. An empty value writes "1" to both the call key and the message key,
     * keeping them in step just as the click handler does. A stored "0" or any non-"1" text such
     * as "true" reads as false.
     */
    private boolean readIncomingCallNotify() {
        boolean isIncomingCallNotify = true;
        String value = VDriveSettings.Settings.getString(getContentResolver(), KEY_INCOMING_CALL_NOTIFY);
        if (TextUtils.isEmpty(value)) {
            VDriveSettings.Settings.putString(getContentResolver(), KEY_INCOMING_CALL_NOTIFY, String.valueOf(1));
            VDriveSettings.Settings.putString(getContentResolver(), KEY_MSG_NOTIFY, String.valueOf(1));
        } else {
            isIncomingCallNotify = String.valueOf(1).equals(value);
        }
        return isIncomingCallNotify;
    }

    private boolean readAutoHandfree() {
        boolean isAutoHandfree = true;
        String value = VDriveSettings.Settings.getString(getContentResolver(), KEY_CALL_AUTO_HANDFREE);
        if (TextUtils.isEmpty(value)) {
            VDriveSettings.Settings.putString(getContentResolver(), KEY_CALL_AUTO_HANDFREE, String.valueOf(1));
        } else {
            isAutoHandfree = String.valueOf(1).equals(value);
        }
        return isAutoHandfree;
    }

    private boolean readWakeupActive() {
        boolean isWakeupActive = true;
        String value = VDriveSettings.Settings.getString(getContentResolver(), KEY_WAKEUP_ACTIVE);
        if (TextUtils.isEmpty(value)) {
            VDriveSettings.Settings.putString(getContentResolver(), KEY_WAKEUP_ACTIVE, String.valueOf(1));
        } else {
            isWakeupActive = String.valueOf(1).equals(value);
        }
        return isWakeupActive;
    }

    /**
     * Unlike the other flags this one defaults to off and stores "0" on first read.
     */
    private boolean readBtAutoOpen() {
        boolean auto = false;
        String allow = VDriveSettings.Settings.getString(getContentResolver(), KEY_AUTO_OPEN_BY_BT_CONNECTED);
        if (TextUtils.isEmpty(allow)) {
            VDriveSettings.Settings.putString(getContentResolver(), KEY_AUTO_OPEN_BY_BT_CONNECTED, String.valueOf(0));
        } else {
            auto = String.valueOf(1).equals(allow);
        }
        return auto;
    }

    /**
     * Starts from the base summary and appends the suffix with the stored device name only when
     * both the choice key and the choice-item key equal "1". For example, choice "1" with item
     * null gives the base text alone.
     */
    private String buildBtAutoLaunchSummary() {
        String allowBtAutoLaunch = VDriveSettings.Settings.getString(getContentResolver(), KEY_BT_AUTO_LAUNCH_CHOICE);
        String deviceName = VDriveSettings.Settings.getString(getContentResolver(), KEY_BT_AUTO_LAUNCH_CHOICE_ITEM);
        String summary = getString(R.string.settings_allow_bt_conneced_auto_launch_summary);
        if (String.valueOf(1).equals(allowBtAutoLaunch) && String.valueOf(1).equals(deviceName)) {
            summary += getString(R.string.settings_allow_bt_conneced_auto_launch_summary_surffix, VDriveSettings.Settings
                    .getString(getContentResolver(), KEY_BT_AUTO_CONNECTED_DEVICE_NAME));
        }
        return summary;
    }

    private int mStreamType = SimCompat.getVolumeStreamType();

    /**
     * The role is stored through VAssistantUtils; sendRoleRequest carries the same value to the
     * voice service.
     */
    private void applyVoiceRole(int role) {
        VAssistantUtils.setVoiceRole(this, role);
    }

    /**
     * Command 9 goes through voiceManager, so this must run while the activity is resumed, between
     * initVoiceService and releaseVoiceService.
     */
    private void sendRoleRequest(int role, boolean isNeedRead) {
        // 命令 9 携带发音人参数
        VAAsyncTask voiceServiceTask = new VAAsyncTask(
                9, voiceManager);
        Bundle params = new Bundle();
        params.putInt("speech_role", role);
        params.putBoolean("speech_read", isNeedRead);
        voiceServiceTask.setmBundle(params);
        voiceServiceTask.execute();
    }

    private void initVoiceService() {
        VALog.d(TAG, "initVoiceService() ");
        voiceManager = VDriveServiceManager.getInstance(this.getApplicationContext());
        voiceCallback = new VoiceServiceCallback(this);
        voiceManager.addVoiceStateChangedListener(voiceCallback);
    }

    /**
     * Nulling both fields drops the references until the next onResume rebuilds them.
     */
    private void releaseVoiceService() {
        voiceManager.removeVoiceStateChangedListener(voiceCallback);
        voiceManager = null;
        voiceCallback = null;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // voiceRolePref is the only list preference given this listener. Its entry value maps to a
        // role number, and an unknown value leaves role at 0; picking "xiaokun", for example,
        // sends 25.
        if (preference instanceof ListPreference) {
            int role = 0;
            ListPreference listPreference = (ListPreference) preference;
            CharSequence[] entries = listPreference.getEntries();
            CharSequence[] entryValues = listPreference.getEntryValues();

            // The same index picks both the summary label and the entry value used for the role
            // lookup.
            int i = listPreference.findIndexOfValue(newValue.toString());
            listPreference.setSummary(entries[i]);
            if ("xiaoyan".equals(entryValues[i].toString())) {
                role = 3;
            } else if ("xiaokun".equals(entryValues[i].toString())) {
                role = 25;
            } else if ("xiaolin".equals(entryValues[i].toString())) {
                role = 22;
            }
            VALog.d(TAG, "devuser setRole = " + role);
            // The role is sent to the voice service with the read flag set, then stored locally;
            // returning true lets the list persist the new value.
            this.sendRoleRequest(role, true);
            this.applyVoiceRole(role);
        }
        return true;
    }

    private CheckBoxPreference wakeupActivePref = null;

    private ListPreference voiceRolePref = null;

    private CheckBoxPreference btAutoLaunchPref = null;

    private Context mContext = null;

    private View backButton = null;

    /**
     * Created during construction, so posts run on the activity's thread; onDestroy nulls it so
     * late callbacks stop posting.
     */
    Handler mHandler = new Handler();

    private PowerManager pm = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false for unknown keys lets the preference's default click handling proceed.
        boolean handle = true;
        VALog.i(TAG, " onPreferenceClick preference.getKey()" + preference.getKey());
        String key = preference.getKey();
        if ("settings_allow_incoming_call_notify".equals(key)) {

            VALog.d(TAG, " onPreferenceClick ALLOW_INCOMING_CALL_NOTIFY");
            // The checkbox toggles itself before its click listener runs, so isChecked already
            // holds the new state.
            boolean isNotify = incomingCallNotifyPref.isChecked();
            int value = isNotify ? 1 : 0;
            VDriveSettings.Settings.putString(getContentResolver(), KEY_INCOMING_CALL_NOTIFY, String.valueOf(value));
            VDriveSettings.Settings.putString(getContentResolver(), KEY_MSG_NOTIFY, String.valueOf(value));
            // The same value is passed for both call and message notification, matching the two
            // keys just written.
            VAssistantUtils.notifySettingsChanged(this.getApplicationContext(), false, isNotify, isNotify);
        } else if ("settings_allow_incoming_call_auto_handfree".equals(key)) {
            VALog.d(TAG, " onPreferenceClick ALLOW_INCOMING_CALL_AUTO_HANDFREE");
            int value = incomingCallHandfreePref.isChecked() ? 1 : 0;
            VDriveSettings.Settings.putString(getContentResolver(), KEY_CALL_AUTO_HANDFREE, String.valueOf(value));
            VAssistantUtils.setAutoHandfree(this, value);
        } else if ("settings_allow_wakeup_active".equals(key)) {
            VALog.d(TAG, " onPreferenceClick ALLOW_WAKEUP_ACTIVE");
            int value = wakeupActivePref.isChecked() ? 1 : 0;
            VDriveSettings.Settings.putString(getContentResolver(), KEY_WAKEUP_ACTIVE, String.valueOf(value));
        } else if ("settings_bt_connected_auto_launch".equals(key)) {
            VALog.d(TAG, " onPreferenceClick ALLOW_BT_CONNECTED_AUTO_LAUNCH");
            int value = 0;
            // Turning the option off also clears the remembered device, its address and the choice
            // item, then rebuilds the summary. Since the choice item is now null, the device
            // suffix drops out and the base text remains.
            if (btAutoLaunchPref.isChecked()) {
                value = 1;
            } else {
                // 清除记录
                VDriveSettings.Settings.putString(getContentResolver(), KEY_BT_AUTO_LAUNCH_CHOICE, String.valueOf(0));
                VDriveSettings.Settings.putString(getContentResolver(), KEY_BT_AUTO_CONNECTED_DEVICE_ADDRESS, null);
                VDriveSettings.Settings.putString(getContentResolver(), KEY_BT_AUTO_CONNECTED_DEVICE_NAME, null);
                VDriveSettings.Settings.putString(getContentResolver(), KEY_BT_AUTO_LAUNCH_CHOICE_ITEM, null);
                // 更新Summary
                btAutoLaunchPref.setSummary(this.buildBtAutoLaunchSummary());
            }

            // Written in both branches, after any clearing, so the flag always ends up matching
            // the checkbox.
            VDriveSettings.Settings.putString(getContentResolver(), KEY_AUTO_OPEN_BY_BT_CONNECTED, String.valueOf(value));

        } else {
            handle = false;
        }
        return handle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            // The home item closes the screen, just as the custom back button does.
            case android.R.id.home: {
                finish();
                isHandled = true;
                break;
            }
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    private VDriveServiceManager voiceManager = null;

    private ModelEventListener voiceCallback = null;

    /**
     * Static nested class holding the activity explicitly, used as the back arrow's click handler.
     */
    private static final class BackButtonListener implements View.OnClickListener {
        private final Activity activity;

        BackButtonListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Focus is held only to quiet other players while the screen is in front; changes are logged.
     */
    private static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * The activity argument is accepted but not stored.
         */
        AudioFocusListener(Activity activity) {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            VALog.d(TAG, "onAudioFocusChange " + focusChange);
        }
    }

    /**
     * A Bluetooth state change from the voice service enables or disables the wake-up option on
     * the main thread.
     */
    private static final class VoiceServiceCallback extends ModelEventListener {
        final VDrivePreferenceAcitivity activity;

        VoiceServiceCallback(VDrivePreferenceAcitivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBluetoothStateChanged(int state) {
            // The state argument is not used; the connection state is asked of the service manager
            // instead and captured for the posted task.
            final boolean isBtConnected = VDriveServiceManager.getInstance(activity.getApplicationContext()).isBTConnected();
            Handler handler = activity.mHandler;
            // A null handler means onDestroy has run, and the update is skipped.
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.updateWakeupPrefState(isBtConnected);
                    }
                });
            }
        }
    }
}
