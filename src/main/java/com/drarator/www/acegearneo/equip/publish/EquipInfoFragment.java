/*
 * Collects values for an equipment type's fields in generated text inputs, then publishes the
 * equipment with its compressed images. Pressing Next shows a progress dialog that cannot be
 * cancelled and starts CompressTask, which compresses the chosen images and the cover on a
 * background thread. When it finishes, uploadFiles starts ImageUploadThread. That thread uploads
 * the cover first, then the other images on a four-thread pool, and posts what=0 (failure) or
 * what=1 (collect) to resultHandler. On what=1 the handler gathers the image URLs; if no upload
 * failed, submitEquip reads the typed values and posts one JSON request. The fields files,
 * compressedFiles, coverFile, coverImage, uploadFutures and imageUrls carry results from step to
 * step, and each step must finish before the next reads them.
 */
package com.drarator.www.acegearneo.equip.publish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.EquipType;
import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class EquipInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds an EquipType as JSON text; buildColumns parses it with Gson.
     */
    String equipTypeName;
    EquipType equipType;
    /**
     * A file path: CompressTask wraps it in a File and compresses it as the cover.
     */
    String backgroundUri;
    /**
     * File paths of the non-cover images, one File each in startUpload.
     */
    ArrayList<String> imgUris;
    ArrayList<File> files;
    /**
     * Filled by CompressTask; it can be shorter than files, because an image that fails to
     * compress is skipped.
     */
    ArrayList<File> compressedFiles;
    ArrayList<String> imageUrls;
    File coverFile;
    Image coverImage;
    /**
     * Set by ImageUploadThread on its own thread and read by resultHandler after the what=1
     * message; the futures are in the same order as compressedFiles.
     */
    List<Future<Image>> uploadFutures;

    /**
     * Caps concurrent uploads at four; onDestroy shuts it down.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    ProgressDialog progressDialog;

    LinearLayout columnContainer;

    /**
     * type is the JSON form of an EquipType, not a plain name.
     */
    public static EquipInfoFragment newInstance(String type,String backgroundUri,ArrayList<String> imgUris){
        EquipInfoFragment fragment=new EquipInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("equipType",type);
        bundle.putString("backgroundUri",backgroundUri);
        bundle.putStringArrayList("imgUris",imgUris);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_equip_update_info, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            equipTypeName=getArguments().getString("equipType");
            backgroundUri=getArguments().getString("backgroundUri");
            imgUris=getArguments().getStringArrayList("imgUris");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts running uploads, and a later invokeAll is rejected, which the
        // upload thread reports as what=0; removing queued messages keeps handleMessage from
        // running after destroy.
        executor.shutdownNow();
        resultHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        columnContainer = (LinearLayout) view.findViewById(R.id.columnsContainer);
        view.findViewById(R.id.buttonPrevious).setOnClickListener(this);
        view.findViewById(R.id.buttonNext).setOnClickListener(this);
        // Must run after columnContainer is found, since the generated fields are added to it.
        buildColumns();
    }

    OnPreviousListener listener=null;

    public interface OnPreviousListener {
        public void onPrevious();
    }

    /**
     * Relies on progressDialog having been created by the Next click, which happens before any
     * upload path reaches here.
     */
    private void dismissProgress(){
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
    private void publish() {
        submitEquip();
    }

    /**
     * Adds a label and an EditText for every column of both lists; each EditText is tagged with
     * its column name. submitEquip finds the fields again by that tag, so if two columns share a
     * name, findViewWithTag returns the first match for both.
     */
    private void buildColumns() {

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;

        // submitEquip later writes the typed values into these same column objects, so equipType
        // must be kept.
        equipType = new Gson().fromJson(equipTypeName, EquipType.class);
        for (Equip.EquipColumn column : equipType.getColumns()) {
            TextView textView = new TextView(getActivity());
            textView.setText(column.getName() + ":");
            columnContainer.addView(textView);
            EditText editText = new EditText(getActivity());
            editText.setTag(column.getName());
            columnContainer.addView(editText);
        }
        for (Equip.EquipColumn column : equipType.getColumns_other()) {
            TextView textView = new TextView(getActivity());
            textView.setText(column.getName() + ":");
            columnContainer.addView(textView);
            EditText editText = new EditText(getActivity());
            editText.setTag(column.getName());
            columnContainer.addView(editText);
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // The host Activity must implement OnPreviousListener; any other host makes attach
            // throw.
            listener = (OnPreviousListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    /**
     * Compress files
     *
     */
    class CompressTask extends AsyncTask<String, Object, String> {

        /**
         * Runs on the AsyncTask worker thread. Images get quality 90 and the cover gets quality
         * 100, both within 1280x720. A failed cover compression leaves the coverFile field as it
         * was.
         */
        protected String compress(String... args) {
            compressedFiles = new ArrayList<>();
            for (File file : files) {
                File compressedFile = null;
                try {
                    compressedFile = new Compressor(getActivity())
                            .setMaxWidth(1280)
                            .setMaxHeight(720)
                            .setQuality(90)
                            .compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (compressedFile != null) {
                    compressedFiles.add(compressedFile);
                    // Logs the size in KiB by integer division, e.g. 204800 bytes gives 200.
                    Log.d("fileSize", "" + compressedFile.length() / 1024);
                }

            }

            File coverFile = null;
            try {
                coverFile = new Compressor(getActivity())
                        .setMaxWidth(1280)
                        .setMaxHeight(720)
                        .setQuality(100)
                        .compressToFile(new File(backgroundUri));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (coverFile != null) {
                EquipInfoFragment.this.coverFile = coverFile;
                Log.d("fileCoverSize", "" + coverFile.length() / 1024);
            }

            // Returns "success" even when some compressions failed; the result is not checked
            // later.
            return "success";
        }

        /**
         * Called from onPostExecute, so uploadFiles starts on the main thread after
         * compressedFiles and coverFile are set.
         */
        protected void finishCompress(String result) {
            super.onPostExecute(result);

            uploadFiles();

        }
        @Override
        protected final String doInBackground(String... params) {
            return compress(params);
        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String o) {
            finishCompress(o);
        }


    }

    /**
     * Upload Images to remote
     *
     */
    class ImageUploadTask implements Callable<Image> {

        File file;

        public ImageUploadTask(File file) {
            this.file = file;
        }

        @Override
        public Image call() throws Exception {


            String uploadId = generateUuid();

            Image image = null;
            retrofit2.Response<?> res = ApiClient.createService().createImageRemote(uploadId, "1").execute();
            Object response = res.body();
            if (response != null) {
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("image", "",
                                RequestBody.create(MediaType.parse("multipart/form-data"), file));
                Call<Image> call = ApiClient.createService().uploadImage(uploadId, body);
                retrofit2.Response<Image> imageResponse = call.execute();
                image = imageResponse.body();
                return image;
            } else {
                Log.d("image", "createImageFail");
                return null;
            }


        }
    }

    /**
     * Runs on its own thread because every upload blocks. The other images are started only once
     * the cover upload has returned an Image.
     */
    class ImageUploadThread extends Thread {

        List<Callable<Image>> tasks;

        public ImageUploadThread(ArrayList<Callable<Image>> tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            Callable<Image> uploadCoverTask = new ImageUploadTask(coverFile);
            try {
                coverImage = uploadCoverTask.call();

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (coverImage != null) {

                try {
                    // invokeAll waits until every task is done or 60 seconds pass, then cancels
                    // the unfinished ones; those come back as cancelled futures.
                    uploadFutures = executor.invokeAll(tasks, 60, TimeUnit.SECONDS);
                } catch (InterruptedException | RejectedExecutionException e) {
                    e.printStackTrace();
                    resultHandler.sendMessage(Message.obtain(resultHandler, 0));
                    return;
                }

                // Sent even if some image uploads failed; the handler counts the failures.
                resultHandler.sendMessage(Message.obtain(resultHandler, 1));


            } else {
                resultHandler.sendMessage(Message.obtain(resultHandler, 0));
            }


        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive after the fragment has lost its Activity or view.
            if (getActivity() == null || getView() == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    //收集结果
                    imageUrls = new ArrayList<>();
                    int gExceptionCount = 0;
                    // A cancelled future, an upload that threw and one that returned no image
                    // each count as a failure; an interrupted wait is only logged.
                    for (Future<Image> future : uploadFutures) {
                        Log.d("futureresult", "" + future.isCancelled());
                        if (future.isCancelled()) {
                            gExceptionCount++;
                            // The index matches the image's position in compressedFiles.
                            Toast.makeText(getActivity(), "网络超时" + uploadFutures.indexOf(future), Toast.LENGTH_SHORT).show();

                        } else {
                            try {
                                // Does not block, because invokeAll returned only after every
                                // future was done or cancelled.
                                Image result = future.get();
                                if (result != null) {
                                    Log.d("imageurl", result.getUrl());
                                    imageUrls.add(result.getUrl());
                                } else {
                                    gExceptionCount++;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                gExceptionCount++;
                            }
                        }
                    }
                    // Any failed upload stops publishing. The user stays on this screen.
                    if (gExceptionCount > 0) {
                        dismissProgress();
                    } else {
                        //准备发布
                        publish();
                    }


                    break;
            }
        }
    };

    /**
     * Returns a random UUID string; one call serves as the shared id for both requests of an
     * upload.
     */
    public String generateUuid() {
        String s = "" + System.currentTimeMillis();
        return (UUID.randomUUID().toString());

    }

    /**
     * Builds one upload task per compressed image; the cover gets its own task inside
     * ImageUploadThread.
     */
    public void uploadFiles() {
        ArrayList<Callable<Image>> imageUploadTasks =
                new ArrayList<Callable<Image>>();

        //添加图片
        for (File file : compressedFiles) {
            Callable<Image> imageUploadTask =
                    new ImageUploadTask(file);
            imageUploadTasks.add(imageUploadTask);
        }

        //启动图片上传线程
        ImageUploadThread imageUploadThread = new ImageUploadThread(imageUploadTasks);
        imageUploadThread.start();
    }

    /**
     * Submit equip
     */
    class EquipRequest {
        ArrayList<Equip.EquipColumn> columns;
        ArrayList<Equip.EquipColumn> columnsOther;
        ArrayList<Equip.EquipImage> images;
        String userId;
        String equipId;
        String coverUrl;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setImages(ArrayList<Equip.EquipImage> images) {
            this.images = images;
        }

        public void setEquipId(String equipId) {
            this.equipId = equipId;
        }

        public void setColumns(ArrayList<Equip.EquipColumn> columns) {
            this.columns = columns;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setColumnsOther(ArrayList<Equip.EquipColumn> columnsOther) {
            this.columnsOther = columnsOther;
        }
    }

    /**
     * Called only from the what=1 branch, after coverImage is non-null and the view is checked.
     * The values are read from the EditTexts by tag, so the generated fields must still be in the
     * view.
     */
    private void submitEquip() {
        //获取cloumns的值
        for (Equip.EquipColumn column : equipType.getColumns()) {
            EditText editText = (EditText) getView().findViewWithTag(column.getName());
            column.setValue(editText.getText().toString());
        }
        for (Equip.EquipColumn column : equipType.getColumns_other()) {
            EditText editText = (EditText) getView().findViewWithTag(column.getName());
            column.setValue(editText.getText().toString());
        }

        EquipRequest equipRequest = new EquipRequest();
        equipRequest.setColumns(equipType.getColumns());
        equipRequest.setColumnsOther(equipType.getColumns_other());
        // The id is sent as a string, e.g. 7 becomes "7".
        equipRequest.setEquipId(equipType.getId() + "");
        equipRequest.setUserId(ApiClient.getUserId()+"");

        //获取images
        ArrayList<Equip.EquipImage> images = new ArrayList<>();
        for (String uri : imageUrls) {
            Equip.EquipImage image = new Equip.EquipImage();
            image.setUrl(uri);
            images.add(image);
        }
        equipRequest.setImages(images);
        equipRequest.setCoverUrl(coverImage.getUrl());

        String json = new Gson().toJson(equipRequest);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json);
        Call<Equip> call = ApiClient.createService().createEquip(
                body
        );
        // Retrofit runs these callbacks on the Android main thread.
        call.enqueue(
                new retrofit2.Callback<Equip>() {
                    @Override
                    public void onFailure(Call<Equip> call, Throwable t) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<Equip> call, retrofit2.Response<Equip> response) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (!response.isSuccessful()) {
                            Toast.makeText(getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                        // Closes the host Activity with RESULT_OK once the call gets a successful response.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPrevious:
                listener.onPrevious();
                break;
            case R.id.buttonNext:

                // A new dialog is made on every Next click. Since it cannot be cancelled, the user
                // stays on this screen until a failure or the server response dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("正在上传，请稍后。。。");
                progressDialog.setCancelable(false);
                progressDialog.show();
                startUpload();
                break;
        }
    }

    private void startUpload() {
        // imgUris comes from the arguments and must not be null here.
        files = new ArrayList<>();
        for (String uri : imgUris) {
            File file = new File(uri);
            files.add(file);
        }

        CompressTask task = new CompressTask();
        task.execute();

    }


}
