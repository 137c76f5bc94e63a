// A stand-in for the Qiniu upload SDK, which stores files in Qiniu's cloud: this one sends the file
// with its key and upload token to the stand-in server (POST {api.base.url}/qiniu/upload, multipart
// fields token, key, file), which keeps it at the URL that the token call gave.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads run on a worker thread; progress and the outcome reach their handlers on the main thread, as in the SDK. */
public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completion, final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject body = null;
                if (cancelled(options)) {
                    info = new ResponseInfo(-2, "cancelled by user");
                } else {
                    try {
                        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("token", token)
                                .addFormDataPart("key", key)
                                .addFormDataPart("file", new File(filePath).getName(),
                                        RequestBody.create(MediaType.parse(mime), new File(filePath)))
                                .build();
                        String url = System.getProperty("api.base.url", "https://upload.qiniup.com") + "/qiniu/upload";
                        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
                            JSONObject envelope = new JSONObject(response.body().string());
                            if (response.code() == 200 && envelope.optInt("code", -1) == 0) {
                                body = envelope.optJSONObject("body");
                                info = new ResponseInfo(200, null);
                            } else {
                                info = new ResponseInfo(response.code() == 200 ? 400 : response.code(), envelope.optString("message"));
                            }
                        }
                    } catch (Exception e) {
                        info = new ResponseInfo(-1, String.valueOf(e));
                    }
                }
                final ResponseInfo result = info;
                final JSONObject answer = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isOK() && options != null && options.progressHandler != null) {
                            options.progressHandler.progress(key, 1.0);
                        }
                        completion.complete(key, result, answer);
                    }
                });
            }
        }).start();
    }

    private static boolean cancelled(UploadOptions options) {
        return options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled();
    }
}
