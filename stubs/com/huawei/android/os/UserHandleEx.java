// Stand-in for the vendor framework's com.huawei.android.os.UserHandleEx: hands on to android.os.UserHandle (ALL, hidden getUserId).
package com.huawei.android.os;

import android.os.UserHandle;

public class UserHandleEx {
    public static final UserHandle ALL = UserHandle.ALL;

    public static int getUserId(int uid) {
        return UserHandle.getUserId(uid);
    }
}
