/*
 * Lets the user pick a number from 2 to 254 that becomes the third part of a dotted DHCP server
 * address, and saves it to the default SharedPreferences on confirm. onCreate opens the
 * preferences, onCreateView restores the saved number into the picker, and onValueChange rebuilds
 * the server, first and last address strings from resource parts each time the picker moves. The
 * OK button stores those strings plus the number and closes the screen; the reject button closes
 * without saving.
 */
package com.huawei.vdrive.auto.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;

import java.lang.reflect.Field;

public class AutoSettingsIpSetFragment extends AutoBaseFragment implements
        android.widget.NumberPicker.OnValueChangeListener, View.OnClickListener {
    private NumberPicker mNumPicker;
    private Button rejectButton, conformButton;
    private SharedPreferences mPreferences;
    private Context mContect = DriveApp.getDriveApp();
    /**
     * Current picker value: restored from preferences, updated by onValueChange and saved under
     * key_sp_set_ip_value.
     */
    private int newIp;
    /**
     * Built only in onValueChange, so all three stay null until the user moves the picker.
     */
    private String ipValue, firstIpValue, lastIpValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContect);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        int emuiThemdId = DriveApp.getDriveApp().getResources().getIdentifier(
                "@android:style/Theme.Holo.Light", null, null);
        Context themeContext = new ContextThemeWrapper(DriveApp.getDriveApp(), emuiThemdId);
        mView = LayoutInflater.from(themeContext).inflate(R.layout.setting_ip, container, false);
        // Defaults to 32 when no value has been saved yet.
        newIp = mPreferences.getInt(
                mContect.getResources().getString(R.string.key_sp_set_ip_value),
                32);
        mNumPicker = (NumberPicker) mView.findViewById(R.id.num_pick);
        mNumPicker.setOnValueChangedListener(this);
        // The range is set before setValue, since NumberPicker clamps the value into its current
        // range. Setting the value from code does not call onValueChange.
        mNumPicker.setMaxValue(254);
        mNumPicker.setMinValue(2);
        mNumPicker.setValue(newIp);
        setNumberPickerDividerColor(mNumPicker);
        rejectButton = (Button) mView.findViewById(R.id.ip_setting_reject);
        rejectButton.setOnClickListener(this);
        conformButton = (Button) mView.findViewById(R.id.ip_setting_ok);
        conformButton.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        newIp = newVal;
        // Each string joins first_ip, second_ip and the picked number with dots. The server
        // address ends in last_ip, while the first and last addresses end in 2 and 254, so picking
        // 40 gives "<first>.<second>.40.2" through "<first>.<second>.40.254".
        ipValue = new StringBuilder(getResources().getString(R.string.first_ip)).append(".")
                .append(getResources().getString(R.string.second_ip)).append(".").append(newVal)
                .append(".").append(getResources().getString(R.string.last_ip)).toString();
        firstIpValue = new StringBuilder(getResources().getString(R.string.first_ip)).append(".")
                .append(getResources().getString(R.string.second_ip)).append(".").append(newVal)
                .append(".").append(2).toString();
        lastIpValue = new StringBuilder(getResources().getString(R.string.first_ip)).append(".")
                .append(getResources().getString(R.string.second_ip)).append(".").append(newVal)
                .append(".").append(254).toString();
    }

    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Finds the private mSelectionDivider field by name through reflection and replaces its
        // drawable with the list divider color. If no field has that name the picker keeps its
        // default divider, and a failed set is only logged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker,
                            new ColorDrawable(
                                    getResources()
                                            .getColor(R.color.listview_item_between_color)));
                } catch (IllegalArgumentException e) {
                    VALog.w("AutoSettingsIpSetFragment",
                            "IllegalArgumentException->" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    VALog.w("AutoSettingsIpSetFragment",
                            "Resources.NotFoundException->" + e.getMessage());
                } catch (IllegalAccessException e) {
                    VALog.w("AutoSettingsIpSetFragment",
                            "IllegalAccessException->" + e.getMessage());
                }
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ip_setting_reject:
                onFragmentFinsh(getTag());
                break;
            case R.id.ip_setting_ok:
                // Addresses are written only if the picker was moved during this visit; otherwise
                // the button just closes the screen and the stored values stay as they were.
                if (ipValue != null && firstIpValue != null && lastIpValue != null) {
                    SharedPreferences.Editor mEditor = mPreferences.edit();
                    mEditor.putString(
                            mContect.getResources().getString(
                                    R.string.key_pref_dhcp_server_address), ipValue);
                    mEditor.putString(
                            mContect.getResources()
                                    .getString(R.string.key_pref_dhcp_first_address),
                            firstIpValue);
                    mEditor.putString(mContect.getResources()
                            .getString(R.string.key_pref_dhcp_last_address), lastIpValue);
                    mEditor.putInt(
                            mContect.getResources().getString(R.string.key_sp_set_ip_value),
                            newIp);
                    // commit writes the four values synchronously before the fragment is closed.
                    mEditor.commit();
                }
                onFragmentFinsh(getTag());
                break;
            default:
                break;
        }
    }
}
