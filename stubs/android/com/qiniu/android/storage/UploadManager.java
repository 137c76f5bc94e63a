// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android.storage.UploadManager): sends the file
// to the stand-in server (POST {api.base.url}/upload/KEY?token=TOKEN), which accepts it for the key
// its token was issued for. Progress and completion are reported on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the file in one POST to the server named by the api.base.url system property, on a new
 * thread, unlike the Qiniu SDK, which uploads to Qiniu's own hosts.
 */
public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler complete, final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject body = null;
                File file = new File(filePath);
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    info = new ResponseInfo(-2, "cancelled by user");
                } else if (!file.isFile()) {
                    info = new ResponseInfo(-3, "file not found: " + filePath);
                } else {
                    try {
                        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                        String url = System.getProperty("api.base.url", "https://api2.service.example") + "/upload/" + key + "?token=" + token;
                        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse(mime), file)).build();
                        try (Response response = CLIENT.newCall(request).execute()) {
                            body = new JSONObject(response.body().string());
                            info = new ResponseInfo(response.code(), body.optInt("code") == 0 ? null : body.optString("message"));
                        }
                    } catch (Exception e) {
                        info = new ResponseInfo(-1, e.toString());
                    }
                }
                final ResponseInfo result = info;
                final JSONObject response = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress comes only once, as 1.0 after a successful upload, unlike the
                        // Qiniu SDK, which reports it as the upload goes.
                        if (result.isOK() && options != null && options.progressHandler != null) {
                            options.progressHandler.progress(key, 1.0);
                        }
                        complete.complete(key, result, response);
                    }
                });
            }
        }).start();
    }
}
