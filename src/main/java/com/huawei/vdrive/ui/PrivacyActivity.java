/*
 * Shows a privacy agreement screen and provides static helpers that open the app's home or
 * launcher activity. onCreate reads the stored consent flags and builds the notice text, with the
 * statement title turned into tappable links. It then wires the agree and reject buttons and
 * registers a receiver for the exit action. Agreeing starts the home activity, saves consent and
 * finishes. Rejecting or pressing Back sends the exit broadcast, which this same activity receives
 * so it can finish itself and shut the app down. The static mPrivacyAgreed flag is shared across
 * the process and read through getPrivacyAgreedFlag.
 */
package com.huawei.vdrive.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.bd.Reporter;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.activity.AutoBaseActivity;
import com.huawei.vdrive.utils.CommonUtils;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.ziri.provider.VDriveSettings;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Acts as its own click listener for both buttons; onClick dispatches by view id.
 */
public class PrivacyActivity extends AutoBaseActivity implements View.OnClickListener {
    private static final String TAG = "PrivacyActivity";

    /**
     * Static, so it outlives this activity and is visible to other classes in the process; it
     * starts false each time the process starts, and this class sets it true in onAgreeClicked.
     */
    private static boolean mPrivacyAgreed = false;

    /**
     * Loaded from storage in onCreate and set true on agreement; apart from that it is only
     * written to the log.
     */
    private boolean mHasPrivacyAgreed = false;

    private boolean showPrivacy = false;

    /**
     * Mirrors the check box and starts true; on agreement it is saved as the show-privacy setting
     * and decides whether the activation event is reported.
     */
    private boolean currCheckBoxState = true;

    // the from is voicedrive about action
    private boolean isFromAbout = false;

