/*
 * Holds one article as public String fields, with getters and setters over the same fields, and
 * adds three static helpers that turn an article id into backend requests. The helpers read
 * BaseApp.deviceId and, for user calls, the current user from BaseApp.authInfo. They then call the
 * matching DraraTorApi method from ApiClient.getApi(). Article$$Parcelable copies the same
 * fourteen fields in and out of a Parcel. Counts such as stared and reads are kept as strings, so
 * any numeric use needs parsing.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;

import rx.Observable;

public class Article {

    public String articleId;

    public String cover;

    public String thumb; //缩略图（压缩图）

    public String title;

    public String introduction;

    public String articleType; //文章格式

    public String web; //web地址

    public String stared; //点赞量

    public String clubName;

    public String clubLogo;

    public String clubId; //所属社团ID

    public String bigThumb; //两倍压缩图

    public String reads; //阅读次数

    public String shareWeb; //分享地址

    /**
     * Leaves every field null; Article$$Parcelable relies on it before assigning each field.
     */
    public Article() {
    }

    /**
     * All fourteen parameters are Strings and positional, in an order that differs from the parcel
     * order, so two swapped arguments still compile.
     */
    public Article(String articleId, String cover, String thumb, String title, String introduction, String articleType,
                   String web, String stared, String clubName, String clubLogo, String clubId,
                   String bigThumb, String reads, String shareWeb) {
        this.articleId = articleId;
        this.cover = cover;
        this.thumb = thumb;
        this.title = title;
        this.introduction = introduction;
        this.articleType = articleType;
        this.web = web;
        this.stared = stared;
        this.clubName = clubName;
        this.clubLogo = clubLogo;
        this.clubId = clubId;
        this.bigThumb = bigThumb;
        this.reads = reads;
        this.shareWeb = shareWeb;
    }

    /**
     * Needs a logged-in user: getCurrentUser returns null after logout, and dereferencing it here
     * would throw. The userId is turned into text by concatenation before going into the path.
     */
    public static Observable<ArticleCollectInfo> getArticleCollectInfo(String articleId) {
        return ApiClient.getApi().userGetArticleCollectInfo(BaseApp.deviceId,BaseApp.authInfo.getCurrentUser().accessToken,
                BaseApp.authInfo.getCurrentUser().userId + "", articleId);
    }

    /**
     * Sends only the device header, so it can run with no current user.
     */
    public static Observable<ReadReturn> readArticle(String articleId) {
        return ApiClient.getApi().readArticle(BaseApp.deviceId,articleId);
    }

    /**
     * Reads token and id through getters, unlike getArticleCollectInfo, which uses the fields
     * directly; the same non-null current user is required.
     */
    public static Observable<Comment> sendComment(String articleId, String content) {
        return ApiClient.getApi().postComment(BaseApp.deviceId,BaseApp.authInfo.getCurrentUser().getAccessToken(),
                articleId,BaseApp.authInfo.getCurrentUser().getUserId() + "", content);
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getBigThumb() {
        return bigThumb;
    }

    public String getClubId() {
        return clubId;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getReads() {
        return reads;
    }

    public String getShareWeb() {
        return shareWeb;
    }

    public String getStared() {
        return stared;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb() {
        return web;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setBigThumb(String bigThumb) {
        this.bigThumb = bigThumb;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setReads(String reads) {
        this.reads = reads;
    }

    public void setShareWeb(String shareWeb) {
        this.shareWeb = shareWeb;
    }

    public void setStared(String stared) {
        this.stared = stared;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
