/*
 * Holds the int codes that name each kind of voice session, from 0 for no new session up to 32.
 * The class cannot be instantiated; callers compare session values against these constants. Codes
 * run 0 to 25 and 28 to 32, with 26 and 27 left undefined.
 */
package com.huawei.ziri.params;

public final class SessionType {

    /**
     * The private constructor keeps this a pure holder of constants.
     */
    private SessionType() {

    }

    // 未创建新会话，即直接回到"待机"指令
    public static final int NO_NEW_SESSION = 0;

    /**
     * From here each code names one session scenario; they are plain ints, and every value in this
     * class is unique, so a session can be identified by value alone.
     */
    public static final int SESSION_OUTGOING_CALL = 1;

    public static final int SESSION_INCOMING_CALL = 2;

    public static final int SESSION_SEND_MESSAGE = 3;

    public static final int SESSION_RECEIVE_MESSAGE = 4;

    public static final int SESSION_HELP = 5;

    public static final int SESSION_CONTEXTMODEL = 6;

    public static final int SESSION_WEATHER = 7;

    public static final int SESSION_STOCK = 8;

    public static final int SESSION_WEBSITE = 9;

    public static final int SESSION_SEARCH = 10;

    public static final int SESSION_LOCATION = 11;

    public static final int SESSION_WAKEUP = 12;

    public static final int SESSION_DIALOG = 13;

    public static final int SESSION_APP = 14;

    public static final int SESSION_MUSIC = 15;

    public static final int SESSION_RESTAURANT = 16;

    public static final int SESSION_DICTATION = 17;

    public static final int SESSION_TRANSLATION = 18;

    public static final int SESSION_DEVICE_CONTROL = 19;

    public static final int SESSION_QUICK_CALL = 20;
    
    public static final int SESSION_WIKI = 21;

    public static final int SESSION_COOK = 22;

    public static final int SESSION_WEBVIEW = 23;

    public static final int SESSION_SCHEDULE = 24;

    public static final int SESSION_MEMO = 25;

    // 一句话送出命令类型
    public static final int SESSION_ONE_SHOT = 28;

    /**
     * Code 29 follows SESSION_ONE_SHOT at 28.
     */
    public static final int SESSION_EASSISTANT_ACTION = 29;

    public static final int SESSION_TAXI = 30;

    public static final int SESSION_MM = 31;

    public static final int SESSION_WEIBO = 32;
}
