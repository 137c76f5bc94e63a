package com.drarator.www.acegearneo.networkrefs;

import com.drarator.www.acegearneo.beans.Album;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubProfile;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.EquipType;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.EventBanner;
import com.drarator.www.acegearneo.beans.EventDescription;
import com.drarator.www.acegearneo.beans.EventHosts;
import com.drarator.www.acegearneo.beans.EventStage;
import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.beans.Interest;
import com.drarator.www.acegearneo.beans.Notify;
import com.drarator.www.acegearneo.beans.beansnew.Member;
import com.drarator.www.acegearneo.beans.Order;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.QA;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.beans.SearchIntegrate;
import com.drarator.www.acegearneo.beans.User;
import com.drarator.www.acegearneo.beans.UserComment;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.beans.UserProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths begin with "/", so Retrofit resolves each one against the host of the base URL set in
 * ApiClient. Page and count are strings sent as given, and a null query value leaves that
 * parameter out. Return types describe only the inner body that ApiClient's interceptor unwraps
 * from the server envelope.
 */
public interface DraratorService {
    //==========USER INTERFACE

    /*
    verify phone and sending access sms
     */

    @FormUrlEncoded
    @POST("/auth/verify/phone")
    Call<DummiStringResponse> verifyPhone(@Field("phone") String phone);

    /*
    Check Phone Verification and get the SecurityToken
     */
    @PUT("/auth/verify/phone/{phonenum}")
    @FormUrlEncoded
    Call<DummiStringResponse> checkPhoneVerified(@Path("phonenum") String phone, @Field("code") String validation);

    /*
    Login Via Phone
     */
    @FormUrlEncoded
    @POST("/auth/login/phone")
    Call<User> loginViaPhone(@Field("phone") String phone, @Field("password") String password);

    /*
    Login via 3rd party
     */
    @FormUrlEncoded
    @POST("/auth/sso/wechat")
    Call<User> loginViaWeiXin(
            @Field("openId") String openId,
            @Field("unionId") String unionId,
            @Field("openToken") String openId_token,
            @Field("type") int clientType);

    /**
     * Unlike the WeChat login, only a uid and a token are sent, and the uid is passed in under the
     * parameter name openId.
     */
    @FormUrlEncoded
    @POST("/auth/sso/weibo")
    Call<User> loginViaWeiBo(
            @Field("uid") String openId,
            @Field("openToken") String openToken);

    /*
    Register User
     */
    @FormUrlEncoded
    @POST("/auth/register/phone")
    Call<User> registerViaPhone(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("nickname") String nickname,
            @Field("avatar") String avatar,
            @Field("secureToken") String securityToken);

    /**
     * No parameters: the session to end is identified only by the Authorization header that
     * ApiClient adds.
     */
    @POST("/auth/logout")
    Call<DummiStringResponse> logout();

    /*
    Reset the password with the SecurityToken of a phone check
     */
    @FormUrlEncoded
    @PUT("/auth/password/reset")
    Call<DummiStringResponse> resetPassword(@Field("secureToken") String secureToken, @Field("password") String password);

    /*
    Change the password of the signed-in user
     */
    @FormUrlEncoded
    @PUT("/auth/password")
    Call<DummiStringResponse> changePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /*
    Bind a phone to the signed-in user with the SecurityToken of a phone check
     */
    @FormUrlEncoded
    @POST("/users/phone")
    Call<DummiStringResponse> bindPhone(@Field("secureToken") String secureToken, @Field("phone") String phone);

    //===========USER DETAILS

    //get the user profile data via userId
    @GET("/users/{userId}")
    Call<UserInfo> getUserDetail(@Path("userId") String userId);

    //update the user profile data via userId
    @FormUrlEncoded
    @PUT("/users/{userId}")
    Call<UserInfo> updateUserInfo(
            @Path("userId") String userId,
            @Field("nickname") String nickname,
            @Field("avatar") String avatar,
            @Field("province") String province,
            @Field("gender") String gender,
            @Field("title") String title);

    //get more detailed user information
    @GET("/users/{userId}/profile")
    Call<UserProfile> getUserProfile(@Path("userId") String userId);

    // get the equips of a specific user via userID request param: userId(required) response: list of equip where the
    // userId matches
    @GET("/equips")
    Call<ArrayList<Equip>> getUserEquips(@Query("userId") String userId, @Query("page") String page, @Query("count") String pageSize
    );

