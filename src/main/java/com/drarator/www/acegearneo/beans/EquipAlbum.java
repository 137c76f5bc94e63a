package com.drarator.www.acegearneo.beans;

/**
 * The album that holds an equipment item's photos.
 */
public class EquipAlbum {
    int albumId;

    public int getAlbumId() {
        return albumId;
    }
}
