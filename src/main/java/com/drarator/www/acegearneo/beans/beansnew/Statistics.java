/*
 * Holds interaction counts for one object (collection, like, share and step numbers), two boolean
 * states for collection and like, the liked object's id, a type string and a user id. All of them
 * go through setters with no range checks. Counts read 0 and states read false until set, and
 * nothing here stops a negative count.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class Statistics {
    int collectionNumber;
    /**
     * The boolean states have is-prefixed getters (isCollectionState, isLikeState), while every
     * other field has a get-prefixed one.
     */
    boolean collectionState;
    int likeNumber;
    boolean likeState;
    int likedObjectId;
    int shareNumber;
    /**
     * Kept separately from likeNumber; no setter adjusts one of them when the other changes.
     */
    int stepNumber;
    String type;
    int userId;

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

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCollectionState() {
        return collectionState;
    }

    public boolean isLikeState() {
        return likeState;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
