/*
 * Uploads one local image or video to Qiniu storage and mirrors the upload's progress and state
 * onto ImageViewWithProgress widgets. startUpload asks ApiClient2 for an upload token keyed by a
 * fresh UUID. It then either compresses the file on a background AsyncTask or, for paths
 * containing ".mp4" or ".gif", uploads the file directly, and both branches end in uploadToQiniu.
 * Progress and state changes go through setImagesProgress and setImagesStates. These write to the
 * weak-referenced views if that list exists and otherwise to the cells in mImageViewParents.
 */
package com.drarator.www.acegearneo.beans;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.beansnew.Qiniu;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import id.zelory.compressor.Compressor;
import timber.log.Timber;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PostIMG {

    /**
     * Local file path; substring tests for ".mp4" and ".gif" on it choose between direct upload
     * and compression.
     */
    public String path;
    /**
     * Taken from the token response before the upload starts, so it is set even when the upload
     * later fails.
     */
    public String url;
    /**
     * Random UUID made on each startUpload call; it is both the key sent with the token request
     * and the object key passed to UploadManager.put.
     */
    public String mID;
    /**
     * Weak references let a view be collected while an upload runs, and cleared references are
     * skipped. Only the ImageViewWithProgress constructor creates this list, and while it is
     * non-null the parents map is ignored.
     */
    public ArrayList<WeakReference<ImageViewWithProgress>> mImageViews;
    public HashMap<Integer,RelativeLayout> mImageViewParents;
    SuccessCallBack mCallBack;

    /**
     * Views set to GONE after a successful upload.
     */
    public ArrayList<View> viewsToRemove = new ArrayList<>();

    /**
     * One UploadManager shared by every instance.
     */
    public static UploadManager uploadManager = new UploadManager();

    /**
     * Set true only when the completion handler sees an OK response; each failure path sets it
     * false.
     */
    public boolean uploadSucceed;
    /**
     * Set by cancelUpload and read each time the uploader polls isCancelled; the token request and
     * compression do not check it.
     */
    boolean needCancel;
    CancelableActivity mActivity;

    /**
     * Last whole percent (0 to 100) pushed to the views.
     */
    public int mProgress;

    public ImageViewWithProgress.UploadState mState;

    public PostIMG(String path) {
        this.path = path;
    }

    public PostIMG(ImageViewWithProgress imageView){
        mImageViews = new ArrayList<>();
        mImageViews.add(new WeakReference<ImageViewWithProgress>(imageView));
    }

    public void addImageView(ImageViewWithProgress imageView){
        mImageViews.add(new WeakReference<ImageViewWithProgress>(imageView));
    }

    public void addRemoveView(View view){
        viewsToRemove.add(view);
    }

    public void cancelUpload(){
        needCancel = true;
    }

    /**
     * Stores the value first, so mProgress holds it even when there are no views to update.
     */
    public void setImagesProgress(int progress){


        mProgress = progress;

        if(mImageViews != null){
            for (WeakReference<ImageViewWithProgress> imageViewWeakReference:mImageViews) {
                if (imageViewWeakReference.get() != null) {
                    imageViewWeakReference.get().setProgress(progress);
                }
            }
        } else if( mImageViewParents != null) {

            // Map keys are never read; each cell's progress view is found through progressView.
            for(Map.Entry<Integer,RelativeLayout> entry: mImageViewParents.entrySet()) {

                ImageViewWithProgress imageWp = progressView(entry.getValue());
                imageWp.setProgress(progress);

            }
        }

    }

    public void setImagesStates(ImageViewWithProgress.UploadState state){
        mState = state;

        if(mImageViews != null){
            for (WeakReference<ImageViewWithProgress> imageViewWeakReference:mImageViews) {
                if (imageViewWeakReference.get() != null) {
                    imageViewWeakReference.get().setmState(state);
                }
            }
        }else if( mImageViewParents != null) {

            for(Map.Entry<Integer,RelativeLayout> entry: mImageViewParents.entrySet()) {

                ImageViewWithProgress imageWp = progressView(entry.getValue());
                imageWp.setmState(state);

            }
        }

    }

    public void setSuccessCallback(SuccessCallBack callBack){
        mCallBack = callBack;
    }

    /**
     * mActivity is stored before any async work because the cancellation check treats a null
     * activity as cancelled; views go to INPROGRESS before the network call, so a failed token
     * request moves them straight to FAIL.
     */
    public void startUpload(CancelableActivity activity){

        mActivity = activity;

        setImagesStates(ImageViewWithProgress.UploadState.INPROGRESS);

        // A new key on each call, so a retry uploads under a different key than the attempt before
        // it.
        mID = UUID.randomUUID().toString();

        ApiClient2.getInstance().getQiniuToken(mID).enqueue(new ApiCallback<Qiniu>() {
            @Override
            public void onFailure(Call<Qiniu> call, Throwable t) {
                super.onFailure(call, t);
                uploadSucceed = false;
                setImagesStates(ImageViewWithProgress.UploadState.FAIL);
            }

            @Override
            public void onResponse(Call<Qiniu> call, Response<Qiniu> response) {
                super.onResponse(call, response);

                Qiniu qiniu = response.body();
                // Retrofit leaves the body null for non-2xx responses, so these count as failure
                // and no compression or upload starts.
                if (qiniu == null) {
                    uploadSucceed = false;
                    setImagesStates(ImageViewWithProgress.UploadState.FAIL);
                    return;
                }
                url = qiniu.getUrl();

                String token = qiniu.getToken();

                // videos and gifs are uploaded as they are, other images are compressed first
                if(  !path.contains(".mp4") && !path.contains(".gif")){
                    compressImg(token);
                }  else {
                    uploadToQiniu(token);
                }

            }
        });

    }

    /**
     * Written on the background thread by CompressImagesTask and read on the main thread by
     * onPostExecute and uploadToQiniu.
     */
    File compressedFile;

    private void compressImg(final String token){
        new CompressImagesTask().execute(token);
    }

    /**
     * The token goes in as the single execute argument and comes back unchanged from
     * doInBackground, so onPostExecute can start the upload with it.
     */
    class CompressImagesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... Tokens) {

            File file = new File(path);

            Compressor builder = new Compressor(BaseApp.getContext());
            // Output is limited to 1280 by 720 pixels at quality 90.
            builder.setMaxWidth(1280);
            builder.setMaxHeight(720);
            builder.setQuality(90);
            try {
                compressedFile = builder.compressToFile(file);
            } catch (IOException e) {
                compressedFile = null;
                e.printStackTrace();
            }

            if(compressedFile != null){
                // Logs the size in KiB by integer division, e.g. 2,500,000 bytes gives 2441.
                Timber.d("%s ::fileSize", compressedFile.length()/1024 + "");
            }

            return Tokens[0];
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so the view state updates happen there.
            if (compressedFile == null) {
                uploadSucceed = false;
                setImagesStates(ImageViewWithProgress.UploadState.FAIL);
                return;
            }
            uploadToQiniu(s);
        }

    }

    private void uploadToQiniu(final String token){

        String fileToUpload;
        // Stays null for compressed images; only video and gif get an explicit type.
        String mimeType = null;

        // Uses the same substring tests as startUpload, so the compressed-file branch is taken
        // exactly when compression ran.
        if(path.contains(".mp4")){
            fileToUpload = path;
            mimeType = "video/mp4";
        } else if(path.contains(".gif")){
            fileToUpload = path;
            mimeType = "image/gif";
        } else{
            fileToUpload = compressedFile.getPath();
        }


        // The progress handler truncates the fraction to a whole percent: 0.457 becomes 45.
        UploadOptions uploadOptions = new UploadOptions(null, mimeType, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

                Timber.d("%s ::qiniu", "a 七牛上传progress:" + percent + "\n" + key);
                setImagesProgress((int)(percent*100));

            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {

                // With no activity the upload reports itself cancelled at once.
                if(mActivity == null){
                    return true;
                }

                if(mActivity.getCancelUpload() || needCancel){
                    return true;
                }

                return false;
            }
        });

        // On an OK response the handler marks SUCCESS, fires the callback, then hides
        // viewsToRemove; any response that is not OK marks FAIL.
        uploadManager.put(fileToUpload, mID, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                Log.i("qiniu", "a 七牛上传complete:" + key + ",\r\n " + info + ",\r\n " + response);

                if(info.isOK()){

                  uploadSucceed = true;
                  setImagesStates(ImageViewWithProgress.UploadState.SUCCESS);

                  if(mCallBack != null){
                      mCallBack.success();
                  }

                    for(View v:viewsToRemove){
                        v.setVisibility(View.GONE);
                    }

                } else {
                  uploadSucceed = false;
                  setImagesStates(ImageViewWithProgress.UploadState.FAIL);
                }

            }

        }, uploadOptions);



    }

    /** A cell's progress image: R.id.image in the equipment cells, R.id.image_view in the reply grid. */
    private static ImageViewWithProgress progressView(RelativeLayout cell) {
        View image = cell.findViewById(R.id.image);
        return (ImageViewWithProgress) (image instanceof ImageViewWithProgress ? image : cell.findViewById(R.id.image_view));
    }

    /**
     * Implemented by the screen that starts the upload; getCancelUpload returning true stops the
     * transfer at the uploader's next cancellation check.
     */
    public interface CancelableActivity{
        boolean getCancelUpload();
    }

    /**
     * Called only on success, after the states are set to SUCCESS and before viewsToRemove are
     * hidden.
     */
    public interface SuccessCallBack{
        void success();
  }



}
