/*
 * Reacts to a received broadcast by launching the launcher activity through PrivacyActivity, but
 * only when every gate passes. The intent must have an action and the app must not already be
 * counted as running. The stored launch-on-Bluetooth-connect setting must be on, and the Bluetooth
 * adapter must be enabled with the headset profile connected.
 */
package com.huawei.vdrive.logic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.ui.PrivacyActivity;
import com.huawei.vdrive.utils.DBUtils;

/**
 * 实现开机启动广播
 */
public class VDriveBootBroadCastReceiver extends BroadcastReceiver {

    /** VDriveBootBroadCastReceiver class name */
    private static final String TAG = "VDriveBootBroadCastReceiver";

    /**
     * 重写基类BroadcastReceiver中的方法
     *
     * @param context 上下文
     * @param intent  接收到的消息体
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        // An exit count of exactly 1 is read as the app already running. Any other value, such as
        // 0, lets the remaining checks continue.
        boolean isAppRunning = AppConfig.getExitCount() == 1;
        if (isAppRunning) {
            VALog.i(TAG, " VDrive App is running!!!");
            return;
        }
        if (!DBUtils.isBtConnectedAutoLaunch(context)) {
            return;
        }

        if (!getBluethStatus()) {
            return;
        }

        // 开机广播接收时启动车载应用
        PrivacyActivity.startLauncherActivity(context, false, false);
    }

    /**
     * 获取当前蓝牙链接状态
     *
     * @return boolean 蓝牙已开启且耳机已连接时返回true
     */
    private boolean getBluethStatus() {
        // A null default adapter means the device offers no Bluetooth, so the launch is refused.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            VALog.w(TAG, "getBluethStatus->adapter is null.");
            return false;
        }
        boolean isEnabled = adapter.isEnabled();
        VALog.d(TAG, "getBluethStatus-> isEnabled = " + isEnabled);
        if (isEnabled) {
            // Only the HEADSET profile is checked. An enabled adapter with no headset, or with a
            // state such as STATE_CONNECTING, yields false.
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            VALog.d(TAG, "getBluethStatus->headset = " + headset);
            if (headset == BluetoothProfile.STATE_CONNECTED) {
                VALog.d(TAG, "getBluethStatus->the blue has connect, can use bluetooth.");
                return true;
            }
        }
        return false;
    }
}
