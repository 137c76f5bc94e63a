/*
 * Holds one photo: its URL, ids for photo, album, club and user, the user's nickname and avatar,
 * like and comment counts, a like flag, and create and update times as longs. Every getter and
 * setter touches exactly one field, so counts are not adjusted when the like flag changes and
 * updateAt is not refreshed by any setter.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class Photo {


    int likeCount;
    int commentCount;
    long updateAt;
    String nickname;
    long createAt;
    int albumId;
    String url;
    /**
     * Kept apart from likeCount; setting like to true does not add 1 to likeCount, so a caller
     * toggling a like must update both.
     */
    boolean like;
    int photoId;
    int clubId;
    int userId;
    String avatar;

    public int getAlbumId() {
        return albumId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClubId() {
        return clubId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhotoId() {
        return photoId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isLike() {
        return like;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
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

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
