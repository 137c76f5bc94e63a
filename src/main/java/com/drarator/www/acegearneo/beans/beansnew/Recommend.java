/*
 * Holds one recommended item: a club id, a cover, a creation time, a string id, a related id with
 * its type, and a title. All of them are set and read without checks.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class Recommend {
    int clubId;
    String cover;
    /**
     * Long value that reads 0 until set.
     */
    long createAt;
    /**
     * The only identifier kept as a String; clubId and relateId are ints that read 0 when unset.
     */
    String id;
    int relateId;
    String relateType;
    String title;

    public int getClubId() {
        return clubId;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getId() {
        return id;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getRelateType() {
        return relateType;
    }

    public String getTitle() {
        return title;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
