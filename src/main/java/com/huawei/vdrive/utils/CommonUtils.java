/*
 * Static helpers that query system properties, the audio HAL, the package manager and the display
 * to decide device features such as voice wakeup support, dual-SIM mode, RTL layout and screen
 * aspect, plus small string and IPv4 netmask conversions. Voice wakeup is checked in layers:
 * withSoundTrigger needs both an activity for the wake settings action and isSupportVoiceWakeup,
 * and getWakeupTipContent adds the user's on/off switch before it picks the wake word. The nested
 * StatementManager is a lazily created singleton that compares a version number read from a
 * bundled asset with the one last saved in shared preferences.
 */
package com.huawei.vdrive.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.ziri.provider.VDriveSettings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    public static final String ACTION_VASSISTANT_SOUND_TRIGGER = "com.huawei.vassistant.action.VOICE_WAKE_SETTINGS";
    private static final float DEFAULT_SCALE = 1.0f;
    /**
     * Key and expected reply used with AudioManager.getParameters to ask the audio HAL whether
     * sound trigger is enabled.
     */
    private static final String HAL_SOUNDTRIGGER_ENABLED_VALUE = "true";
    private static final String HAL_SOUNDTRIGGER_ENABLE_KEY = "soundtrigger_enable";
    public static final boolean IS_CHINA_AREA = "CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region"));
    public static final boolean IS_SUPPORT_DSDA_DSDS = SystemPropertiesEx.getBoolean("ro.config.multi_sim_cfg_adapt", false);
    /**
     * Panel density falls back to 160 when unset, and REAL_DPI falls back to it, so with no
     * override in place the scale below is 1.
     */
    private static final int DEV_DPI = SystemPropertiesEx.getInt("ro.sf.lcd_density", 160);
    private static final int REAL_DPI = SystemPropertiesEx.getInt("persist.sys.dpi", DEV_DPI);
    /**
     * Ratio of panel density to the density in use, e.g. 480 over 320 gives 1.5; a zero on either
     * side yields 1.0 instead of dividing by zero or producing 0.
     */
    public static final float DPI_SCALE = (DEV_DPI == 0 || REAL_DPI == 0) ? DEFAULT_SCALE : (float) DEV_DPI / REAL_DPI;
    public static final String TAG = "CommonUtils";
    public static final String VASSISTANT_PKGNAME = "com.huawei.vassistant";
    public static final String VDRIVE_PKGNAME = "com.huawei.vdrive";
    public static final String VDRIVE_ACTIVITY_COMMON_NAME = "com.huawei.vdrive.ui";
    public static final boolean sRo_config_hw_dsda = SystemPropertiesEx.getBoolean("ro.config.hw_dsda", false);

    /**
     * Decides from three sources: when the soundtrigger_version query gives an empty answer,
     * support comes from a fixed list of board platforms or a HAL reply of exactly "true"; an
     * answer of "2.0" means supported; any other answer means unsupported.
     */
    public static boolean isSupportVoiceWakeup() {
        AudioManager audioManager = (AudioManager) DriveApp.getDriveApp().getSystemService(Context.AUDIO_SERVICE);
        String response = audioManager.getParameters(HAL_SOUNDTRIGGER_ENABLE_KEY);
        boolean support = false;
        String platformName = SystemPropertiesEx.get("ro.board.platform");
        String hi9010_type = getParameters("audio_capability", "soundtrigger_version", DriveApp.getDriveApp());
        VALog.i(TAG, "soundtrigger_enable : " + response + ", boardPlatform : " + platformName + ", wakeupV2 : " + hi9010_type);
        if ("".equals(hi9010_type)) {
            support = "hi3635".equals(platformName) || "hi3650".equals(platformName) || "hi3660".equals(platformName) || HAL_SOUNDTRIGGER_ENABLED_VALUE.equals(response);
        } else if ("2.0".equals(hi9010_type)) {
            support = true;
        }
        return support;
    }

    /**
     * Builds the audio parameter query from a status and key, joined by '=' before API level N_MR1
     * and by '#' from then on, e.g. audio_capability=soundtrigger_version versus
     * audio_capability#soundtrigger_version, and returns the HAL's raw reply.
     */
    public static String getParameters(String status, String key, Context context) {
        String queryStatus;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            queryStatus = status + "=" + key;
        } else {
            queryStatus = status + "#" + key;
        }
        return audioManager.getParameters(queryStatus);
    }

    /**
     * When the multi-SIM adapt flag is set, the live radio configuration must be exactly "dsda";
     * otherwise the fixed hw_dsda build flag decides.
     */
    public static boolean isDsdaMode() {
        if (IS_SUPPORT_DSDA_DSDS) {
            return "dsda".equals(SystemPropertiesEx.get("persist.radio.multisim.config"));
        }
        return sRo_config_hw_dsda;
    }

    public static void startVAOneShotSettingsActivity(Context context) {
        // Targets the wake settings action but pins the package, so only that package's activity
        // can answer.
        Intent intent = new Intent(ACTION_VASSISTANT_SOUND_TRIGGER);
        intent.setPackage("com.huawei.vassistant");
        // NEW_TASK lets a non-Activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK, which works only together with NEW_TASK, clears any existing task of the
        // target first; launch failures are only logged, so callers get no signal when the
        // settings screen is missing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            VALog.w(TAG, "ActivityNotFoundException, " + e.getMessage());
        } catch (IllegalArgumentException e) {
            VALog.w(TAG, "IllegalArgumentException, " + e.getMessage());
        }
    }

    /**
     * True only when some activity answers the wake settings action and the hardware check passes;
     * the package query runs first and short-circuits the audio queries.
     */
    public static boolean withSoundTrigger(Context ctx) {
        if (!hasIntentActivity(ctx, ACTION_VASSISTANT_SOUND_TRIGGER)) {
            return false;
        }
        return isSupportVoiceWakeup();
    }

    /**
     * The intent carries only the action, with no package, so an activity from any installed app
     * that handles it counts.
     */
    public static boolean hasIntentActivity(Context ctx, String action) {
        return hasIntentActivity(ctx, new Intent(action));
    }

    private static boolean hasIntentActivity(Context ctx, Intent i) {
        if (i == null) {
            return false;
        }
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(i, 0);
        // A null or an empty match list both mean no handler.
        return (list == null || list.size() == 0) ? false : true;
    }

    public static String getWakeupTips(Context ctx, String photeName) {
        // A null or empty name yields an empty string rather than a tip with a blank slot.
        return TextUtils.isEmpty(photeName) ? "" : ctx.getString(R.string.voice_wakeup_tips, photeName);
    }

    /**
     * Returns the wake word itself, or empty when the feature is unavailable or switched off; a
     * user-defined word is read from the settings provider, otherwise the default word for the
     * stored language type comes from VocabPackMan.
     */
    public static String getWakeupTipContent(Context ctx) {
        if (!withSoundTrigger(ctx) || !DBUtils.isSoundTriggerOpen(ctx)) {
            return "";
        }
        String photrName = "";
        if (DBUtils.isSoundTriggerUserSet(ctx)) {
            photrName = VDriveSettings.VDriveAssistantSettings.getString(ctx.getContentResolver(), "oneshot_user_defined_trigger_word");
        } else {
            int lan = DBUtils.getLanguageType(ctx);
            photrName = VocabPackMan.getWakeupWord(lan);
        }
        return photrName;
    }

    public static SpannableStringBuilder getWakeupTipsSpannable(String wakeupTips, String word) {
        SpannableStringBuilder style;
        // Only the first occurrence is colored, e.g. tips "Say Hello now" and word "Hello" give
        // start 4 and end 9.
        int start = wakeupTips.indexOf(word);
        if (start < 0) {
            // When the word is absent the result is an empty builder, not the plain tips text, so
            // callers show nothing.
            style = new SpannableStringBuilder();
        } else {
            int end = start + word.length();
            style = new SpannableStringBuilder(wakeupTips);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
            // Text inserted at the end of the word takes the color.
            style.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Lowercasing the country lets "CN" match; language zh and country cn are both required,
        // so zh_TW gives false.
        String countryCode = locale.getCountry().toLowerCase(locale);
        return "zh".equals(language) && "cn".equals(countryCode);
    }

    public static boolean isUriNumber(String number) {
        // Treats a number as a URI address when it has an @ sign, raw or percent-encoded as %40.
        return number != null && (number.contains("@") || number.contains("%40"));
    }

    public static int inetAddressToInt(Inet4Address addr) throws IllegalArgumentException {
        byte[] addressBytes = addr.getAddress();
        return ((addressBytes[3] & 255) << 24) | ((addressBytes[2] & 255) << 16) | ((addressBytes[1] & 255) << 8) | (addressBytes[0] & 255);
    }

    public static int netmaskIntToPrefixLength(int netmask) {
        // Counts set bits only, so a non-contiguous mask still yields a number, and byte order
        // does not change the count.
        return Integer.bitCount(netmask);
    }

    public static int prefixLengthToNetmaskInt(int prefixLength) throws IllegalArgumentException {
        if (prefixLength < 0 || prefixLength > 32) {
            throw new IllegalArgumentException("Invalid prefix length (0 <= prefix <= 32)");
        }
        // Shifting a 64-bit all-ones value keeps prefix 0 correct: prefix 24 gives 0xFFFFFF00 and
        // prefix 0 gives 0, whereas an int shift by 32 would leave all bits set.
        int value = (int) ((-1L) << (32 - prefixLength));
        // Reversing bytes puts the mask in the same low-byte-first order as inetAddressToInt, so
        // prefix 24 ends as 0x00FFFFFF.
        return Integer.reverseBytes(value);
    }

    public static boolean isRtlLocale(View view) {
        if (view == null) {
            return false;
        }
        String language = Locale.getDefault().getLanguage();
        // Matching uses contains on the language code, then falls back to the view's resolved
        // layout direction; a null view has already returned false, whatever the language.
        return language.contains("ar") || language.contains("fa") || language.contains("iw") || language.contains("ug") || language.contains("ur") || isLayoutRtl(view);
    }

    private static boolean isLayoutRtl(View view) {
        if (view != null) {
            return View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection();
        }
        return false;
    }

    public static boolean is18Screen() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) DriveApp.getDriveApp().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        VALog.i(TAG, "is18Screen h = " + h + " w = " + w);
        // Integer division means any ratio from 2.0 up to but not including 3.0 counts, e.g. 2160
        // by 1080 gives 2 and true, while 1920 by 1080 gives 1 and false.
        if (h > w) {
            return h / w == 2;
        }
        return w / h == 2;
    }

    public static boolean isSupportHonor() {
        // True when the build property says so or when the smartkey package is installed.
        return isHonorProduct() || VAUtils.checkApplictionExist(DriveApp.getDriveApp(), "com.android.huawei.smartkey");
    }

    public static boolean isHonorProduct() {
        String strHonor = SystemPropertiesEx.get("ro.config.hw_vassistant_honor");
        return "true".equals(strHonor);
    }

    /**
     * Returns an empty string when the package lookup fails or the version name is empty.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String basicVersion = packageInfo.versionName;
            if (!TextUtils.isEmpty(basicVersion)) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            VALog.e(TAG, "getVersionName Exception ->" + e.toString());
        }
        return version;
    }

    /**
     * Tracks which version of the bundled statement asset was last accepted, stored as an int in
     * the oldversion preferences file.
     */
    public static class StatementManager {
        private static final String PRIVACY_ROOT_PATH = "html";
        private static final String SP_NAME = "oldversion";
        private static final String STATEMENT_VERSION = "statement_version";
        private static final String VERSION = "version";
        private static StatementManager sInstance;
        private Context mContext;

        StatementManager(Context context) {
            this.mContext = context;
        }

        /**
         * Created lazily on first call with the application context from DriveApp, so one instance
         * and one context serve the whole process.
         */
        public static synchronized StatementManager getInstance() {
            StatementManager statementManager;
            synchronized (StatementManager.class) {
                if (sInstance == null) {
                    sInstance = new StatementManager(DriveApp.getDriveApp());
                }
                statementManager = sInstance;
            }
            return statementManager;
        }

        public void saveLatestVersion() {
            SharedPreferences sp = DriveApp.getDriveApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, so a following isVersionUpdate sees the new value.
            sp.edit().putInt(STATEMENT_VERSION, getStatementLatestVersion(this.mContext)).commit();
        }

        public boolean isVersionUpdate() {
            SharedPreferences sp = DriveApp.getDriveApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // A missing entry reads as 0 and the asset version defaults to 1, so a first run
            // reports an update unless the asset states 0 or less.
            int oldVersion = sp.getInt(STATEMENT_VERSION, 0);
            VALog.i(CommonUtils.TAG, "oldVersion " + oldVersion);
            if (getStatementLatestVersion(this.mContext) > oldVersion) {
                VALog.i(CommonUtils.TAG, "StatementManager.isVersionUpdate is true");
                return true;
            }
            return false;
        }

        /**
         * Scans the version asset line by line; each line containing "version" that splits on '='
         * into exactly two parts sets the result, so the last such line wins, e.g. version=3 gives
         * 3.
         */
        public int getStatementLatestVersion(Context context) {
            // Default used when the context is null, the asset is missing or no usable line is
            // found.
            int newVersion = 1;
            InputStream in = null;
            InputStreamReader isr = null;
            BufferedReader bufferedReader = null;
            if (context != null) {
                try {
                    in = context.getAssets().open("html/version");
                    isr = new InputStreamReader(in, "utf-8");
                    bufferedReader = new BufferedReader(isr);
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        } else if (line.contains("version")) {
                            String[] result = line.split("=");
                            if (result.length == 2) {
                                // Whitespace is not trimmed, so "version = 3" throws
                                // NumberFormatException, which ends the scan and keeps the value
                                // parsed so far.
                                newVersion = Integer.parseInt(result[1]);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    VALog.e(CommonUtils.TAG, "StatementManager NumberFormatException: " + e.getMessage());
                } catch (FileNotFoundException e) {
                    VALog.e(CommonUtils.TAG, "StatementManager FileNotFoundException: " + e.getMessage());
                } catch (IOException e) {
                    VALog.e(CommonUtils.TAG, "StatementManager IOException: " + e.getMessage());
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            VALog.e(CommonUtils.TAG, "StatementManager IOException: " + ex.getMessage());
                        }
                    }
                    if (isr != null) {
                        try {
                            isr.close();
                        } catch (IOException ex) {
                            VALog.e(CommonUtils.TAG, "StatementManager IOException: " + ex.getMessage());
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ex) {
                            VALog.e(CommonUtils.TAG, "StatementManager IOException: " + ex.getMessage());
                        }
                    }
                }
                VALog.i(CommonUtils.TAG, "getStatementLatestVersion newVersion " + newVersion);
            }
            return newVersion;
        }
    }
}
