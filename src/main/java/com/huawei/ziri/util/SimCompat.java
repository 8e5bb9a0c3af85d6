package com.huawei.ziri.util;

import android.content.Context;
import android.media.AudioManager;

import java.io.File;

/**
 * Where the voice engines' data files live and which stream the voice output plays on.
 */
public final class SimCompat {

    private SimCompat() {
    }

    /**
     * The path of an engine data file (e.g. a wake-up model) installed in the app's files folder.
     */
    public static String getFilePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getPath();
    }

    /** The stream the spoken prompts play on, whose volume the voice screens control. */
    public static int getVolumeStreamType() {
        return AudioManager.STREAM_MUSIC;
    }
}