    // get the posts of a specific user via userId
    @GET("/users/{userId}/posts")
    Call<ArrayList<Post>> getUserPosts(@Path("userId") String userId, @Query("page") String page, @Query("count") String pageSize);

    // get the posts liked by the user via userId
    @GET("/users/{userId}/likes/posts")
    Call<ArrayList<Post>> getUserLikePosts(@Path("userId") String userId, @Query("page") String page, @Query("count") String pageSize
    );

    // get the events liked by the user via userId
    @GET("/users/{userId}/likes/events")
    Call<ArrayList<Event>> getUserLikeEvents(@Path("userId") String userId, @Query("page") String page, @Query("count") String pageSize
    );

    // get the events of a specific user via userId
    @GET("/users/{userId}/events")
    Call<ArrayList<Event>> getUserEvents(@Path("userId") String userId, @Query("page") String page, @Query("count") String pageSize);

    // get the replies of a specific user via userId
    @GET("/users/{userId}/comments")
    Call<ArrayList<UserComment>> getUserReplies(
            @Path("userId") String userId,
            @Query("page") String page,
            @Query("count") String pagesize);

    // get the clubs which the user belongs to via userId
    @GET("/users/{userId}/clubs")
    Call<ArrayList<Club>> getUserClubs(
            @Path("userId") String userId,
            @Query("page") String page,
            @Query("count") String pagesize
    );

    // get the recommend users to follow
    @GET("/users/recommend")
    Call<ArrayList<UserInfo>> getRecommendUsers(@Query("page") String page, @Query("count") String pagesize);

    // follow an user
    @POST("/users/{userId}/follow")
    Call<DummiStringResponse> followUser(@Path("userId") String userId);

    // unfollow an user
    @DELETE("/users/{userId}/follow")
    Call<DummiStringResponse> unfollowUser(@Path("userId") String userId);

    //get users who are followers
    @GET("/users/{userId}/followers")
    public Call<ArrayList<UserInfo>> getFollowers(@Path("userId") String userId, @Query("page") String page, @Query
            ("count") String pageSize);

    //get users who are followees
    @GET("/users/{userId}/followee")
    public Call<ArrayList<UserInfo>> getFollowees(@Path("userId") String userId, @Query("page") String page, @Query
            ("count") String pageSize);

    /**
     * The caller builds the whole request body, so no fields are added here.
     */
    @POST("/posts/")
    public Call<Post> submitPost(@Body RequestBody requestBody);

    /**
     * Returns one post; its comments are fetched separately, page by page, through
     * getPostComments.
     */
    @GET("/posts/{postId}")
    public Call<Post> getPostDetail(@Path("postId") String postId);

    //delete a post
    @DELETE("/posts/{postId}")
    public Call<DummiStringResponse> deletePost(@Path("postId") String postId);

    //like a post
    @POST("/posts/{postId}/like")
    public Call<DummiStringResponse> likePost(@Path("postId") String postId);

    //unlike a post
    @DELETE("/posts/{postId}/like")
    public Call<DummiStringResponse> unlikePost(@Path("postId") String postId);

    //get comments of a post
    @GET("/posts/{postId}/comments")
    public Call<ArrayList<Reply>> getPostComments(@Path("postId") String postId, @Query("page") String page, @Query
            ("count") String pageSize);

    /**
     * Comment content goes in a caller-built body, unlike askQuestion, which sends a single form
     * field.
     */
    @POST("/posts/{postId}/comments")
    public Call<Reply> submitComment(@Path("postId") String postId, @Body RequestBody body);

    /**
     * Both ids form the path, so the post id is needed even though the comment id is known.
     */
    @DELETE("/posts/{postId}/comments/{commentId}")
    public Call<DummiStringResponse> deleteComment(@Path("postId") String postId, @Path("commentId") String commentId);

    //get event list
    @GET("/events")
    Call<ArrayList<Event>> getEvents(@Query("page") String page, @Query("count") String pagesize);

    /**
     * Returns the event summary; stages, info and hosts each need their own call below.
     */
    @GET("/events/{eventId}")
    Call<Event> getEvent(@Path("eventId") String eventId);

    /**
     * Not paged: all stages of the event come back in one list.
     */
    @GET("/events/{eventId}/stages")
    Call<ArrayList<EventStage>> getEventStages(@Path("eventId") String eventId);

    //get the details
    @GET("/events/{eventId}/info")
    Call<EventDescription> getEventDetail(@Path("eventId") String eventId);

