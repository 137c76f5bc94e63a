package com.drarator.www.acegearneo.callbacks;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base callback for calls made straight on the service. Both methods only log, so callers override
 * what they need and may call super first.
 */
public class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("ApiCallback", "response " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("ApiCallback", "failure " + t.getMessage());
    }
}
