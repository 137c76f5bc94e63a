/*
 * Declares the DraraTor backend endpoints for Retrofit, each returning an RxJava Observable that
 * sends its request when subscribed and converts the body to the declared bean. Calls fall into
 * groups: device registration, login and profile, the user's collected articles, followed clubs
 * and liked articles, then clubs, keywords, search, tags, topics and articles. The interface holds
 * no state, so callers must pass the device id and, for user calls, the token and user id every
 * time. Article's static helpers show the usual path: they read these values from BaseApp and call
 * through ApiClient.getApi().
 */
package com.drarator.www.acegearneo.api;

import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.ArticleCollectInfo;
import com.drarator.www.acegearneo.beans.ArticleCollectReturn;
import com.drarator.www.acegearneo.beans.ArticleLike;
import com.drarator.www.acegearneo.beans.ArticleLikeReturn;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubBanner;
import com.drarator.www.acegearneo.beans.ClubFollowInfo;
import com.drarator.www.acegearneo.beans.ClubMember;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.drarator.www.acegearneo.beans.CodeReturn;
import com.drarator.www.acegearneo.beans.Comment;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.beans.DefaultReturn;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.beans.Device;
import com.drarator.www.acegearneo.beans.FileReturn;
import com.drarator.www.acegearneo.beans.FollowClubReturn;
import com.drarator.www.acegearneo.beans.Keyword;
import com.drarator.www.acegearneo.beans.Photo;
import com.drarator.www.acegearneo.beans.Product;
import com.drarator.www.acegearneo.beans.ReadReturn;
import com.drarator.www.acegearneo.beans.Topic;
import com.drarator.www.acegearneo.beans.User;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import rx.Observable;
import retrofit.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for the DraraTor backend. Every call except initDevice sends the device id in
 * the x-device header. User-scoped calls also send the access token in x-token. Placeholders bind
 * by the annotation value, not the Java parameter name, so {clubId} below is filled from clubCid.
 */
public interface DraraTorApi {

    //Device start================================================================================

    @FormUrlEncoded
    @POST("/devices")
    Observable<Device> initDevice(@Field("deviceToken") String deviceToken, @Field("os") String os);


    //user start==================================================================================

    @GET("/users/{userId}")
    Observable<User> getUser(@Header("x-device") String deviceId,@Path("userId") String userId);

    /**
     * Posts the third-party identity as three form fields and gets back a User, so no x-token is
     * sent yet.
     */
    @FormUrlEncoded
    @POST("/sso/login")
    Observable<User> ssoLogin(@Header("x-device") String deviceId,@Field("openId") String openId, @Field("openToken") String openToken,
                              @Field("platform") String platform);

    /**
     * Sends the same three fields as ssoLogin plus username and avatar, but to /sso/client instead
     * of /sso/login.
     */
    @FormUrlEncoded
    @POST("/sso/client")
    Observable<User> ssoLogin2(@Header("x-device") String deviceId,@Field("openId") String openId, @Field("openToken") String openToken,
                               @Field("platform") String platform, @Field("username") String username, @Field("avatar") String avatar);




    /**
     * Both headers are required; the body is parsed into DeleteReturn and only that body is
     * emitted.
     */
    @DELETE("/logout/{userId}")
    Observable<DeleteReturn> logout(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId);

    /**
     * Same request as logout, but wrapping the result in Response lets the caller read the status
     * code and headers, not just the parsed body.
     */
    @DELETE("/logout/{userId}")
    Observable<Response<DeleteReturn>> logoutV2(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId);

    /**
     * A form PUT carrying only the nickname field.
     */
    @FormUrlEncoded
    @PUT("/users/{userId}")
    Observable<User> updateUserNickName(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId,
                                        @Field("nickname") String nickName);

    /**
     * The part name embeds quote characters so that the Content-Disposition reads name "avatar"
     * with filename "avatar.jpeg", and the file is always sent under that name whatever the body
     * holds.
     */
    @Multipart
    @PUT("/users/{userId}/avatar")
    Observable<FileReturn> updateUserAvatar(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Part("avatar\"; filename=\"avatar.jpeg") RequestBody avatar,
                                            @Path("userId") String userId);

    //phone auth

    @GET("/phone/auth")
    Observable<CodeReturn> getPhoneCode(@Header("x-device") String deviceId,@Query("phone") String phone);

