/*
 * Runs the voice dialogue for one incoming SMS or Hotalk message. The message arrives as the first
 * recognizer result while in INIT, and its sender is looked up. The user is asked whether to hear
 * the message, it is read out, and the user can then read it again, call the sender or cancel;
 * touch events can also start a reply, whose body is dictated, confirmed and sent. Voice results
 * enter through handleRecognizerResult and touch events through handleUiEvent, both holding
 * mStatusLock, and the phase handlers they dispatch to update mCurrentStatus and prompt the user.
 * When speech ends, onTtsCompleted calls startNextAction, which reads mCurrentStatus to listen
 * with that phase's grammar, dictate, dial or end the session, so a status must be set before its
 * prompt is spoken.
 */
package com.huawei.ziri.business.module.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.vassistant.util.VALog;
import com.huawei.vassistant.util.VoiceSettings;
import com.huawei.vdrive.R;
import com.huawei.ziri.business.DialogueUi;
import com.huawei.ziri.business.mms.MmsSender;
import com.huawei.ziri.business.mms.WapPushMessage;
import com.huawei.ziri.business.mms.hotalk.HotalkMessageData;
import com.huawei.ziri.business.base.BusinessModule;
import com.huawei.ziri.business.session.BusinessResult;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.params.SessionType;
import com.huawei.ziri.speech.RecognizerResult;
import com.huawei.ziri.speech.asr.result.AsrResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogue state lives in mCurrentStatus plus the retry and interruption fields. Java's intrinsic
 * locks are reentrant, so the nested chain handleRecognizerResult, then
 * isInterruptComebackProcess, then a retry, then startNextAction takes mStatusLock several times
 * on one thread without blocking.
 */
public class ReceiveMessageModel implements BusinessModule {
    private static final String TAG = "Ziri.ReceiveMessageModel";

    /**
     * Created once in the constructor and used only in INIT. It turns the sender's address, or a
     * whole Hotalk message, into a BusinessResult whose result code and contact list drive
     * handleInitStatus.
     */
    private ContactLookup mContactLookup = null;

    /**
     * Sender as resolved by the lookup, or the recipient handed over by the UI on
     * COMMAND_TYPE_SEND_MESSAGE. A non-empty number decides whether calling is offered, and
     * sendSms, sendSmsBroadcast and startOutgoingCall read it without a null check.
     */
    private Contact mContact = null;

    /**
     * Taken from the UI handler in the constructor and set to null by closeSession and
     * abortSession. Every prompt is loaded through it, so no prompt can be built once the session
     * has ended.
     */
    private Context mContext;

    /**
     * Set only in INIT, and only when the recognizer result is itself a WapPushMessage. Its
     * getType() selects the prompt wording, and it is also passed to setMessageRead and supplies
     * the subscription id for calls.
     */
    private WapPushMessage mCurrentMessage = null;

    /**
     * Package-private current phase. startNextAction and both input handlers switch on it, and
     * getCurrentStatus and isNeedSuspend expose it.
     */
    ReceiveMessageStatus mCurrentStatus;

    /**
     * Guards phase transitions in startNextAction, handleUiEvent, handleRecognizerResult and
     * isInterruptComebackProcess against voice and touch input arriving on different threads.
     */
    private final Object mStatusLock = new Object();

    /**
     * While true, voice and touch input go to the continue-or-cancel path in
     * isInterruptComebackProcess instead of the phase handlers. onTtsCompleted then listens with
     * the resume grammars.
     */
    private boolean mInterrupted = false;

    /**
     * Records which kind of failure came last, so that canRetry applies each per-kind limit only
     * to the latest kind.
     */
    private boolean mLastWasNoMatch = false;

    private boolean mLastWasNoSpeech = false;

    /**
     * handleInitStatus fills this from index 1 of the [id, body] list, so it holds the message
     * body text; broadcastReadSms speaks and displays it.
     */
    private String mMessageId = null;

    /**
     * Failed inputs since the last resetRetryCounters. mNoMatchRetries grows in retryAfterNoMatch
     * and mNoSpeechRetries in retryAfterNoSpeech.
     */
    private int mNoMatchRetries = 0;

    private int mNoSpeechRetries = 0;

    /**
     * Counts UI send attempts whose recipient has no usable number; at 2 the session completes.
     * resetRetryCounters leaves it alone, and only a successful UI send clears it.
     */
    private int mRecipientRetries = 0;

    /**
     * Reply text, taken from the dictation's raw text or from the UI's smsBody. It is shown,
     * spoken back for confirmation and sent.
     */
    private String mSMSBody = null;

    /**
     * Obtained in sendSms and kept here so that closeSession and abortSession can destroy it.
     */
    private MmsSender mSMSSender = null;

    /**
     * All speaking, listening, display and session ending go through this handler. It is null
     * after closeSession or abortSession.
     */
    private DialogueUi mUIEventHandler;

    /**
     * Starts in INIT with no message. The message itself is delivered later as the first
     * recognizer result.
     */
    public ReceiveMessageModel(DialogueUi uiEventHandler) {
        mUIEventHandler = uiEventHandler;
        mContext = mUIEventHandler.getContext();
        mCurrentStatus = ReceiveMessageStatus.INIT;
        mContactLookup = new ContactLookup();
        mCurrentMessage = null;
        resetRetryCounters();
    }

    /**
     * Chooses the next step from mCurrentStatus. onTtsCompleted calls it after each prompt, and it
     * is also called directly where a status is forced to COMPLETE or CALLING. Each listening
     * phase gets its own named grammar, and the reply body uses dictation.
     */
    private void startNextAction() {
        VALog.d(TAG, "startNextAction  mCurrentStatus:" + mCurrentStatus);
        synchronized (mStatusLock) {
            // UNKNOWN is tested before the switch. finishSession(0) has to run before
            // abortSession, because abortSession sets mUIEventHandler to null.
            if (mCurrentStatus == ReceiveMessageStatus.UNKNOWN) {
                mUIEventHandler.finishSession(0);
                abortSession();
            } else {
                switch (mCurrentStatus) {
                    case NEED_READ_CONFIRM:
                        mUIEventHandler.startListening("msgRead");
                        break;
                    case AFTER_READING:
                        mUIEventHandler.startListening("msgPly");
                        break;
                    case CALLING:
                        startOutgoingCall();
                        break;
                    case REPLY_NEED_SMS_CONTENT:
                        // Unlike the other phases, which listen for fixed command grammars by
                        // name, the reply body is taken with startRecognize on "sms.irf".
                        // handleNeedSmsContentStatus then stores the result's raw text as the
                        // body.
                        mUIEventHandler.startRecognize("sms.irf", 0, false, true, true);
                        break;
                    case REPLY_READY_FOR_SENDING:
                        mUIEventHandler.startListening("msgSend");
                        break;
                    case REPLY_SENT:
                    case COMPLETE:
                        // completeSession must run before closeSession, because closeSession clears
                        // mUIEventHandler.
                        mUIEventHandler.completeSession(true);
                        closeSession();
                        break;
                    // INIT, READING and REPLY_SENDING land here and only log, so the session stays
                    // open until another callback arrives.
                    default:
                        VALog.e(TAG, "ReceiveMessageModel startNextAction");
                        break;
                }
            }
        }
    }

