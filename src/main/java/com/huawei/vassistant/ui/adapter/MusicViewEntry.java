/*
 * Row data for choosing a track: each inner list holds one track's text fields, which the adapter
 * joins with " - " into a numbered row; a tap stores the 0-based index here and calls onSelect.
 */
package com.huawei.vassistant.ui.adapter;

import java.util.List;

public class MusicViewEntry extends ViewEntry {

    private List<List<String>> mMusicList = null;

    /**
     * -1 until a row is tapped, so no row is drawn selected.
     */
    private int mSelectedIndex = -1;

    private OnActionListener mOnActionListener;

    public MusicViewEntry() {
        super(VAListAdapter.VIEW_TYPE_MUSIC_ENTRY);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

    public List<List<String>> getMusicList() {
        return mMusicList;
    }

    public void setMusicList(List<List<String>> list) {
        this.mMusicList = list;
    }

    public OnActionListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    public interface OnActionListener {

        void onSelect(int index);
    }

}
