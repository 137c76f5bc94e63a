/*
 * Sets up one shared Retrofit client and holds the signed-in user's session in static fields that
 * any screen can read or set. Each request goes through a logging interceptor and then
 * AuthInterceptor. AuthInterceptor adds the bearer token and turns HTTP errors and error codes in
 * the JSON wrapper into IOExceptions. On success it strips the wrapper so the converter sees only
 * the inner body. Services from createService share this client and state.
 */
package com.drarator.www.acegearneo.networkrefs;

import android.util.Log;

import com.drarator.www.acegearneo.beans.AceResponseWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static int userId;
    public static String userName;
    /**
     * AuthInterceptor reads this on every request, so a new value applies to the next call sent,
     * even on a service created earlier.
     */
    public static String bearerToken;  //"bearer"
    public static String avatarUrl;
    /**
     * The logged-in user's phone, province and signature (title), as the newer login returns them.
     */
    public static String phone;
    public static String province;
    public static String title;
    /**
     * Built once, when the class is first used; createService depends on it being set.
     */
    public static Retrofit retrofit;

    static {
        HttpLoggingInterceptor middlewareLog =
                new HttpLoggingInterceptor();
        // request bodies carry passwords, so only request and response lines are logged
        middlewareLog.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order added, so the logger wraps AuthInterceptor. It logs the
        // request before the Authorization header is added, and it logs the rewritten response or
        // the thrown IOException. Connect and read each time out after 60 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(middlewareLog)
                .addInterceptor(new AuthInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The system property is read only once, in this static block, so it must be set before
        // the class loads.
        String url = System.getProperty("api.base.url", "https://api2.service.example");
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

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        ApiClient.avatarUrl = avatarUrl;
    }

    public static int getUserId() {
        return userId;
    }

    /**
     * Each call returns a new proxy, but all proxies share the static client, token and
     * interceptors.
     */
    public static DraratorService createService() {
        return retrofit.create(DraratorService.class);
    }

    /**
     * Turns every HTTP reply into either an unwrapped success body or an IOException, so callers
     * get errors as call failures.
     */
    static class AuthInterceptor implements Interceptor {
        public final MediaType JSON_MEDIA_TYPE
                = MediaType.parse("application/json; charset=utf-8");

        public final Gson gson = new Gson();

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request newRequest;
            //add authorization in the header
            if (ApiClient.bearerToken == null) {
                newRequest = originalRequest.newBuilder()
                        .header("Authorization", "")
                        .method(originalRequest.method(), originalRequest.body())
                        .build();
            } else {
                newRequest = originalRequest.newBuilder()
                        .header("Authorization", "Bearer " + ApiClient.bearerToken)
                        .method(originalRequest.method(), originalRequest.body())
                        .build();
            }

            Response response = chain.proceed(newRequest);

            String body;

            //Handle error message:

            Log.d("response code", response.code() + "");


            //transform the response body: obtain the body json object!!!
            //if the status id success, it will have body field.
            switch (response.code()) {
                // The body is closed before throwing so the connection is released. Any status
                // other than 403 or 500, such as 404, falls to the wrapper parsing below.
                case 403:
                    response.body().close();
                    throw new IOException("credentials");
                case 500:
                    response.body().close();
                    throw new IOException("server problems");
                default:
                    ResponseBody responseBody = response.body();
                    // string() reads and uses up the whole body, which is why a success response
                    // must be rebuilt with a new body.
                    body = responseBody.string();
                    Log.d("OkHttp:body<--", body.length() + " chars");

                    try {
                        // Gson returns null for an empty body, so an empty reply ends up as "empty
                        // response".
                        AceResponseWrapper aceResponseWrapper = gson.fromJson(body, AceResponseWrapper.class);
                        responseBody.close();
                        if (aceResponseWrapper == null) {
                            throw new IOException("empty response");
                        }
                        Response ret;

                        // The wrapper code decides the outcome; only 0 is success. Example:
                        // {"code":0,"body":{"id":5}} returns the same status and headers with the
                        // body {"id":5}, which the converter then parses as the declared type,
                        // such as User.
                        switch (aceResponseWrapper.getCode()) {
                            case 0:
                                // A missing body, or a JSON null one, is replaced by "{}",
                                // so the converter still gets a JSON object.
                                if (aceResponseWrapper.getBody() == null || aceResponseWrapper.getBody().isJsonNull()) {
                                    ret = response.newBuilder()
                                            .body(ResponseBody.create(JSON_MEDIA_TYPE, "{}"))
                                            .build();
                                } else {
                                    ret = response.newBuilder()
                                            .body(ResponseBody.create(JSON_MEDIA_TYPE, aceResponseWrapper.getBody().toString()))
                                            .build();
                                }
                                return ret;

                            case 1010:
                                throw new IOException("invalidate username or password");
                            default:
                                // Other codes throw with the server's message, or a fixed text
                                // when it has none.
                                throw new IOException(aceResponseWrapper.getMessage() != null ? aceResponseWrapper
                                        .getMessage() : "no detected error");
                        }

                    } catch (JsonSyntaxException e) {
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
