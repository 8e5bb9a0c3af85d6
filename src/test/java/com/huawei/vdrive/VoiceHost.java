package com.huawei.vdrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.ui.MainUIControler;
import com.iflytek.wakeup.WakeupListener;
import com.iflytek.wakeup.ivwzk;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test rule for the voice side: the app's model service binds for real, background tasks run
 * when posted, no voice manager or controller is left from an earlier test, and the voice service
 * is stopped after the test. Also plays the user (speaking, the wake-up word) and the messaging app.
 */
public final class VoiceHost extends ExternalResource {

    private final Application app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MainUIControler.class, "sMainUIControler", null);
    }

    @Override
    protected void after() {
        MainUIControler.getInstance().stopVoiceService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** {@link AppHost#startToHome()} with the speech engine the home screen binds ready. */
    public LauncherActivity home() {
        LauncherActivity home = AppHost.startToHome();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return home;
    }

    /** The user speaks and the app settles. */
    public void say(String sentence) {
        hear(sentence);
        AppHost.settle();
    }

    /** The recogniser hears the sentence; no time passes yet. */
    public void hear(String sentence) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** What the app said last. */
    public String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** An SMS lands in the inbox and the messaging app announces it; returns its row id. */
    public long receiveSms(String address, String body) {
        ContentValues sms = new ContentValues();
        sms.put("address", address);
        sms.put("body", body);
        long id = ContentUris.parseId(app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms));
        app.sendBroadcast(new Intent("com.hotalk.action.NEW_MESSAGE")
                .putExtra("_id", (int) id).putExtra("text_content", body).putExtra("messageType", 1));
        AppHost.settle();
        return id;
    }

    /** The wake-up engine's model files, as installed with the engine. */
    public void installWakeupModels(String... models) throws IOException {
        for (String model : models) {
            try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), model))) {
                out.write(new byte[] {1, 2, 3, 4});
            }
        }
    }

    /** The wake-up engine hears word 0 of the model it listens with. */
    public void wakeUp() {
        WakeupListener engine = ReflectionHelpers.getStaticField(ivwzk.class, "sListener");
        engine.onResult(0);
        AppHost.settle();
    }
}
