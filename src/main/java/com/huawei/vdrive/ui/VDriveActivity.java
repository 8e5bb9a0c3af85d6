/*
 * Routes entry into the drive app. Smart start launches go straight to the home activity. When
 * AppConfig's show count is 0, a notice screen is shown and its button leads on; otherwise the
 * home activity opens directly. startMainActivity hands off to PrivacyActivity and finishes this
 * activity on both of its paths.
 */
package com.huawei.vdrive.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.activity.AutoBaseActivity;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.utils.ReporterUtils;
import com.huawei.vdrive.utils.VDUtils;

import java.util.Locale;

/**
 * main UI activity
 */
public class VDriveActivity extends AutoBaseActivity implements View.OnClickListener {
    /**
     * Log tag
     */
    private static final String TAG = "VDriveActivity";

    private boolean isFromML = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VALog.i(TAG, "onCreate savedInstanceState = " + savedInstanceState);
        setScreenOrientation();
        Intent intent = getIntent();
        boolean isFromSmart = false;
        if (null != intent) {
            isFromSmart = VDUtils.getBooleanExtra(intent, "isFromSmart", false);
            // isNotTop ends up true only when the launch is a smart start and appIsTop is false or
            // missing. Example: isFromSmart true with appIsTop true gives false.
            boolean isNotTop = VDUtils.getBooleanExtra(intent, "appIsTop", false);
            if (isFromSmart && !isNotTop) {
                isNotTop = true;
            } else {
                isNotTop = false;
            }
            // The app list is preset unless the intent is a MirrorLink launch with isNotTop false.
            if (isNotTop || !"com.mirrorlink.android.app.LAUNCH".equals(intent.getAction())) {
                // presetAppList will update related info.
                AppsMgr.getInstance().presetAppList();
            }
        }

        VALog.i(TAG, "AppConfig.getConnectML_count() "
                + AppConfig.getShowRBCount() + ", isFromSmart "
                + isFromSmart);
        // Smart start skips the notice screen whatever the show count is, and this activity
        // finishes as soon as it hands off.
        if (isFromSmart) {
            PrivacyActivity.setAndStartVDHomeActivity(this, true, true);
            finish();
        } else if (AppConfig.getShowRBCount() == 0) {
            setRbUIShow();
        } else {
            startMainActivity();
        }
    }

    private void setRbUIShow() {
        setContentView(R.layout.auto_rb_main);
        setTheme(R.style.HwVDrive);
        TextView tvRbBody = (TextView) findViewById(R.id.tv_rb_body);
        tvRbBody.setMovementMethod(new ScrollingMovementMethod());
        TextView view = (TextView) findViewById(R.id.tv_bt_wn);
        Button confirm = (Button) findViewById(R.id.rb_ok);
        // The label is upper-cased with the default locale, so that language's case rules apply.
        String confirmUpperCase =
            this.getText(R.string.voice_agree).toString().toUpperCase(Locale.getDefault());
        confirm.setText(confirmUpperCase);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_ok: {
                // Records a usage event through ReporterUtils before leaving for the home
                // activity.
                ReporterUtils.rc(DriveApp.getDriveApp(), 63);
                startMainActivity();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VALog.e(TAG, "onDestroy");
    }

    private void startMainActivity() {
        if (isFromML) {
            AppConfig.setShowRBCount(1);
        }
        PrivacyActivity.setAndStartVDHomeActivity(this);
        finish();
    }
    
    @Override
    protected void setFullScreen() {
        // Same window setup as the privacy statement screen: no title bar, window flags replaced
        // by FLAG_FULLSCREEN alone, and no layout into the display cutout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        getWindow().setAttributes(lp);
    }

}
