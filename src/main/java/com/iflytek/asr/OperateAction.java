/*
 * Mutable pair of an action name and an integer credibility, set at construction and changeable
 * through the setters. Nothing is validated, so a null name or any int score is kept exactly as
 * given.
 */
package com.iflytek.asr;

public class OperateAction {
    private String mActionName;
    private int mActionCredibility;

    public OperateAction(String actionName, int actionCredibility) {
        this.mActionName = actionName;
        this.mActionCredibility = actionCredibility;
    }

    public OperateAction(String actionName, int actionCredibility, int extra) {
        this.mActionName = actionName;
        this.mActionCredibility = actionCredibility;
    }

    public int getActionCredibility() {
        return this.mActionCredibility;
    }

    public String getActionName() {
        return this.mActionName;
    }

    public void setActionCredibility(int credibility) {
        this.mActionCredibility = credibility;
    }

    public void setActionName(String name) {
        this.mActionName = name;
    }
}