    /**
     * For a Hotalk message a reply intent is broadcast to com.huawei.message, and then in every
     * case an SMS is sent through MmsSender to mContact's number. The SmsSendListener is given
     * this model before sending starts.
     */
    private void sendSms() {
        VALog.d(TAG, "sendSms()");
        // Hotalk messages are additionally answered through the messaging app
        if (mCurrentMessage instanceof HotalkMessageData) {
            Intent intent = new Intent();
            intent.setAction("com.hotalk.action.REPLY_MESSAGE");
            HotalkMessageData hotalkMessageData = (HotalkMessageData) mCurrentMessage;
            intent.putExtra("hotalkJid", hotalkMessageData.getJid());
            intent.putExtra("phone", hotalkMessageData.getAddress());
            intent.putExtra("groupId", hotalkMessageData.getGroupId());
            intent.putExtra("text_content", this.mSMSBody);
            intent.putExtra("messageType", hotalkMessageData.getType());
            intent.setPackage("com.huawei.message");
            this.mContext.sendBroadcast(intent);
            VALog.sd(TAG, "REPLY_MESSAGE: intent = " + intent.toString());
        }
        // Stored so that closeSession or abortSession can destroy the sender later.
        this.mSMSSender = MmsSender.getInstance(this.mContext);
        Intent smsIntent = new Intent();
        smsIntent.putExtra("BODY", this.mSMSBody);
        smsIntent.putExtra("RECIPIENT_NUMBER", this.mContact.obtainNumber());
        this.mSMSSender.setSendListener(new SmsSendListener(this));
        // The status is set before sendSms starts. In REPLY_SENDING the next recognizer result
        // moves it to REPLY_SENT.
        this.mCurrentStatus = ReceiveMessageStatus.REPLY_SENDING;
        this.mSMSSender.sendSms(smsIntent);
    }

    /**
     * Reached from resumeSession only when interrupted in REPLY_READY_FOR_SENDING. It speaks
     * header plus question, and the screen shows header and choice as a pair. In phases outside
     * the four listed, all three strings stay empty, so an empty prompt is spoken and "|" is
     * displayed.
     */
    private void broadcastResumeFromInterruption() {
        String header = "";
        String question = "";
        String choice = "";
        VALog.d(TAG, "robotBroadcastResumeSessionFromInterruption");
        switch (mCurrentStatus) {
            case NEED_READ_CONFIRM:
            case AFTER_READING:
                header = this.mContext.getString(R.string.robot_resume_from_interruption_read_sms);
                question = this.mContext.getString(R.string.robot_resume_from_interruption_read_sms_question);
                choice = this.mContext.getString(R.string.sms_read_continue);
                break;
            case REPLY_NEED_SMS_CONTENT:
            case REPLY_READY_FOR_SENDING:
                header = this.mContext.getString(R.string.robot_resume_from_interruption_send_sms);
                question = this.mContext.getString(R.string.robot_resume_from_interruption_send_sms_question);
                choice = this.mContext.getString(R.string.sms_send_continue);
                break;
            default:
                break;
        }
        mUIEventHandler.speak(header + question);
        sendPairContentToUi(header, choice);
    }

