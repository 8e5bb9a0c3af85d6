package com.huawei.vdrive;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as its host: launches the manifest's launcher activity as the
 * phone's home screen does, prints what the screen shows, then makes the taps named in the
 * arguments in order (a view id, a text shown, a link text, or key:CODE such as key:BACK or
 * key:231), printing the screen after each.
 *
 * <pre>java ... com.huawei.vdrive.StartApp rb_ok bt_privacy_confirm_agree Music actionbar_back</pre>
 *
 * Taps may also be given comma-separated in one argument or in the system property start.taps.
 */
public final class StartApp {
    private static final String TAPS = "start.taps";

    private StartApp() {
    }

    public static void main(String[] args) {
        List<String> taps = new ArrayList<>();
        for (String arg : args) {
            split(arg, taps);
        }
        split(System.getProperty(TAPS, ""), taps);
        System.setProperty(TAPS, String.join("\n", taps));
        Result result = new JUnitCore().run(Walk.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void split(String arg, List<String> taps) {
        for (String tap : arg.split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Walk {
        @Test
        public void walk() {
            AppHost.install();
            System.out.println("> launch the app from the phone's home screen");
            AppHost.launchFromHomeScreen();
            print();
            for (String tap : System.getProperty(TAPS, "").split("\n")) {
                if (tap.isEmpty()) {
                    continue;
                }
                System.out.println("> " + (tap.startsWith("key:") ? "" : "tap ") + tap);
                if (AppHost.top() == null) {
                    System.out.println("(nothing left to tap: the app has ended)");
                    break;
                }
                if (tap.startsWith("key:")) {
                    AppHost.key(keyCode(tap.substring(4)));
                } else {
                    AppHost.tap(tap);
                }
                print();
            }
        }

        private static int keyCode(String name) {
            if (name.matches("\\d+")) {
                return Integer.parseInt(name);
            }
            int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name.toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                throw new IllegalArgumentException("unknown key " + name);
            }
            return code;
        }

        private static int shownOutside;

        private static int shownToasts;

        private static void print() {
            List<android.content.Intent> outside = AppHost.outsideIntents();
            for (int i = shownOutside; i < outside.size(); i++) {
                System.out.println("(handed to another app: " + outside.get(i) + ")");
            }
            shownOutside = outside.size();
            if (ShadowToast.shownToastCount() > shownToasts) {
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            shownToasts = ShadowToast.shownToastCount();
            System.out.print(AppHost.describe());
        }
    }
}