    /**
     * Delegates to handleOnReceive so the exit logic can use the activity's members; onDestroy
     * unregisters it and sets it to null.
     */
    private BroadcastReceiver mExitActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleOnReceive(context, intent);
        }
    };

    public static boolean getPrivacyAgreedFlag() {
        VALog.i(TAG, "getPrivacyAgreedFlag mPrivacyAgreed = " + mPrivacyAgreed);
        return mPrivacyAgreed;
    }

    public static void setPrivacyAgreedFlag(boolean flag) {
        mPrivacyAgreed = flag;
    }

    /**
     * Both shorter overloads end in the three-argument form with isFromSmart false.
     */
    public static void setAndStartVDHomeActivity(Context context) {
        setAndStartVDHomeActivity(context, true);
    }

    /**
     * Launcher VDRIVE Activity
     *
     * @param context context
     * @param setInStorage not used here
     */
    public static void setAndStartVDHomeActivity(Context context, boolean setInStorage) {
        setAndStartVDHomeActivity(context, true, false);
    }

    /**
     * Under the super power save property the launcher activity is started directly. Otherwise a
     * HOME intent limited to this app's package is sent, and a SecurityException falls back to the
     * launcher activity. An ActivityNotFoundException is only logged, so nothing is opened in that
     * case. isFromSmart becomes an extra in every branch that starts an activity.
     */
    public static void setAndStartVDHomeActivity(Context context, boolean setInStorage, boolean isFromSmart) {
        boolean isSuperPowerSave = SystemPropertiesEx.getBoolean("sys.super_power_save", false);
        VALog.d(TAG, "setAndStartVDHomeActivity isSuperPowerSave = " + isSuperPowerSave);

        if (isSuperPowerSave) {
            Intent intentNew = new Intent(context, LauncherActivity.class);
            if (isFromSmart) {
                intentNew.putExtra("isFromSmart", true);
            }
            VALog.w(TAG, "setAndStartVDHomeActivity intentNew = " + intentNew);
            context.startActivity(intentNew);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.huawei.vdrive");
                intent.putExtra("isFromVDrive", true);
                if (isFromSmart) {
                    intent.putExtra("isFromSmart", true);
                }

                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                VALog.w(TAG, "setAndStartVDHomeActivity ActivityNotFoundException = " + e.getMessage());
            } catch (SecurityException e) {
                VALog.w(TAG, "setAndStartVDHomeActivity current is "
                        + "(powersavemode.PowerSaveModeLauncher) can not set as Home app, " + "SecurityException = "
                        + e.getMessage());
                Intent intentNew = new Intent(context, LauncherActivity.class);
                if (isFromSmart) {
                    intentNew.putExtra("isFromSmart", true);
                }
                context.startActivity(intentNew);
            }
        }
    }

    /**
     * Starts the activity that handles the custom launch action in this package, in a fresh task.
     * CLEAR_TASK removes any activities already in that task and only works together with
     * NEW_TASK.
     */
    public static void startLauncherActivity(Context context, boolean isFromSmart, boolean isTop) {
        Intent intent = new Intent();
        intent.setAction("com.mirrorlink.android.app.LAUNCH");
        intent.setPackage("com.huawei.vdrive");
        intent.putExtra("isFromSmart", isFromSmart);
        intent.putExtra("appIsTop", isTop);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as startLauncherActivity, but through the HOME intent and without
     * CLEAR_TASK, so an existing task for the target is kept.
     */
    public static void startLauncherActivityForSC(Context context, boolean isFromSmart, boolean isTop) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage("com.huawei.vdrive");
        intent.putExtra("isFromSmart", isFromSmart);
        intent.putExtra("appIsTop", isTop);
        // Started from a receiver's context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The consent flags are read before super.onCreate, so they are set before any base-class
     * setup runs. Orientation is set before showPrivacyUI inflates the layout. The exit receiver
     * is registered here and released in onDestroy.
     */
    protected void onCreate(Bundle savedInstanceState) {
        mHasPrivacyAgreed = VAUtils.hasPrivacyAgreed(this);
        showPrivacy = VAUtils.isShowPrivacy(this);
        super.onCreate(savedInstanceState);
        boolean isStartFromML = false;
        Intent intent = getIntent();
        if (null != intent) {
            isFromAbout = intent.getBooleanExtra("isAbout", false);
        }

        setScreenOrientation();
        showPrivacyUI();
        DBUtils.handleInComingCallControlBroast(DriveApp.getDriveApp(), 1);
        DBUtils.saveCallAutoHandfreeState(DriveApp.getDriveApp(), 1);
        registerExitVDActReceiver();
        VALog.d(TAG, "onCreate mHasPrivacyAgreed = " + mHasPrivacyAgreed + ", showPrivacy = " + showPrivacy
                + ", is normal exit app " + AppConfig.getExitCount() + ", isStartFromML = " + isStartFromML);

        // Runs on every creation, but writes a default only when the broadcast switch setting is
        // still empty.
        voiceBroadcast();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        VALog.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VALog.i(TAG, "onResume ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VALog.i(TAG, "onDestroy ");
        unRegisterExitVDActReceiver();
    }

    /**
     * Ignores intents that have no action. On the exit action it clears the permission
     * confirmation and the counter, finishes this screen and asks the base class to exit the app.
     * This is how both reject paths end the activity.
     */
    private void handleOnReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();

        VALog.i(TAG, "onReceive, action = " + action);
        if ("com.huawei.vdrive.action.EXIT_APP".equals(action)) {
            AppConfig.savePermissionConfirm(false);
            AppConfig.setShowRBCount(0);
            finish();
            exitAppInService(100);
        }
    }

    private void registerExitVDActReceiver() {
        VALog.d(TAG, "registerExitVDActReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.vdrive.action.EXIT_APP");
        // The broadcast permission only admits senders that hold it. processPrivacyReject sends
        // with the same permission as the receiver permission, so this activity's own broadcast
        // reaches it.
        registerReceiver(mExitActivityReceiver, filter,
                "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION", null);
    }

    private void unRegisterExitVDActReceiver() {
        VALog.d(TAG, "unRegisterExitVDActReceiver");
        // The null check and reset make a second call do nothing instead of unregistering twice.
        if (mExitActivityReceiver != null) {
            unregisterReceiver(mExitActivityReceiver);
            mExitActivityReceiver = null;
        }
    }

    /**
     * Activity响应系统按钮事件 进行逻辑处理后,返回true,否则返回false
     *
     * @param keyCode Back键值
     * @param event 系统事件
     * @return 系统按键事件是否被消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back counts as rejecting. The key is consumed so the default Back finish does not run,
        // and the screen closes when the exit broadcast comes back to handleOnReceive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VALog.d(TAG, "KEYCODE_BACK is down");
            processPrivacyReject();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    private void showPrivacyUI() {
        setContentView(R.layout.vd_privacy_agreement);

        final TextView tvPrivacyBody = (TextView) findViewById(R.id.tv_privacy_body);
        tvPrivacyBody.setMovementMethod(new ScrollingMovementMethod());

        // Joins five notice paragraphs with blank lines. The statement title is passed as a format
        // argument to the third and fifth paragraphs, and the first and last places it appears
        // become links.
        String hwPrivacy = getResources().getString(R.string.privacy_statement_title);
        String tmpInfo1 = getResources().getString(R.string.privacy_notice_1, formatLocalNumber(1));
        String tmpInfo2 = getResources().getString(R.string.privacy_notice_2_alpha, formatLocalNumber(2));
        String tmpInfo22 = getResources().getString(R.string.privacy_notice_2_3, formatLocalNumber(3), hwPrivacy);
        String tmpInfo3 = getResources().getString(R.string.privacy_notice_3_fix, 4);
        String tmpInfo4 = getResources().getString(R.string.privacy_notice_4_alpha, hwPrivacy);
        String tmpInfo = tmpInfo1 + "\n\n" + tmpInfo2 + "\n\n" + tmpInfo22 + "\n\n" + tmpInfo3 + "\n\n" + tmpInfo4;
        // lastIndexOf and indexOf give the last and first occurrence. If the title occurs once,
        // both ranges are the same. If it is absent, both starts are -1 and the text is shown
        // without links.
        int tmp1 = tmpInfo.lastIndexOf(hwPrivacy);
        int tmp2 = tmp1 + hwPrivacy.length();
        int tmp3 = tmpInfo.indexOf(hwPrivacy);
        int tmp4 = tmp3 + hwPrivacy.length();

        // The arguments cross over: start1/end1 is the last occurrence and gets span2
        // (lastPrivacySpan) inside the helper, while start2/end2 is the first occurrence and gets
        // span1.
        setClickableSpanForTextView(tvPrivacyBody, firstPrivacySpan, lastPrivacySpan, tmpInfo, tmp1, tmp2, tmp3, tmp4);

        Button mBtnConfirmRead = (Button) findViewById(R.id.bt_privacy_confirm_agree);
        // Upper-cased with the default locale so that locale-specific casing rules apply.
        String confirmUpperCase = getText(R.string.voice_agree).toString().toUpperCase(Locale.getDefault());
        mBtnConfirmRead.setText(confirmUpperCase);
        mBtnConfirmRead.setOnClickListener(this);

        Button mBtnConfirmCancel = (Button) findViewById(R.id.bt_privacy_confirm_reject);
        mBtnConfirmCancel.setOnClickListener(this);

        // The box and the page buttons below are hidden, but their listeners stay attached.
        final CheckBox mDisturb = (CheckBox) findViewById(R.id.ckb_not_disturb);
        mDisturb.setChecked(currCheckBoxState);
        mDisturb.setVisibility(View.GONE);

        mDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice at once, and also keeps it for onAgreeClicked.
                VAUtils.setShowPrivacy(getApplicationContext(), isChecked);
                currCheckBoxState = isChecked;

                VALog.d(TAG, "onCreate mHasPrivacyAgreed = " + mHasPrivacyAgreed + ", currCheckBoxState = "
                        + currCheckBoxState);

            }
        });

        ImageView down = (ImageView) findViewById(R.id.pagedown);
        down.setVisibility(View.GONE);

        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollDown(tvPrivacyBody, 1);
            }
        });

        ImageView up = (ImageView) findViewById(R.id.pageup);
        up.setVisibility(View.GONE);

        up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollUp(tvPrivacyBody, 1);
            }
        });

    }

    /**
     * Uses the default locale's digits and grouping, so the paragraph numbers match the UI
     * language; for example, 3 gives "3" in an English locale.
     */
    public String formatLocalNumber(int number) {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        String numberStr = format.format(number);
        return numberStr;
    }

    protected boolean scrollUp(TextView widget, int count) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        boolean canScroll = false;

        int top = widget.getScrollY();
        int line = layout.getLineForVertical(top);

        // At top?
        if (top == layout.getLineTop(line)) {
            line--;
        }

        if (line < 0) {
            return false;
        }

        if (line - count + 1 > 0) {
            line = line - count + 1;
        } else {
            line = 0;
        }

        Touch.scrollTo(widget, layout, widget.getScrollX(), layout.getLineTop(line));
        canScroll = true;
        return canScroll;
    }

    protected boolean scrollDown(TextView widget, int count) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        boolean canScroll = false;

        int viewHeight = getInnerHeight(widget);
        int bottom = widget.getScrollY() + viewHeight;
        int line = layout.getLineForVertical(bottom);

        if (layout.getLineTop(line + 1) < bottom + 1) {
            line++;
        }

        if (line > layout.getLineCount() - 1) {
            return false;
        }

        if (line + count - 1 < layout.getLineCount() - 1) {
            line = line + count - 1;
        } else {
            line = layout.getLineCount() - 1;
        }

        Touch.scrollTo(widget, layout, widget.getScrollX(),
                layout.getLineTop(line + 1) - viewHeight);
        canScroll = true;
        return canScroll;
    }

    /**
     * Total paddings include compound drawables, so the result is the height of the area the text
     * is drawn in.
     */
    private int getInnerHeight(TextView widget) {
        return widget.getHeight() - widget.getTotalPaddingTop() - widget.getTotalPaddingBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_privacy_confirm_agree:
                onAgreeClicked();
                break;

            case R.id.bt_privacy_confirm_reject:
                // Reject records a report and then takes the same path as Back.
                ReporterUtils.rc(DriveApp.getDriveApp(), 65);
                processPrivacyReject();
                break;
            default:
                break;
        }

    }

    /**
     * When the screen was opened with the isAbout extra, agreeing only finishes it and stores
     * nothing. Otherwise the home screen is launched first. Consent is then saved in memory,
     * through the statement version manager and in VAUtils, before the screen finishes.
     */
    private void onAgreeClicked() {
        if (isFromAbout) {
            finish();
        } else {
            setAndStartVDHomeActivity(this, false);
            mHasPrivacyAgreed = true;
            setPrivacyAgreedFlag(true);
            CommonUtils.StatementManager.getInstance().saveLatestVersion();
            VALog.d(TAG, "onCreate mHasPrivacyAgreed = " + mHasPrivacyAgreed + ", currCheckBoxState = "
                    + currCheckBoxState);
            VAUtils.setPrivacyAgreed(getApplicationContext(), true);
            VAUtils.setShowPrivacy(getApplicationContext(), currCheckBoxState);
            DBUtils.saveMsgVoiceBroadcastState(DriveApp.getDriveApp(), 1);
            ReporterUtils.rc(DriveApp.getDriveApp(), 64);
            // currCheckBoxState starts true and the box is hidden, so the activation event is sent
            // unless the listener changed the state.
            if (currCheckBoxState) {
                Reporter.e(getApplicationContext(), 1001,
                        String.format("{ACTIVATED:%d}", Integer.valueOf(1)));
            }

            finish();
        }
    }

    /**
     * Writes the default call/message broadcast state only when the setting has no value yet, so a
     * value set earlier is kept.
     */
    private void voiceBroadcast() {
        String value = VDriveSettings.Settings.getString(getApplicationContext().getContentResolver(),
                "call_message_broadcast_switch_state");
        if (TextUtils.isEmpty(value)) {
            DBUtils.handleCallOrMsgBroast(DriveApp.getDriveApp(), 1);
        }
    }

    private void setClickableSpanForTextView(final TextView tv, final ClickableSpan span1, final ClickableSpan span2,
            String text, final int start1, final int end1, final int start2, final int end2) {
        // Each range is used only when it is non-empty and lies inside the text. A range that
        // fails is skipped, and if both fail no spans or link handling are set up.
        boolean isPrivacyIndex = start1 >= 0 && start1 < end1 && end1 <= text.length() ? true : false;
        boolean isPrivacyQua = start2 >= 0 && start2 < end2 && end2 <= text.length() ? true : false;

        if (isPrivacyIndex || isPrivacyQua) {

            SpannableString sp = new SpannableString(text);
            if (isPrivacyIndex) {
                // Each link range gets a click span and a colour span over the same characters.
                // EXCLUSIVE_EXCLUSIVE stops them from growing when text is inserted at their
                // edges.
                sp.setSpan(span2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy_text_color)), start1, end1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isPrivacyQua) {
                sp.setSpan(span1, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy_text_color)), start2, end2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The link movement method set next replaces the scrolling one from showPrivacyUI. It
            // extends ScrollingMovementMethod, so the body can still scroll.
            tv.setText(sp);
            // 必须调用此方法ClickableSpan才起作用
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // 下面属性去掉点击span时的灰色背景
            tv.setFocusable(false);
            tv.setClickable(false);
            tv.setLongClickable(false);
        } else {
            tv.setText(text);
        }
    }

    /**
     * Covers the first occurrence of the statement title. It opens the statement screen, or shows
     * a toast if that activity cannot be started; the instanceof check ignores clicks from other
     * view types.
     */
    private ClickableSpan firstPrivacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                try {
                    Intent intent = new Intent(DriveApp.getDriveApp(), PrivacyStatementActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.hw_privacy_no_browser),
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        // Keeps the default ClickableSpan drawing but turns off its underline.
        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            p.setUnderlineText(false);
        }

    };

    /**
     * Behaves like firstPrivacySpan, applied to the last occurrence of the title.
     */
    private ClickableSpan lastPrivacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                try {
                    Intent intent = new Intent(DriveApp.getDriveApp(), PrivacyStatementActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.hw_privacy_no_browser),
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        public void updateDrawState(TextPaint p) {
            super.updateDrawState(p);
            p.setUnderlineText(false);
        }

    };

    /**
     * Sends the exit broadcast only to receivers holding the internal permission, then clears the
     * stored consent. The activity is finished by handleOnReceive when the broadcast arrives, not
     * here.
     */
    protected void processPrivacyReject() {
        VALog.d(TAG, "processPrivacyReject");

        Intent intent = new Intent();
        intent.setAction("com.huawei.vdrive.action.EXIT_APP");
        sendBroadcast(intent, "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");
        VAUtils.setPrivacyAgreed(getApplicationContext(), false);
    }

    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * added. Assigning flags replaces every existing window flag with FLAG_FULLSCREEN alone, and
     * the cutout mode keeps the window out of display cutouts.
     */
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        getWindow().setAttributes(params);
    }

}
