/*
 * Holds one user's interaction with an object: a like-step type string, the liked object's id, a
 * type string and the user id, each stored as given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class StatisticsUser {
    /**
     * Free-form string; this class enforces no set of allowed values.
     */
    String likeStepType;
    int likedObjectId;
    String type;
    int userId;

    public String getLikeStepType() {
        return likeStepType;
    }

    public int getLikedObjectId() {
        return likedObjectId;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setLikeStepType(String likeStepType) {
        this.likeStepType = likeStepType;
    }

    public void setLikedObjectId(int likedObjectId) {
        this.likedObjectId = likedObjectId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
