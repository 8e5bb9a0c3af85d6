package com.huawei.ziri.business.base;

import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.speech.RecognizerResult;

/**
 * One voice business (dialogue, location, dictation, received message) driven by DialogueUi.
 */
public interface BusinessModule {

    /** The session ended normally: drop the host. */
    void closeSession();

    /** The session was cut off: drop the host and release what the module holds. */
    void abortSession();

    /** The spoken prompt has finished: go on with the next step. */
    void onTtsCompleted();

    /** The session type this module reports to the UI (SessionType values). */
    int getSessionType();

    void pauseSession();

    void resumeSession();

    /** True while the module must not be interrupted by a new session (e.g. a call it placed). */
    boolean isNeedSuspend();

    /** True when the end of the session is marked with a sound. */
    boolean isNeedPlaySound();

    void handleUiEvent(ParamsFromUi paramsFromUi);

    void handleRecognizerResult(RecognizerResult recognizerResult, int errorType);
}
