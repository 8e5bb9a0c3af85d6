/*
 * Callback pair a choose dialog invokes on cancel or on confirmation.
 */
package com.huawei.vdrive.utils;

public interface ChooseDialogCallBack {
    void onCancel();

    void onOK();
}
