/*
 * Shows a full-screen panel for a received SMS during a voice session. The panel starts on a
 * read-confirm screen and switches to a reading screen that shows the body, with call back,
 * rebroadcast and cancel buttons. Voice service events reach VoiceCallback, which posts them to
 * PanelController on the main looper; its handlers swap layouts and enable or disable buttons.
 * Button taps pass the user's choice back to the voice service. onResume takes a wake lock and
 * audio focus and onPause gives them up and pauses the session, while ScreenReceiver also stops
 * the session when the screen goes off while paused or when the SIM is absent.
 */
package com.huawei.vdrive.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import com.huawei.compat.contacts.hap.sim.SimConstants;
import com.huawei.compat.intent.CompatIntents;
import com.huawei.vassistant.logic.VAAsyncTask;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.ui.adapter.HumanMessageViewEntry;
import com.huawei.vassistant.ui.adapter.RobotMessageViewEntry;
import com.huawei.vassistant.ui.adapter.SmsRebroadcastEntry;
import com.huawei.vassistant.ui.adapter.ViewEntry;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.utils.VocabPackMan;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.util.SimCompat;

/**
 * The sender comes from the "recipient" intent extra. The view fields are looked up again after
 * every setContentView, so they always point into the layout that is showing.
 */
public class VDriveReceivedMessageActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "VDriveReceivedMessageActivity";

    private ViewEntry replyItem = null;

    /**
     * The same instance is registered in initVoiceService and removed in handleClose and
     * onDestroy; removal needs this exact reference.
     */
    private ModelEventListener voiceCallback = null;

    private VDriveServiceManager voiceService = null;

    /**
     * Package-private so the nested VoiceCallback can post to it. It must exist before
     * initVoiceService registers the callback, because every callback sends through it.
     */
    PanelController panelController = null;

    /**
     * A full wake lock with ACQUIRE_CAUSES_WAKEUP. It is acquired only in onResume and released in
     * onPause or onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;

    private PowerManager powerManager = null;

    private AudioManager mAudioManager = null;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Reassigned on each layout load, so AvatarLoadTask draws into whichever photo view is current
     * when it finishes.
     */
    ImageView contactPhotoView = null;

    private TextView smsContentView = null;

    private TextView recipientNameView = null;

    private TextView recipientNumberView = null;

    private Button callBackButton = null;

    private Button rebroadcastButton = null;

    private Button cancelButton = null;

    private Button readButton = null;

    private Button confirmCancelButton = null;

    /**
     * Set only by handleReadSmsContent, together with the reading layout. A non-null value
     * therefore means the reading-view buttons have been looked up.
     */
    private SmsRebroadcastEntry smsMessage = null;

    /**
     * Read by ScreenReceiver: screen-off ends the session only while this is true.
     */
    boolean paused = false;

    /**
     * 视图状态，VIEW_STATE_READ_CONFIRM：短信读取确认界面 VIEW_STATE_READING：短信回显界面
     */
    private int viewState = VIEW_STATE_READ_CONFIRM;

    private static final int VIEW_STATE_READ_CONFIRM = 0;

    private static final int VIEW_STATE_READING = 1;

    /**
     * May stay null when the launching intent has no extras; refreshRecipientInfo then hides the
     * call back button and shows the default photo.
     */
    Contact recipient = null;

    /**
     * Caches the loaded avatar so a later layout reload shows it without another contacts query.
     */
    Drawable contactPhoto = null;

    private BroadcastReceiver mReceiver = new ScreenReceiver(this);

    /**
     * 不同状态的屏蔽按钮
     */
    private void disableCancelButtons(ViewEntry item) {

        // Only human entries, the user's own recognised speech, can disable buttons; robot entries
        // and anything else return here.
        if (item == null || item instanceof RobotMessageViewEntry) { return; }
        if (item == null || !(item instanceof HumanMessageViewEntry)) { return; }

        // The guard ensures the reading layout and its three buttons exist before they are
        // touched.
        if (smsMessage != null) {
            String text = ((HumanMessageViewEntry) item).getText();

            if (TextUtils.isEmpty(text)) { return; }

            // When the recognised text matches the spoken cancel or call-back command, all three
            // reading buttons are disabled, just as tapping one disables it in onClick.
            if (text.equals(getString(R.string.command_cancel))
                || text.equals(getString(R.string.command_call_back))) {
                callBackButton.setEnabled(false);
                rebroadcastButton.setEnabled(false);
                cancelButton.setEnabled(false);
            }
        }
    }

    private void initVoiceService() {
        VALog.d(TAG, "initVoiceService() ");
        // 语音服务
        voiceService = VDriveServiceManager.getInstance(getApplicationContext());
        voiceCallback = new VoiceCallback(this);
        voiceService.addVoiceStateChangedListener(voiceCallback);
    }

    /**
     * 通过名字查询头像
     */
    final Bitmap getAvatarByName(String name) {
        Bitmap bitmap = null;
        long starttime = System.currentTimeMillis();
        VALog.e(TAG,"start ====getAvatarByName=====:");
        ContentResolver cr = getContentResolver();
        // An exact match on the display name. When several contacts share the name, only the first
        // row is used.
        String[] projection = new String[] { ContactsContract.Contacts._ID, };
        // 按照联系人名称进行精确匹配，获取匹配的联系人id
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection,
            ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[] { String.valueOf(name) }, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column 0 is the contact _ID, which is appended to the contacts URI to open that
            // contact's photo stream.
            long photoid = cursor.getLong(0);
            InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(cr,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, photoid));

            // When the contact has no photo, the stream is null and decodeStream returns null, so
            // the method returns null. It runs on AvatarLoadTask's background thread.
            bitmap = BitmapFactory.decodeStream(is);
            VocabPackMan.closeStream(is, TAG);
            long endtime = System.currentTimeMillis();
            VALog.d(TAG,"End ===getAvatarByName======:" + (endtime - starttime));
            cursor.close();
        } else {
            VALog.d(TAG,"End =====getAvatarByName====:" + (System.currentTimeMillis() - starttime));
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    final void handleText(String text) {
    }

    final void onVoiceState(int state) {
    }

    final void onVoiceError(int error) {
    }


    final void showServiceError() {
        Toast.makeText(this, R.string.service_connected_exception, Toast.LENGTH_SHORT).show();

    }

    /**
     * setContentView replaces the whole view tree. The read and cancel buttons are therefore
     * looked up and wired again on every call, including after configuration changes.
     */
    private void loadReadConfirmView() {
        VALog.d(TAG, "loadReadConfirmView() ...... ");
        // viewstate 0
        setContentView(R.layout.vd_sms_received_confirm_activity);

        ((TextView) findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_message_panel));
        contactPhotoView = (ImageView) this.findViewById(R.id.iv_contact_photo);
        recipientNameView = (TextView) this.findViewById(R.id.tv_recipient_name);
        recipientNumberView = (TextView) this.findViewById(R.id.tv_recipient_number);

        readButton = (Button) this.findViewById(R.id.bt_sms_read_confirm_read);
        this.readButton.setOnClickListener(this);

        confirmCancelButton = (Button) this.findViewById(R.id.bt_sms_read_confirm_cancel);
        this.confirmCancelButton.setOnClickListener(this);

        // Fills name, number and photo into the views just looked up.
        refreshRecipientInfo();
        viewState = VIEW_STATE_READ_CONFIRM;

    }

    /**
     * Gives the reading layout: the same header views plus a scrollable body and the three action
     * buttons.
     */
    private void loadReadingView() {
        VALog.d(TAG, "loadReadingView() ...... ");
        // viewstate 1
        setContentView(R.layout.vd_sms_received_reading_activity);
        ((TextView) findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_message_panel));

        contactPhotoView = (ImageView) this.findViewById(R.id.iv_contact_photo);
        recipientNameView = (TextView) this.findViewById(R.id.tv_recipient_name);
        recipientNumberView = (TextView) this.findViewById(R.id.tv_recipient_number);
        smsContentView = (TextView) this.findViewById(R.id.tv_sms_content);

        // Lets a long SMS body scroll inside its fixed TextView.
        smsContentView.setMovementMethod(new ScrollingMovementMethod());

        this.callBackButton = (Button) this.findViewById(R.id.bt_sms_rebroadcast_call_back);
        this.callBackButton.setOnClickListener(this);

        this.rebroadcastButton = (Button) this.findViewById(R.id.bt_sms_rebroadcast_rebroadcast);
        this.rebroadcastButton.setOnClickListener(this);

        this.cancelButton = (Button) this.findViewById(R.id.bt_sms_rebroadcast_cancel);
        this.cancelButton.setOnClickListener(this);

        refreshRecipientInfo();
        viewState = VIEW_STATE_READING;
    }

    /**
     * An empty name hides the name view and leaves only the number. Call back is hidden when there
     * is no recipient or when the message disallows calls. The photo comes from the cache or from
     * a background load.
     */
    private void refreshRecipientInfo() {
        if (recipient != null) {
            if (!TextUtils.isEmpty(recipient.obtainName())) {
                recipientNameView.setText(recipient.obtainName());
                recipientNameView.setVisibility(View.VISIBLE);
            } else {
                recipientNameView.setVisibility(View.GONE);
            }
            recipientNumberView.setText(recipient.obtainNumber());
            if (smsMessage != null && !smsMessage.isCallEnable()) {
                callBackButton.setVisibility(View.GONE);
            }
            if (contactPhoto != null) {
                contactPhotoView.setImageDrawable(contactPhoto);
            } else {
                // Started only in the branch where recipient is non-null, because the task reads
                // recipient's name in its constructor.
                AvatarLoadTask task = new AvatarLoadTask(this);
                task.execute();
            }

        } else {
            if (callBackButton != null) {
                callBackButton.setVisibility(View.GONE);
            }
        }
        // The placeholder is set right after the task starts. onPostExecute runs later on the main
        // thread, so a loaded photo still replaces it.
        if (contactPhotoView != null && contactPhoto == null) {
            contactPhotoView.setImageResource(R.drawable.default_contact_photo);
        }
    }

    /**
     * Registered once in onCreate and unregistered in onDestroy, so the receiver lives for the
     * whole activity.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(CompatIntents.ACTION_SIM_STATE_CHANGED);

        registerReceiver(this.mReceiver, filter);
    }

    /**
     * 取消语音会话
     */
    final void stopVoiceSession() {
        // Only a session for a received message is paused. The pause-service event is handed to
        // VAAsyncTask with the service instead of being called directly here.
        if (voiceService != null && voiceService.isSessionReceiveMsg()) {
            new VAAsyncTask(VAAsyncTask.PROCESS_PAUSE_SERVICE_EVENT, voiceService)
            .execute(new String[0]);
        }
    }

    final void handleClose(Message msg) {
        // Detaching first means no further events are posted for this activity while it finishes;
        // onDestroy removes it again.
        voiceService.removeVoiceStateChangedListener(voiceCallback);
        finish();
    }

    final void handleDialogItemAdd(Message msg) {
        VALog.d(TAG, "processDialogItemAddEvent");
        if (msg.obj != null) {
            VALog.d(TAG, "processDialogItem  not null");
            disableCancelButtons((ViewEntry) msg.obj);
        }

    }

    final void handleMsgReply(Message msg) {
        VALog.d(TAG, "processMsgReplyEvent ...... ");
        if (replyItem != null) {
            replyItem.setEnabled(false);
        }
        handleDialogItemAdd(msg);

    }

    /**
     * Runs when the service starts reading the message aloud, which switches the panel from the
     * confirm view to the reading view.
     */
    final void handleReadSmsContent(Message msg) {
        VALog.d(TAG, "processReadSMSContentEvent ...... ");
        if (msg.obj != null) {
            smsMessage = (SmsRebroadcastEntry) msg.obj;
            // Loads the reading layout and sets viewState. smsContentView exists only after this
            // call, so the body is set afterwards.
            loadReadingView();
            refreshRecipientInfo();
            smsContentView.setText(smsMessage.getSmsBody());

        }
    }

    @Override
    public void onClick(View view) {
        // Both layouts' buttons share this switch by id. Each button disables itself before
        // calling the service, so a second tap cannot send the same request twice.
        switch (view.getId()) {
            case R.id.bt_sms_read_confirm_cancel:
                confirmCancelButton.setEnabled(false);
                voiceService.cancelReceivedSMSReadConfirm();
                break;
            case R.id.bt_sms_read_confirm_read:
                readButton.setEnabled(false);
                voiceService.startReceivedSMSReading();
                break;
            case R.id.bt_sms_rebroadcast_cancel:
                cancelButton.setEnabled(false);
                voiceService.cancelReceivedSMSReading();
                break;
            case R.id.bt_sms_rebroadcast_call_back:
                callBackButton.setEnabled(false);
                voiceService.startOutgoingCallByReceivedSMS();
                break;
            case R.id.bt_sms_rebroadcast_rebroadcast:
                rebroadcastButton.setEnabled(false);
                voiceService.startRebroadcastReceivedSMS();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        VALog.d(TAG,"onConfigurationChanged:" + newConfig);
        // The layout is rebuilt for the new configuration. In the reading state the body text is
        // restored from smsMessage; without smsMessage the current layout is kept.
        if (viewState == VIEW_STATE_READ_CONFIRM) {
            loadReadConfirmView();
        } else {
            if (smsMessage != null) {
                loadReadingView();
                refreshRecipientInfo();
                smsContentView.setText(smsMessage.getSmsBody());
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is looked up by name at runtime. An id of 0 means the device has no such
        // style, so the default theme stays. It must be set before super.onCreate.
        int themeResId = getResources().getIdentifier("zalvelin:style/Theme.Emui.NoActionBar", null, null);
        if (themeResId != 0) {
            super.setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
        VALog.d(TAG, "onCreate ...... ");

        Window window = getWindow();
        // 解决状态栏和标题的问题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Lets the panel appear over the lock screen and dismiss a non-secure keyguard.
        getWindow()
            .addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Intent intent = getIntent();
        long starttime = System.currentTimeMillis();
        VALog.e(TAG,"Start=========");

        if (intent != null) {
            if (intent.getExtras() != null) {
                // The recipient is read before loadReadConfirmView so the first layout can show
                // the sender.
                recipient = (Contact) intent.getExtras().getParcelable("recipient");
            }

        }
        long endtime = System.currentTimeMillis();
        VALog.d(TAG,"End =========:" + (endtime - starttime));
        loadReadConfirmView();

        // 音频管理器的引用
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 电源管理
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Only created here; onResume acquires it.
        mWakeLock =
            this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                this.getClass().getName());

        panelController = new PanelController(this);

        // Hardware volume keys then adjust the stream that SimCompat selects.
        int streamType = SimCompat.getVolumeStreamType();
        this.setVolumeControlStream(streamType);

        initVoiceService();
        audioFocusListener = new AudioFocusHandler(this);

        // 注册广播
        registerScreenReceiver();

        // With no service connection the panel closes at once. The receiver is already registered
        // by then, so onDestroy's unregister stays balanced.
        if (voiceService != null && !voiceService.isServiceConnected()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VALog.d(TAG, "onDestroy() ");
        // Clearing the field after unregistering keeps it from being used again.
        unregisterReceiver(mReceiver);
        mReceiver = null;
        if (voiceService != null) {
            voiceService.removeVoiceStateChangedListener(voiceCallback);
        }
        // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
        if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(audioFocusListener);
        }

    }

    @Override
    protected void onPause() {
        VALog.d(TAG, "onPause() ");
        super.onPause();

        // While that quick-reply activity is on top, the wake lock, audio focus and voice session
        // are all kept.
        if (VAUtils.isActivityRunTop(this.getApplicationContext(), "com.hotalk.ui.chat.singleChat.QuickReplyActivity")) {
            return;
        }

        // The floating message activity keeps the session only while the voice service is still
        // connected.
        if (VAUtils.isActivityRunTop(this.getApplicationContext(), "com.huawei.floatMms.FloatMmsActiviy")
            && voiceService != null && voiceService.isServiceConnected()) {
            return;
        }

        // Marks the panel as paused so a later screen-off also stops the session through
        // ScreenReceiver.
        this.paused = true;
        if (this.mWakeLock != null) {
            if (this.mWakeLock.isHeld()) {
                VALog.d(TAG, "onPause  mWakelock.release");
                this.mWakeLock.release();
            }
        }
        // Uses the same listener instance that onResume passed, as abandoning focus requires.
        mAudioManager.abandonAudioFocus(audioFocusListener);

        stopVoiceSession();

    }

    @Override
    protected void onResume() {
        VALog.d(TAG, "onResume() ");
        super.onResume();

        this.paused = false;
        if (this.mWakeLock != null) {
            // Acquiring only when not held keeps the reference count at one, matching the single
            // release in onPause or onDestroy.
            if (!this.mWakeLock.isHeld()) {
                VALog.d(TAG, "onResume  mWakelock.acquire");
                this.mWakeLock.acquire();
            }
        }

        // 让正在响铃的闹钟延后
        Intent intent = new Intent("com.android.deskclock.ALARM_SNOOZE");
        // A leave time of 0 goes with the snooze broadcast.
        intent.putExtra("leaveTime", 0L);
        sendBroadcast(intent);

        // Requests permanent focus on the system stream. The listener is the one abandoned in
        // onPause and onDestroy.
        mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN);

    }

    /**
     * Turns voice events into panel messages, so the views change on the main thread.
     */
    private static final class VoiceCallback extends ModelEventListener {
        private final VDriveReceivedMessageActivity activity;

        VoiceCallback(VDriveReceivedMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHumanContentReceived(String content) {
            // Each callback wraps its data in a view entry and posts it, so every view change
            // happens in PanelController's handlers.
            HumanMessageViewEntry entry = new HumanMessageViewEntry();
            entry.setText(content);
            activity.panelController.obtainMessage(PanelController.MSG_DIALOG_ITEM_ADD, entry).sendToTarget();
        }

        @Override
        public void onRobotContentReceived(String content) {
            RobotMessageViewEntry entry = new RobotMessageViewEntry();
            entry.setText(content);
            // Robot entries use the same message as human ones; disableCancelButtons then ignores
            // them.
            activity.panelController.obtainMessage(PanelController.MSG_DIALOG_ITEM_ADD, entry).sendToTarget();
        }

        @Override
        public void onReceivedSmsReading(Contact contact, String content, boolean scrollEnable, boolean callEnable) {
            SmsRebroadcastEntry entry = new SmsRebroadcastEntry();
            entry.setRecipient(contact);
            entry.setSmsBody(content);
            entry.setReplyEnable(scrollEnable);
            entry.setCallEnable(callEnable);
            // The entry carries contact, body and the two flags; isCallEnable later decides
            // whether call back stays visible.
            activity.panelController.obtainMessage(PanelController.MSG_READ_SMS_CONTENT, entry).sendToTarget();
        }

        @Override
        public void onSessionEnd() {
            // Session end closes the panel through handleClose.
            activity.panelController.sendEmptyMessage(PanelController.MSG_CLOSE);
        }

        @Override
        public void onServiceConnectedException() {
            activity.panelController.sendEmptyMessage(PanelController.MSG_SERVICE_ERROR);
        }
    }

    /**
     * Runs the panel changes the voice callback posts.
     */
    private static final class PanelController extends Handler {
        static final int MSG_DIALOG_ITEM_ADD = 1;

        static final int MSG_READ_SMS_CONTENT = 2;

        static final int MSG_CLOSE = 3;

        static final int MSG_SERVICE_ERROR = 4;

        private final VDriveReceivedMessageActivity activity;

        PanelController(VDriveReceivedMessageActivity activity) {
            // Bound to the main looper whatever thread creates it, so every handler touches views
            // on the UI thread.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown codes are ignored.
            switch (msg.what) {
                case MSG_DIALOG_ITEM_ADD:
                    activity.handleDialogItemAdd(msg);
                    break;
                case MSG_READ_SMS_CONTENT:
                    activity.handleReadSmsContent(msg);
                    break;
                case MSG_CLOSE:
                    activity.handleClose(msg);
                    break;
                case MSG_SERVICE_ERROR:
                    activity.showServiceError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Screen off while paused, or the SIM removed, ends the voice session.
     */
    private static final class ScreenReceiver extends BroadcastReceiver {
        private final VDriveReceivedMessageActivity activity;

        ScreenReceiver(VDriveReceivedMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off matters only while the activity is paused. A SIM state of absent stops
            // the session whether paused or not.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (activity.paused) {
                    activity.stopVoiceSession();
                }
            } else if (CompatIntents.ACTION_SIM_STATE_CHANGED.equals(action)) {
                if (SimConstants.INTENT_VALUE_SIM_ABSENT.equals(intent.getStringExtra(SimConstants.INTENT_KEY_SIM_STATE))) {
                    activity.stopVoiceSession();
                }
            }
        }
    }

    /**
     * Looks the sender's photo up by name off the main thread.
     */
    private static final class AvatarLoadTask extends AsyncTask<Void, Void, Drawable> {
        private final VDriveReceivedMessageActivity activity;

        private final String name;

        AvatarLoadTask(VDriveReceivedMessageActivity activity) {
            this.activity = activity;
            // The name is captured on the main thread at construction, so the background query
            // never reads the activity's recipient field.
            this.name = activity.recipient.obtainName();
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            // An empty name skips the contacts query and leaves the default photo.
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            Bitmap bitmap = activity.getAvatarByName(name);
            // Passing the activity's resources gives the drawable the screen density.
            return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // A null result leaves the placeholder. A found photo is cached in contactPhoto for
            // later layout reloads and drawn into the current photo view.
            if (result != null) {
                activity.contactPhoto = result;
                if (activity.contactPhotoView != null) {
                    activity.contactPhotoView.setImageDrawable(result);
                }
            }
        }
    }

    /**
     * Focus is held only to quiet other players while the panel is in front; changes are logged.
     */
    private static final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
        AudioFocusHandler(VDriveReceivedMessageActivity activity) {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes are only logged; nothing pauses or resumes in response.
            VALog.d(TAG, "onAudioFocusChange " + focusChange);
        }
    }
}
