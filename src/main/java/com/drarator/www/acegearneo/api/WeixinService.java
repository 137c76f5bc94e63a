package com.drarator.www.acegearneo.api;

import com.drarator.www.acegearneo.beans.WeixinLoginReturn;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WeixinService {

    /**
     * Returns a plain Call, unlike DraraTorApi. The caller supplies appid, secret, code and
     * grant_type.
     */
    @GET("/sns/oauth2/access_token")
    Call<WeixinLoginReturn> weixinLogin(@Query("appid") String appid,@Query("secret") String secret,@Query("code") String code,
                                        @Query("grant_type") String grant_type);
}
