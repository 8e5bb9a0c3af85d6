package com.huawei.vdrive.logic;

/**
 * Interface for service connect and init listener.
 */
public interface ServiceInitListener {

    /**
     * Notify ServiceInitializedListener that service has been initialized.
     */
    void onServiceInitialized();

    /**
     * Notify service connect succeed.
     */
    void onServiceConnectSucceed();
}
