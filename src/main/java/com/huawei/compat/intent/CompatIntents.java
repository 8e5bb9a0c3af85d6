package com.huawei.compat.intent;

/**
 * Intent actions that the platform sends but does not publish.
 */
public final class CompatIntents {
    /**
     * Broadcast when the state of a SIM card changes.
     */
    public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

    private CompatIntents() {
    }
}
