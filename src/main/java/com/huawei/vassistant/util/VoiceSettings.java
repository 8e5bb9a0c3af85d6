package com.huawei.vassistant.util;

import android.content.Context;

/**
 * The voice settings kept by the app: the speaker whose prompts are used (3 xiaoyan, 22 xiaolin,
 * 25 xiaokun).
 */
public final class VoiceSettings {

    private static final String PREFS = "voice_settings";

    private static final String KEY_SPEAKER = "speaker";

    private static final int DEFAULT_SPEAKER = 3;

    private VoiceSettings() {
    }

    public static int getSpeaker(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SPEAKER, DEFAULT_SPEAKER);
    }

    public static void setSpeaker(Context context, int speaker) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SPEAKER, speaker).apply();
    }
}
