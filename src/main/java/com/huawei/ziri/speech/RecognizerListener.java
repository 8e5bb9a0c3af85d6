package com.huawei.ziri.speech;

/**
 * Receives the results and errors of a recogniser (speech recognition or wake-up).
 */
public interface RecognizerListener {

    void onResult(RecognizerResult result);

    void onError(int errorType);
}
