/*
 * Row data for text the user said; the adapter shows it in the human-message layout.
 */
package com.huawei.vassistant.ui.adapter;

public class HumanMessageViewEntry extends ViewEntry {

    private String mText;

    public HumanMessageViewEntry() {
        super(VAListAdapter.VIEW_TYPE_HUMAN_MESSAGE_ENTRY);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

}
