package com.huawei.vdrive.auto.activity;

/**
 * <br> ClassName   : AutoHiVoiceActivity
 * <br> Description : hivoice activity.
 *
 */
public class AutoHiVoiceActivity extends AutoThirdActivity {

}
