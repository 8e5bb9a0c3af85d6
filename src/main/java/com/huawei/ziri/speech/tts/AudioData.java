/*
 * Static bridge between a native speech synthesizer and one shared AudioTrack. The native side
 * pushes audio chunks through onJniOutData, which writes each chunk, starts playback and forwards
 * the bytes to the Tts listener. The completion and stop callbacks halt the track. A track must be
 * supplied through initAudioTrack before data arrives; otherwise chunks are only logged and
 * dropped. isStopFlag records whether data has been written since the last stop recall.
 */
package com.huawei.ziri.speech.tts;

import android.media.AudioTrack;

import com.huawei.vassistant.util.VALog;

public final class AudioData {
    private static final String TAG = "AudioData";
    private static AudioTrack mAudio = null;
    private static boolean isStopFlag = true;

    private AudioData() {
    }

    public static synchronized void onJniOutData(int nSize, byte[] pData) {
        if (mAudio == null) {
            VALog.e(TAG, " mAudio null");
        } else if (1 != mAudio.getState()) {
            VALog.e(TAG, " mAudio != STATE_INITIALIZED");
        } else {
            try {
                // Cleared before writing so that the next onJniStopRecall knows playback is active
                // and actually stops the track.
                isStopFlag = false;
                mAudio.write(pData, 0, nSize);
                // play is called after every write so the first chunk starts output; calling it
                // again on a track that is already playing keeps it playing.
                mAudio.play();
            } catch (Exception e) {
                VALog.e(TAG, e.toString());
            }
            // The listener receives the chunk even if the write above threw.
            if (Tts.getListener() != null) {
                Tts.getListener().onAudioData(pData);
            }
        }
    }

    public static void onJniPlayComplete(int process) {
        VALog.d(TAG, "onJniPlayComplete");
        // A state of 0 is STATE_UNINITIALIZED; stop is only attempted on a track that initialized.
        if (!(mAudio == null || mAudio.getState() == 0)) {
            try {
                mAudio.stop();
            } catch (Exception e) {
                VALog.e(TAG, e.toString());
            }
        }
        // The listener hears about completion even when no track is set.
        if (Tts.getListener() != null) {
            Tts.getListener().onPlayComplete();
        }
    }

    public static void onJniStopRecall(int process) {
        VALog.d(TAG, "onJniStopRecall");
        // The track is only stopped if data was written since the last recall; setting the flag
        // afterwards makes repeated recalls do nothing until new data arrives.
        if (!isStopFlag) {
            if (!(mAudio == null || mAudio.getState() == 0)) {
                try {
                    mAudio.stop();
                } catch (Exception e) {
                    VALog.e(TAG, e.toString());
                }
            }
            isStopFlag = true;
        }
    }

    public static void onJniWatchCB(int process) {
        VALog.i(TAG, "onJniWatchCB  process begin = " + process);
    }

    public static void initAudioTrack(AudioTrack AudioTrack) {
        VALog.d(TAG, " initAudioTrack audioTrack  ");
        mAudio = AudioTrack;
    }

    /**
     * Only the reference is dropped; the track is neither stopped nor released here.
     */
    public static synchronized void destroyAudioTrack() {
        if (mAudio != null) {
            mAudio = null;
        }
    }

    public static void stopAudioTrack() {
        VALog.d(TAG, "stopAudioTrack");
        if (!(mAudio == null || mAudio.getState() == 0)) {
            try {
                mAudio.stop();
            } catch (IllegalStateException e) {
                VALog.e(TAG, e.toString());
            }
        }
    }
}
