package com.drarator.www.acegearneo.api;

import com.drarator.www.acegearneo.beans.AceResponseWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The oldest version's client: DraraTorApi on Retrofit with RxJava observables, on the same base
 * URL setting as networkrefs.ApiClient. The calls name the device (x-device) and the login
 * (x-token) in their own headers; the server's envelope is opened here, so a call yields its body,
 * and a code other than 0 fails the observable.
 */
public class ApiClient {

    private static DraraTorApi api;

    public static synchronized DraraTorApi getService() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient();
            client.interceptors().add(new EnvelopeInterceptor());
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api2.service.example"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(DraraTorApi.class);
        }
        return api;
    }

    public static DraraTorApi getApi() {
        return getService();
    }

    static class EnvelopeInterceptor implements Interceptor {
        private final Gson gson = new Gson();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            String body = response.body().string();
            AceResponseWrapper wrapper;
            try {
                wrapper = gson.fromJson(body, AceResponseWrapper.class);
            } catch (JsonSyntaxException e) {
                throw new IOException("json syntax exception");
            }
            if (wrapper == null || wrapper.getCode() != 0) {
                throw new IOException(wrapper != null && wrapper.getMessage() != null ? wrapper.getMessage() : "http " + response.code());
            }
            String content = wrapper.getBody() == null || wrapper.getBody().isJsonNull() ? "{}" : wrapper.getBody().toString();
            return response.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), content))
                    .build();
        }
    }
}
