package com.drarator.www.acegearneo.request;

import android.util.Log;

import com.drarator.www.acegearneo.beans.beansnew.AccountBindState;
import com.drarator.www.acegearneo.beans.beansnew.Album;
import com.drarator.www.acegearneo.beans.beansnew.User;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Takes every non-list request and fetches one object, chosen by the wrapper class's simple name
 * and an id param.
 */
public class ObjectRequestHandler extends RequestHandler {

  /**
   * The key comes from the runtime class of the returned body, not from the requested class. A
   * body of class Club gives "Club/".
   */
  private String buildKey(Object data) {
    String key = data.getClass().getSimpleName() + "/" ;
    Log.d("genKey", key);
    return key;
  }

  @Override
  public boolean canHandle(Request request) {
    boolean isList = request.getWrapper().isList();
    return !isList;
  }

  @Override
  public Result handle(Request request) {

        Result result = null;
        Call<?> call = null;
        Log.d("clazz", request.getWrapper().getClazz().getSimpleName());
        switch (request.getWrapper().getClazz().getSimpleName()){
            case "Club":
                call = ApiClient.createService().getClubBasicInfo(request.getWrapper().getParams().get("clubId"));
                break;
            case "ClubProfile":
                call = ApiClient.createService().getClubProfile(request.getWrapper().getParams().get("clubId"));
                break;
            case "Event":
                call = ApiClient.createService().getEvent(request.getWrapper().getParams().get("eventId"));
                break;
            case "EventDescription":
                call = ApiClient.createService().getEventDetail(request.getWrapper().getParams().get("eventId"));
                break;
            case "EventHosts":
                call = ApiClient.createService().getEventHosts(request.getWrapper().getParams().get("eventId"));
                break;
            case "Post":
                call = ApiClient.createService().getPostDetail(request.getWrapper().getParams().get("postId"));
                break;
            case "UserProfile":
                call = ApiClient.createService().getUserProfile(request.getWrapper().getParams().get("userId"));
                break;
            case "UserInfo":
                call = ApiClient.createService().getUserDetail(request.getWrapper().getParams().get("userId"));
                break;
            case "Equip":
                call = ApiClient.createService().getEquipDetail(request.getWrapper().getParams().get("equipId"));
                break;
            // The newer equipment: one item, its photos and album; a type's brands by initial.
            case "EquipNeo":
                call = ApiClient2.getService().getEquipNeo(request.getWrapper().getParams().get("equipId"));
                break;
            case "EquipIdPhoto":
                call = ApiClient2.getService().userEquipPhoto(request.getWrapper().getParams().get("equipId"));
                break;
            case "EquipAlbum":
                call = ApiClient2.getService().getEquipAlbum(request.getWrapper().getParams().get("equipId"));
                break;
            case "EquipBrandList":
                call = ApiClient2.getService().getEquipBrandList(request.getWrapper().getParams().get("typeId"));
                break;
            case "Daily":
                // Without dailyId, today's daily is fetched with a fixed page "0" and count "10".
                // With it, "previous" and "next" step from that id, and any other method gets that
                // id's daily.
                if(request.getWrapper().getParams().containsKey("dailyId")){
                    if(request.getWrapper().getParams().containsKey("method")) {
                        switch (request.getWrapper().getParams().get("method")) {
                            case "previous":
                                call = ApiClient.createService().getPreviousDaily(request.getWrapper().getParams().get("dailyId"));
                                break;
                            case "next":
                                call = ApiClient.createService().getNextDaily(request.getWrapper().getParams().get("dailyId"));
                                break;
                            default:
                                call = ApiClient.createService().getSomeDayDaily(request.getWrapper().getParams().get("dailyId"));
                                break;
                        }
                    } else {
                        call = ApiClient.createService().getSomeDayDaily(request.getWrapper().getParams().get("dailyId"));
                    }

                } else {
                    call = ApiClient.createService().getTodayDaily("0", "10");
                }
                break;
            // The newer screens' beans, served by DraratorServiceNew.
            case "ClubWholePhotos":
                call = ApiClient2.getService().getClubPhotos(request.getWrapper().getParams().get("clubId"));
                break;
            case "Album":
                if (request.getWrapper().getClazz() == Album.class)
                    call = ApiClient2.getService().getAlbumDetail(request.getWrapper().getParams().get("albumId"),
                            request.getWrapper().getParams().get("page"), request.getWrapper().getParams().get("count"));
                break;
            case "MediaUserList":
                if (request.getWrapper().getParams().containsKey("id"))
                    call = ApiClient2.getService().getMediaDetail(request.getWrapper().getParams().get("id"));
                else
                    call = ApiClient2.getService().getMyMediaUsers(request.getWrapper().getParams().get("page"), request.getWrapper().getParams().get("count"));
                break;
            case "OrderTmps":
                call = ApiClient2.getService().getOrderQR(request.getWrapper().getParams().get("orderId"));
                break;
            case "AccountBindState":
                if (request.getWrapper().getClazz() == AccountBindState.class)
                    call = ApiClient2.getService().getUserBindState();
                break;
            case "TopicDetail":
                call = ApiClient2.getService().getTopicDetail(request.getWrapper().getParams().get("topicId"),
                        request.getWrapper().getParams().get("page"), request.getWrapper().getParams().get("count"),
                        request.getWrapper().getParams().get("topicType"));
                break;
            case "User":
                // The newer login and register screens; the older User goes to UserHandler.
                if (request.getWrapper().getClazz() == User.class) {
                    Map<String, String> p = request.getWrapper().getParams();
                    switch (p.get("method")) {
                        case "loginViaSms":
                            call = ApiClient2.getService().loginViaSms(p.get("phone"), p.get("code"));
                            break;
                        case "wechatCode":
                            call = ApiClient2.getService().loginViaWechatCode(p.get("code"));
                            break;
                        case "tryWeibo":
                            call = ApiClient2.getService().tryLoginViaWeiBo(p.get("uid"), p.get("openToken"));
                            break;
                        case "registerViaSms":
                            call = ApiClient2.getService().registerViaSms(p.get("phone"), p.get("code"), p.get("nickname"), p.get("avatar"));
                            break;
                        case "registerViaSSO":
                            call = ApiClient2.getService().registerViaSSO(p.get("phone"), p.get("code"), p.get("nickname"), p.get("avatar"),
                                    p.get("source"), p.get("openId"), p.get("unionId"), p.get("uid"), null, null, p.get("pin"));
                            break;
                    }
                }
                break;
            case "SearchIntegrate":
                call = ApiClient.createService().searchIntegrate(request.getWrapper().getParams().get("keyword"),
                        request.getWrapper().getParams().get("clubId"));
                break;
        }
        // An unknown class name gives a failed result with no message, which the dispatcher
        // reports as "nothing".
        if(call != null) {

            try {
                Response<?> res = call.execute();

                // A null body, which Retrofit gives for an unsuccessful response, also becomes a
                // failure with no message.
                if(res.body() != null) {
                    Object data = res.body();
                    if (data instanceof User) {
                        ApiClient2.applyLogin((User) data);
                        // A login of the newer screens is stored like the older one, for the next start.
                        if (((User) data).getJwt() != null) {
                            com.drarator.www.acegearneo.beans.User stored = new com.drarator.www.acegearneo.beans.User();
                            stored.setUserId(((User) data).getUserId());
                            stored.setJwt(((User) data).getJwt());
                            stored.setUserInfo(((User) data).getUserInfo());
                            new UserHandler().saveUserToDb(stored);
                        }
                    }
                    result = new Result(data);
                    result.setKey(buildKey(data));
                } else {
                    result = new Result(false);
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = toErrorResult(e);
            }

        } else {
            result = new Result(false);
        }

        return result;
    }
}
