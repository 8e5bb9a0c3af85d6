/*
 * Shows a received text message to the driver in two stages: a confirm stage with the sender and a
 * read button, then a reading stage with the body and call-back and rebroadcast buttons.
 * Voice-service callbacks reach VAssistantModelEventListener, which wraps each event in a Message
 * and posts it to VAHandler; the handler calls the matching process method, which updates the
 * views. saveDate stores the stage, body, call flag and sender through MessageDisplayConfig, and
 * resentDate reads them back in onCreateView, so a rebuilt view can reopen the reading stage.
 * Button clicks and SmsRebroadcastActionListener pass the user's choices to VDriveServiceManager.
 */
package com.huawei.vdrive.auto.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.method.Touch;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vassistant.ui.adapter.HumanMessageViewEntry;
import com.huawei.vassistant.ui.adapter.RobotMessageViewEntry;
import com.huawei.vassistant.ui.adapter.SeparatorViewEntry;
import com.huawei.vassistant.ui.adapter.SmsRebroadcastEntry;
import com.huawei.vassistant.ui.adapter.ViewEntry;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.ui.MainUIControler;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.ziri.params.Contact;

import java.lang.ref.WeakReference;

/**
 * Serves as the click listener for the confirm, cancel, call-back and rebroadcast buttons; the
 * page-up and page-down arrows have their own anonymous listeners.
 */
public class AutoMessageFragment extends AutoBaseFragment implements View.OnClickListener{
    private static final String TAG = "AutoMessageFragment";
    private ModelEventListener mModelEventListener = null;
    private VDriveServiceManager mVAServiceManager = null;
    /**
     * The two stage values kept in mCurrentStatus and stored through MessageDisplayConfig;
     * onCreateView picks the layout from them.
     */
    private static final int STATUS_CONFIRM = 0;
    private static final int STATUS_READING = 1;
    /**
     * Created with the default Handler constructor during construction, so it is bound to the
     * looper of the thread that builds the fragment.
     */
    private VAHandler mHandler = new VAHandler(this);
    private TextView mSMSContent = null;
    private TextView mRecipientName = null;
    private TextView mRecipientNumber = null;
    private ImageView mUp;
    private ImageView mDown;
    private LinearLayout titleLayout;

    private View mSmsContentPanel = null;
    private View divider = null;

    private Button mBtnCall = null;
    private Button mBtnRebroadcast = null;
    private Button mBtnConfirmRead = null;
    private Button mBtnConfirmCancel = null;
    /**
     * Message shown in the reading stage; it stays null until a reading event arrives or
     * resentDate finds a stored body.
     */
    private SmsRebroadcastEntry mDataEntry = null;

    /**
     * Set in onPause and cleared in onResume; the receiver reads it so that screen-off pauses the
     * service only while the fragment is paused.
     */
    private boolean mPaused = false;
    private int mCurrentStatus = STATUS_CONFIRM;
    private String mContactName = null;
    private String mContactNumber = null;
    /**
     * Message codes VAHandler switches on. The listener sends 0, 5, 9 and 17, and each value must
     * match a case in handleMessage or the event is dropped.
     */
    private static final int HANDLER_MSG_UPATE_UI = 0;
    private static final int HANDLER_MSG_REPLACE_ENTRY = 7;
    private static final int HANDLER_MESAGE_CONTENT_READING_ENTRY = 17;
    private static final int HANDLER_MSG_SESSION_END = 5;
    private static final int HANDLER_MSG_SERVICE_DISCONNECTED = 9;
    private static final String HOTALK_FLOATMMS_ACTIVITY = "com.huawei.floatMms.FloatMmsActiviy";
    private static final String HOTALK_QUICK_REPLY_ACTIVITY = "com.hotalk.ui.chat.singleChat.QuickReplyActivity";

    public static final String KEY_DISPLAY_CONTENT = "display_content";
    public static final String KEY_RECIPIENT = "recipient";
    /**
     * Latest entry built by the listener for each reading event; the action listener disables it
     * after forwarding a choice.
     */
    private SmsRebroadcastEntry entry = new SmsRebroadcastEntry();

    /**
     * Created once per fragment and attached to every new entry in onReceivedSmsReading.
     */
    private SmsRebroadcastActionListener smsRebroadcastActionListener = new SmsRebroadcastActionListener(this);


