/*
 * Post is a feed bean that Daily builds with Gson from "POST" feed bodies. It holds the author's
 * avatar and nickname, the club, contents as Content items, counts, like state, ids, types, and
 * the light and top flags. Several fields are public, so callers can change them directly without
 * the setters.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class Post implements Feedable {
    String avatar;
    /**
     * clubId, commentCount, id, likeCount, postId, type and userId are public and may be changed
     * directly, with no setter involved.
     */
    public int clubId;
    String clubName;
    public int commentCount;
    ArrayList<Content> contents;
    long createAt;
    /**
     * id and postId are separate fields, and nothing here makes them agree.
     */
    public int id;
    /**
     * setLike leaves likeCount unchanged, so a caller that toggles a like must update both.
     */
    boolean like;
    public int likeCount;
    String nickname;
    public int postId;
    /**
     * postType (a string) and type (an int) are stored side by side, and nothing links one to the
     * other.
     */
    String postType;
    public int type;
    public int userId;

    public String getAvatar() {
        return avatar;
    }

    public int getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostType() {
        return postType;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isLike() {
        return like;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The post is marked as a highlight or pinned to the top of its club, as the server says. */
    boolean light;
    /**
     * light and top have getters but no setters, so only code in this package or reflection fills
     * them.
     */
    boolean top;

    public boolean isLight() {
        return light;
    }

    public boolean isTop() {
        return top;
    }
}
