package com.drarator.www.acegearneo.utils;

import android.os.Handler;

import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.DraratorService;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads local pictures one after another on a thread of its own, each as the app's other uploads
 * do (an image record under a new key, then the file under that key). The handler gets what 1 for
 * each file done, then what 2 with the list of the URLs, or what 3 once one fails.
 */
public class PhotoUploader {

    public void upload(final ArrayList<String> paths, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> urls = new ArrayList<>();
                DraratorService service = ApiClient.createService();
                try {
                    for (String path : paths) {
                        String key = UUID.randomUUID().toString();
                        if (service.createImageRemote(key, "1").execute().body() == null) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "",
                                RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)));
                        Image image = service.uploadImage(key, part).execute().body();
                        if (image == null || image.getUrl() == null) {
                            handler.sendEmptyMessage(3);
                            return;
                        }
                        urls.add(image.getUrl());
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                handler.sendMessage(handler.obtainMessage(2, urls));
            }
        }.start();
    }
}