    /**
     * Clears the saved message preferences before taking the new name and number. A null contact
     * leaves both fields and the preferences as they were.
     */
    public void setContact(Contact contact) {
        VALog.d(TAG, "setContact");
        if(contact != null){
            MessageDisplayConfig.clearMessageSharedPref();
            mContactName = contact.obtainName();
            mContactNumber = contact.obtainNumber();
        }
    }

    /**
     * Stores the status as well as setting the field, because resentDate overwrites mCurrentStatus
     * from the preferences at the next onCreateView.
     */
    public void setCurrentStatus(int currentStatus) {
        mCurrentStatus = currentStatus;
        MessageDisplayConfig.setCurrentStatus(DriveApp.getDriveApp(), mCurrentStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerScreenReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VALog.d(TAG, "onCreateView ...... mCurrentStatus = " + mCurrentStatus);
        initVoiceService();
        // Replaces mCurrentStatus with the stored value, so the stage shown comes from the
        // preferences, not from the field.
        resentDate();
        mView = inflater.inflate(R.layout.fg_message_layout, container, false);
        initView();
        if (mCurrentStatus == STATUS_CONFIRM) {
            loadReadConfirmView();
        } else if (mDataEntry != null) {
            loadReadingView();
            resetSenderInfo();
            mSMSContent.setText(mDataEntry.getSmsBody());
        }
        return mView;
    }


    private void initView() {
        titleLayout = (LinearLayout)mView.findViewById(R.id.contact_info_panel);
        divider = mView.findViewById(R.id.message_divider);
        mSmsContentPanel = mView.findViewById(R.id.sms_content_panel);
        mRecipientName = (TextView) mView.findViewById(R.id.tv_recipient_name);
        mRecipientNumber = (TextView) mView.findViewById(R.id.tv_recipient_number);
        mBtnConfirmRead = (Button) mView.findViewById(R.id.bt_sms_read_confirm_read);
        mBtnConfirmRead.setOnClickListener(this);

        mBtnConfirmCancel = (Button) mView.findViewById(R.id.bt_sms_read_confirm_cancel);
        mBtnConfirmCancel.setOnClickListener(this);

        mSMSContent = (TextView) mView.findViewById(R.id.tv_sms_content);
        // A scrolling movement method lets the body be scrolled by touch and by the scrollUp and
        // scrollDown helpers.
        mSMSContent.setMovementMethod(new ScrollingMovementMethod());

        mDown = (ImageView)mView.findViewById(R.id.pagedown);
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollDown(mSMSContent,1);
            }
        });

        mUp = (ImageView)mView.findViewById(R.id.pageup);
        mUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollUp(mSMSContent, 1);
            }
        });
        // The arrows start hidden; loadReadingView hides them again.
        mDown.setVisibility(View.GONE);
        mUp.setVisibility(View.GONE);

        mBtnCall = (Button) mView.findViewById(R.id.bt_sms_rebroadcast_call_back);
        mBtnCall.setOnClickListener(this);

        mBtnRebroadcast = (Button) mView.findViewById(R.id.bt_sms_rebroadcast_rebroadcast);
        mBtnRebroadcast.setOnClickListener(this);
    }

    private boolean scrollUp(TextView widget, int count) {
        boolean handled = false;

        Layout layout = widget.getLayout();
        if (layout != null) {
            int top = widget.getScrollY();
            int line = layout.getLineForVertical(top);
            if (layout.getLineTop(line) == top) {
                line--;
            }
            if (line >= 0) {
                if (line - count + 1 > 0)
                    line = line - count + 1;
                else
                    line = 0;
                Touch.scrollTo(widget, layout, widget.getScrollX(),
                        layout.getLineTop(line));
                handled = true;
            }
        }

        return handled;
    }

    private boolean scrollDown(TextView widget,int count) {
        boolean handled = false;

        Layout layout = widget.getLayout();
        if (layout != null) {
            int innerHeight = getInnerHeight(widget);
            int top = widget.getScrollY() + innerHeight;
            int line = layout.getLineForVertical(top);
            if (layout.getLineTop(line + 1) < top + 1) {
                line++;
            }
            int lastLine = layout.getLineCount() - 1;
            if (line <= lastLine) {
                if (line < lastLine - count + 1)
                    line = line + count - 1;
                else
                    line = lastLine;
                Touch.scrollTo(widget, layout, widget.getScrollX(),
                        layout.getLineTop(line + 1) - innerHeight);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Visible text height without padding; scrollDown subtracts it so the target line's bottom
     * lines up with the visible bottom, not the view's outer edge.
     */
    private int getInnerHeight(TextView widget) {
        return widget.getHeight() - widget.getTotalPaddingTop() - widget.getTotalPaddingBottom();
    }

    /**
     * Rebuilds mDataEntry only when none is held and a non-empty body was stored, restoring just
     * the body and the call flag, not the recipient or reply flag. Name and number are taken from
     * storage only when empty in memory, so values from setContact win.
     */
    private void resentDate() {
        mCurrentStatus = MessageDisplayConfig.getmCurrentStatus(getActivity());
        String smsbody  = MessageDisplayConfig.getSmsbody(getActivity());
        if(mDataEntry == null && !TextUtils.isEmpty(smsbody)) {
            mDataEntry = new SmsRebroadcastEntry();
            mDataEntry.setCallEnable(MessageDisplayConfig.getIsCallEnable(getActivity()));
            mDataEntry.setSmsBody(MessageDisplayConfig.getSmsbody(getActivity()));
        }
        if(TextUtils.isEmpty(mContactName)) {
            mContactName = MessageDisplayConfig.getContactName(getActivity());
        }
        if(TextUtils.isEmpty(mContactNumber)) {
            mContactNumber = MessageDisplayConfig.getContactNumber(getActivity());
        }
    }

    /**
     * Removes any earlier listener before adding the new one, so repeated onCreateView calls leave
     * a single registration.
     */
    private void initVoiceService() {
        VALog.d(TAG, "initVoiceService() ");
        mVAServiceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        if (mModelEventListener != null) {
            mVAServiceManager.removeVoiceStateChangedListener(mModelEventListener);
        }
        mModelEventListener = new VAssistantModelEventListener(this);
        mVAServiceManager.addVoiceStateChangedListener(mModelEventListener);

    }

    /**
     * Called from onDestroy to stop callbacks reaching a destroyed fragment.
     */
    private void removeVoiceServiceListener() {
        VDriveServiceManager serviceManager = VDriveServiceManager.getInstance(DriveApp.getDriveApp());
        serviceManager.removeVoiceStateChangedListener(mModelEventListener);
    }

    /**
     * Holds the fragment weakly, so callbacks after it is collected do nothing. Each callback
     * posts to mHandler instead of touching views on the calling thread.
     */
    private static class VAssistantModelEventListener extends ModelEventListener {
        private final WeakReference<AutoMessageFragment> mFragment;

        public VAssistantModelEventListener(AutoMessageFragment ctx) {
            mFragment = new WeakReference<AutoMessageFragment>(ctx);
        }

        @Override
        public void onRobotContentReceived(String displayText) {
            VALog.d(TAG, "onRobotContentReceived");
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                RobotMessageViewEntry entry = new RobotMessageViewEntry();
                entry.setText(displayText);
                entry.setEnabled(false);
                Message msg = new Message();
                msg.what = AutoMessageFragment.HANDLER_MSG_UPATE_UI;
                msg.obj = entry;
                if(ctx.mHandler != null) {
                    ctx.mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onHumanContentReceived(String displayText) {
            VALog.d(TAG, "onHumanContentReceived");
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                HumanMessageViewEntry entry = new HumanMessageViewEntry();
                entry.setText(displayText);
                entry.setEnabled(false);
                Message msg = new Message();
                msg.what = AutoMessageFragment.HANDLER_MSG_UPATE_UI;
                msg.obj = entry;
                if(ctx.mHandler != null) {
                    ctx.mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onSessionEnd() {
            VALog.d(TAG, "onSessionEnd");
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                SeparatorViewEntry entry = new SeparatorViewEntry();
                Message msg = new Message();
                msg.what = AutoMessageFragment.HANDLER_MSG_SESSION_END;
                msg.obj = entry;
                if(ctx.mHandler != null) {
                    ctx.mHandler.sendMessage(msg);
                }else {
                    // Without a handler the fragment finishes at once, on the calling thread.
                    ctx.onFragmentFinsh(ctx.getTag());
                }
            }
        }

        @Override
        public void onReceivedSmsReading(Contact contact, String smsBody, boolean replyable, boolean callable) {
            VALog.d(TAG, "onReceivedSmsReading");
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                ctx.entry = new SmsRebroadcastEntry();
                ctx.entry.setRecipient(contact);
                ctx.entry.setSmsBody(smsBody);
                ctx.entry.setCallEnable(callable);
                ctx.entry.setReplyEnable(replyable);
                ctx.entry.setEnabled(true);
                ctx.entry.setOnActionListener(ctx.smsRebroadcastActionListener);
                Message msg = new Message();
                msg.obj = ctx.entry;
                msg.what = AutoMessageFragment.HANDLER_MESAGE_CONTENT_READING_ENTRY;
                if(ctx.mHandler != null) {
                    ctx.mHandler.sendMessage(msg);
                }
                VALog.d(TAG, "onReceivedSmsReading:End");
            }
        }

        @Override
        public void onServiceConnectedException() {
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                // The handler answers this code by showing the service exception dialog.
                ctx.mHandler.sendEmptyMessage(HANDLER_MSG_SERVICE_DISCONNECTED);
            }
        }

        @Override
        public void onSelectionIndexReceived(String selectedIndex) {
            VALog.d(TAG, "onSelectionIndexReceived selectedIndex: " + selectedIndex);
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                // The selected index is treated as a human utterance and goes through the same
                // update path.
                onHumanContentReceived(selectedIndex);
            }
        }

        @Override
        public void onBluetoothPressAction() {
            AutoMessageFragment ctx = mFragment.get();
            if (ctx != null) {
                ctx.onFragmentFinsh(ctx.getTag());
            }
        }

    }

    /**
     * Only human entries have an effect; robot entries and null are ignored. When the reading
     * stage has an entry and the user's text equals the cancel or call-back command string, both
     * action buttons are disabled, so the same action cannot also be started by tapping.
     */
    private void updateUI(ViewEntry msgEntry) {
        VALog.d(TAG, "updateUI ");
        if(msgEntry == null || (!(msgEntry instanceof RobotMessageViewEntry))) {
            // human
            if (msgEntry != null && (msgEntry instanceof HumanMessageViewEntry) && mDataEntry != null) {
                String displayContent = ((HumanMessageViewEntry) msgEntry).getText();
                if (!TextUtils.isEmpty(displayContent) && (displayContent.equals(getString(R.string.command_cancel)) || displayContent.equals(getString(R.string.command_call_back)))) {
                    mBtnCall.setEnabled(false);
                    mBtnRebroadcast.setEnabled(false);
                }
            }

        }

    }

    /**
     * Weakly holds the fragment, so messages that arrive after it is collected are dropped;
     * onDestroy also clears the queue.
     */
    private static class VAHandler extends Handler {
        private final WeakReference<AutoMessageFragment> mFragment;

        public VAHandler(AutoMessageFragment ctx){
            mFragment = new WeakReference<AutoMessageFragment>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoMessageFragment ctx = mFragment.get();
            if(ctx != null){
                switch (msg.what){
                    case HANDLER_MSG_UPATE_UI:
                        VALog.d(TAG, "HANDLER_MSG_UPATE_UI");
                        ctx.processDialogItemAddEvent(msg);
                        break;
                    case HANDLER_MSG_SESSION_END:
                        VALog.d(TAG, "HANDLER_MSG_SESSION_END");
                        ctx.processSessionEndEvent(msg);
                        break;
                    // The replace code follows the same path as adding a dialog item.
                    case HANDLER_MSG_REPLACE_ENTRY:
                        VALog.d(TAG, "HANDLER_MSG_REPLACE_ENTRY");
                        ctx.processReplaceEvent(msg);
                        break;
                    case HANDLER_MESAGE_CONTENT_READING_ENTRY:
                        ctx.processReadSMSContentEvent(msg);
                        break;
                    case HANDLER_MSG_SERVICE_DISCONNECTED:
                        ctx.displayServiceDisconnectedInfo();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent == null || intent.getAction() == null) {
                return;
            }
            action = intent.getAction();
            VALog.d(TAG, "onReceive, action = " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen-off pauses the service only when the fragment is paused.
                if (mPaused) {
                    stopVAServiceProcessing();
                }
            } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                String sStateExtra = VDUtils.getStringExtra(intent, "ss");
                // A SIM state of ABSENT pauses the service whatever mPaused is.
                if ("ABSENT".equals(sStateExtra)) {
                    stopVAServiceProcessing();
                }
            }
        }
    };

    /**
     * Uses the activity, so it needs the fragment to be attached when onCreate runs. Because a
     * permission is passed, only broadcasters holding it are delivered to the receiver.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        getActivity().registerReceiver(mReceiver, intentFilter,
                "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION", null);
    }

    /**
     * Each action forwards its request to the service manager where needed, then disables
     * ctx.entry. onReply only disables it.
     */
    private static class SmsRebroadcastActionListener implements SmsRebroadcastEntry.OnActionListener {
        private final WeakReference<AutoMessageFragment> mFragment;

        public SmsRebroadcastActionListener(AutoMessageFragment ctx) {
            mFragment = new WeakReference<AutoMessageFragment>(ctx);
        }

        @Override
        public void onReply(Contact contact) {
            AutoMessageFragment ctx = mFragment.get();
            if(ctx != null) {
                ctx.entry.setEnabled(false);
            }
        }

        @Override
        public void onRebroadcast(String smsBody) {
            AutoMessageFragment ctx = mFragment.get();
            if(ctx != null) {
                ctx.mVAServiceManager.startRebroadcastReceivedSMS();
                ctx.entry.setEnabled(false);
            }
        }

        @Override
        public void onCancel() {
            AutoMessageFragment ctx = mFragment.get();
            if(ctx != null) {
                ctx.mVAServiceManager.cancelReceivedSMSReading();
                ctx.entry.setEnabled(false);
            }
        }

        @Override
        public void onCall(Contact contact) {
            AutoMessageFragment ctx = mFragment.get();
            if(ctx != null) {
                ctx.mVAServiceManager.startOutgoingCallByReceivedSMS();
                ctx.entry.setEnabled(false);
            }
        }
    }

    /**
     * Removes the listener before finishing, so no further voice callbacks reach a fragment that
     * is leaving.
     */
    private void processSessionEndEvent(Message msg) {
        mVAServiceManager.removeVoiceStateChangedListener(mModelEventListener);
        onFragmentFinsh(this.getTag());
    }

    private void processDialogItemAddEvent(Message msg) {
        VALog.d(TAG,"processDialogItemAddEvent");
        if (msg.obj != null) {
            VALog.d(TAG,"processDialogItem  not null");
            updateUI((ViewEntry) msg.obj);
        }
    }

    private void processReplaceEvent(Message msg) {
        VALog.d(TAG, "processMsgReplyEvent ...... ");
        processDialogItemAddEvent(msg);
    }

    /**
     * Expects the reading code to carry a SmsRebroadcastEntry. loadReadingView sets the status to
     * reading before saveDate runs, so the stored status is the reading one.
     */
    private void processReadSMSContentEvent(Message msg) {
        VALog.d(TAG, "processReadSMSContentEvent ...... ");
        if (msg.obj != null) {
            mDataEntry = (SmsRebroadcastEntry) msg.obj;
            loadReadingView();
            resetSenderInfo();
            mSMSContent.setText(mDataEntry.getSmsBody());
            saveDate();
        }
    }

    private void displayServiceDisconnectedInfo() {
        VAUtils.displayServiceExceptionDialog(getActivity(), R.string.service_connected_exception);
    }

    /**
     * Used by the receiver for screen-off while paused and for a missing SIM.
     */
    private void stopVAServiceProcessing() {
        MainUIControler.pauseService();
    }

    /**
     * Each button except rebroadcast disables itself before sending its request, so a second tap
     * sends nothing more. Rebroadcast stays enabled and can be repeated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sms_read_confirm_cancel:
                mBtnConfirmCancel.setEnabled(false);
                mVAServiceManager.cancelReceivedSMSReadConfirm();
                break;
            case R.id.bt_sms_read_confirm_read:
                ReporterUtils.rc(DriveApp.getDriveApp(), 28);
                mBtnConfirmRead.setEnabled(false);
                mVAServiceManager.startReceivedSMSReading();
                break;
            case R.id.bt_sms_rebroadcast_call_back:
                ReporterUtils.rc(DriveApp.getDriveApp(), 30);
                mBtnCall.setEnabled(false);
                mVAServiceManager.startOutgoingCallByReceivedSMS();
                break;
            case R.id.bt_sms_rebroadcast_rebroadcast:
                ReporterUtils.rc(DriveApp.getDriveApp(), 29);
                mVAServiceManager.startRebroadcastReceivedSMS();
                break;
            default:
                break;
        }
    }

    /**
     * Centres the sender panel and hides the reading controls. The cancel button keeps its layout
     * visibility, and the status is set only in memory, not stored.
     */
    private void loadReadConfirmView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setGravity(Gravity.CENTER);
        VALog.d(TAG, "loadReadConfirmView() ...... ");
        mBtnConfirmRead.setVisibility(View.VISIBLE);
        mBtnCall.setVisibility(View.GONE);
        mBtnRebroadcast.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        mSmsContentPanel.setVisibility(View.GONE);
        resetSenderInfo();
        mRecipientNumber.setGravity(Gravity.CENTER);
        mCurrentStatus = STATUS_CONFIRM;

    }

    /**
     * Sets the text sizes in scaled pixels, aligns the sender panel to the start, and swaps the
     * confirm buttons for call-back and rebroadcast. resetSenderInfo then decides whether
     * call-back stays enabled.
     */
    private void loadReadingView() {
        mRecipientName.setTextSize(27);
        mRecipientNumber.setTextSize(21);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        VALog.d(TAG, "loadReadingView() ...... ");
        mBtnConfirmRead.setVisibility(View.GONE);
        mBtnConfirmCancel.setVisibility(View.GONE);
        mBtnCall.setVisibility(View.VISIBLE);
        mBtnRebroadcast.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        mSmsContentPanel.setVisibility(View.VISIBLE);
        resetSenderInfo();
        mRecipientName.setGravity(Gravity.CENTER);
        mRecipientNumber.setGravity(Gravity.CENTER);
        mCurrentStatus = STATUS_READING;
        mDown.setVisibility(View.GONE);
        mUp.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        VALog.d(TAG, "onResume() ");
        super.onResume();
        // Cleared here so screen-off stops pausing the service once the fragment is visible again.
        mPaused = false;
    }

    /**
     * An empty name hides the name view; an empty number leaves the previous number text.
     * Call-back is disabled when either value is null, or, when both are set, when the entry
     * forbids calls. Example: name "", number set, entry allows calls, so the name is hidden and
     * call-back keeps its state. The method only ever disables the button.
     */
    private void resetSenderInfo() {
        if (!TextUtils.isEmpty(mContactName)) {
            mRecipientName.setText(mContactName);
            mRecipientName.setVisibility(View.VISIBLE);
        } else {
            mRecipientName.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(mContactNumber)) {
            mRecipientNumber.setText(mContactNumber);
        }
        if (mContactName == null || mContactNumber == null) {
            if (mBtnCall != null) {
                VALog.d(TAG, "mBtnCall != null");
                mBtnCall.setEnabled(false);
            }
        } else {
            if (mDataEntry != null && !mDataEntry.isCallEnable()) {
                VALog.d(TAG, "mDataEntry != null && !mDataEntry.isCallEnable()");
                mBtnCall.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        VALog.d(TAG, "onPause() ");
        super.onPause();
        // Lets the receiver pause the service on a later screen-off.
        mPaused = true;
        if (!VAUtils.isActivityRunTop(getActivity().getApplicationContext(), HOTALK_QUICK_REPLY_ACTIVITY)
                && VAUtils.isActivityRunTop(getActivity().getApplicationContext(), HOTALK_FLOATMMS_ACTIVITY)) {

            if (mVAServiceManager == null) {
                return;
            }

            if (!mVAServiceManager.isSessionReceiveMsg()) {
                return;
            }
        }
    }

    @Override
    public void onStop() {
        VALog.d(TAG, "onStop()");
        super.onStop();
    }



    /**
     * The status is always stored. Body and call flag are stored only when an entry exists, and
     * name and number only when non-null, so earlier stored values otherwise remain.
     */
    private void saveDate() {
        MessageDisplayConfig.setCurrentStatus(getActivity(), mCurrentStatus);
        if(mDataEntry != null) {
            MessageDisplayConfig.setIsCallEnable(getActivity(),mDataEntry.isCallEnable());
            MessageDisplayConfig.setSmsbody(getActivity(),mDataEntry.getSmsBody());
        }

        if(mContactName != null) {
            MessageDisplayConfig.setContactName(getActivity(), mContactName);
        }

        if(mContactNumber != null) {
            MessageDisplayConfig.setContactNumber(getActivity(), mContactNumber);
        }

    }

    /**
     * Unregisters and then nulls the receiver so a repeat call will not unregister it twice.
     * Queued messages are cleared so none run on the destroyed fragment, and the voice listener is
     * removed last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VALog.d(TAG, "onDestroy() " );
        if(mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        mHandler.removeCallbacksAndMessages(null);
        removeVoiceServiceListener();
    }

    /**
     * Cancels the pending read confirmation with the service before the base class handles the
     * back press.
     */
    @Override
    public boolean onFragmentBackClick() {
        VALog.e(TAG, "onFragmentBackClick");
        if (mVAServiceManager != null) {
            mVAServiceManager.cancelReceivedSMSReadConfirm();
        }
        return super.onFragmentBackClick();
    }
}
