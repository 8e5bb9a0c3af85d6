package com.huawei.vdrive.logic;

/**
 * Interface for service connection listener.
 */
public interface ServiceConnectedListener {

    /**
     * method called on connected a service
     *
     * @param result
     *            A param tag for result
     */
    void onServiceConnected(boolean result);
}
