package com.drarator.www.acegearneo.networkrefs;

import android.util.Log;

import com.drarator.www.acegearneo.beans.AceResponseWrapper;
import com.b.a.e_2;
import com.b.a.r;

import d.ab;
import d.ac;
import d.t;
import d.u;
import d.w;
import d.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Process-wide static session state, shared by every service created from this class.
     */
    public static int userId;
    public static String userName;
    /**
     * Stored without its scheme; the interceptor prefixes "Bearer " on each request.
     */
    public static String bearerToken;  //"bearer"
    public static String sessionKey;
    /**
     * Built once in the static block. createService makes a new proxy on each call, but every
     * proxy shares this instance.
     */
    public static Retrofit retrofit;

    static {
        d.b.a_2 middlewareLog =
                new d.b.a_2();
        // request bodies carry passwords, so only request and response lines are logged
        middlewareLog.a(d.b.a_2.a_3.BASIC);

        w client = new w.a_2()
                .a(middlewareLog)
                .a(new AuthInterceptor())
                .a(60, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS)
                .a();

        // Any path added to this URL would be dropped, because every service path starts with "/".
        String url = "https://api2.service.example";
        retrofit = new Retrofit.Builder().
                baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


    }

    public static String getUserName() {
        return userName;
    }

    // Getters and Setters.
    public static void setUserId(int userId) {
        ApiClient.userId = userId;
        Log.d("userId", ApiClient.userId +"");
    }

    public static void setUserName(String userName) {
        ApiClient.userName = userName;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String sessionKey) {
        ApiClient.sessionKey = sessionKey;
    }

    public static int getUserId() {
        return userId;
    }

    public static DraratorService createService() {
        return retrofit.create(DraratorService.class);
    }

    static class AuthInterceptor implements t {
        public final u JSON_MEDIA_TYPE
                = u.a("application/json; charset=utf-8");

        public final e_2 gson = new e_2();

        @Override
        public ab a(t.a_2 chain) throws IOException {
            z originalRequest = chain.a();
            z newRequest;
            //add authorization in the header
            if (ApiClient.bearerToken == null) {
                // With no token, the Authorization header is still sent, with an empty value.
                newRequest = originalRequest.e()
                        .a("Authorization", "")
                        .a(originalRequest.b(), originalRequest.d())
                        .a();
            } else {
                // The token is read from the static field on every request, so a new bearerToken
                // applies to later calls without rebuilding the client.
                newRequest = originalRequest.e()
                        .a("Authorization", "Bearer " + ApiClient.bearerToken)
                        .a(originalRequest.b(), originalRequest.d())
                        .a();
            }

            ab response = chain.a(newRequest);

            String body;

            //Handle error message:

            Log.d("response code", response.b() + "");


            //transform the response body: obtain the body json object!!!
            //if the status id success, it will have body field.
            switch (response.b()) {
                // 403 and 500 close the body and fail before any parsing.
                case 403:
                    response.g().close();
                    throw new IOException("credentials");
                case 500:
                    response.g().close();
                    throw new IOException("server problems");
                default:
                    ac responseBody = response.g();
                    // Read once into a string that serves both the log line and the parsing below.
                    body = responseBody.string();
                    Log.d("OkHttp:body<--", body);

                    try {
                        AceResponseWrapper aceResponseWrapper = gson.a(body, AceResponseWrapper.class);
                        responseBody.close();
                        ab ret;

                        // Only application code 0 yields a response; every other code here becomes
                        // an IOException.
                        switch (aceResponseWrapper.getCode()) {
                            case 0:
                                // A missing body, or one whose j() is true, is replaced by "{}",
                                // so the converter still gets a JSON object.
                                if (aceResponseWrapper.getBody() == null || aceResponseWrapper.getBody().j()) {
                                    ret = response.h()
                                            .a(ac.create(JSON_MEDIA_TYPE, "{}"))
                                            .a();
                                } else {
                                    // Only the wrapper's body is passed on, so the caller's parsed
                                    // type never sees code or message.
                                    ret = response.h()
                                            .a(ac.create(JSON_MEDIA_TYPE, aceResponseWrapper.getBody().toString()))
                                            .a();
                                }
                                return ret;

                            // 1010 gets a fixed message; any message in the wrapper is ignored.
                            case 1010:
                                throw new IOException("invalidate username or password");
                            default:
                                // Falls back to a fixed text when the wrapper has no message.
                                throw new IOException(aceResponseWrapper.getMessage() != null ? aceResponseWrapper
                                        .getMessage() : "no detected error");
                        }

                    } catch (r e) {
                        // A malformed body surfaces as an IOException, like the application errors
                        // above.
                        throw new IOException("json syntax exception");
                    }
            }
        }

        /*
        with Application Layer Code: 0: Success, other value fail
        1010 Invalid Username or Password
         */
    }
}