    /**
     * Posts phone and code to the same /phone/auth path that getPhoneCode queries with GET, and
     * returns the logged-in User.
     */
    @FormUrlEncoded
    @POST("/phone/auth")
    Observable<User> logInViaPhone(@Header("x-device") String deviceId,@Field("phone") String phone, @Field("code") String code);

    //user article collect start===================================================================

    @FormUrlEncoded
    @POST("/users/{userId}/collects")
    Observable<ArticleCollectReturn> collectArticle(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
            @Path("userId") String userId, @Field("articleId") String articleId);

    /**
     * Article.getArticleCollectInfo calls this with the current user's token and id.
     */
    @GET("/users/{userId}/collects/{articleId}")
    Observable<ArticleCollectInfo> userGetArticleCollectInfo(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
                                                             @Path("userId") String userId,
                                                             @Path("articleId") String articleId);

    /**
     * Returns the whole list in one response; there are no offset or size parameters.
     */
    @GET("/users/{userId}/collects")
    Observable<List<Article>> getCollectArticles(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId);

    /**
     * Deletes the collect entry for articleId under the user, at the same path
     * userGetArticleCollectInfo reads.
     */
    @DELETE("/users/{userId}/collects/{articleId}")
    Observable<DeleteReturn> userDeleteArticle(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId, @Path("articleId") String articleId);

    //user club follow start============================================

    @FormUrlEncoded
    @POST("/users/{userId}/follows")
    Observable<FollowClubReturn> followClub(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
            @Path("userId") String userId, @Field("clubId") String clubId);

    /**
     * Reads the follow entry for one club; the path matches userDeleteClub.
     */
    @GET("/users/{userId}/follows/{clubId}")
    Observable<ClubFollowInfo> userGetClubFollowInfo(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
                                                                    @Path("userId") String userId,
                                                                    @Path("clubId") String clubId);

    /**
     * Despite its name this reads /follows, the same list that followClub adds to.
     */
    @GET("/users/{userId}/follows")
    Observable<List<Club>> getCollectClubs(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId);

    /**
     * Removes the follow created by followClub for that club.
     */
    @DELETE("/users/{userId}/follows/{clubId}")
    Observable<DeleteReturn> userDeleteClub(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId, @Path("clubId") String clubId);

    //user article like start============================================

    @POST("/users/{userId}/likes/{articleId}")
    Observable<ArticleLike> likeArticle(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId,
                                                   @Path("articleId") String articleId);

    //article has been liked ?
    @GET("/users/{userId}/likes/{articleId}")
    Observable<ArticleLikeReturn> isArticleLiked(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
                                                                @Path("userId") String userId,
                                                                @Path("articleId") String articleId);

    /**
     * Undoes likeArticle at the same path, but its body is parsed into DefaultReturn rather than
     * ArticleLike.
     */
    @DELETE("/users/{userId}/likes/{articleId}")
    Observable<DefaultReturn> delArticleLike(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId, @Path("articleId") String articleId);

    //user comments start=======================================================================

    @GET("/users/{userId}/comments")
    Observable<List<Comment>> getUserComments(@Header("x-device") String deviceId,@Header("x-token") String accessToken, @Path("userId") String userId);

    //club start===============================================================================

    @GET("/clubs")
    Observable<List<Club>> listClubs(@Header("x-device") String deviceId,@Query("offset") String offset, @Query("size") String size);

    @GET("/clubs/{clubId}")
    Observable<Club> getClubDetail(@Header("x-device") String deviceId,@Path("clubId") String clubCid);

    @GET("/clubs/{clubId}/members")
    Observable<List<ClubMember>> listClubMembers(@Header("x-device") String deviceId,@Path("clubId") String clubCid);

    /**
     * The extra parentheses around "clubId" only wrap the constant, so the binding is the same as
     * in the other club calls.
     */
    @GET("/clubs/{clubId}/articles")
    Observable<List<Article>> listClubArticles(@Header("x-device") String deviceId,@Path(("clubId")) String clubCid);

    /**
     * Banners are read from /banners, outside the clubs path, and take no parameters besides the
     * device header.
     */
    @GET("/banners")
    Observable<List<ClubBanner>> listClubBanners(@Header("x-device") String deviceId);

    @GET("/clubs/{clubId}/photos")
    Observable<List<Photo>> listClubPhotos(@Header("x-device") String deviceId,@Path(("clubId")) String clubCid);