    /**
     * Builds the "read it?" prompt from the message type, whether a sender name is known, and the
     * speaker setting. Example: a type 1 message from a named contact with speaker 22 gives
     * robot_receive_sms_read_confirm_earcon_xiaolin formatted with that name. Message types other
     * than 1, 3 and 4 leave robotHeader null, and null is still sent.
     */
    private void broadcastReadConfirm() {
        String robotHeader = null;
        VALog.d(TAG, "robotBroadcastReadConfirm");
        // the speaker setting selects the prompt variant (3 and 22 have their own)
        int currentkey = VoiceSettings.getSpeaker(mContext);
        switch (mCurrentMessage.getType()) {
            case 1:
                if (mContact != null && !TextUtils.isEmpty(mContact.obtainName())) {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaoyan, new Object[]{this.mContact.obtainName()});
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaolin, new Object[]{this.mContact.obtainName()});
                    } else {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaokun, new Object[]{this.mContact.obtainName()});
                    }
                } else {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaoyan);
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaolin);
                    } else {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaokun);
                    }
                }
                break;
            case 3:
                if (mContact != null && !TextUtils.isEmpty(mContact.obtainName())) {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaoyan, new Object[]{this.mContact.obtainName()});
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaolin, new Object[]{this.mContact.obtainName()});
                    } else {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaokun, new Object[]{this.mContact.obtainName()});
                    }
                } else {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaoyan);
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaolin);
                    } else {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaokun);
                    }
                }
                break;
            case 4:
                // The cast holds because only handleHotalkMessage passes types 3 and 4 to
                // handleInitStatus; handleIncomingMessage continues only for type 1. The Hotalk
                // sender name is used only when the looked-up contact also has a name.
                if (!TextUtils.isEmpty(((HotalkMessageData) mCurrentMessage).getSenderName())
                        && mContact != null && !TextUtils.isEmpty(mContact.obtainName())) {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaoyan, new Object[]{((HotalkMessageData) mCurrentMessage).getSenderName()});
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaolin, new Object[]{((HotalkMessageData) mCurrentMessage).getSenderName()});
                    } else {
                        robotHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_earcon_xiaokun, new Object[]{((HotalkMessageData) mCurrentMessage).getSenderName()});
                    }
                } else {
                    if (currentkey == 3) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaoyan);
                    } else if (currentkey == 22) {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaolin);
                    } else {
                        robotHeader = this.mContext.getString(R.string.output_incoming_message_stranger_earcon_xiaokun);
                    }
                }
                break;
            default:
                break;
        }
        VALog.sd(TAG, "robotBroadcastReadConfirm:" + robotHeader);
        // Shows the prompt with the contact card and speaks it. When the speech ends,
        // startNextAction listens with "msgRead".
        broadcastReadConfirmContent(robotHeader, 0);
    }

    /**
     * Only speaks and shows the request. After it, onTtsCompleted through startNextAction starts
     * dictation, because the status is already REPLY_NEED_SMS_CONTENT.
     */
    private void broadcastInputSmsContent() {
        VALog.d(TAG, "robotBroadcastInputSMSContent");
        sendRobotContentToUi(this.mContext.getString(R.string.robot_please_input_content), 0);
    }

    /**
     * Reads the message out. With a dialable contact, the screen shows DISPLAY_TYPE_SMS_CONTENT
     * with the contact and offers call or cancel. Without one, it shows
     * DISPLAY_TYPE_SMS_CONTENT_NO_CALLING with no contact and offers read or cancel.
     */
    private void broadcastReadSms() {
        // The spoken text is the body from mMessageId followed by the follow-up question. The
        // display gets the body and a contact list that is empty without a dialable number. For
        // message types other than 1, 3 and 4 the display type stays 0 and the question is empty,
        // so only the body is spoken.
        String callTitle;
        String callContent = "";
        VALog.d(TAG, "robotBroadcastReadSMS");
        ArrayList<Contact> contacts = new ArrayList();
        int type = 0;
        int currentkey = VoiceSettings.getSpeaker(mContext);
        if (mContact != null && !TextUtils.isEmpty(mContact.obtainNumber())) {
            callTitle = this.mMessageId;
            switch (mCurrentMessage.getType()) {
                case 1:
                case 3:
                case 4:
                    type = ParamsToUi.DISPLAY_TYPE_SMS_CONTENT;
                    if (currentkey == 3) {
                        callContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaoyan);
                    } else if (currentkey == 22) {
                        // For speaker 22 with a dialable number, the spoken body is wrapped in the
                        // "[m9]" and "[d]" markers. The display still receives the plain
                        // mMessageId.
                        callTitle = "[m9]" + this.mMessageId + "[d]";
                        callContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaolin);
                    } else {
                        callContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaokun);
                    }
                    break;
                default:
                    break;
            }
            contacts.add(mContact);
        } else {
            callTitle = this.mMessageId;
            switch (mCurrentMessage.getType()) {
                case 1:
                case 3:
                case 4:
                    type = ParamsToUi.DISPLAY_TYPE_SMS_CONTENT_NO_CALLING;
                    if (currentkey == 3) {
                        callContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaoyan);
                    } else if (currentkey == 22) {
                        callContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaolin);
                    } else {
                        callContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaokun);
                    }
                    break;
                default:
                    break;
            }
        }
        // The screen is updated before speaking. The phase was already set by the caller, so
        // onTtsCompleted leads to listening with "msgPly".
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(0, type, 0, this.mMessageId, contacts));
        mUIEventHandler.speak(callTitle + callContent);
    }

    /**
     * Only speaks, with no screen update. retryAfterNoMatch uses it as the re-prompt. While
     * interrupted it repeats the resume prompt of the current phase; otherwise it repeats the
     * phase's own question.
     */
    private void broadcastReinput() {
        String robotNoInputContent = "";
        String robotInputContent = "";
        VALog.d(TAG, "robotBroadcastReinput");
        int currentkey = VoiceSettings.getSpeaker(mContext);
        if (mInterrupted) {
            switch (mCurrentStatus) {
                case NEED_READ_CONFIRM:
                case AFTER_READING:
                    robotNoInputContent = this.mContext.getString(R.string.robot_resume_from_interruption_read_sms);
                    robotInputContent = this.mContext.getString(R.string.robot_resume_from_interruption_read_sms_question);
                    break;
                case REPLY_NEED_SMS_CONTENT:
                case REPLY_READY_FOR_SENDING:
                    robotNoInputContent = this.mContext.getString(R.string.robot_resume_from_interruption_send_sms);
                    robotInputContent = this.mContext.getString(R.string.robot_resume_from_interruption_send_sms_question);
                    break;
                default:
                    break;
            }
            mUIEventHandler.speak(robotNoInputContent + robotInputContent);
            return;
        }
        switch (mCurrentStatus) {
            case NEED_READ_CONFIRM:
                if (currentkey == 3) {
                    robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_input_earcon_xiaoyan);
                } else if (currentkey == 22) {
                    robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_input_earcon_xiaolin);
                } else {
                    robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_input_earcon_xiaokun);
                }
                break;
            case AFTER_READING:
                // With no dialable number the read-or-cancel wording is used, which matches the
                // NO_CALLING screen shown by broadcastReadSms.
                if (mContact == null || TextUtils.isEmpty(mContact.obtainNumber())) {
                    switch (mCurrentMessage.getType()) {
                        case 1:
                        case 3:
                        case 4:
                            if (currentkey == 3) {
                                robotInputContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaoyan);
                            } else if (currentkey == 22) {
                                robotInputContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaolin);
                            } else {
                                robotInputContent = this.mContext.getString(R.string.robot_receive_hotalk_msg_read_or_cancel_earcon_xiaokun);
                            }
                            break;
                        default:
                            break;
                    }
                    // This break leaves the outer switch, so the call-or-cancel wording below is
                    // skipped.
                    break;
                }
                switch (mCurrentMessage.getType()) {
                    case 1:
                    case 3:
                    case 4:
                        if (currentkey == 3) {
                            robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaoyan);
                        } else if (currentkey == 22) {
                            robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaolin);
                        } else {
                            robotInputContent = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_earcon_xiaokun);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case REPLY_NEED_SMS_CONTENT:
                robotInputContent = this.mContext.getString(R.string.robot_please_input_content);
                break;
            case REPLY_READY_FOR_SENDING:
                robotInputContent = this.mContext.getString(R.string.robot_send_or_cancel);
                break;
            default:
                break;
        }
        mUIEventHandler.speak(robotInputContent);
    }

    /**
     * Shows and speaks the sent confirmation. It is package-private, so code elsewhere in this
     * package can call it.
     */
    final void broadcastSmsSent() {
        VALog.d(TAG, "robotBroadcastSmsSent");
        sendRobotContentToUi(this.mContext.getString(R.string.robot_sms_has_been_sent), 0);
    }

    /**
     * Shows and speaks the unrecognized-input prompt. retryAfterNoSpeech uses it as the re-prompt.
     * The AFTER_READING branches send their prompt and return; all other phases share the send at
     * the end.
     */
    private void broadcastNotMatchAndInputAgain() {
        VALog.d(TAG, "robotBroadcastNotMatchAndInputAgain");
        String contentNomatchHeader = "";
        int currentkey = VoiceSettings.getSpeaker(mContext);
        switch (mCurrentStatus) {
            case NEED_READ_CONFIRM:
                if (currentkey == 3) {
                    contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_match_earcon_xiaoyan);
                } else if (currentkey == 22) {
                    contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_match_earcon_xiaolin);
                } else {
                    contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_confirm_no_match_earcon_xiaokun);
                }
                break;
            case AFTER_READING:
                if (mContact == null || TextUtils.isEmpty(mContact.obtainNumber())) {
                    switch (mCurrentMessage.getType()) {
                        case 1:
                        case 3:
                        case 4:
                            if (currentkey == 3) {
                                contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_or_cancel_no_match_earcon_xiaoyan);
                            } else if (currentkey == 22) {
                                contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_or_cancel_no_match_earcon_xiaolin);
                            } else {
                                contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_or_cancel_no_match_earcon_xiaokun);
                            }
                            sendRobotContentToUi(contentNomatchHeader, 0);
                            return;
                        // For message types other than 1, 3 and 4 the header is still empty here,
                        // so an empty text is shown and spoken.
                        default:
                            sendRobotContentToUi(contentNomatchHeader, 0);
                            return;
                    }
                }
                switch (mCurrentMessage.getType()) {
                    case 1:
                    case 3:
                    case 4:
                        if (currentkey == 3) {
                            contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_no_match_earcon_xiaoyan);
                        } else if (currentkey == 22) {
                            contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_no_match_earcon_xiaolin);
                        } else {
                            contentNomatchHeader = this.mContext.getString(R.string.robot_receive_sms_read_call_or_cancel_no_match_earcon_xiaokun);
                        }
                        sendRobotContentToUi(contentNomatchHeader, 0);
                        return;
                    default:
                        sendRobotContentToUi(contentNomatchHeader, 0);
                        return;
                }
            case REPLY_READY_FOR_SENDING:
                contentNomatchHeader = this.mContext.getString(R.string.robot_sms_send_confirm_content_no_match);
                break;
            default:
                // Any other phase, including REPLY_NEED_SMS_CONTENT, gets the generic "cannot
                // recognize" text.
                contentNomatchHeader = this.mContext.getString(R.string.robot_sorry_cannot_recognize);
                break;
        }
        sendRobotContentToUi(contentNomatchHeader, 0);
    }

    /**
     * Used when canMakeCall() is false. The caller sets COMPLETE first, so the end of this speech
     * closes the session.
     */
    private void broadcastNoNetworkOrNoSimcard() {
        VALog.i(TAG, "robotBroadcastAndNotifyNoNetworkOrNoSimcard");
        int currentkey = VoiceSettings.getSpeaker(mContext);
        sendRobotContentToUi(currentkey == 3 ? this.mContext.getString(R.string.robot_receive_sms_no_simcard_or_no_network_earcon_xiaoyan) :
                currentkey == 22 ? this.mContext.getString(R.string.robot_receive_sms_no_simcard_or_no_network_earcon_xiaolin) :
                        this.mContext.getString(R.string.robot_receive_sms_no_simcard_or_no_network_earcon_xiaokun), 0);
    }

    /**
     * Used for error type 7, an empty sentence list, an unmatched command word, or empty
     * dictation. It counts the failure and re-prompts if canRetry allows; the phase is unchanged,
     * so startNextAction listens again after the prompt. Otherwise it completes right away.
     * Example: a first unmatched word makes the total 1, so the prompt repeats; a second makes it
     * 2, so the session ends.
     */
    private void retryAfterNoSpeech() {
        this.mNoSpeechRetries++;
        this.mLastWasNoMatch = false;
        this.mLastWasNoSpeech = true;
        if (canRetry()) {
            broadcastNotMatchAndInputAgain();
            return;
        }
        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
        resetRetryCounters();
        startNextAction();
    }

    /**
     * Used for error type 10, and for any non-zero error while dictating the reply body. Its
     * limits and ending are the same as retryAfterNoSpeech.
     */
    private void retryAfterNoMatch() {
        this.mNoMatchRetries++;
        this.mLastWasNoMatch = true;
        this.mLastWasNoSpeech = false;
        if (canRetry()) {
            broadcastReinput();
            return;
        }
        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
        resetRetryCounters();
        startNextAction();
    }

    // fewer than two failed inputs in total allow another attempt
    private boolean canRetry() {
        // Example: one no-match followed by one no-speech gives 1 + 1 = 2, so the second failure
        // ends the phase even though each kind has failed only once. onTtsCompleted also uses this
        // to leave the resume grammars.
        return (!this.mLastWasNoMatch || this.mNoMatchRetries < 2)
                && (!this.mLastWasNoSpeech || this.mNoSpeechRetries < 2)
                && this.mNoMatchRetries + this.mNoSpeechRetries < 2;
    }

    /**
     * mRecipientRetries is not part of this reset.
     */
    private void resetRetryCounters() {
        this.mNoMatchRetries = 0;
        this.mNoSpeechRetries = 0;
        this.mLastWasNoMatch = false;
        this.mLastWasNoSpeech = false;
    }

    /**
     * Handles non-Hotalk messages. Type 1 looks up the sender's address and builds values as [id,
     * body]. handleInitStatus receives the lookup's result code as its recognizer result and the
     * recognizer's error type as its error, so it needs 301 and 0 respectively.
     */
    private void handleIncomingMessage(int recognizerStatus, WapPushMessage message) {
        switch (message.getType()) {
            case 1:
                List<String> numbers = new ArrayList();
                List<String> values = new ArrayList();
                numbers.add(message.getAddress());
                values.add(String.valueOf(message.getId()));
                values.add(String.valueOf(message.getBody()));
                BusinessResult result = this.mContactLookup.findContacts(null, numbers, this.mContext, SessionType.SESSION_RECEIVE_MESSAGE);
                if (result != null) {
                    int status = result.getResultCode();
                    // Takes the first contact without checking the list size, so findContacts must
                    // return at least one entry when its result is non-null.
                    this.mContact = result.getContacts().get(0);
                    handleInitStatus(status, values, recognizerStatus);
                    return;
                }
                onError();
                return;
            case 2:
                // Type 2 is only announced. COMPLETE is set first, so the end of the announcement
                // closes the session.
                this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                sendRobotContentToUi(this.mContext.getString(R.string.robot_mms_received), 0);
                return;
            default:
                onError();
                return;
        }
    }

    /**
     * Handles Hotalk types 1, 3 and 4. Text messages go through the Hotalk contact lookup and then
     * handleInitStatus, the same way as handleIncomingMessage.
     */
    private void handleHotalkMessage(int recognizerStatus, HotalkMessageData message) {
        switch (message.getType()) {
            case 1:
            case 3:
            case 4:
                int subtype = message.getMediaType();
                // media content is only announced, not read out
                if (subtype == 6 || subtype == 5 || subtype == 3 || subtype == 2 || subtype == 7 || subtype == 4 || subtype == 8) {
                    this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                    sendRobotContentToUi(this.mContext.getString(R.string.robot_hotalk_media_received), 0);
                    return;
                }
                List<String> numbers = new ArrayList();
                List<String> values = new ArrayList();
                numbers.add(message.getAddress());
                values.add(String.valueOf(message.getId()));
                values.add(String.valueOf(message.getBody()));
                BusinessResult result = this.mContactLookup.findHotalkContacts(this.mContext, message, SessionType.SESSION_RECEIVE_MESSAGE);
                if (result != null) {
                    int status = result.getResultCode();
                    List<Contact> contactList = result.getContacts();
                    // An empty or null contact list leaves mContact unchanged, which is null on a
                    // fresh model. The prompts then fall back to the stranger wording and no call
                    // is offered.
                    if (contactList != null && contactList.size() > 0) {
                        this.mContact = contactList.get(0);
                    }
                    handleInitStatus(status, values, recognizerStatus);
                    return;
                }
                onError();
                return;
            case 2:
                this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                sendRobotContentToUi(this.mContext.getString(R.string.robot_mms_received), 0);
                return;
            default:
                onError();
                return;
        }
    }

    /**
     * handleRecognizerResult always passes 301, so the first check only fails for other callers.
     * Only the exact sms_send or sms_cancel resource text is accepted. Non-zero errors other than
     * 10 and 7 change nothing and start nothing.
     */
    private void handleReadyForSendingStatus(int recognizerResult, List<String> sentences, int errorType) {
        VALog.d(TAG, "handleReadyForSendingStatus:errorType=" + errorType);
        if (recognizerResult != 301) {
            onError();
            return;
        }
        if (isSuccess(errorType)) {
            if (isValidUserSay(sentences)) {
                String sentence = sentences.get(0);
                if (sentence != null && sentence.equals(this.mContext.getString(R.string.sms_send))) {
                    sendHumanContentToUi(this.mContext.getString(R.string.sms_send), 0, 1);
                    resetRetryCounters();
                    // The retry counters are reset before sending. sendSms sets REPLY_SENDING
                    // itself.
                    sendSms();
                    return;
                } else if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_cancel))) {
                    retryAfterNoSpeech();
                    return;
                } else {
                    sendHumanContentToUi(this.mContext.getString(R.string.sms_cancel), 0, 1);
                    // COMPLETE is set before the cancel prompt, so the end of its speech closes
                    // the session.
                    this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                    int currentkey = VoiceSettings.getSpeaker(mContext);
                    sendRobotContentToUi(currentkey == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                            currentkey == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin) :
                                    this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                    return;
                }
            }
            retryAfterNoSpeech();
        } else if (errorType == 10) {
            retryAfterNoMatch();
        } else if (errorType == 7) {
            retryAfterNoSpeech();
        }
    }

    /**
     * The body is the result's raw text, not the sentence list. Unlike the other phases, any
     * non-zero error counts as a no-match here.
     */
    private void handleNeedSmsContentStatus(int recognizerResult, List<String> semanticSentences, String rawText, int errorType) {
        VALog.d(TAG, "handleNeedSmsContentStatus:errorType=" + errorType);
        if (recognizerResult != 301) {
            onError();
        } else if (isSuccess(errorType)) {
            if (TextUtils.isEmpty(rawText)) {
                retryAfterNoSpeech();
                return;
            }
            this.mSMSBody = rawText;
            VALog.sd(TAG, this.mSMSBody);
            sendHumanContentToUi(this.mSMSBody, 0, 1);
            // The new phase is set before the confirmation is spoken, so the end of the speech
            // makes startNextAction listen with "msgSend". sendSmsBroadcast reads mContact's name,
            // so a contact must be set by now.
            this.mCurrentStatus = ReceiveMessageStatus.REPLY_READY_FOR_SENDING;
            resetRetryCounters();
            sendSmsBroadcast(this.mContact.obtainName(), this.mSMSBody);
        } else {
            retryAfterNoMatch();
        }
    }

    /**
     * Only speaks. The caller has already set CALLING, so onTtsCompleted leads to startNextAction
     * and then startOutgoingCall.
     */
    private void broadcastCalling(Contact contact) {
        VALog.d(TAG, "robotBroadcastCalling");
        int currentkey = VoiceSettings.getSpeaker(mContext);
        mUIEventHandler.speak(currentkey == 3 ? this.mContext.getString(R.string.output_now_calling_earcon_xiaoyan) :
                currentkey == 22 ? this.mContext.getString(R.string.output_now_calling_earcon_xiaolin) :
                        this.mContext.getString(R.string.output_now_calling_earcon_xiaokun));
    }

    /**
     * Sends two UI items and speaks nothing: the prompt as robot content, then display type 4 with
     * the draft body and the contact, the same type that sendContactContentToUi uses.
     */
    private void sendIncorrectRecipientOrContent(Contact contact, String sms, String content) {
        VALog.i(TAG, "sendIncorrectRecipientOrContentToUI");
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(0, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, content, null));
        List<Contact> contacts = new ArrayList();
        contacts.add(contact);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(0, 4, 0, sms, contacts));
    }

    /**
     * Echoes the user's choice on screen. The second argument is passed as the display type, and
     * every caller passes 1.
     */
    private void sendHumanContentToUi(String text, int recognizerType, int ticketType) {
        VALog.sd(TAG, "sendHumanContentToUI:" + text);
        ParamsToUi params = new ParamsToUi(recognizerType, ticketType, 0, text, null);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, params);
    }

    /**
     * Only checks that the list is non-empty. A list holding one null still passes, so most
     * callers then test the sentence for null.
     */
    private boolean isValidUserSay(List<String> sentences) {
        VALog.d(TAG, "isValidUserSay()");
        if (sentences == null || sentences.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when not interrupted, so the phase handlers run. When interrupted it consumes
     * the input and returns true on every path. Cancel ends the session. Continue clears the flag
     * and, in REPLY_READY_FOR_SENDING, shows and speaks the send confirmation again while staying
     * in that phase. Other input counts as a retry and leaves mInterrupted set.
     */
    private boolean isInterruptComebackProcess(List<String> sentences, int errorType) {
        VALog.d(TAG, "*********isInterruptComebackProcess**********:mInterrupted=" + this.mInterrupted);
        synchronized (this.mStatusLock) {
            if (this.mInterrupted) {
                if (isSuccess(errorType)) {
                    if (isValidUserSay(sentences)) {
                        String command = sentences.get(0);
                        if (command.equals(this.mContext.getString(R.string.sms_cancel))) {
                            this.mInterrupted = false;
                            resetRetryCounters();
                            sendConfirmToUi(this.mContext.getString(R.string.sms_cancel));
                            this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                            int currentkey = VoiceSettings.getSpeaker(mContext);
                            sendRobotContentToUi(currentkey == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                                    currentkey == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin) :
                                            this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                        } else if (command.equals(this.mContext.getString(R.string.sms_send_continue))) {
                            this.mInterrupted = false;
                            resetRetryCounters();
                            // Continue re-prompts only in REPLY_READY_FOR_SENDING; in every other
                            // phase it just clears the flag and logs.
                            switch (this.mCurrentStatus) {
                                case REPLY_READY_FOR_SENDING:
                                    sendConfirmToUi(this.mContext.getString(R.string.sms_send_continue));
                                    sendSmsBroadcast(this.mContact.obtainName(), this.mSMSBody);
                                    break;
                                default:
                                    VALog.e(TAG, "resume Message model into invalid status.");
                                    break;
                            }
                        } else {
                            retryAfterNoSpeech();
                        }
                    } else {
                        retryAfterNoSpeech();
                        return true;
                    }
                } else if (errorType == 10) {
                    retryAfterNoMatch();
                } else if (errorType == 7) {
                    retryAfterNoSpeech();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts three exact command words: read again, call and cancel. Call needs a dialable
     * number; without one it is handled like an unrecognized word.
     */
    private void handleAfterReadingStatus(int recognizerResult, List<String> sentences, int errorType) {
        VALog.d(TAG, "handleAfterReadingStatus=" + errorType);
        if (recognizerResult != 301) {
            onError();
            return;
        }
        if (isSuccess(errorType)) {
            if (isValidUserSay(sentences)) {
                String sentence = sentences.get(0);
                if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_read_again))) {
                    if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_call))) {
                        if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_cancel))) {
                            retryAfterNoSpeech();
                            return;
                        }
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_cancel), 0, 1);
                        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                        int currentkey = VoiceSettings.getSpeaker(mContext);
                        sendRobotContentToUi(currentkey == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                                currentkey == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin) :
                                        this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                        return;
                    } else if (this.mContact == null || TextUtils.isEmpty(this.mContact.obtainNumber())) {
                        retryAfterNoSpeech();
                        return;
                    } else {
                        resetRetryCounters();
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_call), 0, 1);
                        // CALLING is set before the announcement, so the call starts only after
                        // the speech. Without canMakeCall() the session completes with the no
                        // network or SIM prompt.
                        if (mUIEventHandler.canMakeCall()) {
                            this.mCurrentStatus = ReceiveMessageStatus.CALLING;
                            broadcastCalling(this.mContact);
                            return;
                        }
                        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                        broadcastNoNetworkOrNoSimcard();
                        return;
                    }
                }
                resetRetryCounters();
                sendHumanContentToUi(this.mContext.getString(R.string.sms_read_again), 0, 1);
                // The phase stays AFTER_READING; unlike the first read, the message is not marked
                // as read again.
                this.mCurrentStatus = ReceiveMessageStatus.AFTER_READING;
                broadcastReadSms();
                return;
            }
            retryAfterNoSpeech();
        } else if (errorType == 10) {
            retryAfterNoMatch();
        } else if (errorType == 7) {
            retryAfterNoSpeech();
        }
    }

    /**
     * Sends an empty contact list when no sender is known. The type argument goes into
     * ParamsToUi's first slot, and the only caller passes 0.
     */
    private void broadcastReadConfirmContent(String text, int type) {
        VALog.d(TAG, "sendSMSReadConfirmContentToUI");
        List<Contact> contacts = new ArrayList();
        if (this.mContact != null) {
            contacts.add(this.mContact);
        }
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(type, ParamsToUi.DISPLAY_TYPE_SMS_READ_CONTENT, 0, text, contacts));
        mUIEventHandler.speak(text);
    }

    /**
     * Joins header and choice into one string, separated by "|", under display type 5.
     */
    private void sendPairContentToUi(String header, String choice) {
        ParamsToUi params = new ParamsToUi(0, 5, 0, header + "|" + choice, null);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, params);
    }

    /**
     * Accepts the exact read or cancel resource text. Other values and errors go through the same
     * retry paths as the other phases.
     */
    private void handleNeedReadConfirmStatus(int recognizerResult, List<String> sentences, int errorType) {
        VALog.d(TAG, "handleNeedReadConfirmStatus=" + errorType);
        if (recognizerResult != 301) {
            onError();
            return;
        }
        if (isSuccess(errorType)) {
            if (isValidUserSay(sentences)) {
                String sentence = sentences.get(0);
                if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_read))) {
                    if (sentence == null || !sentence.equals(this.mContext.getString(R.string.sms_cancel))) {
                        retryAfterNoSpeech();
                        return;
                    }
                    sendHumanContentToUi(this.mContext.getString(R.string.sms_cancel), 0, 1);
                    this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                    int currentkey = VoiceSettings.getSpeaker(mContext);
                    sendRobotContentToUi(currentkey == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                            currentkey == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin) :
                                    this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                    return;
                }
                resetRetryCounters();
                sendHumanContentToUi(this.mContext.getString(R.string.sms_read), 0, 1);
                // Marking the message read matters because INIT ends the session at once for a
                // message that is already read.
                MmsSender.setMessageRead(this.mContext, true, this.mCurrentMessage);
                this.mCurrentStatus = ReceiveMessageStatus.AFTER_READING;
                broadcastReadSms();
                return;
            }
            retryAfterNoSpeech();
        } else if (errorType == 10) {
            retryAfterNoMatch();
        } else if (errorType == 7) {
            retryAfterNoSpeech();
        }
    }

    /**
     * Both shows and speaks the text. Because it speaks, onTtsCompleted follows, and callers set
     * mCurrentStatus first so that startNextAction acts on the new phase. Every caller passes 0
     * for sessionflag.
     */
    private void sendRobotContentToUi(String text, int sessionflag) {
        VALog.sd(TAG, "sendRobotContentToUI:" + text);
        ParamsToUi params = new ParamsToUi(sessionflag, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, text, null);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, params);
        mUIEventHandler.speak(text);
    }

    /**
     * Shows the plain header, shows the body card with mContact, and speaks the header with the
     * name followed by the body. The card takes mSMSBody rather than body; every caller passes
     * mSMSBody.
     */
    private void sendSmsBroadcast(String name, String body) {
        VALog.d(TAG, "robotBroadcastSMSReadyForSending");
        String header = this.mContext.getString(R.string.robot_sms_send_confirm_header);
        String headerWithName = this.mContext.getString(R.string.robot_sms_send_confirm_header_with_name, new Object[]{name});
        String confirmContent = this.mContext.getString(R.string.robot_sms_send_confirm_content, new Object[]{body});
        ParamsToUi paramsHeader = new ParamsToUi(0, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0, header, null);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, paramsHeader);
        sendContactContentToUi(this.mSMSBody, 0);
        mUIEventHandler.speak(headerWithName + confirmContent);
    }

    /**
     * Checks run in this order: error type, then a non-empty list, then result code 301.
     * sentences.get(1) needs two entries, and both callers pass the two-element values list.
     */
    private void handleInitStatus(int recognizerResult, List<String> sentences, int errorType) {
        VALog.d(TAG, "handleInitStatus:errorType=" + errorType);
        if (!isSuccess(errorType)) {
            onError();
        } else if (!isValidUserSay(sentences)) {
            onError();
        } else if (recognizerResult != 301) {
            onError();
        } else {
            this.mCurrentStatus = ReceiveMessageStatus.NEED_READ_CONFIRM;
            // Index 1 of the [id, body] list is the body text, so the body is what
            // broadcastReadSms reads out later.
            this.mMessageId = sentences.get(1);
            broadcastReadConfirm();
        }
    }

    /**
     * Adds mContact to the list even when it is null.
     */
    private void sendContactContentToUi(String content, int sessionflag) {
        VALog.sd(TAG, "sendHumanContentToUI:" + content);
        List<Contact> contacts = new ArrayList();
        contacts.add(this.mContact);
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(sessionflag, 4, 0, content, contacts));
    }

    /**
     * Display type 10 shows the chosen interruption option as text.
     */
    private void sendConfirmToUi(String ticket) {
        mUIEventHandler.sendToUi(SessionType.SESSION_RECEIVE_MESSAGE, new ParamsToUi(0, 10, 0, ticket, null));
    }

    /**
     * The argument is ignored. The session completes at once: startNextAction calls
     * completeSession and then closeSession.
     */
    private void finishSession(int recognizerResult) {
        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
        startNextAction();
    }

    /**
     * These three only set the phase and start nothing. After markUnknown, handleRecognizerResult
     * ignores every later result.
     */
    private void markUnknown(int recognizerResult) {
        this.mCurrentStatus = ReceiveMessageStatus.UNKNOWN;
    }

    private void markComplete(int recognizerResult) {
        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
    }

    private void markReplySent(int recognizerResult) {
        this.mCurrentStatus = ReceiveMessageStatus.REPLY_SENT;
    }

    /**
     * Reasons 2 and 4 select robot_sms_sent_fail_no_service, reason 3 selects
     * robot_sms_sent_fail_null_body, and every other value selects robot_sms_sent_fail.
     */
    final void broadcastSmsSentOnError(int reason) {
        VALog.d(TAG, "robotBroadcastSmsSentOnError:error=" + reason);
        String content;
        switch (reason) {
            case 2:
            case 4:
                content = this.mContext.getString(R.string.robot_sms_sent_fail_no_service);
                break;
            case 3:
                content = this.mContext.getString(R.string.robot_sms_sent_fail_null_body);
                break;
            default:
                content = this.mContext.getString(R.string.robot_sms_sent_fail);
                break;
        }
        sendRobotContentToUi(content, 0);
    }

    private boolean isSuccess(int errorType) {
        VALog.d(TAG, "checkError()");
        // Only error type 0 counts as success.
        if (errorType == 0) {
            return true;
        }
        return false;
    }

    /**
     * Marks the phase UNKNOWN, ends the session with 0 and then clears the context and UI handler.
     * Callers return right after, because no prompt can be built after this.
     */
    private void onError() {
        VALog.d(TAG, "onError()");
        this.mCurrentStatus = ReceiveMessageStatus.UNKNOWN;
        mUIEventHandler.finishSession(0);
        abortSession();
    }

    /**
     * Same steps as abortSession. Afterwards the model holds no context and no UI handler.
     */
    @Override
    public void closeSession() {
        if (this.mSMSSender != null) {
            this.mSMSSender.destroy();
            this.mSMSSender = null;
        }
        this.mContext = null;
        this.mUIEventHandler = null;
    }

    @Override
    public void abortSession() {
        if (this.mSMSSender != null) {
            this.mSMSSender.destroy();
            this.mSMSSender = null;
        }
        this.mContext = null;
        this.mUIEventHandler = null;
    }

    @Override
    public void onTtsCompleted() {
        if (!this.mInterrupted || !canRetry()) {
            startNextAction();
        } else {
            switch (this.mCurrentStatus) {
                case NEED_READ_CONFIRM:
                case AFTER_READING:
                    this.mUIEventHandler.startListening("msgConR");
                    break;
                case REPLY_NEED_SMS_CONTENT:
                case REPLY_READY_FOR_SENDING:
                    this.mUIEventHandler.startListening("msgConS");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dials mContact's number through ACTION_CALL with a tel: URI. The context comes from the UI
     * handler, not mContext.
     */
    public void startOutgoingCall() {
        VALog.sd(TAG, "**startOutgoingCall**,number = " + this.mContact.obtainNumber());
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.mContact.obtainNumber()));
        if (com.huawei.compat.contacts.hap.sim.SimFactoryManager.isDualSim()) {
            // On dual-SIM devices the received message's subscription id is added as the
            // "subscription" extra.
            intent.putExtra("subscription", this.mCurrentMessage.getSubId());
        }
        intent.addFlags(268435456);
        this.mUIEventHandler.getContext().startActivity(intent);
    }

    @Override
    public boolean isNeedSuspend() {
        return this.mCurrentStatus == ReceiveMessageStatus.CALLING;
    }

    @Override
    public int getSessionType() {
        return SessionType.SESSION_RECEIVE_MESSAGE;
    }

    public ReceiveMessageStatus getCurrentStatus() {
        return this.mCurrentStatus;
    }

    @Override
    public boolean isNeedPlaySound() {
        return true;
    }

    /**
     * Button and touch events from the UI. While interrupted, COMMAND_INTERRUPT_RENEW_CONTINUE
     * counts as continue and any other event as cancel. Otherwise only the reading and reply
     * phases accept events.
     */
    @Override
    public void handleUiEvent(ParamsFromUi params) {
        List<String> sentences = new ArrayList();
        VALog.d(TAG, "**handleUIEvent begin!");
        synchronized (this.mStatusLock) {
            // Listening stops before any branch runs, including the ones that only log.
            this.mUIEventHandler.stopListening();
            if (this.mInterrupted) {
                if (params.getCmdType() == ParamsFromUi.COMMAND_INTERRUPT_RENEW_CONTINUE) {
                    // The button is turned into the matching spoken word with error 0, so the
                    // voice resume logic handles it. mInterrupted is cleared afterwards even when
                    // that logic took the retry path.
                    sentences.add(this.mContext.getString(R.string.sms_send_continue));
                    isInterruptComebackProcess(sentences, 0);
                    this.mInterrupted = false;
                } else {
                    sentences.add(this.mContext.getString(R.string.sms_cancel));
                    isInterruptComebackProcess(sentences, 0);
                    this.mInterrupted = false;
                }
            } else if (this.mCurrentStatus == ReceiveMessageStatus.NEED_READ_CONFIRM
                    || this.mCurrentStatus == ReceiveMessageStatus.AFTER_READING
                    || this.mCurrentStatus == ReceiveMessageStatus.REPLY_NEED_SMS_CONTENT
                    || this.mCurrentStatus == ReceiveMessageStatus.REPLY_READY_FOR_SENDING) {
                // The name aside, this holds the speaker setting, which picks the variant of the
                // cancel prompt.
                int recognizerStatus = VoiceSettings.getSpeaker(this.mContext);
                switch (params.getCmdType()) {
                    case ParamsFromUi.COMMAND_TYPE_SEND_MESSAGE:
                        // The UI's contact and body replace the current ones. With no contact the
                        // event is dropped silently. With a contact but no number, ContactUtils
                        // decides between select-a-number, no-number and no-contact prompts.
                        // Example: the first bad attempt sets mRecipientRetries to 1, shows the
                        // prompt and resumes listening; the second reaches 2 and completes the
                        // session.
                        this.mContact = params.getContact();
                        this.mSMSBody = params.getSmsBody();
                        if (this.mContact == null || TextUtils.isEmpty(this.mContact.obtainNumber())) {
                            VALog.e(TAG, "recipient is null | number of recipient is empty | sms body is empty!");
                            if (this.mContact != null) {
                                String prompt;
                                if (com.huawei.ziri.business.contact.ContactUtils.contactExists(this.mContact.obtainName(), this.mContext)) {
                                    if (com.huawei.ziri.business.contact.ContactUtils.hasNumber(this.mContact.obtainName(), this.mContext)) {
                                        prompt = this.mContext.getString(R.string.robot_sms_select_number);
                                    } else {
                                        prompt = this.mContext.getString(R.string.robot_sms_contact_nonumber, new Object[]{this.mContact.obtainName()});
                                    }
                                } else {
                                    prompt = this.mContext.getString(R.string.robot_sms_contanct_nocontact);
                                }
                                this.mRecipientRetries++;
                                if (this.mRecipientRetries >= 2) {
                                    this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                                    startNextAction();
                                    return;
                                }
                                sendIncorrectRecipientOrContent(this.mContact, params.getSmsBody(), prompt);
                                mUIEventHandler.resumeListening();
                                return;
                            }
                            return;
                        }
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_send), 0, 1);
                        resetRetryCounters();
                        this.mRecipientRetries = 0;
                        // REPLY_SENDING is set here, and sendSms sets it again before sending.
                        this.mCurrentStatus = ReceiveMessageStatus.REPLY_SENDING;
                        sendSms();
                        return;
                    case ParamsFromUi.COMMAND_CANCEL_SEND_MESSAGE:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_cancel), 0, 1);
                        resetRetryCounters();
                        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                        sendRobotContentToUi(recognizerStatus == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                                recognizerStatus == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin)
                                        : this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                        return;
                    case ParamsFromUi.COMMAND_TYPE_EDIT:
                        // Edit changes no state and only resumes listening.
                        mUIEventHandler.resumeListening();
                        return;
                    // Same as COMMAND_CANCEL_SEND_MESSAGE, but the retry counters are kept.
                    case ParamsFromUi.COMMAND_TYPE_CANCEL:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_cancel), 0, 1);
                        this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                        sendRobotContentToUi(recognizerStatus == 3 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaoyan) :
                                recognizerStatus == 22 ? this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaolin)
                                        : this.mContext.getString(R.string.robot_session_cancelled_earcon_xiaokun), 0);
                        return;
                    case ParamsFromUi.COMMAND_TYPE_REPLY:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_reply), 0, 1);
                        resetRetryCounters();
                        // The end of the prompt starts dictation of the body through
                        // startNextAction.
                        this.mCurrentStatus = ReceiveMessageStatus.REPLY_NEED_SMS_CONTENT;
                        broadcastInputSmsContent();
                        return;
                    case ParamsFromUi.COMMAND_TYPE_CALL:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_call), 0, 1);
                        // Dials at once through startNextAction, with no announcement and no
                        // canMakeCall() check.
                        this.mCurrentStatus = ReceiveMessageStatus.CALLING;
                        startNextAction();
                        return;
                    case ParamsFromUi.COMMAND_TYPE_READ_AGAIN:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_read_again), 0, 1);
                        resetRetryCounters();
                        this.mCurrentStatus = ReceiveMessageStatus.AFTER_READING;
                        broadcastReadSms();
                        return;
                    case ParamsFromUi.COMMAND_TYPE_READ:
                        sendHumanContentToUi(this.mContext.getString(R.string.sms_read), 0, 1);
                        // Same steps as the spoken read command, including marking the message
                        // read.
                        MmsSender.setMessageRead(this.mContext, true, this.mCurrentMessage);
                        resetRetryCounters();
                        this.mCurrentStatus = ReceiveMessageStatus.AFTER_READING;
                        broadcastReadSms();
                        return;
                    default:
                        VALog.e(TAG, "mCurrentStatus AFTER_READING, but UI Event is invalid.");
                        return;
                }
            } else {
                VALog.e(TAG, "mCurrentStatus != AFTER_READING|NEED_READ_CONFIRM|REPLY_NEED_SMS_CONTENT|REPLY_READY_FOR_SENDING");
            }
        }
    }

    @Override
    public void handleRecognizerResult(RecognizerResult result, int errorType) {
        if (result == null) {
            onError();
            return;
        }
        int recognizerErrorType = 0;
        List<String> sentences = new ArrayList();
        // Model type 22 yields a sentence and an error type, a wake-up result (type 12) its
        // command word. Any other result gives an empty list and error 0.
        if (result.getModelType() == 22) {
            recognizerErrorType = result.getErrorType();
            sentences.add(((AsrResult) result).getSentence());
        } else if (result.getModelType() == 12) {
            sentences.add(result.getRawText());
        }
        VALog.d(TAG, "handleRecognizerResult");
        synchronized (this.mStatusLock) {
            if (this.mCurrentStatus == ReceiveMessageStatus.UNKNOWN) {
                VALog.d(TAG, "Status.UNKNOWN");
            } else if (!isInterruptComebackProcess(sentences, recognizerErrorType)) {
                switch (this.mCurrentStatus) {
                    case COMPLETE:
                        // A result after COMPLETE moves the model to UNKNOWN, so every later
                        // result is ignored.
                        markUnknown(301);
                        return;
                    case NEED_READ_CONFIRM:
                        handleNeedReadConfirmStatus(301, sentences, recognizerErrorType);
                        return;
                    case AFTER_READING:
                        handleAfterReadingStatus(301, sentences, recognizerErrorType);
                        return;
                    case INIT:
                        if (result instanceof WapPushMessage) {
                            this.mCurrentMessage = (WapPushMessage) result;
                            // An already-read message completes the session at once, so one that
                            // was read here or in the messaging app is not offered again.
                            if (MmsSender.isMessageRead(this.mContext, this.mCurrentMessage)) {
                                VALog.d(TAG, "error:has readed!");
                                this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
                                startNextAction();
                                return;
                            }
                            VALog.sd(TAG, this.mCurrentMessage.toString());
                            // The Hotalk test comes first, inside the WapPushMessage branch,
                            // because Hotalk messages need their own type and media handling.
                            if (result instanceof HotalkMessageData) {
                                handleHotalkMessage(recognizerErrorType, (HotalkMessageData) result);
                                return;
                            } else {
                                handleIncomingMessage(recognizerErrorType, this.mCurrentMessage);
                                return;
                            }
                        }
                        onError();
                        return;
                    case CALLING:
                        // Any result during CALLING ends the session.
                        finishSession(301);
                        return;
                    case REPLY_NEED_SMS_CONTENT:
                        handleNeedSmsContentStatus(301, sentences, result.getRawText(), recognizerErrorType);
                        return;
                    case REPLY_READY_FOR_SENDING:
                        handleReadyForSendingStatus(301, sentences, recognizerErrorType);
                        return;
                    case REPLY_SENDING:
                        // REPLY_SENDING moves to REPLY_SENT and then to COMPLETE, one step per
                        // result. Neither step starts an action by itself.
                        markReplySent(301);
                        return;
                    case REPLY_SENT:
                        markComplete(301);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void pauseSession() {
        VALog.d(TAG, "currentSessionPause");
    }

    @Override
    public void resumeSession() {
        VALog.d(TAG, "currentSessionResume");
        resetRetryCounters();
        if (this.mInterrupted && this.mCurrentStatus == ReceiveMessageStatus.REPLY_READY_FOR_SENDING) {
            broadcastResumeFromInterruption();
        } else if (this.mCurrentStatus == ReceiveMessageStatus.CALLING) {
            finishSession(301);
        } else {
            this.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
            startNextAction();
        }
    }
}
