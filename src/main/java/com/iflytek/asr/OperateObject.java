/*
 * Mutable record of an object name, its credibility and a slot name. Name and credibility have
 * setters, while the slot name is fixed once the object is built.
 */
package com.iflytek.asr;

public class OperateObject {
    private int mObjectCredibility = 3;
    private String mObjectName;
    private String mSlodName;

    public OperateObject(String objectName, int objectCredibility) {
        // Delegates with an empty slot name, so getSlotName returns an empty string rather than
        // null for objects built without one.
        this(objectName, objectCredibility, "");
    }

    public OperateObject(String objectName, int objectCredibility, String slotName) {
        this.mObjectName = objectName;
        this.mObjectCredibility = objectCredibility;
        this.mSlodName = slotName;
    }

    public int getObjectCredibility() {
        return this.mObjectCredibility;
    }

    public String getObjectName() {
        return this.mObjectName;
    }

    public String getSlotName() {
        return this.mSlodName;
    }

    public void setObjectCredibility(int credibility) {
        this.mObjectCredibility = credibility;
    }

    public void setObjectName(String name) {
        this.mObjectName = name;
    }
}
