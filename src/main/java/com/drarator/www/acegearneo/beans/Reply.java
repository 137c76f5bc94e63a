/*
 * Mutable holder for one reply's data: author fields, a commentId, numeric floor and reply-target
 * fields, a creation timestamp and an ArrayList of Content blocks. Getters and setters pass values
 * through with no checks. The contents list is handed over by reference and may be null.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class Reply {
    String avatar;
    int commentId;
    ArrayList<Content> contents;
    long createAt;
    int floor;
    String nickname;
    int replyFloor;
    int replyTo;
    int userId;

    public String getAvatar() {
        return this.avatar;
    }

    public int getCommentId() {
        return this.commentId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this reply.
     */
    public ArrayList<Content> getContents() {
        return this.contents;
    }

    public long getCreateAt() {
        return this.createAt;
    }

    public int getFloor() {
        return this.floor;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getReplyFloor() {
        return this.replyFloor;
    }

    public int getReplyTo() {
        return this.replyTo;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Keeps the caller's list rather than a copy; passing null leaves the reply with no contents
     * list.
     */
    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplyFloor(int replyFloor) {
        this.replyFloor = replyFloor;
    }

    public void setReplyTo(int replyTo) {
        this.replyTo = replyTo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
