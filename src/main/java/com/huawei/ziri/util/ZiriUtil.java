/*
 * Static device checks: whether a MediaTek Gemini feature flag is set, read by reflection, and
 * whether the product name matches a series. The series check reads build properties and uses
 * different prefix rules for hidden and normal builds. It also exposes a lite-version value.
 */
package com.huawei.ziri.util;

import android.text.TextUtils;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.compat.telephony.CompatUtils;
import com.huawei.vassistant.util.VALog;

import java.lang.reflect.Field;

public final class ZiriUtil {
    public static final int LITE_VERSION = 2;
    public static final int LITE_VERSION_NETWORK_ONLY = 1;
    private static final String MATE_SERIES_HIDDED_NAME_PREFIX = "Z100,M200";
    private static final String MATE_SERIES_NAME_PREFIX = "MT";
    private static final String TAG = "ZiriUtil";
    /**
     * Nothing in this class assigns it, so getLiteVersionType returns 2, equal to LITE_VERSION.
     */
    private static int mLiteVersionType = 2;

    public static int getLiteVersionType() {
        return mLiteVersionType;
    }

    private ZiriUtil() {
    }

    public static boolean isMTKPlatform() {
        return isMtkGeminiSupport();
    }

    /**
     * Reads a static boolean through reflection. It returns false when the class or field lookup
     * yields null, or when any Exception or Error is thrown, such as a missing class on
     * non-MediaTek builds; those throws are logged.
     */
    public static boolean isMtkGeminiSupport() {
        try {
            Class<?> featureOptionClazz = CompatUtils.getClass("com.mediatek.common.featureoption.FeatureOption");
            if (featureOptionClazz != null) {
                Field mtkGeminiSupportField = CompatUtils.getDeclaredField(featureOptionClazz, "MTK_GEMINI_SUPPORT");
                if (mtkGeminiSupportField != null) {
                    mtkGeminiSupportField.setAccessible(true);
                    // The null target works because the field is read as a static member.
                    return mtkGeminiSupportField.getBoolean(null);
                }
            }
        } catch (Exception e) {
            VALog.w(TAG, "isMtkGeminiSupport, " + e.getMessage());
        } catch (Error error) {
            VALog.w(TAG, "isMtkGeminiSupport Error, " + error.getMessage());
        }
        return false;
    }

    public static boolean isMateSeries() {
        boolean hide = SystemPropertiesEx.getBoolean("ro.build.hide", false);
        String productName = SystemPropertiesEx.get("ro.product.name", "");
        // On hidden builds the name must start with Z100 or M200, so "Z100-AL00" matches but
        // "AZ100" does not.
        if (hide) {
            // Hidden builds use code-name prefixes instead of the public series name
            for (String prefix : MATE_SERIES_HIDDED_NAME_PREFIX.split(",")) {
                if (productName != null && productName.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        } else if (TextUtils.isEmpty(productName) || !productName.contains(MATE_SERIES_NAME_PREFIX)) {
            return false;
        } else {
            return true;
        }
    }
}
