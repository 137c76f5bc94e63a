/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method is one endpoint, and
 * Retrofit builds the implementation at runtime from the annotations. Each method returns a Call,
 * which the caller runs once with execute() or enqueue(), and whose response body a converter
 * turns into the declared bean, list or String. Every path starts with a slash, so Retrofit
 * resolves it against the host of the base URL and drops any path the base URL has. The interface
 * holds no state. Any order between calls, such as creating an order before charging it, is kept
 * by the callers.
 */
package com.drarator.www.acegearneo.networkrefs;

import com.drarator.www.acegearneo.beans.beansnew.AccountBindState;
import com.drarator.www.acegearneo.beans.beansnew.Album;
import com.drarator.www.acegearneo.beans.beansnew.CheckResult;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.beansnew.ClubAll;
import com.drarator.www.acegearneo.beans.beansnew.ClubBanner;
import com.drarator.www.acegearneo.beans.beansnew.ClubEvent;
import com.drarator.www.acegearneo.beans.ClubInnerBanner;
import com.drarator.www.acegearneo.beans.ClubNotify;
import com.drarator.www.acegearneo.beans.beansnew.ClubTopic;
import com.drarator.www.acegearneo.beans.beansnew.ClubVideo;
import com.drarator.www.acegearneo.beans.ClubWholePhotos;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Tag;
import com.drarator.www.acegearneo.beans.beansnew.Event;
import com.drarator.www.acegearneo.beans.beansnew.EventBanner;
import com.drarator.www.acegearneo.beans.beansnew.EventStage;
import com.drarator.www.acegearneo.beans.beansnew.EventType;
import com.drarator.www.acegearneo.beans.beansnew.FeedVOList;
import com.drarator.www.acegearneo.beans.beansnew.Interest;
import com.drarator.www.acegearneo.beans.beansnew.ItemOrder;
import com.drarator.www.acegearneo.beans.beansnew.MainHubBanner;
import com.drarator.www.acegearneo.beans.beansnew.MediaUserList;
import com.drarator.www.acegearneo.beans.beansnew.Member;
import com.drarator.www.acegearneo.beans.beansnew.OpenScreenAd;
import com.drarator.www.acegearneo.beans.beansnew.OrderList;
import com.drarator.www.acegearneo.beans.beansnew.OrderTmps;
import com.drarator.www.acegearneo.beans.beansnew.PhotoAlbum;
import com.drarator.www.acegearneo.beans.beansnew.PopularSearch;
import com.drarator.www.acegearneo.beans.beansnew.PostCollection;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.beans.beansnew.Qiniu;
import com.drarator.www.acegearneo.beans.beansnew.Recommend;
import com.drarator.www.acegearneo.beans.beansnew.RecommendClub;
import com.drarator.www.acegearneo.beans.beansnew.Reply;
import com.drarator.www.acegearneo.beans.beansnew.Statistics;
import com.drarator.www.acegearneo.beans.beansnew.Topic;
import com.drarator.www.acegearneo.beans.beansnew.TopicDetail;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.beans.beansnew.UserCount;
import com.drarator.www.acegearneo.beans.PhotoComment;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.Tag;
import com.drarator.www.acegearneo.beans.beansnew.UserInfoList;
import com.drarator.www.acegearneo.beans.beansnew.UserInfoTmp;
import com.drarator.www.acegearneo.beans.beansnew.UserProfile;
import com.drarator.www.acegearneo.beans.beansnew.Version;

import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Drarator API Interface
 */

public interface DraratorServiceNew {
    /**
     * The locationId is fixed in the path, so this call takes no arguments. The club and event
     * banners use the same endpoint with other fixed ids, and getClubInnerBanner uses it with
     * caller-chosen filters instead.
     */
    @GET("/exemption/banner/?locationId=2")
    Call<MainHubBanner> getMainHubBanner();

    @POST("/exemption/userAuth/wechatLogin")
    @FormUrlEncoded
    Call<User> tryLoginViaWeiXin(@Field("openId") String openId,
                                 @Field("unionId") String unionId);

    /**
     * The Weibo counterpart of the WeChat login: uid and openToken are sent as form fields, and
     * the same User bean comes back.
     */
    @POST("/exemption/userAuth/weiboLogin")
    @FormUrlEncoded
    Call<User> tryLoginViaWeiBo(@Field("uid") String uid,
                                @Field("openToken") String openToken);

    /**
     * Sends only the code, so the server must turn the code into an account; the reply has the
     * same User shape as the other logins.
     */
    @POST("/exemption/userAuth/wechatAccessToken")
    @FormUrlEncoded
    Call<User> loginViaWechatCode(@Field("code") String code);

