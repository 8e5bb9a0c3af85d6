package com.huawei.ziri.audio.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.huawei.vassistant.util.VALog;
import com.iflytek.wakeup.WakeupManager;

/**
 * Microphone recorder over AudioRecord: 16 kHz mono PCM read on its own thread. In wake-up mode
 * each buffer goes to the wake-up engine; the volume of each buffer goes to the listener.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    private static final int SAMPLE_RATE = 16000;

    /** Error codes given to RecordListener.onRecordError. */
    private static final int ERROR_INIT = 1;
    private static final int ERROR_READ = 2;

    private int mStreamType;

    private AudioRecord mAudioRecord;

    private int mBufferSize;

    private boolean mReleased = true;

    private volatile boolean mWakeupMode;

    private volatile boolean mRecording;

    private Thread mThread;

    private volatile RecordListener mListener;

    public AudioRecorder(int streamType) {
        mStreamType = streamType;
        init();
    }

    public boolean isReleased() {
        return mReleased;
    }

    /**
     * The stream the recording is made for: the voice-call stream records from the communication
     * source (Bluetooth headset), any other from the recognition source. Takes effect at prepare.
     */
    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public void init() {
        mReleased = false;
    }

    /** Creates the AudioRecord when there is none; reports ERROR_INIT when the device refuses. */
    public void prepare() {
        if (mAudioRecord != null) {
            return;
        }
        int source = mStreamType == AudioManager.STREAM_VOICE_CALL
                ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        mBufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        try {
            mAudioRecord = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            VALog.e(TAG, "prepare " + e.getMessage());
            mAudioRecord = null;
        }
        if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            reportError(ERROR_INIT);
        }
    }

    public void setWakeupMode(boolean wakeupMode) {
        mWakeupMode = wakeupMode;
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    public void startRecording() {
        if (mRecording || mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        mAudioRecord.startRecording();
        mRecording = true;
        final AudioRecord record = mAudioRecord;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(record);
            }
        }, TAG);
        mThread.start();
    }

    private void readLoop(AudioRecord record) {
        byte[] buffer = new byte[mBufferSize];
        while (mRecording) {
            int read = record.read(buffer, 0, buffer.length);
            if (read < 0) {
                mRecording = false;
                reportError(ERROR_READ);
                return;
            }
            if (read == 0) {
                continue;
            }
            if (mWakeupMode) {
                WakeupManager.writeAudio(buffer, read);
            }
            RecordListener listener = mListener;
            if (listener != null) {
                listener.onVolumeChanged(volumeOf(buffer, read));
            }
        }
    }

    /** Loudness 0..100 of 16-bit little-endian samples, from their mean absolute value. */
    private static int volumeOf(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            sum += Math.abs((short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8)));
        }
        return samples == 0 ? 0 : (int) (sum / samples * 100 / Short.MAX_VALUE);
    }

    public void stopRecording() {
        if (!mRecording && mThread == null) {
            return;
        }
        mRecording = false;
        if (mThread != null && mThread != Thread.currentThread()) {
            try {
                mThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mThread = null;
        mAudioRecord.stop();
    }

    public void release() {
        stopRecording();
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mReleased = true;
    }

    private void reportError(int error) {
        RecordListener listener = mListener;
        if (listener != null) {
            listener.onRecordError(error);
        }
    }
}
