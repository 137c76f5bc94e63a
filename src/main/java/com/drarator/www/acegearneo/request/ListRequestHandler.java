/*
 * Turns a list request into one synchronous Retrofit call and wraps the returned list in a Result.
 * The wrapper class's simple name picks the endpoint family. String params such as "method",
 * "userId", "clubId" or "eventId" then pick the endpoint and its arguments, while page and count
 * default to "0" and "10". A matched call's body becomes the result data, with a cache key built
 * from the class name. A missing body, an unmatched class or an IOException each produce a failed
 * Result.
 */
package com.drarator.www.acegearneo.request;

import android.util.Log;

import com.drarator.www.acegearneo.beans.beansnew.Interest;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ListRequestHandler extends RequestHandler {

    /**
     * The key is the class simple name plus "s/", so "Club" gives "Clubs/". It carries no page or
     * params, so every fetched list of one class is cached under the same key and replaces the one
     * before.
     */
    private String buildKey(String clazz){
        String key = clazz + "s/";
        Log.d("genKey", key);
        return key;
    }

    /**
     * Accepts exactly the wrappers flagged as lists, the complement of ObjectRequestHandler's
     * test.
     */
    @Override
    public boolean canHandle(Request request) {
        boolean isList= request.getWrapper().isList();
        return isList;
    }

    @Override
    public Result handle(Request request) {
        Result result = null;
        Call<?> call = null;
        String page, count;
        Log.d("clazz", request.getWrapper().getClazz().getSimpleName());
        // Defaults apply per key: with no params at all, both are defaulted; with params {page:
        // "2"}, page is "2" and count stays "10". Values are passed on as strings, unchanged.
        if(request.getWrapper().getParams() == null) {
            page = "0";
            count = "10";
        } else {
            if(request.getWrapper().getParams().containsKey("page")){
                page = request.getWrapper().getParams().get("page");
            } else {
                page = "0";
            }
            if(request.getWrapper().getParams().containsKey("count")){
                count = request.getWrapper().getParams().get("count");
            } else {
                count = "10";
            }
        }
        // A simple name not listed below leaves call null, which ends as a failed Result without
        // any network call.
        switch (request.getWrapper().getClazz().getSimpleName()){
            case "Club":
                // The five named methods pick a listing that takes only page and count; any other
                // method, or none, lists the clubs of the "userId" param.
                if(request.getWrapper().getParams().containsKey("method")) {
                    switch (request.getWrapper().getParams().get("method")) {
                        case "recommend":
                            call = ApiClient.createService().getRecommendClubs(page,count);
                            break;
                        case "re_all":
                            call = ApiClient.createService().getClubRecommendAll(page,count);
                            break;
                        case "all":
                            call = ApiClient.createService().getClubsAll(page,count);
                            break;
                        case "hot":
                            call = ApiClient.createService().getClubRecommendHot(page,count);
                            break;
                        case "top":
                            call = ApiClient.createService().getClubListTopRecommend(page,count);
                            break;
                        default:
                            call = ApiClient.createService().getUserClubs(request.getWrapper().getParams().get("userId"),page,count);
                            break;
                    }
                } else {
                    call = ApiClient.createService().getUserClubs(request.getWrapper().getParams().get("userId"),page,count);
                }
                break;
            case "UserInfo":

                // String.valueOf turns a missing "method" into the text "null", which falls to the
                // default and so lists the followees of "userId", the same as "followee".
                switch (String.valueOf(request.getWrapper().getParams().get("method"))){
                    case "recommend":
                        call = ApiClient.createService().getRecommendUsers(page,count);
                        break;
                    case "followers":
                        call = ApiClient.createService().getFollowers(request.getWrapper().getParams().get("userId"),page,count);
                        break;
                    case "followee":
                        call = ApiClient.createService().getFollowees(request.getWrapper().getParams().get("userId"),page,count);
                        break;
                    default:
                        call = ApiClient.createService().getFollowees(request.getWrapper().getParams().get("userId"),page,count);
                        break;

                }
                break;
            case "Event":
                // bannerId takes precedence, then userId, then clubId. With none, the general event
                // list is fetched.
                if(request.getWrapper().getParams().containsKey("bannerId")){
                    call = ApiClient.createService().getBannerEvents(request.getWrapper().getParams().get("bannerId"));
                } else if(request.getWrapper().getParams().containsKey("userId")){
                    // With a userId, "like" and every other method both list that user's liked
                    // events; the user's own events are listed only when "method" is absent.
                    if(request.getWrapper().getParams().containsKey("method")){
                        switch (request.getWrapper().getParams().get("method")){
                            case "like":
                                call = ApiClient.createService().getUserLikeEvents(request.getWrapper().getParams().get("userId"), page, count);
                                break;
                            default:
                                call = ApiClient.createService().getUserLikeEvents(request.getWrapper().getParams().get("userId"), page, count);
                                break;
                        }
                    } else {
                        call = ApiClient.createService().getUserEvents(request.getWrapper().getParams().get("userId"), page, count);
                    }
                } else {
                    if(request.getWrapper().getParams().containsKey("clubId")){
                        call = ApiClient.createService().getClubEvents(request.getWrapper().getParams().get("clubId"), page, count);
                    }
                    else {
                        call = ApiClient.createService().getEvents(page, count);
                    }
                }
                break;
            case "Post":
                // "clubId" wins and gives the club's feed. Otherwise "like" lists the posts liked
                // by "userId", and any other method, or none, lists that user's own posts.
                if(request.getWrapper().getParams().containsKey("clubId")){
                    call = ApiClient.createService().getClubFeeds(request.getWrapper().getParams().get("clubId"), page, count);
                } else {
                    if(request.getWrapper().getParams().containsKey("method")){
                        switch (request.getWrapper().getParams().get("method")){
                            case "like":
                                call = ApiClient.createService().getUserLikePosts(request.getWrapper().getParams().get("userId"), page, count);
                                break;
                            default:
                                call = ApiClient.createService().getUserPosts(request.getWrapper().getParams().get("userId"), page, count);
                                break;
                        }
                    } else {
                        call = ApiClient.createService().getUserPosts(request.getWrapper().getParams().get("userId"), page, count);
                    }
                }
                break;
            case "QA":
                call = ApiClient.createService().getQAs(request.getWrapper().getParams().get("eventId"),page,count);
                break;
            case "Member":
                call = ApiClient.createService().getClubMembers(request.getWrapper().getParams().get("clubId"),page,count);
                break;
            case "Reply":
                call = ApiClient.createService().getPostComments(request.getWrapper().getParams().get("postId"), page,count);
                break;
            case "PhotoComment":
                call = ApiClient2.getService().getPhotoComments(request.getWrapper().getParams().get("photoId"), page, count);
                break;
            case "EventStage":
                // The stages endpoint takes only the event id, so page and count go unused here.
                call = ApiClient.createService().getEventStages(request.getWrapper().getParams().get("eventId"));
                break;
            case "UserComment":
                call = ApiClient.createService().getUserReplies(request.getWrapper().getParams().get("userId"), page, count);
                break;
            case "Equip":
                // "clubId" takes precedence; without it, the equipment of "userId" is listed.
                if(request.getWrapper().getParams().containsKey("clubId")){
                    call = ApiClient.createService().getClubEquips(request.getWrapper().getParams().get("clubId"), page, count);
                } else {
                    call = ApiClient.createService().getUserEquips(request.getWrapper().getParams().get("userId"), page, count);
                }
                break;
            case "EquipType":
                call = ApiClient.createService().getEquipType(page, count);
                break;
            // The newer equipment: a type's items for the filter (method "type"), else my items
            // with their state in clubId; the catalogue's types and a brand's series; the clubs
            // that certified an item.
            case "EquipNeo":
                // The constant is on the left of equals, so a missing "method" simply counts as
                // not "type".
                if ("type".equals(request.getWrapper().getParams().get("method"))) {
                    call = ApiClient2.getService().getEquipNeosOfType(request.getWrapper().getParams().get("typeId"));
                } else {
                    call = ApiClient2.getService().getUserEquipNeos(request.getWrapper().getParams().get("clubId"));
                }
                break;
            case "EquipTypeNeo":
                call = ApiClient2.getService().getEquipTypeNeos();
                break;
            case "EquipSerial":
                call = ApiClient2.getService().getEquipSerials(request.getWrapper().getParams().get("brandId"), page, count);
                break;
            case "EquipAuthenticationClub":
                call = ApiClient2.getService().getEquipAuthenticationClubs(request.getWrapper().getParams().get("equipId"));
                break;
            case "Order":
                // "state" is passed as the third argument, and as null when the param is absent.
                call = ApiClient.createService().getOrders(page, count, request.getWrapper().getParams().get("state"));
                break;
            case "EventBanner":
                call = ApiClient.createService().getEventBanners(page, count, request.getWrapper().getParams().get("showNow"));
                break;
            case "Daily":
                call = ApiClient.createService().getDailyList(page, count);
                break;
            // The newer screens' beans, served by DraratorServiceNew.
            case "Interest":
                // Both Interest bean classes share this simple name, so the class object itself
                // decides which service and endpoint run.
                if (request.getWrapper().getClazz() == Interest.class) {
                    if (request.getWrapper().getParams().containsKey("userId"))
                        call = ApiClient2.getService().getMyLikeInterests(request.getWrapper().getParams().get("userId"));
                    else
                        call = ApiClient2.getService().getAllChannel();
                } else if (request.getWrapper().getParams().containsKey("name")) {
                    // the older beans.Interest, served by DraratorService
                    call = ApiClient.createService().searchInterests(request.getWrapper().getParams().get("name"), page, count);
                } else {
                    // The older Interest class with no "name" param calls getMyInterests, which
                    // takes neither params nor paging.
                    call = ApiClient.createService().getMyInterests();
                }
                break;
            case "MediaUserList":
                // Reads no params and passes no paging.
                call = ApiClient2.getService().getRandomMediaUsers();
                break;
            case "Tag":
                call = ApiClient2.getService().getTags(request.getWrapper().getParams().get("name"), page, count);
                break;
            // a club's albums and the user's club notification switches
            case "Album":
                call = ApiClient.createService().getClubAlbums(request.getWrapper().getParams().get("clubId"), page, count);
                break;
            case "ClubNotify":
                call = ApiClient2.getService().getClubNotifies(request.getWrapper().getParams().get("userId"), page, count);
                break;
            case "TeachQA":
                call = ApiClient2.getService().getTeachQAs(page, count);
                break;
        }
        // execute() is synchronous and blocks the calling thread; in this package it is reached
        // from RequestTask.run on a pool thread.
        if(call != null) {
            try {
                Response<?> res = call.execute();

                // Retrofit leaves the body null for an unsuccessful HTTP response, so such a reply
                // becomes a failure with no message, which the dispatcher reports as "nothing".
                if(res.body() != null) {
                    // The body is taken as a raw ArrayList. That same list is later set on the
                    // wrapper and stored in the cache.
                    result = new Result((ArrayList) res.body());
                    result.setKey(buildKey(request.getWrapper().getClazz().getSimpleName()));
                } else {
                    result = new Result(false);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An UnknownHostException becomes the message "network"; other I/O errors keep
                // their own message.
                result = toErrorResult(e);
            }

        } else {
            result = new Result(false);
        }

        return result;
    }
}