    /**
     * Sends the phone and the code as form fields and gets a User back, as the social logins do.
     */
    @POST("/exemption/userAuth/smsLogin")
    @FormUrlEncoded
    Call<User> loginViaSms(@Field("phone") String phone,
                           @Field("code") String code);

    @POST("/exemption/SMSSend")
    @FormUrlEncoded
    Call<Object> verifyPhone(@Field("mobile") String phone);

    /**
     * Here the code field is named pin, not code as in loginViaSms. Each argument becomes one form
     * field, and null ones are dropped.
     */
    @POST("/exemption/userAuth/phoneRegister")
    @FormUrlEncoded
    Call<User> registerViaSms(@Field("phone") String phone,
                              @Field("pin") String pin,
                              @Field("nickname") String nickname,
                              @Field("avatar") String avatarUrl);

    /**
     * Eleven form fields. The boxed Integer type and Boolean check can be null, and Retrofit then
     * leaves them out. A non-null value goes through String.valueOf, so Boolean.TRUE is sent as
     * check=true and 2 as type=2.
     */
    @POST("/exemption/userAuth/ssoRegister")
    @FormUrlEncoded
    Call<User> registerViaSSO(@Field("phone") String phone,
                              @Field("code") String code,
                              @Field("nickname") String nickname,
                              @Field("avatar") String avatarUrl,
                              @Field("source") String source,
                              @Field("openId") String openId,
                              @Field("unionId") String unionId,
                              @Field("uid") String uid,
                              @Field("type") Integer type,
                              @Field("check") Boolean check,
                              @Field("pin") String pin);

    /**
     * The trailing /type/1 is fixed, so only the club id varies; the same path with POST creates a
     * club album in createClubAlbum.
     */
    @GET("/verify/album/{clubId}/type/1")
    Call<ArrayList<Album>> getClubAlbums(@Path("clubId") String clubId);

    @GET("/verify/daily/newest")
    Call<Daily> getDaily();

    /**
     * The date string fills one path segment. Retrofit percent-encodes it, so a value with a slash
     * such as 2020/01/01 is sent as one segment with %2F rather than as extra path levels.
     */
    @GET("/verify/daily/{time}")
    Call<ArrayList<FeedVOList>> getDateDaily(@Path("time") String date);

    /**
     * Paging values are Strings and pass into the query unchanged; for example, pageNo "1" and
     * pageSize "20" give /verify/tickets?pageNo=1&pageSize=20&userId=….
     */
    @GET("/verify/tickets")
    Call<ArrayList<ItemOrder>> getTickets(@Query("pageNo") String pageNo,
                                          @Query("pageSize") String pageSize,
                                          @Query("userId") String userId);

    @GET("/verify/club/{clubId}")
    Call<Club> getClubBasicInfo(@Path("clubId") String clubId);

    /**
     * Takes a raw OkHttp RequestBody, so the caller chooses the media type and builds the content;
     * Retrofit sends it without conversion.
     */
    @POST("/verify/Report")
    Call<Object> report(@Body RequestBody postData);

    /**
     * Same album prefix as getClubAlbums, but /photo/1 returns the club's photos in one
     * ClubWholePhotos bean rather than a list of albums.
     */
    @GET("/verify/album/{clubId}/photo/1")
    Call<ClubWholePhotos> getClubPhotos(@Path("clubId") String clubId);

    /**
     * The page number and size are fixed in the URL, so the caller can't page through the results.
     */
    @GET("/exemption/club/recommend/all?pageNo=0&pageSize=200")
    //Get clubs
    Call<ClubAll> getAllClubs();

    @GET("/verify/club/video")
    Call<ArrayList<ClubVideo>> getClubVideos();

    @GET("/exemption/banner/?locationId=3")
    Call<ClubBanner> geClubBanners();

    @GET("/exemption/banner/")
    Call<ClubInnerBanner> getClubInnerBanner(@Query("clubId") String clubId,
                                             @Query("sortString") String sortString);

    /**
     * Same path as getRecommendMedias, but it takes an id instead of the fixed recommend=true
     * flag.
     */
    @GET("/verify/club/mediaUser")
    Call<MediaUserList> getMediaDetail(@Query("id") String id);

