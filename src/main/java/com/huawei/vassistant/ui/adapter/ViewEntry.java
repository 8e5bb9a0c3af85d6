package com.huawei.vassistant.ui.adapter;

/**
 * One row of the dialogue list. The view type picks the row builder in VAListAdapter; each entry
 * gets its own id when it is created.
 */
public class ViewEntry {

    private static int sNextId = 0;

    private final int mId;

    private int mViewType;

    private boolean mEnabled = true;

    public ViewEntry(int viewType) {
        synchronized (ViewEntry.class) {
            mId = sNextId++;
        }
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "ViewEntry [id=" + mId + ", viewType=" + mViewType + ", enabled=" + mEnabled + "]";
    }
}
