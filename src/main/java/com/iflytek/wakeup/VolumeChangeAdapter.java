/*
 * Recorder listener that ignores volume updates and passes recording errors to
 * WakeupManager.callListenerError, which marks listening stopped and routes the error through the
 * manager's handler.
 */
package com.iflytek.wakeup;

import com.huawei.ziri.audio.record.RecordListener;

class VolumeChangeAdapter implements RecordListener {
    final WakeupManager manager;

    VolumeChangeAdapter(WakeupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVolumeChanged(final int volume) {
    }

    @Override
    public void onRecordError(final int recordError) {
        manager.callListenerError(recordError);
    }
}
