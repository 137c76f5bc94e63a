package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

/**
 * One page of an event's photos (content).
 */
public class PhotoAlbum {
    ArrayList<Photo> content;
}
