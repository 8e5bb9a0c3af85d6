/*
 * Shows a scrollable privacy statement built from six localized string resources and makes four
 * phrases in it tappable. onCreate inflates the layout and calls showPrivacyStatement. That method
 * formats a fixed version date and the numerals for the current locale, joins the paragraphs with
 * blank lines, and passes the text and the phrases to getSpFromString. Each phrase gets a
 * VDClickableSpan that carries its index in that array, and the span's onClick picks its intent by
 * that index, so the array order and the switch cases must stay aligned.
 */
package com.huawei.vdrive.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.activity.AutoBaseActivity;
import com.huawei.vdrive.utils.VDUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrivacyStatementActivity extends AutoBaseActivity {

    /**
     * Log tag
     */
    private static final String TAG = "PrivacyStatementActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        setContentView(R.layout.vd_privacy_statement);
        showPrivacyStatement();
    }

    private void showPrivacyStatement() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument is one less than the calendar
        // month. Only year, month and day are set; the time of day keeps the current time, but the
        // LONG date format does not show it.
        cal.set(2018, 3, 17);
        Date version = cal.getTime();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG,
            Locale.getDefault());
        String dateStr = dateFormat.format(version);
        TextView statementText = (TextView) findViewById(R.id.statement_body);
        ImageView backbtn = (ImageView) findViewById(R.id.statement_back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyStatementActivity.this.finish();
            }
        });
        // This is replaced at the end by LinkMovementMethod. That class extends
        // ScrollingMovementMethod, so the text still scrolls and span clicks are dispatched as
        // well.
        statementText.setMovementMethod(new ScrollingMovementMethod());
        Resources rc = this.getResources();
        String title = rc.getString(R.string.privacy_statement_title_alpha);
        String hwStatement = rc.getString(R.string.hw_privacy_alpha);
        String contactHw = rc.getString(R.string.privacy_statement_contact);
        String ifltPrivacy = rc.getString(R.string.privacy_statement_ifly);
        String privacyQuestionPage = rc.getString(R.string.privacy_question_page);
        String privacyStaement1 = rc.getString(
            R.string.privacy_statement_1_alpha_question_page,
            title, contactHw, privacyQuestionPage);
        // Numbers go through formatLocalNumber so that markers and counts use the digits of the
        // current locale instead of fixed ASCII digits.
        String privacyStaement2 = rc.getString(
            R.string.privacy_statement_2_alpha, formatLocalNumber(1),
            formatLocalNumber(2), formatLocalNumber(14));

        String privacyStaement3 = rc.getString(R.string.privacy_statement_3,
            formatLocalNumber(1), ifltPrivacy);
        String privacyStaement4 = rc.getString(
            R.string.privacy_statement_4_alpha, formatLocalNumber(1),
            formatLocalNumber(2));
        String privacyStaement5 = rc.getString(R.string.privacy_statement_5,
            formatLocalNumber(1), formatLocalNumber(2), ifltPrivacy);
        String privacyStaement6 = rc.getString(
            R.string.privacy_statement_6_alpha, dateStr, hwStatement);
        String showText = privacyStaement1 + "\n\n" + privacyStaement2 + "\n\n"
            + privacyStaement3 + "\n\n" + privacyStaement4 + "\n\n"
            + privacyStaement5 + "\n\n" + privacyStaement6;

        // Array order sets the span index used by VDClickableSpan. 0 is the ifltPrivacy phrase
        // with its fixed page, 1 is the contact phrase, 2 uses the common browser intent and 3 the
        // privacy question page. Reordering the array changes which target a phrase opens.
        SpannableString sp = getSpFromString(showText, (new String[] {
            ifltPrivacy, contactHw, hwStatement, privacyQuestionPage}));
        statementText.setText(sp);
        statementText.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod turns the focusable and clickable flags on, so they are cleared only
        // after it.
        statementText.setFocusable(false);
        statementText.setClickable(false);
        statementText.setLongClickable(false);
    }

    /**
     * Formats a number for the default locale.
     */
    public String formatLocalNumber(int num) {
        // Example: 14 formats as "14" in an English locale, and with that locale's own digits
        // where the locale uses another numbering system.
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        return formatter.format(num);
    }

    /**
     * Marks each phrase of spanstr inside fullstr with a click span and the link colour. Each
     * phrase is found with lastIndexOf, so only its last occurrence is marked; the phrase at index
     * 0 is also marked at its first occurrence. An absent phrase gives start -1 and is skipped. An
     * empty phrase gives start equal to end and is skipped too.
     */
    private SpannableString getSpFromString(String fullstr, String[] spanstr) {
        SpannableString sp = new SpannableString(fullstr);
        for (int i = 0; i < spanstr.length; i++) {
            if (i == 0) {
                int start = fullstr.indexOf(spanstr[i]);
                int end = start + spanstr[i].length();
                if (start >= 0 && start < end && end <= fullstr.length()) {
                    sp.setSpan(new VDClickableSpan(i), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.privacy_text_color)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            int start = fullstr.lastIndexOf(spanstr[i]);
            int end = start + spanstr[i].length();
            if (start >= 0 && start < end && end <= fullstr.length()) {
                sp.setSpan(new VDClickableSpan(i), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.privacy_text_color)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }
    
    @Override
    protected void setFullScreen() {
        // This must run before any content is added to the window, because requestWindowFeature
        // fails after that. The flags assignment replaces every existing window flag with
        // FLAG_FULLSCREEN alone. The cutout mode keeps the layout out of any display cutout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        getWindow().setAttributes(lp);
    }

    /**
     * ClickableSpan Class
     */
    private class VDClickableSpan extends ClickableSpan {

        /**
         * Index of the phrase in the array passed to getSpFromString; it selects the target in
         * onClick.
         */
        private int which;

        public VDClickableSpan(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View widget) {
            // Only a TextView is handled; a tap from any other widget is ignored.
            if (!(widget instanceof TextView)) {
                return;
            }
            VALog.i(TAG, "VDClickableSpan onClick which = " + which);
            // Indexes 0 and 1 open a fixed web page with ACTION_VIEW, and FLAG_ACTIVITY_NEW_TASK
            // lets the viewer start in its own task. Indexes 2 and 3 take prebuilt intents from
            // VDUtils. Any other index returns without starting anything.
            Intent intent = new Intent();
            switch (which) {
            case 0:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://www.xfyun.cn/doccenter/yyjs"));
                break;
            case 1:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://www.vendor.example/cn/contact-us"));
                break;
            case 2:
                intent = VDUtils.buildCommonBrowserIntent();
                break;
            case 3:
                intent = VDUtils.buildPrivacyQuestionPageBrowserIntent();
                break;
            default:
                return;
            }
            // If no app can handle the intent, the error is only logged and the tap has no visible
            // effect.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                VALog.e(TAG, "NoAction for start, which is " + which
                    + "--->" + e);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and an underline. The underline is then removed, so
            // only the colour marks the phrase.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

}
