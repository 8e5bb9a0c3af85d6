// Stand-in for the vendor framework's com.huawei.android.location.CountryDetectorEx: the hidden CountryDetector when the host has it, else network, SIM and locale country.
package com.huawei.android.location;

import android.content.Context;
import android.location.Country;
import android.location.CountryDetector;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryDetectorEx {
    private final Context mContext;

    public CountryDetectorEx(Context context) {
        mContext = context;
    }

    public String getCountryIso() {
        String iso = null;
        try {
            CountryDetector detector = (CountryDetector) mContext.getSystemService(Context.COUNTRY_DETECTOR);
            Country country = detector != null ? detector.detectCountry() : null;
            iso = country != null ? country.getCountryIso() : null;
        } catch (RuntimeException e) {
            iso = null;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (TextUtils.isEmpty(iso) && tm != null) {
            iso = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = tm.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.US);
    }
}
