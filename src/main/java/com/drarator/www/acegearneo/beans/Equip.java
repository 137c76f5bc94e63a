/*
 * Holds one equipment item as plain fields, with a getter and setter for each, plus two nested
 * types for its columns and images. Nothing is computed or checked: every getter returns just what
 * was last set or read in, and number fields left unset read as 0.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

/**
 * A piece of equipment: its type, its owner, a background picture, further images, and the columns
 * (name, type, value) that its type asks for, with columns_other for the ones the owner added.
 */
public class Equip {
    int equipId;
    int equipTypeId;
    int userId;
    String name;
    /**
     * The underscored names stay as they are. If this bean is read by Gson, as Tag's feeds are,
     * Gson matches fields by their exact names, so renaming one would leave it unfilled.
     */
    String name_other;
    String nickname;
    String avatar;
    String background;
    int likeCount;
    /**
     * The three lists are null until set or read in, and may be empty, so a caller must check for
     * null before iterating them.
     */
    ArrayList<EquipColumn> columns;
    ArrayList<EquipColumn> columns_other;
    ArrayList<EquipImage> images;

    public int getEquipId() {
        return equipId;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public int getEquipTypeId() {
        return equipTypeId;
    }

    public void setEquipTypeId(int equipTypeId) {
        this.equipTypeId = equipTypeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_other() {
        return name_other;
    }

    public void setName_other(String name_other) {
        this.name_other = name_other;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this item.
     */
    public ArrayList<EquipColumn> getColumns() {
        return columns;
    }

    public void setColumns(ArrayList<EquipColumn> columns) {
        this.columns = columns;
    }

    public ArrayList<EquipColumn> getColumns_other() {
        return columns_other;
    }

    public void setColumns_other(ArrayList<EquipColumn> columns_other) {
        this.columns_other = columns_other;
    }

    public ArrayList<EquipImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<EquipImage> images) {
        this.images = images;
    }

    /**
     * One name, type and value triple. The same shape serves both columns and columns_other, which
     * are told apart only by the list that holds each one.
     */
    public static class EquipColumn {
        String name;
        String type;
        String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Wraps a single image URL, one for each entry of images.
     */
    public static class EquipImage {
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
