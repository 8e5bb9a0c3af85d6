// Stand-in for the messaging app's group-member name lookup (its group data can't be had here):
// no group sender name is known, so group messages are announced without one.
package com.huawei.ziri.business.common;

import android.content.Context;

public class NameResolver {

    public static String getSenderName(String groupId, Context context) {
        return null;
    }
}
