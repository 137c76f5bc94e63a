/*
 * Holds an image string, an outer-link string and exhibitionTime as a double, so fractional values
 * survive; every value is stored as given with no range checks.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class OpenScreenAd {


    double exhibitionTime;
    String image;
    String outerChain;

    public double getExhibitionTime() {
        return exhibitionTime;
    }

    public String getImage() {
        return image;
    }

    public String getOuterChain() {
        return outerChain;
    }

    public void setExhibitionTime(double exhibitionTime) {
        this.exhibitionTime = exhibitionTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOuterChain(String outerChain) {
        this.outerChain = outerChain;
    }
}
