/*
 * Groups the setting keys, their defaults and the callback interfaces of a local speech
 * recognizer; the private constructor means the class is only a namespace.
 * ILocRecognizerInitialListener reports an initialization result code. ILocRecognizerListener
 * receives a session's recording, speech-detection, buffer, result, timeout and error events.
 */
package com.iflytek.asr;

import java.util.List;

public final class LocCallback {
    /**
     * Default values for the settings named by KEY_ENHANCE_VAD, KEY_SENSITIVITY_LEVEL and KEY_VAD.
     */
    public static final boolean DEF_ENHANCE_VAD_ON = true;
    public static final int DEF_SENSITIVITY_LEVEL = 0;
    public static final boolean DEF_VAD_ON = true;
    public static final String KEY_ENHANCE_VAD = "asr_enhance_vad";
    public static final String KEY_RESPONSE_TIMEOUT = "asr_response_timeout";
    public static final String KEY_SENSITIVITY_LEVEL = "asr_sensitivity_level";
    public static final String KEY_SPEECH_TIMEOUT = "asr_speech_timeout";
    public static final String KEY_VAD = "asr_vad";

    private LocCallback() {
    }

    public interface ILocRecognizerInitialListener {
        void onAsrInitialCompleted(int code);
    }

    public interface ILocRecognizerListener {
        void onBeginningOfRecord();

        void onBeginningOfSpeech();

        void onBufferReceived(byte[] buffer);

        void onEndOfRecord(String info);

        void onEndOfSpeech();

        void onError(int error);

        /**
         * This is the only callback that returns a value, so the implementer supplies a state code
         * back to the caller.
         */
        int onGetMachineState();

        void onRecogniseEnd(String info);

        void onResponseTimeout();

        /**
         * Results arrive as a raw List, paired with a long extra value.
         */
        void onResults(List results, long extra);

        void onSpeechTimeout();
    }
}