    //get the hosts
    @GET("/events/{eventId}/hosts")
    Call<EventHosts> getEventHosts(@Path("eventId") String eventId);

    /* ask a question about the event
     */
    @POST("/events/{eventId}/qa")
    @FormUrlEncoded
    Call<DummiStringResponse> askQuestion(@Path("eventId") String eventId, @Field("question") String question);

    //get the Question Answer list of the event
    @GET("/events/{eventId}/qa")
    Call<ArrayList<QA>> getQAs(@Path("eventId") String eventId, @Query("page") String page, @Query("count") String
            pagesize);

    //like a event
    @POST("/events/{eventId}/like")
    public Call<DummiStringResponse> likeEvent(@Path("eventId") String eventId);

    //unlike the event
    @DELETE("/events/{eventId}/like")
    public Call<DummiStringResponse> unlikeEvent(@Path("eventId") String eventId);

    /**
     * Paged list of daily entries; the calls below each return a single Daily.
     */
    @GET("/daily")
    Call<ArrayList<Daily>> getDailyList(@Query("page") String page, @Query("count") String pageSize);

    @GET("/daily/today")
    Call<Daily> getTodayDaily(@Query("page") String page, @Query("size") String pageSize);

    @GET("/daily/{dailyId}")
    Call<Daily> getSomeDayDaily(@Path("dailyId") String dailyId);

    /**
     * Previous and next take the current entry's id as a query value, whereas getSomeDayDaily puts
     * it in the path.
     */
    @GET("/daily/previous")
    Call<Daily> getPreviousDaily(@Query("dailyId") String dailyId);

    @GET("/daily/next")
    Call<Daily> getNextDaily(@Query("dailyId") String dailyId);

    //get clubs recommend
    @GET("/clubs/recommend")
    Call<ArrayList<Club>> getRecommendClubs(@Query("page") String page, @Query("count") String pagesize);

    //join club
    @POST("/clubs/{clubId}/members")
    Call<DummiStringResponse> joinClub(@Path("clubId") String clubId);

    //quit club
    @DELETE("/clubs/{clubId}/members")
    Call<DummiStringResponse> quitClub(@Path("clubId") String clubId);

    //get the members of a club
    @GET("/clubs/{clubId}/members")
    Call<ArrayList<Member>> getClubMembers(@Path("clubId") String clubId, @Query("page") String page, @Query("count")
            String pagesize);

    /**
     * Full club list; the recommend routes below are separate lists under /clubs/recommend.
     */
    @GET("/clubs")
    Call<ArrayList<Club>> getClubsAll(@Query("page") String page, @Query("count") String pagesize);

    /**
     * Basic data maps to Club; the fuller profile is at /info and maps to ClubProfile.
     */
    @GET("/clubs/{clubId}")
    Call<Club> getClubBasicInfo(@Path("clubId") String clubId);

    @GET("/clubs/{clubId}/info")
    Call<ClubProfile> getClubProfile(@Path("clubId") String clubId);

    @GET("/clubs/recommend/all")
    Call<ArrayList<Club>> getClubRecommendAll(@Query("page") String page, @Query("count") String pagesize);

    @GET("/clubs/recommend/hot")
    Call<ArrayList<Club>> getClubRecommendHot(@Query("page") String page, @Query("count") String pagesize);

    /**
     * Carousel entries use the same Club type and paging as the other recommend lists.
     */
    @GET("/clubs/recommend/carousel")
    Call<ArrayList<Club>> getClubListTopRecommend(@Query("page") String page, @Query("count") String pagesize);

    @GET("/clubs/{clubId}/events")
    Call<ArrayList<Event>> getClubEvents(@Path("clubId") String clubId, @Query("page") String page, @Query("count")
            String pagesize);

    /**
     * Club feeds map to Post, the same type returned for user posts.
     */
    @GET("/clubs/{clubId}/feeds")
    public Call<ArrayList<Post>> getClubFeeds(@Path("clubId") String clubId, @Query("page") String page, @Query
            ("count") String pagesize);

    /**
     * Templates are served under /equipTemplate and map to EquipType, not Equip.
     */
    @GET("/equipTemplate")
    Call<ArrayList<EquipType>> getEquipType(@Query("page") String page, @Query("count") String pagesize);

    /**
     * The caller builds the whole body, and the created Equip is returned.
     */
    @POST("/equips")
    Call<Equip> createEquip(@Body RequestBody body);

