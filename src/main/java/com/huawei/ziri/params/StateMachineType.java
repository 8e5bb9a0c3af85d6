/*
 * Defines two separate sets of int codes for the voice state machine: STATE_ values 0 to 7 for the
 * states it can be in and ACTION_ values 0 to 10 for the events that drive it. The class cannot be
 * instantiated.
 */
package com.huawei.ziri.params;

public final class StateMachineType {

    private StateMachineType() {
    };

    /**
     * 0 means the state stays as it is; state codes share numbers with action codes, so a value
     * only has meaning once you know which set it belongs to.
     */
    public static final int STATE_NOT_CHANGED = 0;

    public static final int STATE_MACHINE_INITIAL = 1;

    public static final int STATE_MACHINE_RECORDING = 2;

    public static final int STATE_MACHINE_USER_SPEECHING = 3;

    public static final int STATE_MACHINE_HANDLING = 4;

    public static final int STATE_MACHINE_TTS_BROADCAST = 5;
    
    public static final int STATE_MACHINE_EDIT_MESSAGE = 6;
    
    public static final int STATE_MACHINE_MIC_OCCUPIED = 7;
    
    // Action
    public static final int ACTION_SESSION_END = 0;

    /**
     * Action numbering restarts at 0 with ACTION_SESSION_END, so ACTION_BUTTON_PRESS has the same
     * value, 1, as STATE_MACHINE_INITIAL.
     */
    public static final int ACTION_BUTTON_PRESS = 1;

    public static final int ACTION_ASR_BEGIN_RECORD = 2;

    public static final int ACTION_ASR_END_RECORD = 3;

    public static final int ACTION_ASR_BEGIN_SPEECH = 4;

    public static final int ACTION_ASR_END_SPEECH = 5;

    public static final int ACTION_ASR_GET_RESULT = 6;

    public static final int ACTION_ASR_ON_ERROR = 7;

    public static final int ACTION_START_AITALK = 8;
    
    public static final int ACTION_STOP_AITALK = 9;
    
    public static final int ACTION_TTS_COMPLETED = 10;
}
