/*
 * Carries one article comment with its author's nickname and avatar, and offers a static call that
 * asks the shared API service for the comments on an article. The Observable goes straight back to
 * the caller, which picks the threads and subscribes; this class only builds the call and runs
 * nothing itself.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;

import rx.Observable;

import java.util.List;

public class Comment {
    String commentId;
    String articleId;
    String userId;
    String content;
    String nickname;
    String avatar;

    /**
     * Passes the app-wide BaseApp.deviceId first, then the article id, then the fixed "10";
     * articleId is not checked here, so an empty or null id goes to the service as given.
     */
    public static Observable<List<Comment>> listComments(String articleId) {
        return ApiClient.getService().listArticleComments(BaseApp.deviceId, articleId, "10");
    }

    public Comment() {
    }

    public Comment(String commentId, String articleId, String userId, String content, String nickname, String avatar) {
        this.commentId = commentId;
        this.articleId = articleId;
        this.userId = userId;
        this.content = content;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
