package com.huawei.compat.contacts.hap.sim;

/**
 * notifySimStateChanged calls this while holding the SimFactoryManager class lock.
 */
public interface SimStateListener {

    /**
     * The application should re-query the sim state if this call-back is notified.
     *
     * @param aSubscription The user identifier for the SIM card.
     */
    void simStateChanged(int aSubscription);
}
