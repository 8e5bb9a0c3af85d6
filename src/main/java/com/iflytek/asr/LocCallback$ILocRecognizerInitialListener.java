package com.iflytek.asr;

public interface LocCallback$ILocRecognizerInitialListener {
    /**
     * Reports that ASR initialization has finished, with a single int code.
     */
    void onAsrInitialCompleted(int i);
}
