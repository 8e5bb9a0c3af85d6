package com.huawei.vdrive.auto.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.ui.PrivacyActivity;
import com.huawei.vdrive.utils.CommonUtils;
import com.huawei.vdrive.utils.VDUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AutoSettingsAboutFragment extends AutoBaseFragment {
    private static final String TAG = AutoSettingsAboutFragment.class.getSimpleName();

    /**
     * Application context captured when the fragment is constructed; it is used only to read the
     * version name.
     */
    private Context mContext = DriveApp.getDriveApp();

    private TextView mVersionName;
    private TextView mVersionNum;
    private TextView mAppPrivacypolicy;
    private TextView mTxtCopyRight;

    /**
     * Set special TextView content to ClickableSpan.
     *
     * @param textView the text view.
     * @param targetStr1 string1 in text view.
     * @param targetStr2 string2 in text view.
     * @param text1ClickableSpan ClickableSpan for string1.
     * @param text2ClickableSpan ClickableSpan for string2.
     */
    public static void setClickableSpan(TextView textView, String targetStr1,
                                        String targetStr2, ClickableSpan text1ClickableSpan, ClickableSpan text2ClickableSpan) {
        // Finds the last occurrence of each target. For the text "Read A and B" and targetStr1
        // "A", res1Start is 5 and res1End is 6. A missing target gives a start of -1, which the
        // checks below reject.
        SpannableString ss = new SpannableString(textView.getText());
        int res1Start = ss.toString().lastIndexOf(targetStr1);
        int res1End = res1Start + targetStr1.length();
        int res2Start = ss.toString().lastIndexOf(targetStr2);
        int res2End = res2Start + targetStr2.length();

        // A span is set only for a target that was found, is non-empty and lies inside the text;
        // otherwise that string stays plain while the other one can still get its span.
        if (res1Start >= 0 && res1Start < res1End && res1End <= textView.length()) {
            ss.setSpan(text1ClickableSpan, res1Start, res1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (res2Start >= 0 && res2Start < res2End && res2End <= textView.length()) {
            ss.setSpan(text2ClickableSpan, res2Start, res2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod makes the view focusable and clickable, so these calls follow it to
        // turn that off again; taps on the spans still go through LinkMovementMethod.
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Looks up the Holo Light theme by name and wraps the application context with it, so the
        // layout is inflated with that theme rather than the passed inflater's.
        int emuiThemdId = DriveApp.getDriveApp().getResources().getIdentifier(
                "@android:style/Theme.Holo.Light", null, null);
        Context themeContext = new ContextThemeWrapper(DriveApp.getDriveApp(), emuiThemdId);
        mView = LayoutInflater.from(themeContext).inflate(R.layout.about_layout, container, false);
        mVersionName = (TextView) mView.findViewById(R.id.txt_version_name);
        mVersionNum = (TextView) mView.findViewById(R.id.txt_version_num);
        mAppPrivacypolicy = (TextView) mView.findViewById(R.id.app_privacypolicy);
        mTxtCopyRight = (TextView) mView.findViewById(R.id.app_copyright);

        // Formats the version label with an empty argument, removes all spaces and drops the last
        // character; the label must be non-empty or substring throws.
        String versionName = getResources().getString(R.string.app_version, "").replaceAll(" ", "");
        versionName = versionName.substring(0, versionName.length() - 1);
        mVersionName.setText(versionName);
        mVersionNum.setText(CommonUtils.getVersionName(mContext));
        String statementContent = getResources().getString(R.string.privacy_notice_title);
        String privacyContent = getResources().getString(R.string.hw_privacy_alpha);

        // The privacy template takes the two strings as its arguments, so the text handed to
        // setClickableSpan contains both and the spans can find them.
        String tmpInfo = String.format(getResources().getString(R.string.about_service_privacy), statementContent, privacyContent);
        mAppPrivacypolicy.setText(tmpInfo);
        setClickableSpan(mAppPrivacypolicy, statementContent, privacyContent,
                clickableStatementSpan, clickablePrivacySpan);
        mTxtCopyRight.setText(String.format(getResources().getString(R.string.voice_copyright)
                , formatCopyrightYear()));
        return mView;
    }

    private ClickableSpan clickableStatementSpan = new ClickableSpan() {
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                // Starts PrivacyActivity with the boolean extra isAbout set to true.
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                intent.putExtra("isAbout", true);
                startActivity(intent);
            }
        }

        // Draws the span text in the privacy color with no underline or shadow, instead of the
        // default link look.
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.privacy_text_color));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    private ClickableSpan clickablePrivacySpan = new ClickableSpan() {
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                Intent intent = VDUtils.buildCommonBrowserIntent();
                // If no activity can handle the browser intent, the failure is logged and the
                // screen stays as it is.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    VALog.e(TAG, "NoAction for start " + e);
                }
            }
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.privacy_text_color));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    };

    /**
     * Format the current year for the copyright line.
     * @return copyrightYear
     */
    private String formatCopyrightYear() {
        // Returns the year of the current time, formatted with the pattern yyyy in the default
        // locale.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        return dateFormat.format(date);
    }

}
