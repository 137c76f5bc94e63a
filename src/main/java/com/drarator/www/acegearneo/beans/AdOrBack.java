/*
 * Plain holder for a type string, an image URL and an int showTime, with a getter and setter for
 * each field and no checks; unset strings are null and showTime is 0.
 */
package com.drarator.www.acegearneo.beans;

public class AdOrBack {

    String type;
    String imageUrl;
    int showTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getType() {
        return type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
