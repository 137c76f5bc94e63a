/*
 * Serializable holder for one object's engagement figures: like, share and step counts, the liked
 * object's id, and like and step state flags. EquipNeo keeps one as likeNumberVO, and because this
 * class is Serializable it is written along with that object. All fields are primitives, so unset
 * counts read 0 and unset flags read false.
 */
package com.drarator.www.acegearneo.beans;

import java.io.Serializable;

public class LikeNumberWrapper implements Serializable {
    int likeNumber;
    boolean likeState;
    int likedObjectId;
    int shareNumber;
    int stepNumber;
    boolean stepState;

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getLikedObjectId() {
        return likedObjectId;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public boolean isLikeState() {
        return likeState;
    }

    public boolean isStepState() {
        return stepState;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setLikeState(boolean likeState) {
        this.likeState = likeState;
    }

    public void setLikedObjectId(int likedObjectId) {
        this.likedObjectId = likedObjectId;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setStepState(boolean stepState) {
        this.stepState = stepState;
    }
}
