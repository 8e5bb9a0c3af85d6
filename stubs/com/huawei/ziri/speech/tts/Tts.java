// Stands for the native text-to-speech engine's Java side, which can't be had (the app speaks
// through android.speech.tts.TextToSpeech). Plain stand-in: no listener is registered with it.
package com.huawei.ziri.speech.tts;

public final class Tts {

    /** Receives the synthesised audio of the native engine. */
    public interface TtsListener {
        void onAudioData(byte[] data);

        void onPlayComplete();
    }

    private static TtsListener sListener;

    private Tts() {
    }

    public static TtsListener getListener() {
        return sListener;
    }
}
