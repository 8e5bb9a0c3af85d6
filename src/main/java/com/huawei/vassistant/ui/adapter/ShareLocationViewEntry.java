/*
 * Row data for a location-sharing prompt: the adapter shows the display text with allow and deny
 * buttons that call onSelect with 1 or 0.
 */
package com.huawei.vassistant.ui.adapter;

public class ShareLocationViewEntry extends ViewEntry {

    private String mDisplayContent;

    private int mSelectedIndex = -1;

    private OnActionListener mOnActionListener;

    public ShareLocationViewEntry() {
        super(VAListAdapter.VIEW_TYPE_SHARE_LOCATION_ENTRY);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

    public String getDisplayContent() {
        return mDisplayContent;
    }

    public void setDisplayContent(String mDisplayContent) {
        this.mDisplayContent = mDisplayContent;
    }

    public OnActionListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    /**
     * A press on either button disables the entry before this runs, then the list redraws with
     * both buttons disabled.
     */
    public interface OnActionListener {
        void onSelect(int index);
    }

}
