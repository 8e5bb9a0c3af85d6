/*
 * Holds an action string, an extra key and seven distinct integer start modes ranging from 0 to 7,
 * with 5 left undefined.
 */
package com.huawei.ziri.service;

public class StartModel {
    public static final String ACTION_VASSISTANT_VOICE = "com.huawei.ziri.model.MODELSERVICE";
    public static final String HUAWEI_VASSISTANT_EXTRA_START_MODE = "com.huawei.vassistant.extra.SERVICE_START_MODE";
    public static final int START_MODE_CALLS_SMS_BROADCAST = 1;
    public static final int START_MODE_CONTACT_SEARCH = 3;
    public static final int START_MODE_EASSISTANT_ACTION = 6;
    public static final int START_MODE_NORMAL = 0;
    public static final int START_MODE_ONE_SHOT = 4;
    public static final int START_MODE_QUICK_CALL = 2;
    public static final int START_MODE_VDRIVE_ACTION = 7;
}
