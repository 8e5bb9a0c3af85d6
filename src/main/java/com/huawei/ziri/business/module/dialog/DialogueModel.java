/*
 * Handles one exchange of a spoken dialogue. In INIT, a valid recognizer result is shown as the
 * user's words. If the result carries a question, the answer is shown and spoken and the status
 * becomes DIALOGIZING; otherwise it becomes COMPLETE and the session ends at once. Errors set
 * UNKNOWN. startNextAction reads the status under statusLock and either finishes (UNKNOWN) or
 * completes (COMPLETE or DIALOGIZING) the session. Both paths end in closeSession or abortSession,
 * which set uiCallback to null, so the UI methods must not be reached again afterwards.
 * onTtsCompleted, which follows the spoken answer, and resumeSession both lead into
 * startNextAction.
 */
package com.huawei.ziri.business.module.dialog;

import android.text.TextUtils;

import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.business.DialogueUi;
import com.huawei.ziri.business.base.BusinessModule;
import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.params.SessionType;
import com.huawei.ziri.speech.RecognizerResult;
import com.huawei.ziri.speech.nlp.entity.DialogResult;

/**
 * 多轮对话流程<br>
 * <p>
 * 得到识别结果后，有question则屏显回复并继续对话，无question则结束。<br>
 *
 */
public class DialogueModel implements BusinessModule {

    enum Status {INIT, DIALOGIZING, COMPLETE, UNKNOWN}

    private Status currentStatus;

    private final Object statusLock = new Object();

    private DialogueUi uiCallback;

    private int humanRounds = 0;

    private int robotRounds = 0;

    private boolean humanLimited = false;

    private boolean robotLimited = false;

    private boolean paused = false;

    public DialogueModel(DialogueUi uiCallback) {
        this.uiCallback = uiCallback;
        this.currentStatus = Status.INIT;
    }

    /**
     * UNKNOWN reports finishSession(0) and aborts. COMPLETE and DIALOGIZING report
     * completeSession(true) and close. INIT only logs. The lock is reentrant, so the call from
     * handleRecognizerResult, which already holds statusLock, does not block.
     */
    private void startNextAction() {
        VALog.i("Ziri.DialogueModel", "startNextAction  mCurrentStatus:" + currentStatus);
        /** 同步执行startNextAction */
        synchronized (statusLock) {

            if (currentStatus == Status.UNKNOWN) {
                uiCallback.finishSession(0);
                abortSession();
                return;
            }
            switch (currentStatus) {

                case COMPLETE:
                case DIALOGIZING:
                    VALog.e("Ziri.DialogueModel", "mCurrentStatus = " + currentStatus);
                    uiCallback.completeSession(true);
                    closeSession();
                    break;
                default:
                    VALog.e("Ziri.DialogueModel", "SendMessageModel startNextAction");
                    break;

            }
        }
    }

    /**
     * Returns false once the two round counts together reach 2, or once a limited side reaches 2.
     * For example, humanRounds 1 and robotRounds 1 give 1 + 1 = 2, which is not below 2, so the
     * result is false.
     */
    private boolean canContinue() {
        return !(humanLimited && humanRounds >= 2) && !(robotLimited && robotRounds >= 2)
                && humanRounds + robotRounds < 2;
    }

    private void resetCounters() {
        humanRounds = 0;
        robotRounds = 0;
        humanLimited = false;
        robotLimited = false;
    }

    private void sendHumanContentToUI(String content, int progress, int type) {
        VALog.i("Ziri.DialogueModel", "sendHumanContentToUI");

        // UI messages use SESSION_DIALOG, the same value getSessionType returns.
        ParamsToUi paramsToUi = new ParamsToUi(progress, type, 0, content, null);

        uiCallback.sendToUi(SessionType.SESSION_DIALOG, paramsToUi);
    }

    private void sendRobotContentToUI(String content, int progress) {
        VALog.i("Ziri.DialogueModel", "sendRobotContentToUI");
        // Robot replies use DISPLAY_TYPE_ROBOT_CONTENT and are also spoken.
        ParamsToUi paramsToUi = new ParamsToUi(progress, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT, 0,
                content, null);
        uiCallback.sendToUi(SessionType.SESSION_DIALOG, paramsToUi);
        uiCallback.speak(content);
    }