    @GET("/equips/{equipId}")
    Call<Equip> getEquipDetail(@Path("equipId") String equipId);

    //like a equip
    @POST("/equips/{equipId}/like")
    public Call<DummiStringResponse> likeEquip(@Path("equipId") String equipId);

    //unlike an equip
    @DELETE("/equips/{equipId}/like")
    public Call<DummiStringResponse> unlikeEquip(@Path("equipId") String equipId);

    /**
     * Multipart request with exactly one part. imageKey is a path segment here but a form field in
     * createImageRemote.
     */
    @PUT("/pic/images/{imageKey}")
    @Multipart
    Call<Image> uploadImage(@Path(value = "imageKey") String imageKey, @Part MultipartBody.Part part);

    //Create image infomation remotely
    @POST("/pic/images/")
    @FormUrlEncoded
    Call<Image> createImageRemote(@Field("imageKey") String key, @Field("typeId") String typeId);

    /**
     * Order contents come entirely from a caller-built body.
     */
    @POST("/orders")
    public Call<Order> createOrder(@Body RequestBody body);

    /**
     * Sent with no body; only the order id in the path says which order is marked paid.
     */
    @POST("/orders/{orderId}/payed")
    public Call<DummiStringResponse> orderPayed(@Path("orderId") String orderId);

    /**
     * No user id is sent, so the list belongs to whoever the Authorization header identifies; a
     * state (PAYED, ...) keeps the orders in it, null all.
     */
    @GET("/orders")
    public Call<ArrayList<Order>> getOrders(@Query("page") String page, @Query("count") String pagesize, @Query("state") String state);

    /**
     * The QR result comes back as a DummiStringResponse, not as image data.
     */
    @GET("/orders/{orderId}/qr")
    public Call<DummiStringResponse> getOrderQR(@Path("orderId") String orderId);

    /**
     * Event banners (topics), each naming its events; showNow "true" keeps those shown now.
     */
    @GET("/banners")
    public Call<ArrayList<EventBanner>> getEventBanners(@Query("page") String page, @Query("count") String pagesize, @Query("showNow") String showNow);

    @GET("/banners/{bannerId}/events")
    public Call<ArrayList<Event>> getBannerEvents(@Path("bannerId") String bannerId);

    //Create Payment Charge
    @POST("/orders/{orderId}/charge")
    @FormUrlEncoded
    public Call<String> createPaymentCharge(@Path("orderId") String orderId, @Field("payChannel") String
            payChannel);

    //Claim a club
    @POST("/clubs/{clubId}/claim")
    @FormUrlEncoded
    public Call<DummiStringResponse> claimClub(
            @Path("clubId") String clubId,
            @Field("clubName") String clubName,
            @Field("clubInfo") String clubInfo,
            @Field("phone") String phone,
            @Field("linkMan") String linkMan,
            @Field("number") long number,
            @Field("address") String address
    );

    //Get the equips of a club
    @GET("/clubEquips")
    public Call<ArrayList<Equip>> getClubEquips
    (@Query("clubId") String clubId,
     @Query("page") String page,
     @Query("count") String pagesize);

    //The signed-in user's notifications of one kind: message, chat or system (MessageCenter)
    @GET("/notifications")
    public Call<ArrayList<Notify>> getNotifications(@Query("type") String type,
                                                    @Query("page") String page,
                                                    @Query("count") String pagesize);

    /** The combined search: topics, tags, users, events and posts holding the keyword; clubId (null for none) narrows it to one club. */
    @GET("/search")
    Call<SearchIntegrate> searchIntegrate(@Query("keyword") String keyword, @Query("clubId") String clubId);

    //The signed-in user's interests, and the interests whose name holds the keyword (ManageInterestActivity)
    @GET("/interests/mine")
    Call<ArrayList<Interest>> getMyInterests();

    @GET("/interests")
    Call<ArrayList<Interest>> searchInterests(@Query("name") String name,
                                              @Query("page") String page,
                                              @Query("count") String pagesize);

    @POST("/interests/{interestId}/like")
    Call<DummiStringResponse> addMyInterest(@Path("interestId") String interestId);

    @DELETE("/interests/{interestId}/like")
    Call<DummiStringResponse> deleteMyInterest(@Path("interestId") String interestId);

    // a club's albums, as the album list reads them
    @GET("/verify/album/{clubId}/type/1")
    Call<ArrayList<Album>> getClubAlbums(@Path("clubId") String clubId, @Query("page") String page,
                                         @Query("count") String count);
}
