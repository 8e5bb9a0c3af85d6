/*
 * Row data for picking one contact: it holds the candidate list, the picked index and the callback
 * that VAListAdapter calls, after storing the index here, when a numbered row is tapped.
 */
package com.huawei.vassistant.ui.adapter;

import com.huawei.ziri.params.Contact;

import java.util.List;

public class ContactListViewEntry extends ViewEntry {

    /**
     * May stay null; the adapter then draws no rows.
     */
    private List<Contact> mContactList = null;

    /**
     * -1 means nothing is picked yet, so no row is drawn selected.
     */
    private int mSelectedIndex = -1;

    private OnActionListener mOnActionListener;

    public ContactListViewEntry() {
        super(VAListAdapter.VIEW_TYPE_CONTACNT_SELECT_ENTRY);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.mSelectedIndex = index;
    }

    public List<Contact> getContactList() {
        return mContactList;
    }

    public void setContactList(List<Contact> list) {
        this.mContactList = list;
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
