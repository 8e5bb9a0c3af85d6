/*
 * Callback pair: one reports whether loading succeeded, the other that a connection completed.
 */
package com.huawei.vassistant.logic.listener;

public interface AppLoadingListener {

    void onLoadCompleted(boolean result);

    void onConnectCompleted();
}
