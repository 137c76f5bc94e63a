/*
 * Holds the photo list of one equipment item. Each PhotoContent pairs an image URL with its photo
 * and album ids, and all of them are read only through getters.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

/**
 * The photos of one equipment item, newest first.
 */
public class EquipIdPhoto {
    ArrayList<PhotoContent> content;

    /**
     * Returns the stored list itself, or null if none was read in.
     */
    public ArrayList<PhotoContent> getContent() {
        return content;
    }

    public static class PhotoContent {
        String url;
        int photoId;
        int albumId;

        public String getUrl() {
            return url;
        }

        public int getPhotoId() {
            return photoId;
        }

        public int getAlbumId() {
            return albumId;
        }
    }
}