    @GET("/exemption/club/allMembers/{clubId}")
    Call<ArrayList<Member>> getClubMemberLists(@Path("clubId") String clubId,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageNo") String offset);

    @GET("/exemption/club/founder/{clubId}")
    Call<Member> getClubManageMembers(@Path("clubId") String clubId);

    /**
     * The Java name offset is sent as the query key page, and count as count. Callers pass page
     * numbers under the name offset.
     */
    @GET("/verify/club/user")
    Call<ArrayList<Club>> getUserClubs(@Query("type") String type,
                                       @Query("page") String offset,
                                       @Query("count") String count);

    /**
     * The club id goes in the path, and the caller-built RequestBody carries the join details.
     */
    @POST("/verify/club/joinClub/{clubId}")
    Call<Object> joinClub(@Path("clubId") String clubId,
                          @Body RequestBody info);

    /**
     * A DELETE with no body; leaving a club needs only the id in the path.
     */
    @DELETE("/verify/club/quitClub/{clubId}")
    Call<DummiStringResponse> quitClub(@Path("clubId") String clubId);

    /**
     * The collectionPager endpoint is shared by getUserLikeClubs and getUserLikeEvents. The fixed
     * type in the URL picks what is listed, and each method declares the bean that type returns.
     */
    @GET("/verify/statistics/collectionPager?type=POST")
    Call<ArrayList<PostCollection>> getUserLikePosts(@Query("page") String page,
                                                     @Query("count") String count);

    @GET("/verify/statistics/collectionPager?type=CLUB")
    Call<ArrayList<Club>> getUserLikeClubs(@Query("page") String page,
                                           @Query("count") String count);

    /**
     * GET reads the statistics of one item named by feedEnum and relationId; POST to the same
     * path, in like and statisticsUser, writes them.
     */
    @GET("/verify/statistics")
    Call<Statistics> getClubStatistics(@Query("feedEnum") String feedEnum,
                                       @Query("relationId") String relationId);

    /**
     * The body is converted straight to an Integer count, so the reply must be a bare number
     * rather than an object.
     */
    @GET("/verify/statistics/totalCollectionNumber")
    Call<Integer> getTotalCollectionNumber(@Query("likeStepType") String likeStepType);

    /**
     * Same path as getDaily plus dailyDateId. With a null dailyDateId the query is dropped, and
     * the request is the same as getDaily's.
     */
    @GET("/verify/daily/newest")
    Call<Daily> getPreviousDaily(@Query("dailyDateId") String dailyDateId);

    @GET("/exemption/banner/?locationId=4")
    Call<EventBanner> getEventBanners();

    /**
     * The unfiltered list; getEventsByType hits the same path and only adds activityTypeId.
     */
    @GET("/verify/activity")
    Call<ArrayList<Event>> getEvents(@Query("page") String page,
                                     @Query("size") String size);

    @GET("/verify/activity/activityType")
    Call<ArrayList<EventType>> getEventTypes();

    @GET("/verify/activity")
    Call<ArrayList<Event>> getEventsByType(@Query("activityTypeId") String activityTypeId,
                                           @Query("page") String page,
                                           @Query("size") String size);

    /**
     * The event id is in the path. draftOrFormal and userId are queries and are dropped when null.
     */
    @GET("/verify/activity/{eventId}")
    Call<Event> getEvent(@Path("eventId") String eventId,
                         @Query("draftOrFormal") String draftOrFormal,
                         @Query("userId") String userId);

    /**
     * Lists the events of one club, paged by page and size. draftOrFormal is forwarded as given,
     * like in getEvent.
     */
    @GET("/verify/activity/activityList")
    Call<ClubEvent> getClubEvents(@Query("clubId") String clubId,
                                  @Query("page") String page,
                                  @Query("size") String size,
                                  @Query("draftOrFormal") String draftOrFormal);

    /**
     * Returns the event's stages as a list; the path says each stage also carries groups and
     * goods.
     */
    @GET("/verify/activity/{eventId}/getStageAndGroupAndGood")
    Call<ArrayList<EventStage>> getEventStages(@Path("eventId") String eventId);

    @GET("/verify/album/{eventId}/photo/3")
    Call<PhotoAlbum> getEventMedias(@Path("eventId") String activityId,
                                    @Query("pageNo") String pageNo,
                                    @Query("pageSize") String pageSize);

    /**
     * Pages through the photos of one album by pageNo and pageSize. deletePhoto below removes one
     * photo by album and photo id.
     */
    @GET("/verify/album/photos/{albumId}")
    Call<Album> getAlbumDetail(@Path("albumId") String albumId,
                               @Query("pageNo") String pageNo,
                               @Query("pageSize") String pageSize);

    @DELETE("/verify/album/{albumId}/photo/{photoId}")
    Call<DummiStringResponse> deletePhoto(@Path("albumId") String albumId,
                                          @Path("photoId") String photoId);

    /**
     * The query key is activityId, while the Java parameter is activityid; only the annotation
     * name reaches the server.
     */
    @GET("/verify/activityBuyCheck/peoples")
    Call<ArrayList<Member>> getClubMembers(@Query("activityId") String activityid);

    /**
     * productType is fixed at 1, so only that product type's orders are listed, one page at a
     * time.
     */
    @GET("/verify/order/page?productType=1")
    Call<OrderList> getOrderList(@Query("pageNo") String pageNo,
                                 @Query("pageSize") String pageSize);

    /**
     * Reads one order by id into OrderTmps, the same bean createOrder returns.
     */
    @GET("/verify/order/{orderId}")
    Call<OrderTmps> getOrderQR(@Path("orderId") String orderId);

    /**
     * The plain userInfo path, read here as the account's bind state.
     */
    @GET("/verify/userInfo")
    Call<AccountBindState> getUserBindState();

    /**
     * Both ids are sent as form fields, and the reply body comes back as a raw String.
     */
    @FormUrlEncoded
    @POST("/verify/order/charge")
    Call<String> createPaymentCharge(@Field("orderId") String orderId,
                                     @Field("channelId") String channelId);

    /**
     * Sends no body; the order id in the path is the whole request.
     */
    @POST("/verify/order/pay/{orderId}")
    Call<DummiStringResponse> orderPayed(@Path("orderId") String orderId);

    /**
     * Returns the club's WeChat QR code as a String, not as a bean.
     */
    @GET("/verify/club/{clubId}/wechatqrcode")
    Call<String> getClubWechatQRCode(@Path("clubId") String clubId);

    /**
     * The order details are a caller-built RequestBody. The reply is an OrderTmps, so its id can
     * then be passed to createPaymentCharge, orderPayed, cancelOrder or deleteOrder.
     */
    @POST("/verify/order")
    Call<OrderTmps> createOrder(@Body RequestBody info);

    /**
     * Cancelling is a PUT to the order's cancel sub-path, while deleteOrder below removes the
     * order with DELETE on the order path itself.
     */
    @PUT("/verify/order/{orderId}/cancel")
    Call<DummiStringResponse> cancelOrder(@Path("orderId") String orderId);

    @DELETE("/verify/order/{orderId}")
    Call<DummiStringResponse> deleteOrder(@Path("orderId") String orderId);

    /**
     * The question goes as one form field; getTeachQAs reads the list back with paging.
     */
    @FormUrlEncoded
    @POST("/verify/teachQA")
    Call<DummiStringResponse> askTeachQA(@Field("question") String question);

    /** The help questions with their answers, those asked by askTeachQA included. */
    @GET("/verify/teachQA")
    Call<ArrayList<com.drarator.www.acegearneo.beans.TeachQA>> getTeachQAs(@Query("page") String page, @Query("count") String count);

    /**
     * Needs no arguments; the phone number comes back wrapped in a DummiStringResponse.
     */
    @GET("/exemption/servicePhone")
    Call<DummiStringResponse> getServicePhone();

    /**
     * A PUT whose URL combines the fixed state=add with the activityId query. The caller's
     * RequestBody is the payload, and the result is a CheckResult.
     */
    @PUT("/verify/activityBuyCheck/buy?state=add")
    Call<CheckResult> getCheck(@Query("activityId") String activityId,
                               @Body RequestBody info);

    /**
     * Same channel items path as getChannleFeeds, but without channelId and with size rather than
     * count as the page-size key.
     */
    @GET("/verify/channel/items")
    Call<ArrayList<FeedVOList>> getFocusFeed(@Query("page") String page,
                                             @Query("size") String size);

    /**
     * Reads the interests the given user has chosen; updateMyInterests and updateMyInterestss
     * write them.
     */
    @GET("/verify/userChannel/getOwnChannel")
    Call<ArrayList<Interest>> getMyLikeInterests(@Query("userId") String userId);

    /**
     * Every channel; getRecommendChannel is the same path with the fixed state=true filter.
     */
    @GET("/verify/channel/getAllChannel")
    Call<ArrayList<Interest>> getAllChannel();

    @GET("/verify/channel/getAllChannel?state=true")
    Call<ArrayList<Interest>> getRecommendChannel();

    /**
     * Identical request to updateMyInterestss; the two differ only in how the reply is read, as a
     * generic Object here and as a list of Interest there.
     */
    @POST("/verify/userChannel/insert")
    Call<Object> updateMyInterests(@Body RequestBody info);

    @POST("/verify/userChannel/insert")
    Call<ArrayList<Interest>> updateMyInterestss(@Body RequestBody info);

    /**
     * The club id is in the path, with page, count and userId as queries; a null userId is left
     * out.
     */
    @GET("/verify/hotdiscuss/{clubId}")
    Call<ArrayList<PostNew>> getClubPostsWithComments(@Path("clubId") String clubId,
                                                      @Query("page") String page,
                                                      @Query("count") String count,
                                                      @Query("userId") String userId);

    /**
     * One endpoint serves both posts and events; the fixed feedType selects POST here and ACTIVITY
     * in getEventDetail, and both return the raw content String.
     */
    @GET("/verify/hotdiscuss/{postId}/getContent?feedType=POST")
    Call<String> getContent(@Path("postId") String postId);

    @GET("/verify/hotdiscuss/{eventId}/getContent?feedType=ACTIVITY")
    Call<String> getEventDetail(@Path("eventId") String eventId);

    /**
     * The url value goes through Retrofit's query encoding, so characters such as & or = inside it
     * are percent-encoded and it stays one parameter.
     */
    @GET("/verify/statistics/getCode")
    Call<String> getQrcode(@Query("feedType") String type,
                           @Query("relateId") String relateid,
                           @Query("url") String url,
                           @Query("appType") String appType);

    @GET("/verify/post/{postId}")
    Call<PostNew> getPostDetail(@Path("postId") String postId);

    /**
     * The post id is sent under the query key relateId, and replyRelateType tells the server what
     * kind of item that id names.
     */
    @GET("/verify/reply")
    Call<ArrayList<Reply>> getComments(@Query("relateId") String postId,
                                       @Query("replyRelateType") String relateType,
                                       @Query("page") String page,
                                       @Query("size") String size);

    /**
     * The new comment is a caller-built RequestBody, and the stored Reply comes back.
     */
    @POST("/verify/reply")
    Call<Reply> submitComment(@Body RequestBody info);

    @POST("/verify/post")
    Call<PostNew> submitPost(@Body RequestBody info);

    /**
     * Deletes one reply by id and reads the body as a Reply.
     */
    @DELETE("/verify/reply/{replyId}")
    Call<Reply> deleteComment(@Path("replyId") String replyId);

    /**
     * Same request as statisticsUser: a POST of a caller-built body to the statistics endpoint
     * that returns the updated Statistics.
     */
    @POST("/verify/statistics")
    Call<Statistics> like(@Body RequestBody info);

    /**
     * Same request as recallFollowUser: a DELETE with the followee id as a query rather than in
     * the path.
     */
    @DELETE("/verify/userInfo/recallFollowUser")
    Call<DummiStringResponse> unfollowUser(@Query("followeeId") String followeeId);

    /**
     * The followee id is a query parameter, not a body, so Retrofit sends this POST with an empty
     * body.
     */
    @POST("/verify/userInfo/followUser")
    Call<DummiStringResponse> followUser(@Query("followeeId") String followeeId);

    /**
     * The signed-in user's counts; getUsersCount reads another user's counts by id in the path.
     */
    @GET("/verify/userInfo/userCount")
    Call<UserCount> getUserCount();

    @GET("/verify/statistics/collectionPager?type=ACTIVITY")
    Call<ArrayList<Event>> getUserLikeEvents(@Query("page") String page,
                                             @Query("count") String count);

    /**
     * The topic id is in the path and the topic type is a query. getClubTopicDetail uses the same
     * path with the type fixed to CLUB, paging by size instead of count.
     */
    @GET("/verify/topic/{topicId}")
    Call<TopicDetail> getTopicDetail(@Path("topicId") String topicIds,
                                     @Query("page") String page,
                                     @Query("count") String count,
                                     @Query("topicType") String topicType);

    /**
     * Paged list of topics of one type; a null topicType drops the filter from the URL.
     */
    @GET("/verify/topic")
    Call<Topic> getTopics(@Query("page") String page,
                          @Query("size") String size,
                          @Query("topicType") String topicType);

    @GET("/verify/topic/{topicId}?topicType=CLUB")
    Call<ArrayList<ClubTopic>> getClubTopicDetail(@Path("topicId") String topicIds,
                                                  @Query("page") String page,
                                                  @Query("size") String size);

    /**
     * The signed-in user's profile; getUsersProfile reads the profile of the user whose id is in
     * the path.
     */
    @GET("/verify/userInfo/userDetails")
    Call<UserProfile> getUserProfile();

    @GET("/verify/userInfo/{userId}/userDetails")
    Call<UserProfile> getUsersProfile(@Path("userId") String userId);

    /**
     * The system is fixed to android, and only the channel varies per build or store.
     */
    @GET("/exemption/versonControl/getNewest?system=android")
    Call<Version> getNewestVersion(@Query("channel") String channel);

    /**
     * Four follow-list calls share this shape. Those under /userInfo take userId, the /customer
     * ones take customerId, and getFollowersList puts the user id in the path.
     */
    @GET("/verify/userInfo/followerPage")
    Call<UserInfoList> getFollowerList(@Query("userId") String userId,
                                       @Query("pageNo") String pageNo,
                                       @Query("pageSize") String pageSize);

    @GET("/verify/userInfo/customer/followeePage")
    Call<UserInfoList> getSomeFolloweeList(@Query("customerId") String customerId,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

    @GET("/verify/userInfo/customer/followerPage")
    Call<UserInfoList> getSomeFollowerList(@Query("customerId") String customerId,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

    @GET("/verify/userInfo/followeePage")
    Call<UserInfoList> getFolloweeList(@Query("userId") String userId,
                                       @Query("pageNo") String pageNo,
                                       @Query("pageSize") String pageSize);

    /**
     * Pages the signed-in user's own posts; getUsersPost reads another user's posts without
     * paging.
     */
    @GET("/verify/userInfo/post")
    Call<ArrayList<PostNew>> getUserPost(@Query("page") String page,
                                          @Query("size") String size);

    @GET("/verify/userInfo/reply")
    Call<ArrayList<Reply>> getUserReply(@Query("page") String page,
                                        @Query("size") String size);

    /**
     * Unlike most writes here, the body is a bean, so the configured converter serializes
     * UserInfoTmp rather than the caller building a RequestBody.
     */
    @PUT("/verify/userInfo/modifyUserInfo")
    Call<UserInfo> updateUserInfo(@Body UserInfoTmp userInfoTmp);

    /**
     * The key fills one encoded path segment and is POSTed with no body; the returned Qiniu bean
     * carries the upload token.
     */
    @POST("/verify/token/{key}")
    Call<Qiniu> getQiniuToken(@Path("key") String key);

    @DELETE("/verify/post/{postId}")
    Call<DummiStringResponse> deletePost(@Path("postId") String postId);

    @POST("/verify/statistics")
    Call<Statistics> statisticsUser(@Body RequestBody postData);

    @GET("/verify/userInfo/{userId}/followerPage")
    Call<UserInfoList> getFollowersList(@Path("userId") String userId,
                                        @Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize);

    /**
     * The Java parameter id fills the {clubId} placeholder, with page and size as queries.
     */
    @GET("/verify/hotdiscussrecommend/{clubId}/list")
    Call<ArrayList<Recommend>> getRecommend(@Path("clubId") String id,
                                            @Query("page") String page,
                                            @Query("size") String size);

    /**
     * The followee ids are the body, serialized by the converter, while page and size stay in the
     * URL, so one POST carries both.
     */
    @POST("/verify/post/byMedia")
    Call<ArrayList<PostNew>> getMediaPosts(@Body int[] followeeIds,
                                           @Query("page") String page,
                                           @Query("size") String size);

    @GET("/verify/userInfo/mediaUser")
    Call<MediaUserList> getMyMediaUsers(@Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize);

    /**
     * Returns a list of the nested MediaUserList.Content type, not a whole MediaUserList.
     */
    @GET("/verify/userInfo/mediaUser/recommend")
    Call<ArrayList<MediaUserList.Content>> getRandomMediaUsers();

    /**
     * Takes an array, so several media users can be followed in one request.
     */
    @POST("/verify/userInfo/mediaUser")
    Call<DummiStringResponse> followMediaUser(@Body int[] mediaUserId);

    @HTTP(method = "DELETE", path = "/verify/userInfo/mediaUser/callOff", hasBody = true)
    Call<DummiStringResponse> unfollowMediaUser(@Body int[] mediaUserId);

    @GET("/verify/club/mediaUser?recommend=true")
    Call<MediaUserList> getRecommendMedias();

    @DELETE("/verify/userInfo/recallFollowUser")
    Call<DummiStringResponse> recallFollowUser(@Query("followeeId") String followeeId);

    /**
     * Both values pass through String.valueOf. For example, mediaUserId 12 and rank 4.5 give
     * mediaUserId=12&rank=4.5, and a rank of 4 is sent as 4.0.
     */
    @POST("/verify/userInfo/mediaUser/rank")
    Call<DummiStringResponse> rankMedia(@Query("mediaUserId") int mediaUserId,
                                        @Query("rank") double aDouble);

    /**
     * Paged recommendations of the kind given by relateType.
     */
    @GET("/verify/recommend")
    Call<RecommendClub> getRecommendClubs(@Query("page") String page,
                                          @Query("count") String count,
                                          @Query("relateType") String relateType);

    /**
     * feedType narrows the search and keyword is its text. Both are percent-encoded, so a keyword
     * with spaces is sent safely within the query.
     */
    @GET("/verify/search")
    Call<ArrayList<FeedVOList>> searchAll(@Query("feedType") String feedType,
                                          @Query("keyword") String keyword);

    @GET("/verify/search/PopularSearch")
    Call<PopularSearch> popularSearch();

    @GET("/verify/channel/items")
    Call<ArrayList<FeedVOList>> getChannleFeeds(@Query("channelId") String id,
                                                @Query("page") String page,
                                                @Query("count") String count);

    /**
     * Needs no arguments and returns the newest open-screen ad.
     */
    @GET("/exemption/openAdvert/getNewest")
    Call<OpenScreenAd> getOpenScreenAd();

    @GET("/verify/userInfo/{userId}/userCount")
    Call<UserCount> getUsersCount(@Path("userId") String userId);

    @GET("/verify/userInfo/{userId}/post")
    Call<ArrayList<PostNew>> getUsersPost(@Path("userId") String userId);

    /**
     * Resolves to /posts/{postId} on the base URL's host. The new content is a caller-built
     * RequestBody, and the edited PostNew comes back.
     */
    @PUT("/posts/{postId}")
    Call<PostNew> editPost(@Path("postId") String postId, @Body RequestBody index);

    // Album photos: likes and comments (PhotoDetailsActivity, PhotoCommentsListActivity)
    @POST("/verify/album/photo/{photoId}/like")
    Call<DummiStringResponse> likePhoto(@Path("photoId") String photoId);

    /**
     * Same path as likePhoto; POST adds the like and DELETE removes it.
     */
    @DELETE("/verify/album/photo/{photoId}/like")
    Call<DummiStringResponse> unlikePhoto(@Path("photoId") String photoId);

    /**
     * Pages the comments on one photo; submitPhotoComment posts to the same path.
     */
    @GET("/verify/album/photo/{photoId}/comment")
    Call<ArrayList<PhotoComment>> getPhotoComments(@Path("photoId") String photoId,
                                                   @Query("page") String page,
                                                   @Query("size") String size);

    /**
     * The photo id goes in the path and the text as one form field.
     */
    @POST("/verify/album/photo/{photoId}/comment")
    @FormUrlEncoded
    Call<DummiStringResponse> submitPhotoComment(@Path("photoId") String photoId,
                                                 @Field("content") String content);

    // Account settings (SettingNeoActivity through ServiceClient)
    @POST("/verify/userAuth/logout")
    Call<DummiStringResponse> logout();

    /**
     * Two form fields, the user id and a secure token; the server does the merge.
     */
    @POST("/verify/userAuth/mergeAccount")
    @FormUrlEncoded
    Call<DummiStringResponse> mergeAccounts(@Field("userId") String userId, @Field("secureToken") String secureToken);

    /**
     * The feedback text is the only form field.
     */
    @POST("/verify/feedback")
    @FormUrlEncoded
    Call<DummiStringResponse> submitFeedback(@Field("content") String content);
    // Equipment: the type -> brand -> series catalogue and the users' items (fragments/equipneo),
    // and the edit of an older typed item (EquipEditActivity).
    @GET("/verify/equip/types")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipTypeNeo>> getEquipTypeNeos();

    /**
     * Brands are filtered by the type id, one step down the type, brand and series chain.
     */
    @GET("/verify/equip/brands")
    Call<com.drarator.www.acegearneo.beans.EquipBrandList> getEquipBrandList(@Query("typeId") String typeId);

    /**
     * The last step of the chain: the series of one brand, paged by page and count.
     */
    @GET("/verify/equip/series")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipSerial>> getEquipSerials(@Query("brandId") String brandId,
                                                    @Query("page") String page,
                                                    @Query("count") String count);

    /**
     * The caller builds the new item's RequestBody, and the stored EquipNeo comes back with its
     * id.
     */
    @POST("/verify/equip/user")
    Call<com.drarator.www.acegearneo.beans.EquipNeo> createUserEquip(@Body RequestBody body);

    /** The caller's items; each one's equipAuditStatus is its certification with clubId. */
    @GET("/verify/equip/user")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipNeo>> getUserEquipNeos(@Query("clubId") String clubId);

    /**
     * Lists equipment by carTypeId, a filter separate from the user-owned items.
     */
    @GET("/verify/equip")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipNeo>> getEquipNeosOfType(@Query("carTypeId") String carTypeId);

    /**
     * Reads one user-owned item by the id in the path.
     */
    @GET("/verify/equip/user/{equipId}")
    Call<com.drarator.www.acegearneo.beans.EquipNeo> getEquipNeo(@Path("equipId") String equipId);

    /**
     * Updates one item and reads the reply as an EquipPhoto, the same bean replaceBg returns.
     */
    @PUT("/verify/equip/user/{equipId}")
    Call<com.drarator.www.acegearneo.beans.EquipPhoto> updataEquipDetail(@Path("equipId") String equipId, @Body RequestBody body);

    /**
     * Removes the item named in the path; the body is read as an EquipDelete bean.
     */
    @DELETE("/verify/equip/user/{equipId}")
    Call<com.drarator.www.acegearneo.beans.EquipDelete> deleteEquipId(@Path("equipId") String equipId);

    /**
     * A PUT to the item's background sub-path, with a caller-built body holding the new image.
     */
    @PUT("/verify/equip/user/{equipId}/background")
    Call<com.drarator.www.acegearneo.beans.EquipPhoto> replaceBg(@Path("equipId") String equipId, @Body RequestBody body);

    /**
     * The item's photos, read from its photos sub-path as one EquipIdPhoto bean.
     */
    @GET("/verify/equip/user/{equipId}/photos")
    Call<com.drarator.www.acegearneo.beans.EquipIdPhoto> userEquipPhoto(@Path("equipId") String equipId);

    /**
     * Returns the item's album, whose id addPhoto and deleteEquipPhoto then address.
     */
    @GET("/verify/equip/user/{equipId}/album")
    Call<com.drarator.www.acegearneo.beans.EquipAlbum> getEquipAlbum(@Path("equipId") String equipId);

    /**
     * Lists the clubs tied to one item; equipIsAddClub and clearEquipClub add and remove one of
     * those ties.
     */
    @GET("/verify/equip/user/{equipId}/clubs")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipAuthenticationClub>> getEquipAuthenticationClubs(@Path("equipId") String equipId);

    /**
     * Same path as clearEquipClub; POST adds the tie between item and club, and DELETE removes it.
     * Both read an EquipIsAddClub.
     */
    @POST("/verify/equip/user/{equipId}/club/{clubId}")
    Call<com.drarator.www.acegearneo.beans.EquipIsAddClub> equipIsAddClub(@Path("equipId") String equipId, @Path("clubId") String clubId);

    @DELETE("/verify/equip/user/{equipId}/club/{clubId}")
    Call<com.drarator.www.acegearneo.beans.EquipIsAddClub> clearEquipClub(@Path("equipId") String equipId, @Path("clubId") String clubId);

    /**
     * Photos are added per album id from getEquipAlbum, and the stored photos come back as a list.
     */
    @POST("/verify/equip/album/{albumId}/photos")
    Call<ArrayList<com.drarator.www.acegearneo.beans.EquipPhoto>> addPhoto(@Path("albumId") String albumId, @Body RequestBody body);

    @DELETE("/verify/equip/album/{albumId}/photos/{photoId}")
    Call<com.drarator.www.acegearneo.beans.EquipDeletePhoto> deleteEquipPhoto(@Path("albumId") String albumId, @Path("photoId") String photoId);

    /** The same call likes and, sent again, takes the like back. */
    @POST("/verify/equip/like")
    Call<com.drarator.www.acegearneo.beans.DummiStringResponse> likeEquipNeo(@Body RequestBody body);

    @PUT("/equips/{equipId}")
    Call<com.drarator.www.acegearneo.beans.Equip> editEquip(@Body RequestBody body, @Path("equipId") String equipId);

    /** Tags whose name holds the given text (all tags for ""), one page. */
    @GET("/verify/tags")
    Call<ArrayList<Tag>> getTags(@Query("name") String name, @Query("page") String page,
                                 @Query("count") String count);

    /** Equipment whose name, nickname or columns hold the keyword, one page. */
    @GET("/verify/equips/search")
    Call<ArrayList<Equip>> searchEquips(@Query("keyword") String keyword, @Query("page") String page,
                                        @Query("count") String count);

    // club albums, photos and notification switches
    @POST("/verify/album/{clubId}/type/1")
    @FormUrlEncoded
    Call<DummiStringResponse> createClubAlbum(@Path("clubId") String clubId, @Field("name") String name);

    /**
     * Form-encoded PUT: the new name and the club id go as fields, and the album id goes in the
     * path.
     */
    @PUT("/verify/album/{albumId}")
    @FormUrlEncoded
    Call<DummiStringResponse> changeAlbumName(@Path("albumId") String albumId, @Field("name") String name,
                                              @Field("clubId") String clubId);

    /**
     * Sends a caller-built body to the shared photos path, with no album or club id in the URL.
     */
    @POST("/verify/album/photos")
    Call<DummiStringResponse> updatePhoto(@Body RequestBody photos);

    /**
     * Pages the notifications for one user by page and count.
     */
    @GET("/verify/notify")
    Call<ArrayList<ClubNotify>> getClubNotifies(@Query("userId") String userId, @Query("page") String page,
                                                @Query("count") String count);

    /**
     * Flips one club's notifications for one user. The boolean field is sent as the text true or
     * false.
     */
    @PUT("/verify/notify/{userId}/{clubId}")
    @FormUrlEncoded
    Call<DummiStringResponse> putNotifyState(@Path("userId") String userId, @Path("clubId") String clubId,
                                             @Field("rejectNotify") boolean rejectNotify);

    // a tag's page of posts and events, and the user's like of it
    @GET("/verify/tag/{tagId}")
    Call<Tag> getTagDetail(@Path("tagId") String tagId, @Query("page") String page, @Query("count") String count);

    /**
     * Like and unlike share this path; POST adds the like and DELETE removes it.
     */
    @POST("/verify/tag/{tagId}/like")
    Call<DummiStringResponse> likeTag(@Path("tagId") String tagId);

    @DELETE("/verify/tag/{tagId}/like")
    Call<DummiStringResponse> unlikeTag(@Path("tagId") String tagId);
}
