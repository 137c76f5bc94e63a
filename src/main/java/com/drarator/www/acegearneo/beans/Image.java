/*
 * Image holds an image's id, key, pic_v, type id and url as plain fields with getters and setters,
 * with no logic or checks.
 */
package com.drarator.www.acegearneo.beans;

public class Image {
    int id;
    String imageKey;
    int pic_v;
    int typeId;
    String url;

    public int getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public int getPic_v() {
        return pic_v;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setPic_v(int pic_v) {
        this.pic_v = pic_v;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
