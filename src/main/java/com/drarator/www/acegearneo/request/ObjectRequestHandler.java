package com.drarator.www.acegearneo.request;

import android.util.Log;

import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import java.io.IOException;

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
