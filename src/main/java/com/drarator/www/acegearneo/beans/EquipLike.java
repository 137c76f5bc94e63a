/*
 * Plain holder for a like action: two ints for the liked object and the user, and two strings for
 * the kind of action. Each field has a getter and setter with no checks, so unset ints read 0 and
 * unset strings read null.
 */
package com.drarator.www.acegearneo.beans;

public class EquipLike {
    private String type;
    private int likedObjectId;
    private String likeStepType;
    private int userId;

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
