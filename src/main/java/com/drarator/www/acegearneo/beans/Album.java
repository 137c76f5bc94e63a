/*
 * Holds an album: its id, owner user id, name, photo list, total photo count and two long
 * timestamps, with a getter and setter for each field. Photo here is resolved from this package,
 * unlike ClubWholePhotos, which imports the beansnew Photo.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class Album {
    /**
     * 相册ID
     */
    int albumId;

    /**
     * 用户ID
     */
    int userId;

    /**
     * 相册名称
     */
    String name;

    /**
     * 相册照片
     */
    ArrayList<Photo> photos;

    /**
     * 照片总数
     */
    int totalPhotoCount;

    /**
     * 创建时间
     */
    long createAt;

    /**
     * 更新时间
     */
    long updateAt;

    /**
     * Unset int and long fields read as 0 and unset references as null, since nothing here assigns
     * defaults.
     */
    public int getAlbumId() {
        return albumId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this album too.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    /**
     * Stored separately from photos; nothing here keeps it equal to photos.size(), so a list of 3
     * photos can sit beside a count of 50.
     */
    public int getTotalPhotoCount() {
        return totalPhotoCount;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setTotalPhotoCount(int totalPhotoCount) {
        this.totalPhotoCount = totalPhotoCount;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
