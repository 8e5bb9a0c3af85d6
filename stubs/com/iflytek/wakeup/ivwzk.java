// Stands for the native wake-up engine (JNI library), which can't be had. Plain stand-in: it
// accepts the resource and model bytes it is given and the keyword parameters, takes the audio
// and never reports a hit by itself; a hit reaches the app through the listener set here, as the
// engine's callback would.
package com.iflytek.wakeup;

public final class ivwzk {

    private static final int OK = 0;

    private static final int ERROR_INVALID = 1;

    private static WakeupListener sListener;

    private static boolean sCreated;

    private static boolean sModelCreated;

    private ivwzk() {
    }

    public static void setListener(WakeupListener listener) {
        sListener = listener;
    }

    public static synchronized int IvwCreate(byte[] resource, int length) {
        sCreated = resource != null && length > 0 && length <= resource.length;
        return sCreated ? OK : ERROR_INVALID;
    }

    public static synchronized int IvwCreateModel(byte[] model, int length) {
        sModelCreated = sCreated && model != null && length > 0 && length <= model.length;
        return sModelCreated ? OK : ERROR_INVALID;
    }

    public static synchronized int IvwSetParam(int param, int value, int keyword) {
        return sCreated ? OK : ERROR_INVALID;
    }

    public static synchronized int IvwProcessAudioData(byte[] buffer, int length) {
        return sCreated && buffer != null && length <= buffer.length ? OK : ERROR_INVALID;
    }

    public static synchronized void IvwDestroy() {
        sCreated = false;
        sModelCreated = false;
    }

    public static synchronized void IvwReleaseModel() {
        sModelCreated = false;
    }
}
