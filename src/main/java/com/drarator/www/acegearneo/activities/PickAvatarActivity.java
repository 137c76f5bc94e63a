/*
 * Works as a short step with no layout of its own. onCreate opens the system picker once,
 * onActivityResult copies the chosen image into the cache directory, and upload chains two network
 * calls: registering an image key, then posting the file under that key. saveAvatar then either
 * returns the address straight away or first updates the user on the server and in local storage.
 * Every path after a pick ends in done or fail, which close the progress dialog, set the result
 * and finish the activity.
 */
package com.drarator.www.acegearneo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.UserStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks an image from the gallery and uploads it as an avatar (createImageRemote, then
 * uploadImage under the same key). When a user is signed in, the user's avatar is set to it with
 * updateUserInfo. Answers RESULT_OK with the image address in the "avaUrl" extra; a cancelled
 * pick or a failed upload answers RESULT_CANCELED.
 */
public class PickAvatarActivity extends BaseActivity {
    /**
     * Matched in onActivityResult; results with any other request code are passed over.
     */
    static final int REQUEST_PICK_IMAGE = 1;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the pick request is already pending, and
        // launching it again would open a second chooser.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "选择头像"), REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) return;
        // A cancelled pick, missing data or a result with no Uri all answer RESULT_CANCELED and
        // finish quietly, without the failure toast.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file;
        try {
            // The picked content is copied into a local file first because the upload body is
            // built from a File, not from the content Uri.
            file = copyToCache(data.getData());
        } catch (IOException e) {
            fail();
            return;
        }
        // Shown only once the copy has succeeded, and not cancelable, so it stays up until done or
        // fail closes it.
        progressDialog = ProgressDialog.show(this, "", "正在上传头像", true, false);
        upload(file);
    }

    private File copyToCache(Uri uri) throws IOException {
        // A random name for each pick keeps picks from overwriting one another; the .jpg suffix is
        // fixed whatever the picked type.
        File file = new File(getCacheDir(), "avatar-" + UUID.randomUUID() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null; that case is turned into an IOException so the caller
        // takes the fail path.
        if (in == null) throw new IOException("no image at " + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which the > 0 test also stops on.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private void upload(final File file) {
        // The key is captured by both callbacks, so the upload goes under the key that
        // createImageRemote has just registered.
        final String key = UUID.randomUUID().toString();
        ApiClient.createService().createImageRemote(key, "1").enqueue(new Callback<Image>() {
            @Override
            public void onResponse(Call<Image> call, Response<Image> response) {
                // Retrofit leaves body null on an error status, so a null body counts as failure
                // and the file is never sent.
                if (response.body() == null) {
                    fail();
                    return;
                }
                // The file is sent as the form field "image" with an empty file name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", "",
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                ApiClient.createService().uploadImage(key, part).enqueue(new Callback<Image>() {
                    @Override
                    public void onResponse(Call<Image> call, Response<Image> response) {
                        // Success needs both a body and its url, since the url is what gets handed
                        // back to the caller.
                        if (response.body() == null || response.body().getUrl() == null) {
                            fail();
                        } else {
                            saveAvatar(response.body().getUrl());
                        }
                    }

                    @Override
                    public void onFailure(Call<Image> call, Throwable t) {
                        fail();
                    }
                });
            }

            @Override
            public void onFailure(Call<Image> call, Throwable t) {
                fail();
            }
        });
    }

    /**
     * Signed out (as while registering) the address is only handed back; signed in, it becomes
     * the user's avatar first. Fields sent as null are left unchanged.
     */
    private void saveAvatar(final String url) {
        // A user id of 0 is taken as signed out.
        if (ApiClient.getUserId() == 0) {
            done(url);
            return;
        }
        // The user id goes as a string, and only the avatar argument is filled in.
        ApiClient.createService().updateUserInfo("" + ApiClient.getUserId(), null, url, null, null, null)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        if (response.body() == null) {
                            fail();
                            return;
                        }
                        // kept where the login keeps it, so the drawer header shows the new avatar
                        UserStorage.saveUserField("AVATAR", url);
                        UserStorage.updateNetworkRefs(0, null, null, url);
                        done(url);
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        fail();
                    }
                });
    }

    private void done(String url) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        Intent result = new Intent();
        result.putExtra("avaUrl", url);
        setResult(RESULT_OK, result);
        finish();
    }

    private void fail() {
        // fail can run before the dialog exists, when the copy to cache throws, hence the null
        // check.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // The toast uses the application context because this activity finishes right after
        // showing it.
        Toast.makeText(getApplicationContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
