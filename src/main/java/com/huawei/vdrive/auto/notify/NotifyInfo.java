package com.huawei.vdrive.auto.notify;

/**
 * Notify bean for show list.
 */
public class NotifyInfo {

    /**
     * notify id
     */
    private int notifyId;

    /**
     * notify title
     */
    private String title;

    /**
     * notify summary
     */
    private String summary;

    /**
     * show time
     */
    private String time;

    /**
     * notify icon
     */
    private int iconId;

    /**
     * Construct notify data
     */
    public NotifyInfo() {
    }

    /**
     * Construct notify data
     *
     * @param id notify id
     * @param title notify title
     * @param summary notify summary
     * @param time notify time
     * @param iconId notify icon
     */
    public NotifyInfo(int id, String title, String summary, String time, int iconId) {
        this.notifyId = id;
        this.title = title;
        this.summary = summary;
        this.time = time;
        this.iconId = iconId;
    }

    /**
     * get notifyId
     *
     * @return int
     */
    private int getNotifyId() {
        return notifyId;
    }

    /**
     * get title
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * get notify summary
     *
     * @return String
     */
    public String getSummary() {
        return summary;
    }

    /**
     * get time for notify show
     *
     * @return String
     */
    public String getTime() {
        return time;
    }

    /**
     * get icon resource
     *
     * @return int
     */
    public int getIconId() {
        // The no-argument constructor leaves this 0, not the -1 that the adapter treats as "no
        // icon".
        return iconId;
    }

    /**
     * Equality uses notifyId only. Items with the same id are equal even if their title, summary,
     * time or icon differ.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof NotifyInfo) {
            NotifyInfo notifyInfo = (NotifyInfo) o;
            if (this.getNotifyId() == notifyInfo.notifyId) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return notifyId;
    }
}
