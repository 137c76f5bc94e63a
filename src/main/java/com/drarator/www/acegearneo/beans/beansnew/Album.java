/*
 * Describes an album belonging to a user: its id, name, creation and update times, the photos it
 * carries and a separate photo count.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class Album {

    int albumId;
    int userId;
    /**
     * Exposed as getTotalPhotoCount and setTotalPhotoCount, so the accessor names differ from the
     * field. The count is stored apart from photos and need not equal photos.size().
     */
    int photoCount;
    long createAt;
    long updateAt;
    String name;
    ArrayList<Photo> photos;

    public int getAlbumId() {
        return albumId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public int getTotalPhotoCount() {
        return photoCount;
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
        this.photoCount = totalPhotoCount;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
