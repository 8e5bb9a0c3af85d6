/*
 * Callback that receives a bitmap loaded off the caller's thread.
 */
package com.huawei.vdrive.auto.music.control;

import android.graphics.Bitmap;

public interface ImageAsyncTaskCallback {
    void onFinished(Bitmap bitmap, boolean flag);
}
