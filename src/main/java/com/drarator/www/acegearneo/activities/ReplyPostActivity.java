/*
 * Composes a reply made of text and up to nine images or videos, uploads the media and posts the
 * reply as JSON. Files picked in PickMultiImgsActivity come back in onActivityResult, are appended
 * to imagePaths and get one PostIMG each in postImages. ImageGridAdapter shows them with a
 * trailing add tile and starts each PostIMG's upload the first time its tile is built. The
 * activity hands itself to startUpload as a PostIMG.CancelableActivity and raises its cancelUpload
 * flag in onDestroy. submitReply waits until every upload succeeds, then sends the text, relate id
 * and type, and the uploaded URLs.
 */
package com.drarator.www.acegearneo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.Reply;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.utils.LoginState;
import com.drarator.www.acegearneo.views.ExpandableHeightGridView;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyPostActivity extends BaseActivity implements View.OnClickListener, PostIMG.CancelableActivity {
    /**
     * Removes the image whose grid position is stored in the tapped remove icon's tag.
     */
    class RemoveImageListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The Integer tag is unboxed so ArrayList.remove(int) drops that index rather than
            // searching for an equal object. The PostIMG stays in postImages, but
            // allImagesUploaded and submitReply only look at paths still in imagePaths.
            imagePaths.remove((int) ((Integer) view.getTag()));
            imageAdapter.notifyDataSetChanged();
        }
    }

    private ExpandableHeightGridView imageGrid;
    private EditText contentInput;
    int relateId;
    String replyRelateType;
    ImageGridAdapter imageAdapter;
    ProgressDialog uploadDialog;
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Upload state per picked path; a path with no entry is shown, checked and sent as if it were
     * already uploaded.
     */
    HashMap<String, PostIMG> postImages = new HashMap<>();
    /**
     * MIME type for each path, as returned by the picker.
     */
    HashMap<String, String> imageMimes = new HashMap<>();
    ReplyPostActivity.RemoveImageListener removeListener = new RemoveImageListener();
    /**
     * Set in onDestroy and read through getCancelUpload.
     */
    boolean cancelUpload = false;


    /**
     * Positions 0 to size - 1 are image tiles and position size is the add tile.
     */
    class ImageGridAdapter extends BaseAdapter {
        int addViewType = 0;
        int imageViewType = 1;

        @Override
        public int getCount() {
            // With 8 images there are 8 image tiles plus the add tile, for a count of 9. With 9
            // images the add tile falls outside the capped count and disappears.
            return Math.min(imagePaths.size() + 1, 9);
        }

        @Override
        public Object getItem(int i) {
            // The add tile has no path, so an empty string stands in for it.
            if (i == imagePaths.size()) return "";
            return imagePaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            return position == imagePaths.size()? addViewType : imageViewType;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Three square tiles per row: with px 10 on a 1080px screen each is (1080 - 20 - 20) /
            // 3 = 346 after integer division.
            int px = DisplayUtils.dpToPx(5, ReplyPostActivity.this);
            int itemWidth = (DisplayUtils.getScreenWidth() - px * 2 - px * 2) / 3;
            AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(itemWidth, itemWidth);
            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Views are either built fresh or taken from the PostIMG's own cache; the grid's
            // recycled view argument is not used.
            View convertView = null;
            if (getItemViewType(i) == addViewType) {
                ImageView addView = new ImageView(ReplyPostActivity.this);
                convertView = addView;
                addView.setImageResource(R.mipmap.add_pic);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReplyPostActivity.this, PickMultiImgsActivity.class);
                        // restCount limits the picker to the free slots, for example 6 when 3
                        // images are already chosen; request code 0 is matched in
                        // onActivityResult.
                        intent.putExtra("restCount", 9 - imagePaths.size());
                        intent.putExtra("imgOnly", true);
                        startActivityForResult(intent, 0);
                    }
                });
                Timber.d("%s ::getview", "p");
            }else {
                String path = imagePaths.get(i);
                final PostIMG postIMG = postImages.get(path);
                if (postIMG != null) {
                    // first view for this image: create it and start the upload
                    if (postIMG.mImageViewParents == null) {
                        convertView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.grid_image_uploader, viewGroup, false);
                        View removeView = convertView.findViewById(R.id.remove_icon);
                        removeView.setOnClickListener(removeListener);
                        removeView.setTag(i);
                        // The view is cached under its position so later calls for that position
                        // return this same layout instead of building another.
                        postIMG.mImageViewParents = new HashMap<>();
                        postIMG.mImageViewParents.put(i, (RelativeLayout) convertView);
                        // Paths containing ".mp4" get a frame thumbnail from the video file
                        // instead of a Picasso load.
                        if (path.contains(".mp4")) {
                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                            ((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(thumb);
                        } else {
                            try {
                                RequestCreator imgReq = Picasso.with(BaseApp.getContext()).load(new File(path));
                                imgReq.fit();
                                imgReq.centerCrop();
                                imgReq.into((ImageView) convertView.findViewById(R.id.image_view));
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        // startUpload runs only in this branch, once per PostIMG, because
                        // mImageViewParents is non-null on every later call.
                        postIMG.startUpload(ReplyPostActivity.this);
                        Timber.d("%s ::getview", "1:" + i);
                    } else {
                        // A view cached for this position is reused as is, with its remove tag set
                        // to i again.
                        if (postIMG.mImageViewParents.containsKey(i)) {
                            convertView = postIMG.mImageViewParents.get(i);
                            View removeView = convertView.findViewById(R.id.remove_icon);
                            removeView.setTag(i);
                            Timber.d("%s ::getview", "2:" + i);
                        } else {
                            // A new position for a known path, for example after a removal shifts
                            // tiles or the same file was picked twice, gets a fresh layout. That
                            // layout copies the PostIMG's state and progress and is then cached
                            // under this position.
                            convertView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.grid_image_uploader, viewGroup, false);
                            View removeView = convertView.findViewById(R.id.remove_icon);
                            removeView.setOnClickListener(removeListener);
                            removeView.setTag(i);
                            ImageViewWithProgress imageView = convertView.findViewById(R.id.image_view);
                            imageView.setmState(postIMG.mState);
                            imageView.setProgress(postIMG.mProgress);
                            if (path.contains(".mp4")) {
                                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                                ((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(thumb);
                            } else {
                                try {
                                    RequestCreator imgReq = Picasso.with(BaseApp.getContext()).load(new File(path));
                                    imgReq.fit();
                                    imgReq.centerCrop();
                                    imgReq.into(imageView);
                                } catch (IllegalArgumentException e) {
                                }
                            }
                            postIMG.mImageViewParents.put(i, (RelativeLayout) convertView);
                            Timber.d("%s ::getview", "3:" + i);
                        }
                    }
                } else {
                    // Paths without a PostIMG are marked SUCCESS and loaded by Picasso from the
                    // path string rather than as a File.
                    convertView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.grid_image_uploader, viewGroup, false);
                    View removeView = convertView.findViewById(R.id.remove_icon);
                    removeView.setOnClickListener(removeListener);
                    removeView.setTag(i);
                    ImageViewWithProgress uploadImageView = (ImageViewWithProgress) convertView.findViewById(R.id.image_view);
                    uploadImageView.setmState(ImageViewWithProgress.UploadState.SUCCESS);
                    try {
                        RequestCreator imgReq = Picasso.with(BaseApp.getContext()).load(path);
                        imgReq.fit();
                        imgReq.centerCrop();
                        imgReq.into((ImageView) convertView.findViewById(R.id.image_view));
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            // Every tile, the add tile included, gets the square size computed above.
            convertView.setLayoutParams(itemLayout);
            return convertView;
        }
    }

    /**
     * Returns a message when there is neither text nor any image, and null when the reply may go
     * ahead.
     */
    private String validateContent() {
        if (imagePaths.size() == 0 && contentInput.getText().length() == 0) return "请添加内容";
        return null;
    }

    /**
     * True when each path that has a PostIMG reports uploadSucceed. Paths without an entry count
     * as done, and an empty list gives true.
     */
    private boolean allImagesUploaded() {
        for (String iPath : imagePaths) {
            if (postImages.get(iPath) != null && !postImages.get(iPath).uploadSucceed) return false;
        }
        return true;
    }

    /**
     * Checks run in order: login, then content, then uploads. Each failed check shows a toast or
     * opens login, and nothing is sent.
     */
    private void submitReply() {
        if (LoginState.isLoggedIn()) {
            String message = null;
            if (validateContent() != null) message = validateContent();
            else if (allImagesUploaded()) {
                // The progress dialog stays up until one of the request callbacks dismisses it.
                uploadDialog.show();
                Reply replyContent = new Reply();
                replyContent.setUserId(ApiClient2.getUserId());
                replyContent.setReplyRelateType(replyRelateType);
                replyContent.setRelateId(relateId);
                ArrayList<Content> replyContents = new ArrayList<>();
                replyContent.setContents(contentInput.getText().toString());
                ArrayList<String> images = new ArrayList<>();
                // Only paths with a PostIMG contribute, each adding the url its upload produced,
                // in grid order.
                for (String iPath : imagePaths) {
                    String imgName = new String();
                    if (postImages.get(iPath) != null) images.add(postImages.get(iPath).url);
                }
                replyContent.setImages(images);
                Gson gson = new Gson();
                // The Reply is serialized with Gson and sent as an application/json request body.
                String toUpload = gson.toJson(replyContent);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), toUpload);
                ApiClient2.getService().submitComment(body).enqueue(new ApiCallback<Reply>() {
                    @Override
                    public void onFailure(Call<Reply> call, Throwable t) {
                        super.onFailure(call, t);
                        if (uploadDialog.isShowing()) uploadDialog.dismiss();
                        // A failure whose message equals exactly this text opens the muted dialog;
                        // other failures only close the progress dialog.
                        if ("user be club shutup".equals(t.getMessage())) {
                            DisplayUtils.showMutedDialog(ReplyPostActivity.this);
                        }
                        Timber.d("%s ::reply", t.toString());
                    }

                    @Override
                    public void onResponse(Call<Reply> call, Response<Reply> response) {
                        super.onResponse(call, response);
                        if (uploadDialog.isShowing()) uploadDialog.dismiss();
                        // Success means a body with a non-zero reply id; otherwise the dialog
                        // closes and the screen stays open for another try.
                        if (response.body() != null && response.body().getReplyId() != 0) {
                            Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                            finish();
                        }
                    }
                });
                return;
            }
            else message = "好像少点什么。。。";
            // message holds either the validation text or the pending-upload text.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else AppUtils.startLogin();
    }



    /**
     * Adds a PostIMG only for paths not yet in postImages, so a file picked twice shares one
     * PostIMG and is uploaded once.
     */
    private void prepareImages(){
        for(String imagePath: imagePaths){
            if(!postImages.containsKey(imagePath)) {
                PostIMG postIMG = new PostIMG(imagePath);
                postImages.put(imagePath, postIMG);
            }
        }
    }

    @Override
    public boolean getCancelUpload() {
        return cancelUpload;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any upload still running can see this flag through getCancelUpload.
        cancelUpload = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns parallel "paths" and "mimes" lists, where entry i of one belongs to
        // entry i of the other.
        if (resultCode == RESULT_OK && requestCode == 0) {
            // New paths go after existing ones, so their tiles appear just before the add tile.
            imagePaths.addAll(data.getStringArrayListExtra("paths"));
            int i = 0;
            while (i < data.getStringArrayListExtra("paths").size()) {
                imageMimes.put(data.getStringArrayListExtra("paths").get(i), data.getStringArrayListExtra("mimes").get(i));
                i++;
            }
            prepareImages();
            // prepareImages must run before this refresh, so that getView finds a PostIMG for each
            // new path and starts its upload. Otherwise the tiles would be treated as already
            // uploaded.
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.publish:
                submitReply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_post);
        ArrayList<String> paths = new ArrayList();
        ArrayList<String> mimes = new ArrayList();
        imageAdapter = new ReplyPostActivity.ImageGridAdapter();
        imageGrid = findViewById(R.id.image_grid);
        imageGrid.setExpanded(true);
        imageGrid.setAdapter(imageAdapter);
        contentInput = findViewById(R.id.content);
        // relateId comes from "postId" when present, otherwise from "eventId", and is 0 if neither
        // exists; replyRelateType is sent with it.
        if(getIntent().hasExtra("postId")){
            relateId = getIntent().getIntExtra("postId", 0);
        }else{
            relateId = getIntent().getIntExtra("eventId", 0);
        }
        replyRelateType = getIntent().getStringExtra("replyRelateType");
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setTitle("正在上传，请稍后。。。");
        // Back presses cannot close the dialog; only the submit callbacks dismiss it.
        uploadDialog.setCancelable(false);
    }
}