    /**
     * Offset and size are strings; Retrofit leaves a query parameter out of the URL when its value
     * is null, so passing null drops that limit.
     */
    @GET("/clubs/{clubId}/products")
    Observable<List<Product>> listClubProducts(@Header("x-device") String deviceId,@Path("clubId") String clubCid, @Query("offset") String offset, @Query("size") String size);

    /**
     * Uses the literal segment sponsors under /clubs and takes no club id.
     */
    @GET("/clubs/sponsors")
    Observable<List<Club>> listSponsorClubs(@Header("x-device") String deviceId);

    /**
     * Paged like listClubs, with offset before size.
     */
    @GET("/daily")
    Observable<List<Daily>> getDaily(@Header("x-device") String deviceId,@Query("offset") String offset, @Query("size") String size);

    //关键词（type类型: 0文章 1社团）

    @GET("/keywords")
    Observable<List<Keyword>> getKeywords(@Header("x-device") String deviceId);

    /**
     * The type is fixed in the relative URL, so callers cannot change it; getKeywords sends no
     * type at all.
     */
    @GET("/keywords?type=0")
    Observable<List<Keyword>> getArticleKeywords(@Header("x-device") String deviceId);

    /**
     * Same as getArticleKeywords with the type value 1 fixed in the URL.
     */
    @GET("/keywords?type=1")
    Observable<List<Keyword>> getClubKeywords(@Header("x-device") String deviceId);

    //search

    @GET("/search?type=0")
    Observable<List<Article>> searchArticles(@Header("x-device") String deviceId,@Query("keywords") String keywords);

    /**
     * Retrofit appends keywords after the fixed type=1, giving /search?type=1&keywords=... ;
     * searchArticles does the same with type=0.
     */
    @GET("/search?type=1")
    Observable<List<Club>> searchClubs(@Header("x-device") String deviceId,@Query("keywords") String keywords);

    //club tag

    @GET("/clubtags")
    Observable<List<ClubTag>> listClubTags(@Header("x-device") String deviceId,@Query("offset") String offset, @Query("size") String size);

    /**
     * Only the device header is sent; tag details need no login.
     */
    @GET("/clubtags/{clubTagId}")
    Observable<ClubTag> getClubTagDetail(@Header("x-device") String deviceId,@Path("clubTagId") String clubTagId);

    //topic

    @GET("/topics")
    Observable<List<Topic>> listTopics(@Header("x-device") String deviceId,@Query("size") String size, @Query("offset") String offset);

    /**
     * Note that listTopics above takes size before offset, the reverse of listClubs and
     * listClubTags, so positional String arguments are easy to swap.
     */
    @GET("/topics/{topicId}")
    Observable<Topic> getTopicDetails(@Header("x-device") String deviceId,@Path("topicId") String topicId);

    //article start===============================================================================

    @GET("/articles/{articleId}")
    Observable<Article> getArticleInfo(@Header("x-device") String deviceId,@Path("articleId") String articleId);

    /**
     * Article.readArticle calls this with only the device header, so it works without a logged-in
     * user.
     */
    @GET("/articles/{articleId}/read")
    Observable<ReadReturn> readArticle(@Header("x-device") String deviceId,@Path("articleId") String articleId);

    /**
     * Takes a size but no offset, so only one page can be requested.
     */
    @GET("/articles/{articleId}/comments")
    Observable<List<Comment>> listArticleComments(@Header("x-device") String deviceId,@Path("articleId") String articleId,@Query("size") String size);

    /**
     * The token goes in the header while the author's user id travels as a form field;
     * Article.sendComment fills both from the current user.
     */
    @FormUrlEncoded
    @POST("/articles/{articleId}/comments")
    Observable<Comment> postComment(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
                                    @Path("articleId") String articleId,
                                    @Field("userId") String userId,
                                    @Field("content") String content);

    /**
     * The reporter's id is a form field passed by the caller and the body is read as a String.
     */
    @FormUrlEncoded
    @POST("/comments/{commentId}/reports")
    Observable<String> reportComment(@Header("x-device") String deviceId,@Header("x-token") String accessToken,
                                        @Path("commentId") String commentId,
                                        @Field("reportUserId") String reportUserId,
                                        @Field("content") String content);

    //club start===============================================================================

    @GET("/clubs/topclubs")
    Observable<List<Club>> listTheSixTopicClubs(@Header("x-device") String deviceId);
}
