/*
 * Lets the user write text and pick up to six gallery images, then publishes them as a new post in
 * a club or as a reply to a comment under a post. Images come from a MediaStore query shown in a
 * three-column grid, where tapping a cell adds or removes its File in selectedFiles. Submitting
 * runs a chain: ImageCompressTask shrinks each selected file into compressedFiles off the main
 * thread, then uploadSelectedImages wraps each one in an UploadImageCallable. UploadThread runs
 * these on the four-thread executor with a 60-second limit, stores the futures in the futures
 * field and messages handler. The handler collects the returned image URLs and calls
 * submitContent, which sends the JSON body. The progress dialog shown by submit stays up across
 * the chain and is closed when it fails or the server answers.
 */
package com.drarator.www.acegearneo.activities;

import android.Manifest;
import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Image;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.CursorRecyclerAdapter;
import com.drarator.www.acegearneo.views.decoration.GridSpaceItemDecoration;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostEditActivity extends BaseActivity {

    /**
     * Holds the gallery grid, filled by loadGallery once read permission is held.
     */
    RecyclerView recyclerView;
    ImageView imageView;
    EditText contentEdit;
    LinearLayout postFragmentContainer;

    /**
     * Tracks which way the next toggle tap moves bottomContainer; it flips on every tap and starts
     * false, so the first tap moves the container down by postFragmentContainer's height.
     */
    boolean expanded = false;

    FragmentManager fragmentManager;

    FrameLayout imagePanelToggle;

    ImageView imageIcon;

    LinearLayout bottomContainer;

    /**
     * Files the user picked in the gallery grid, at most six; File equality compares paths, so the
     * same image is found again from a rebound cell.
     */
    ArrayList<File> selectedFiles;

    /**
     * Compressed copies of selectedFiles, rebuilt on every submit; this list, not selectedFiles,
     * is what gets uploaded, and its order sets the image positions in the content.
     */
    ArrayList<File> compressedFiles;

    /**
     * Created anew on each submit and not cancelable; handler and the submit callbacks call it, so
     * they rely on submit having run first.
     */
    ProgressDialog progressDialog;

    /**
     * Set from the launching intent; a nonzero clubId makes submitContent create a club post and
     * takes precedence over postId.
     */
    int clubId;

    /**
     * Post being replied to; used only when clubId is 0.
     */
    int postId;

    /**
     * Up to four uploads run at once and the rest wait in the queue; the invokeAll time limit
     * counts from the start of the call, so queued time counts too.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    /**
     * URLs of uploaded images in future order, refilled by message 1 and read by submitContent.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    // 0: upload interrupted, 1: all upload tasks finished or timed out
    Handler handler = new Handler() {

        // Runs on the main thread because the Handler was created there, so it may touch the
        // dialog and toasts; what 0 and 1 mean is set by UploadThread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Cleared first so a second submit does not resend URLs from an earlier
                    // attempt.
                    imageUrls.clear();
                    int failedCount = 0;
                    // futures was assigned by UploadThread before it sent this message, and
                    // invokeAll returns them in task order, so entry i matches compressedFiles
                    // entry i.
                    for (Future<Image> future : futures) {
                        Log.d("futureresult", future.isCancelled() + "");
                        // invokeAll cancels tasks still running at the 60-second limit, and get()
                        // on a cancelled future throws CancellationException, so cancelled ones
                        // are counted here instead.
                        if (!future.isCancelled()) {
                            Image result = null;
                            try {
                                // Does not block, since invokeAll returns only after every future
                                // is done. A task that threw lands in the ExecutionException
                                // branch and a task that returned null adds nothing; neither
                                // raises failedCount, so the post goes out without that image.
                                result = future.get();
                                if (result != null) {
                                    Log.d("imageurl", result.getUrl());
                                    imageUrls.add(result.getUrl());
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                        } else {
                            failedCount++;
                            onImageCancelled(futures.indexOf(future));
                            // The number in the message is the zero-based position of the
                            // timed-out image among the uploaded files.
                            Toast.makeText(getApplicationContext(), "网络超时" + futures.indexOf(future), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Example: three images where the second timed out gives failedCount 1, so
                    // nothing is posted and only the dialog is closed.
                    if (failedCount == 0) {
                        submitContent();
                    } else {
                        dismissProgress();
                    }
                    break;
            }

        }
    };

    private void onImageCancelled(int imageIndex) {

    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Both branches build the same content list: the text at position 0, then each URL in
     * imageUrls at positions 1, 2 and onward in order. With two URLs that gives TEXT at 0 and
     * IMAGE at 1 and 2. Positions are sent as strings.
     */
    private void submitContent() {

        // A club post wins when both ids are set; when both are 0 neither branch runs.
        if (clubId != 0) {
            Post p = new Post();
            p.setClubId(clubId);
            p.setType(2);
            ArrayList<Content> contents = new ArrayList<>();
            String text = contentEdit.getText().toString();

            Content content = new Content();
            content.setType("TEXT");
            content.setContent(text);
            content.setPos("0");

            contents.add(content);

            int i = 0;
            for (String url : imageUrls) {
                Content imageContent = new Content();
                imageContent.setContent(url);
                imageContent.setType("IMAGE");
                // Incremented before use so images start at 1, after the text at 0.
                i++;
                imageContent.setPos(i + "");
                contents.add(imageContent);
            }

            p.setContents(contents);
            String json = new Gson().toJson(p);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // enqueue runs the request in the background and Retrofit delivers both callbacks on
            // the main thread, so they can show toasts and finish the activity.
            Call<Post> call = ApiClient.createService().submitPost(body);
            call.enqueue(new Callback<Post>() {
                @Override
                public void onFailure(Call<Post> call, Throwable t) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<Post> call, Response<Post> response) {
                    // Retrofit gives a null body for non-2xx responses as well as empty ones; both
                    // are treated as a failed publish.
                    if (response.body() == null) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("response", "" + response.body().getPostId());
                    dismissProgress();
                    // A returned postId of 0 is treated as a failure, and the screen stays open so
                    // the user can try again.
                    if (response.body().getPostId() != 0) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK with no data tells the caller that a club post was published.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (postId != 0) {
            Reply reply = new Reply();
            // The comment being replied to comes from the commentId extra; it is 0 when the extra
            // is absent.
            reply.setReplyTo(getIntent().getIntExtra("commentId", 0));

            ArrayList<Content> contents = new ArrayList<>();
            String text = contentEdit.getText().toString();

            Content content = new Content();
            content.setType("TEXT");
            content.setContent(text);
            content.setPos("0");

            contents.add(content);

            int i = 0;
            for (String url : imageUrls) {
                Content imageContent = new Content();
                imageContent.setContent(url);
                imageContent.setType("IMAGE");
                i++;
                imageContent.setPos(i + "");
                contents.add(imageContent);
            }

            reply.setContents(contents);
            String json = new Gson().toJson(reply);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Call<Reply> call = ApiClient.createService().submitComment(postId + "", body);
            call.enqueue(new Callback<Reply>() {
                @Override
                public void onFailure(Call<Reply> call, Throwable t) {
                    // A network failure here only closes the dialog and logs; no toast is shown.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Log.d("reply", t.toString());
                }

                @Override
                public void onResponse(Call<Reply> call, Response<Reply> response) {
                    if (response.body() == null) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("response", "" + response.body().getCommentId());
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // Only a nonzero commentId closes the screen; with a zero id the dialog closes
                    // and the text stays in place.
                    if (response.body().getCommentId() != 0) {
                        Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        // The caller gets the replied-to post id along with RESULT_OK.
                        intent.putExtra("postId", postId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);

        contentEdit = (EditText) findViewById(R.id.editPostContent);
        selectedFiles = new ArrayList<>();
        compressedFiles = new ArrayList<>();

        bottomContainer = (LinearLayout) findViewById(R.id.bottomContainer);
        imagePanelToggle = (FrameLayout) findViewById(R.id.imagePanelToggle);
        imageIcon = (ImageView) findViewById(R.id.imageIcon);
        imagePanelToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until AnimatorEndListener enables it again, so a tap during the
                // animation cannot add a second translation and leave the panel offset.
                v.setClickable(false);
                if (expanded) {

                    // Reads postFragmentContainer's height at tap time; that view is looked up
                    // after this listener is set, which works because the listener only runs after
                    // onCreate.
                    bottomContainer.animate().translationYBy(-postFragmentContainer.getHeight()).setListener(new AnimatorEndListener());
                    imageIcon.animate().rotationBy(180);
                } else {
                    bottomContainer.animate().translationYBy(postFragmentContainer.getHeight()).setListener(new AnimatorEndListener());
                    imageIcon.animate().rotationBy(180);
                }
                expanded = !expanded;
            }
        });
        postFragmentContainer = (LinearLayout) findViewById(R.id.postFragmentContainer);


        fragmentManager = getSupportFragmentManager();


        imageView = (ImageView) findViewById(R.id.image);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Both branches of the rationale check send the same request; the gallery loads only once
        // permission is granted, either here or in onRequestPermissionsResult.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // No explanation needed, we can request the permission.

                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            } else {
                android.support.v4.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            loadGallery();
        }
        // Read after the gallery setup; they are needed only when submitContent runs.
        postId = getIntent().getIntExtra("postId", 0);
        clubId = getIntent().getIntExtra("clubId", 0);

    }

    /**
     * Queries all external images newest first and hands the cursor to ImageGridAdapter; column
     * index 3 is DATA, the file path that bindImageHolder reads.
     */
    private void loadGallery() {


        String columns[] = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        };

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor imageCursor = getContentResolver().query(uri, columns, null, null, "datetaken DESC");

        // Three columns, matching the cell height of a third of the screen width set in
        // createHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(PostEditActivity.this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ImageGridAdapter(PostEditActivity.this, imageCursor));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, 6));


    }

    /**
     * Runs invokeAll on its own thread because invokeAll blocks until every task finishes or the
     * 60-second limit passes, which must not happen on the main thread.
     */
    class UploadThread extends Thread {


        List<Callable<Image>> tasks;

        public UploadThread(ArrayList<Callable<Image>> tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            List<Future<Image>> futures = null;
            try {
                // Tasks not done by the deadline are cancelled; the returned futures are all done
                // and in the same order as tasks.
                futures = executor.invokeAll(tasks, 60, TimeUnit.SECONDS);
                // Stored before message 1 is sent, since handleMessage reads this field; swapping
                // these two steps would let the handler see a stale or null list.
                PostEditActivity.this.futures = futures;
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Message 0 makes handleMessage close the dialog and show a failure toast.
                handler.sendMessage(Message.obtain(handler, 0));
                return;
            }
            handler.sendMessage(Message.obtain(handler, 1));

        }
    }

    /**
     * Called on the main thread after compression. With no compressed files, invokeAll gets an
     * empty list and returns at once, so handleMessage posts only the text.
     */
    public void uploadSelectedImages() {

        ArrayList<Callable<Image>> callableList = new ArrayList<>();

        for (File f : compressedFiles) {
            callableList.add(new UploadImageCallable(f));
        }
        new UploadThread(callableList).start();

    }

    /**
     * Returns a random UUID string, used as the image key in both upload requests.
     */
    public String newUuid() {
        System.currentTimeMillis();
        return UUID.randomUUID().toString();
    }

    /**
     * Uploads one file in two blocking requests on an executor thread. It first registers an image
     * under a new UUID, then sends the file as the multipart part image under that same UUID. It
     * returns the server's Image, or null when either step gives no body.
     */
    class UploadImageCallable implements Callable {

        File file;

        public UploadImageCallable(File file) {
            this.file = file;
        }

        @Override
        public Image call() throws Exception {
            String uuid = newUuid();

            // execute() blocks, which is why this runs on the executor; an IOException propagates
            // and reaches handleMessage as an ExecutionException.
            Call<Image> imageCall = ApiClient.createService().createImageRemote(uuid, "1");

            Response<Image> imageResponse = imageCall.execute();

            if (imageResponse.body() != null) {
                MultipartBody.Part part = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), file));
                Call<Image> uploadCall = ApiClient.createService().uploadImage(uuid, part);
                Response<Image> uploadResponse = uploadCall.execute();
                Image image = uploadResponse.body();
                return image;
            } else {
                Log.d("image", "createImageFail");
                return null;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadGallery();
                } else {
                    finish();
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown rejects new tasks but lets uploads already running finish.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Written by UploadThread on its own thread and read by handleMessage on the main thread;
     * sending the message orders the two.
     */
    List<Future<Image>> futures;

    /**
     * Needs non-blank text even when images are picked; it then shows the dialog and starts
     * compression, which leads on to the upload and submitContent.
     */
    public void submit(View view) {

        if(contentEdit.getText().toString().trim().equals("")){
            Toast.makeText(this, "请添写内容", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传，请稍后。。。");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The string argument is not read by compressImages.
        new ImageCompressTask().execute("");
    }

    /**
     * Compresses on AsyncTask's background thread and continues the chain on the main thread from
     * onPostExecute.
     */
    class ImageCompressTask extends AsyncTask<String, Integer, String> {

        protected String compressImages(String... params) {

            // Cleared first so a resubmit after a failure does not upload earlier copies twice.
            compressedFiles.clear();

            for (File file : selectedFiles) {

                File newFile = null;
                try {
                    // Limits each image to 1280 by 720 at quality 90 and writes the result to a
                    // new file.
                    newFile = new Compressor(PostEditActivity.this)
                        .setMaxWidth(1280)
                        .setMaxHeight(720)
                        .setQuality(90)
                        .compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A failed compression drops that image, so compressedFiles can be shorter than
                // selectedFiles.
                if (newFile != null) {
                    compressedFiles.add(newFile);

                    Log.d("fileSize", "" + newFile.length() / 1024);

                }
            }
            return "success";
        }


        /**
         * Runs on the main thread, where starting UploadThread is allowed.
         */
        protected void onCompressed(String s) {
            super.onPostExecute(s);

            uploadSelectedImages();
        }

        @Override
        protected String doInBackground(String... params) {
            return compressImages(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String s) {
            onCompressed(s);
        }
    }

    public class ImageGridAdapter extends CursorRecyclerAdapter {

        public ImageGridAdapter(Context context, Cursor cursor) {
            super(context, cursor);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            ViewGroup maskContainer;
            ViewGroup container;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageImage);
                maskContainer = (ViewGroup) itemView.findViewById(R.id.imageMask);
                container = (ViewGroup) itemView.findViewById(R.id.container);
            }
        }

        public ImageViewHolder createHolder(ViewGroup parent, int viewType) {

            // Cell height is a third of the screen width, so cells are near square in the
            // three-column grid; on a screen 1080 pixels wide each cell is 360 pixels tall.
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, ShareHelper.getScreenWidth() / 3);

            View view = LayoutInflater.from(PostEditActivity.this)
                    .inflate(R.layout.block_post_edit, parent, false);
            view.setLayoutParams(layoutParams);
            return new ImageViewHolder(view);
        }

        /**
         * Loads the thumbnail from the DATA path and tags the ImageView with a File for that path.
         * It then sets the mask from selectedFiles, because recycled holders keep the previous
         * row's state.
         */
        public void bindImageHolder(ImageViewHolder holder, Cursor cursor) {

            Log.d("cursorString", cursor.getString(3));

            Uri.parse(cursor.getString(3));

            try {
                // If Picasso rejects the path with IllegalArgumentException, the cell shows no new
                // image.
                Picasso.with(getApplicationContext()).load(new File(cursor.getString(3))).fit().centerCrop().into(holder.imageView);
            } catch (IllegalArgumentException e) {

            }

            holder.imageView.setTag(new File(cursor.getString(3)));

            // contains finds the fresh File object because File equality compares paths.
            if (selectedFiles.contains(holder.imageView.getTag())) {
                holder.maskContainer.setVisibility(View.VISIBLE);
            } else {
                holder.maskContainer.setVisibility(View.GONE);
            }

            // The container carries its mask as a tag so the click listener can find the mask from
            // the clicked view alone.
            holder.container.setTag(holder.maskContainer);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup maskView = (ViewGroup) v.getTag();
                    ImageView imageView = (ImageView) v.findViewById(R.id.imageImage);

                    File f = (File) imageView.getTag();

                    if (selectedFiles.contains(f)) {
                        maskView.setVisibility(View.GONE);
                        selectedFiles.remove(f);
                    } else {
                        // Adding stops at six; at that point a toast is shown and the selection is
                        // unchanged.
                        if (selectedFiles.size() < 6) {
                            maskView.setVisibility(View.VISIBLE);
                            selectedFiles.add(f);
                        } else {
                            Toast.makeText(getApplicationContext(), "最多添加6张图片", Toast.LENGTH_SHORT).show();
                        }
                    }


                    Log.d("filescount", "" + selectedFiles.size());
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
            bindImageHolder((ImageViewHolder) holder, cursor);
        }
    }

    /**
     * Only the end callback does anything: it re-enables the toggle that its click handler
     * disabled. Animator also calls onAnimationEnd after a cancel, so a cancelled move enables it
     * too.
     */
    class AnimatorEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            imagePanelToggle.setClickable(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
