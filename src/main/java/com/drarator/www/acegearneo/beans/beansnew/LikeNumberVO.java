/*
 * Holds interaction counts and state flags for one object identified by likedObjectId. Collection,
 * like and step each have a count and a boolean, while shares have a count only.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class LikeNumberVO {
    int collectionNumber;
    boolean collectionState;
    int likeNumber;
    /**
     * Counts and flags are independent fields: setting likeState does not change likeNumber, so
     * code that toggles a state must adjust the matching count itself.
     */
    boolean likeState;
    int likedObjectId;
    /**
     * shareNumber has no matching state flag.
     */
    int shareNumber;
    int stepNumber;
    boolean stepState;

    public int getCollectionNumber() {
        return collectionNumber;
    }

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

    public boolean isCollectionState() {
        return collectionState;
    }

    public boolean isLikeState() {
        return likeState;
    }

    public boolean isStepState() {
        return stepState;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public void setCollectionState(boolean collectionState) {
        this.collectionState = collectionState;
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
