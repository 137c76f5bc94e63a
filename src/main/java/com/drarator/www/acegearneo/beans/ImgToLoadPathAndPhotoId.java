package com.drarator.www.acegearneo.beans;

/**
 * One photo row of the equipment detail: a server URL with its photo and album ids, or the path of
 * a local file not yet sent (ids 0).
 */
public class ImgToLoadPathAndPhotoId {
    String url;
    int photoId;
    int albumId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
