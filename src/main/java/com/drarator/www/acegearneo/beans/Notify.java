/*
 * Holds one notification: content and cover text, the sender's name, an icon, two type strings, an
 * id, a related id and a creation time kept as a long. All fields are package-private with plain
 * getters and setters, so unset strings read null and unset numbers read 0.
 */
package com.drarator.www.acegearneo.beans;

public class Notify {
    String content;
    String cover;
    long createAt;
    String fromName;
    String icon;
    int id;
    /**
     * notifyItemType and notifyType are free-form Strings rather than enums, so any value is
     * accepted and callers must compare them as text.
     */
    String notifyItemType;
    String notifyType;
    int relateId;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getFromName() {
        return fromName;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getNotifyItemType() {
        return notifyItemType;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotifyItemType(String notifyItemType) {
        this.notifyItemType = notifyItemType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }
}
