package com.iflytek.asr;

import java.util.List;

/**
 * Callbacks covering one recognition from the start of recording through to results, timeouts or
 * errors.
 */
public interface LocCallback$ILocRecognizerListener {
    void onBeginningOfRecord();

    void onBeginningOfSpeech();

    void onBufferReceived(byte[] bArr);

    void onEndOfRecord(String str);

    void onEndOfSpeech();

    void onError(int i);

    int onGetMachineState();

    void onRecogniseEnd(String str);

    void onResponseTimeout();

    void onResults(List list, long j);

    void onSpeechTimeout();
}
