/*
 * Row data for text the assistant says; the adapter shows it in the robot-message layout.
 */
package com.huawei.vassistant.ui.adapter;

public class RobotMessageViewEntry extends ViewEntry {

    private String mText;

    public RobotMessageViewEntry() {
        super(VAListAdapter.VIEW_TYPE_ROBOT_MESSAGE_ENTRY);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

}