    /**
     * Only error code 0 counts as success; any other value is treated as an error.
     */
    private boolean isSuccess(int errorCode) {

        VALog.d("Ziri.DialogueModel", "checkError()");

        if (errorCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void onError() {
        VALog.d("Ziri.DialogueModel", "onError()");

        // UNKNOWN is set before reporting, so later recognizer results return early at the status
        // check.
        currentStatus = Status.UNKNOWN;

        uiCallback.finishSession(0);

        abortSession();
    }

    @Override
    public void closeSession() {
        uiCallback = null;
    }

    @Override
    public void abortSession() {
        uiCallback = null;
    }

    /**
     * 尝试启动下一次识别
     */
    @Override
    public void onTtsCompleted() {
        // Proceeds unless the session is paused while rounds remain. When not paused, or when
        // paused with no rounds left, it goes on to startNextAction.
        if (!paused || !canContinue()) {
            startNextAction();
        }
    }

    /**
     * 判断当前业务是否激活
     *
     * @return 当前业务是否激活，当前业务直接返回true
     */
    @Override
    public boolean isNeedSuspend() {
        return true;
    }

    /**
     * 返回当前业务的Id
     *
     * @return 当前业务实现Id
     */
    @Override
    public int getSessionType() {
        return SessionType.SESSION_DIALOG;
    }

    /**
     * 当前业务是否支持多轮对话
     *
     * @return true，是<br>
     * false, 否
     */
    @Override
    public boolean isNeedPlaySound() {
        return true;
    }

    /**
     * 处理UI反馈的事件
     *
     * @param uiEvent UI反馈的事件
     */
    @Override
    public void handleUiEvent(ParamsFromUi uiEvent) {

        VALog.i("Ziri.DialogueModel", "**handleUIEvent begin!");

        // The event's content is not read; the UI is only told to act, under the same lock as the
        // status changes.
        synchronized (statusLock) {
            uiCallback.handleUiAction();
        }

    }

    /**
     * 处理识别返回的nlp结果
     *
     * @param recognizerResult 识别返回的nlp结果
     */
    @Override
    public void handleRecognizerResult(RecognizerResult recognizerResult, int errorCode) {
        VALog.i("Ziri.DialogueModel", "handleRecognizerResult");
        synchronized (statusLock) {

            if (currentStatus == Status.UNKNOWN) {
                VALog.i("Ziri.DialogueModel", "Status.UNKNOWN");
                return;
            }

            switch (currentStatus) {
                case INIT:
                    // Only a non-null result whose NLP type is 8 reaches the cast below; anything
                    // else ends the session through onError.
                    if (recognizerResult == null || recognizerResult.getNlpResult() == null
                            || recognizerResult.getNlpResult().getType() != 8) {
                        onError();
                        break;
                    }

                    // The error code is checked after the type, so a wrong type reports an error
                    // whatever the code is.
                    if (!isSuccess(errorCode)) {
                        onError();
                        break;
                    }

                    DialogResult dialogResult = (DialogResult) recognizerResult.getNlpResult();

                    if (dialogResult == null) {
                        break;
                    }

                    // The user's recognized text is shown with progress 0 and display type 1.
                    sendHumanContentToUI(dialogResult.getRawText(), 0, 1);  // 得到了结果

                    if (!TextUtils.isEmpty(dialogResult.getQuestion())) {
                        currentStatus = Status.DIALOGIZING;
                        sendRobotContentToUI(dialogResult.getAnswer(), 0);
                    } else {
                        currentStatus = Status.COMPLETE;
                        startNextAction();
                    }
                    break;
                // Results arriving in DIALOGIZING or COMPLETE are ignored.
                default:
                    break;
            }

        }
    }

    /**
     * 暂停当前操作
     */
    @Override
    public void pauseSession() {
        VALog.d("Ziri.DialogueModel", "currentSessionPause");
        // Only onTtsCompleted reads this flag, where it can hold back the move to startNextAction.
        paused = true;
    }

    /**
     * 恢复可以暂停的操作
     */
    @Override
    public void resumeSession() {
        VALog.d("Ziri.DialogueModel", "currentSessionResume");
        resetCounters();
        // The status is forced to COMPLETE outside the lock, so the following startNextAction
        // always reports completeSession(true) and closes the session.
        currentStatus = Status.COMPLETE;
        startNextAction();
    }
}
