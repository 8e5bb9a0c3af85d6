/*
 * Static helpers that share no mutable state: intent extra readers, an exit routine, a reflective
 * cleanup of input method references, an icon setter, a locale check and builders of browser
 * intents for two fixed pages. Each extra reader turns a null intent or a runtime exception thrown
 * while reading the extras into its default value, logging the failure at error level instead of
 * rethrowing. forceToExitApp must be the last step of any caller's flow, since it ends the
 * process.
 */
package com.huawei.vdrive.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.auto.music.control.MusicControlService;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Common helpers: safe intent readers, the app's exit routine and small view helpers.
 */
public class VDUtils {

    private static final String TAG = "VDUtils";

    /**
     * Opened by buildCommonBrowserIntent.
     */
    private static final String PRIVACY_POLICY_URL = "https://www.vendor.example/privacy-policy";

    /**
     * Opened by buildPrivacyQuestionPageBrowserIntent.
     */
    private static final String PRIVACY_QUESTION_URL = "https://www.vendor.example/privacy-question";

    /** InputMethodManager fields that may still hold a view of a destroyed activity. */
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Returns defaultValue for a null intent, for a missing extra and for a runtime exception
     * while reading, so callers cannot tell these cases apart.
     */
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            VALog.e(TAG, "getBooleanExtra failed: " + e.getMessage());
            return defaultValue;
        }
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            VALog.e(TAG, "getIntExtra failed: " + e.getMessage());
            return defaultValue;
        }
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (RuntimeException e) {
            VALog.e(TAG, "getLongExtra failed: " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Null here means no intent, no such extra or a failed read.
     */
    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            VALog.e(TAG, "getStringExtra failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The value comes back as Parcelable; callers must cast it themselves.
     */
    public static Parcelable getParcelableExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getParcelableExtra(name);
        } catch (RuntimeException e) {
            VALog.e(TAG, "getParcelableExtra failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Null both when the intent carries no extras and when reading them fails.
     */
    public static Bundle getExtras(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getExtras();
        } catch (RuntimeException e) {
            VALog.e(TAG, "getExtras failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The app's one exit routine: stops the music service, clears the running flag, gives the
     * home screen back to the launcher it was taken from, then ends this process.
     */
    public static void forceToExitApp(Context context) {
        VALog.i(TAG, "forceToExitApp");
        // The music service is stopped and the flag written before killProcess, because nothing
        // after that call runs.
        stopMusicService(context);
        DBUtils.setVdriveLauncherRun(context, 0);
        // The earlier launcher is restored only when HomeAppSetUtils.isVdriveLauncher is set;
        // otherwise the home setting is left as it is.
        if (HomeAppSetUtils.isVdriveLauncher) {
            HomeAppSetUtils.setLastSystemLauncher(context);
        }
        // Ends this process at once, so code after this call in any caller never runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Uses the application context from DriveApp, for callers that hold no context of their own.
     */
    public static void stopMusicService() {
        stopMusicService(DriveApp.getDriveApp());
    }

    private static void stopMusicService(Context context) {
        context.stopService(new Intent(context, MusicControlService.class));
    }

    /**
     * Drops the InputMethodManager references to views of the given (destroyed) activity.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a field that does not exist only logs at debug level
        // and the remaining fields are still checked.
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only a view whose context is this very context, compared by identity, is
                // cleared; references to views of other contexts are kept.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                VALog.d(TAG, "fixInputMethodManagerLeak " + name + ": " + e.getMessage());
            }
        }
    }

    /**
     * Sets the icon so that it is mirrored when the view is laid out right to left.
     */
    public static void setLayoutDirection(ImageView view, int drawableRes, Context context) {
        Drawable drawable = context.getDrawable(drawableRes);
        if (drawable != null) {
            // An auto-mirrored drawable is flipped horizontally when its layout direction is right
            // to left; a null drawable simply clears the view's image.
            drawable.setAutoMirrored(true);
        }
        view.setImageDrawable(drawable);
    }

    public static boolean isPortugal() {
        // Checks only the default locale's country code, ignoring case; the language plays no
        // part.
        return "PT".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static Intent buildCommonBrowserIntent() {
        return buildBrowserIntent(PRIVACY_POLICY_URL);
    }

    public static Intent buildPrivacyQuestionPageBrowserIntent() {
        return buildBrowserIntent(PRIVACY_QUESTION_URL);
    }

    private static Intent buildBrowserIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
