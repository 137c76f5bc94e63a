/*
 * Holds a photo list and a total count for a club, using the Photo type from beansnew rather than
 * the one Album resolves. The count is set on its own and need not match photos.size().
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.beans.beansnew.Photo;

import java.util.ArrayList;

public class ClubWholePhotos {

    ArrayList<Photo> photos;
    int totalPhotoCount;

    /**
     * Returns the stored list itself, so changes by the caller show through.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public int getTotalPhotoCount() {
        return totalPhotoCount;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setTotalPhotoCount(int totalPhotoCount) {
        this.totalPhotoCount = totalPhotoCount;
    }
}
