// Stand-in for the MirrorLink sample SDK's com.example.mirrorlinktogo.sample.services.AppData: the record of one MirrorLink app.
package com.example.mirrorlinktogo.sample.services;

import android.graphics.drawable.Drawable;

public class AppData {
    private final long mId;
    private final String mName;
    private final String mPkgName;
    private final Drawable mDrawable;

    public AppData(long id, String name, String pkgName, Drawable drawable) {
        mId = id;
        mName = name;
        mPkgName = pkgName;
        mDrawable = drawable;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }
}
