package com.huawei.ziri.audio.record;

/**
 * Told by AudioRecorder of the input volume and of recording errors.
 */
public interface RecordListener {

    void onVolumeChanged(int volume);

    void onRecordError(int recordError);
}
