/*
 * Edits an existing equipment entry: the JSON in the equipJsonStr extra fills the cover, an image
 * grid and one EditText per column, and the submit button posts a rebuilt Equip through editEquip.
 * New cover and grid images come back from PickMultiImgsActivity in onActivityResult. The cover is
 * uploaded to Qiniu here with a token from getQiniuToken. Each new grid path gets a PostIMG, whose
 * upload ImageGridAdapter starts the first time that cell is built. validateForm,
 * allUploadsSucceeded and submitEquip read background and the imagePaths/imageUploads pair to
 * decide whether to post and which URLs to send. onDestroy raises uploadCancelled, which the cover
 * upload's cancellation signal reads and getCancelUpload returns.
 */
package com.drarator.www.acegearneo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.Equip.EquipColumn;
import com.drarator.www.acegearneo.beans.Equip.EquipImage;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.Qiniu;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.ExpandableHeightGridView;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import timber.log.Timber;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    发布装备主页面
*/
public class EquipEditActivity extends BaseActivity implements PostIMG.CancelableActivity {
    ExpandableHeightGridView gridView;
    ImageGridAdapter imageAdapter;
    ImageViewWithProgress coverImage;
    LinearLayout columnsLayout;
    Button submitButton;

    /**
     * URL of the cover to submit; null means no cover is ready, and validateForm then blocks
     * submitting. It holds the server value after showEquip, is cleared when a new cover is
     * picked, and is set again only after that cover's Qiniu upload succeeds.
     */
    String background;
    // 上传的图片集合，包括图片和视频
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Created fresh for each submit and dismissed in both editEquip callbacks; it is not
     * cancelable, so the user waits for the reply.
     */
    ProgressDialog progressDialog;

    // 映射imagePath和PostIMG，防止对同一张图片触发多次上传
    HashMap<String, PostIMG> imageUploads = new HashMap<>();
    /**
     * One listener serves every delete button in the grid; each button's tag holds the position of
     * its cell.
     */
    DeleteClickListener deleteListener = new DeleteClickListener();

    /**
     * The equipment being edited, set by showEquip; submitEquip takes its type id, equip id and
     * both column lists from it, so submitting relies on showEquip having run.
     */
    Equip equip;

    ImageView closeButton;

    // 控制当前activity是否随即终止所有Image的上传
    boolean uploadCancelled = false;
    // 封面上传的UUID
    String uploadKey = UUID.randomUUID().toString();

    // 上传封面
    private void uploadCover(final String path) {
        try{
            // Shows the picked local file as the cover preview, fitted and center-cropped to the
            // view, before the upload starts.
            RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(new File(path));
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(coverImage);
        }catch (IllegalArgumentException e){

        }

        // The view is reset to in-progress at 0 so the bar counts up from empty for this upload,
        // even if an earlier cover had finished.
        coverImage
                .setmState(ImageViewWithProgress.UploadState.INPROGRESS);
        coverImage.setProgress(0);
        // A new cover counts as uploaded only once its upload completes.
        background = null;

        // Two steps: fetch a token and target URL for uploadKey, then upload the file with that
        // token. Every cover picked in this activity reuses the same uploadKey.
        ApiClient2
                .getService().getQiniuToken(uploadKey)
                .enqueue(new ApiCallback<Qiniu>() {
                    @Override
                    public void onFailure(Call<Qiniu> call, Throwable t) {
                        super.onFailure(call, t);
                        // A failed token request marks the cover as failed while background stays
                        // null, so submitting stays blocked until another cover is picked and
                        // uploads.
                        coverImage
                                .setmState(ImageViewWithProgress.UploadState.FAIL);
                    }


                    @Override
                    public void onResponse(Call<Qiniu> call, Response<Qiniu> response) {
                        super.onResponse(call, response);
                        Qiniu qiniu = response.body();
                        // Without a body there is no token, so the file upload cannot start.
                        if (qiniu == null) {
                            coverImage
                                    .setmState(ImageViewWithProgress.UploadState.FAIL);
                            return;
                        }
                        // background is assigned from the token response only once the file
                        // upload itself has finished successfully.
                        final String url = qiniu.getUrl();
                        String token = qiniu.getToken();
                        UploadManager uploadManager = new UploadManager();

                        // Only a progress handler and a cancellation signal are supplied for this
                        // upload.
                        UploadOptions uploadOptions = new UploadOptions(null,
                                null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Timber.d("%s ::qiniu", "a 七牛上传progress:" + percent + "\n" + key);
                                // percent arrives as a fraction, so 0.42 becomes 42 on the
                                // progress bar.
                                coverImage.setProgress((int) (percent * 100));
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                if (EquipEditActivity.this == null)
                                    return true;
                                // Returning true asks the upload manager to stop; onDestroy sets
                                // this flag, so the cover upload ends with the activity.
                                return uploadCancelled;
                            }
                        });
                        // Stores the file at path under uploadKey using the token; the completion
                        // handler below decides the cover's final state.
                        uploadManager.put(path, uploadKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key,
                                                 ResponseInfo info, JSONObject response) {
                                Log.i("qiniu", "a 七牛上传complete:" + key + ",\r\n "
                                        + info + ",\r\n " + response);
                                if (info.isOK()) {
                                    background = url;
                                    coverImage
                                            .setmState(ImageViewWithProgress.UploadState.SUCCESS);
                                } else {
                                    // On failure background stays null, so validateForm keeps
                                    // reporting the cover as not uploaded.
                                    coverImage
                                            .setmState(ImageViewWithProgress.UploadState.FAIL);
                                }
                            }
                        }, uploadOptions);
                    }
                });

    }

    // 点击删除的监听
    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is an Integer, and casting to int selects remove by index rather than remove
            // by object. The path's imageUploads entry remains, so picking the same path again
            // reuses its PostIMG.
            imagePaths.remove((int) (Integer) v.getTag());
            // Later positions shift down by one; the refresh runs getView again, which rewrites
            // each delete tag to its cell's current position.
            imageAdapter.notifyDataSetChanged();
        }
    }

    // 校验输入是否正确
    private String validateForm() {
        // Returns the first problem as a message, or null when the form may be submitted; the
        // checks run cover, then images, then fields.
        if(background == null){
            // 封面未上传
            return "封面还没有上传";
        }
        if(imagePaths.size() == 0){
            return "请添加图片";
        }
        // Only EditText children are checked, so the TextView labels between them are skipped; any
        // empty field fails the form.
        for (int i = 0; i < columnsLayout.getChildCount(); i++) {
            View v = columnsLayout.getChildAt(i);
            if (v instanceof EditText) {
                if (((EditText) v).getText().length() == 0) {
                    return "好像少点什么。。。";
                }
            }
        }
        return null;
    }

    // 判断全部的图片上传是否成功
    private boolean allUploadsSucceeded() {
        // A null entry (an image loaded from the server in showEquip) or a path missing from the
        // map counts as done; only an existing PostIMG whose uploadSucceed is false blocks.
        for (String path : imagePaths) {
            if (imageUploads.get(path) != null && !imageUploads.get(path).uploadSucceed)
                return false;
        }
        return true;
    }

    // 发布数据
    private void submitEquip() {
        // Form problems are reported before upload problems, so the user sees the validateForm
        // message first.
        if (validateForm() != null) {
            Toast.makeText(BaseApp.getContext(), validateForm(), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (!allUploadsSucceeded()) {
            Toast.makeText(BaseApp.getContext(), "好像少点什么。。。", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = new ProgressDialog(EquipEditActivity.this);
        progressDialog.setTitle("正在上传，请稍后。。。");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The body is a new Equip rather than the loaded one, carrying only user, type, cover,
        // images and the two column lists.
        Equip newEquip = new Equip();
        newEquip.setUserId(ApiClient2.getUserId());
        newEquip.setEquipTypeId(equip.getEquipTypeId());
        newEquip.setBackground(background);

        ArrayList<EquipImage> images = new ArrayList<>();
        for(String path : imagePaths){
            EquipImage equipImage = new Equip.EquipImage();
            // Uploaded images send their PostIMG's url; server images have a null entry and send
            // the path itself, which is already the server URL stored by showEquip.
            equipImage.setUrl(imageUploads.get(path) != null ? imageUploads.get(path).url : path);
            images.add(equipImage);
        }
        newEquip.setImages(images);

        ArrayList<EquipColumn> columns = new ArrayList<>();
        for(EquipColumn column : equip.getColumns()){
            EquipColumn newEquipColumn = new EquipColumn();
            // Each field is found by its column name, the tag showEquip gave its EditText; name
            // and type come from the loaded column and only the value from the screen.
            View view = columnsLayout.findViewWithTag(column.getName());
            String val = ((EditText)view).getText().toString();
            newEquipColumn.setName(column.getName());
            newEquipColumn.setType(column.getType());
            newEquipColumn.setValue(val);
            columns.add(newEquipColumn);
        }

        ArrayList<EquipColumn> columns_other = new ArrayList<>();
        // The second column list is rebuilt the same way; its EditTexts share columnsLayout with
        // the first list.
        for(EquipColumn column : equip.getColumns_other()){
            EquipColumn newEquipColumn = new EquipColumn();
            View view = columnsLayout.findViewWithTag(column.getName());
            String val = ((EditText)view).getText().toString();
            newEquipColumn.setName(column.getName());
            newEquipColumn.setType(column.getType());
            newEquipColumn.setValue(val);
            columns_other.add(newEquipColumn);
        }

        newEquip.setColumns(columns);
        newEquip.setColumns_other(columns_other);

        Gson gson = new Gson();
        String json = gson.toJson(newEquip);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Posts the JSON body to editEquip for the loaded equip's id, turned into a string by
        // appending an empty string.
        ApiClient2.getService().editEquip(body, equip.getEquipId()+"").enqueue(new Callback<Equip>() {
            @Override
            public void onFailure(Call<Equip> call, Throwable t) {
                // Both callbacks close the dialog first, so the screen is usable again after
                // either outcome.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(EquipEditActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Equip> call,
                                   Response<Equip> response) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                // A reply outside the 2xx range counts as failure; the user stays on this screen
                // with all input kept.
                if (!response.isSuccessful()) {
                    Toast.makeText(EquipEditActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(EquipEditActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK reports to the caller that the entry was saved before the screen
                // closes.
                EquipEditActivity.this.setResult(Activity.RESULT_OK);
                EquipEditActivity.this.finish();
            }
        });
    }

    // 图片选择回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than RESULT_OK, such as a cancelled picker, changes nothing.
        if (resultCode == RESULT_OK) {
            // Request code 0 comes from the grid's add cell and 1 from tapping the cover.
            switch (requestCode) {
                // PickMultiImgsActivity
                case 0:
                    ArrayList<String> paths = data
                            .getStringArrayListExtra("paths");
                    // New paths are appended after existing ones; ensurePostImages then gives each
                    // new path a PostIMG, and a path already present keeps its single entry.
                    imagePaths.addAll(paths);
                    ensurePostImages();
                    // 触发上传
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 1:// 封面
                    // Cleared before the check, so a result with no path also leaves background
                    // null and validateForm then blocks submitting.
                    background = null;
                    ArrayList<String> coverPath = data
                            .getStringArrayListExtra("paths");
                    if (coverPath != null && coverPath.size() > 0)
                        uploadCover(coverPath.get(0));
                    break;

            }
        }
    }

    // 保证每个图片都有异步上传任务
    private void ensurePostImages() {
        // A path already in the map, including server images mapped to null, is skipped, so each
        // path gets at most one PostIMG.
        for (String path : imagePaths) {
            if (!imageUploads.containsKey(path)) {
                // The PostIMG is only created here; its upload starts later in
                // ImageGridAdapter.getView when its cell is first built.
                PostIMG postIMG = new PostIMG(path);
                imageUploads.put(path, postIMG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_edit);

        closeButton = findViewById(R.id.back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gridView = findViewById(R.id.grid);
        gridView.setExpanded(true);
        imageAdapter = new ImageGridAdapter();
        gridView.setAdapter(imageAdapter);

        coverImage = findViewById(R.id.cover);
        // Starts in the SUCCESS state, matching a cover that already exists on the server.
        coverImage.setmState(ImageViewWithProgress.UploadState.SUCCESS);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquipEditActivity.this, PickMultiImgsActivity.class);
                // Asks the picker for one image; onActivityResult uses only the first returned
                // path.
                intent.putExtra("restCount", 1);
                intent.putExtra("imgOnly", true);
                startActivityForResult(intent, 1);
            }
        });
        columnsLayout = findViewById(R.id.columns);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEquip();
            }
        });

        // 展示Equip
        String jsonStr = getIntent().getStringExtra("equipJsonStr");
        // Without the extra, equip stays null and the form stays empty.
        if(jsonStr != null){
            showEquip(new Gson().fromJson(jsonStr, Equip.class));
        }
    }

    // 展示Equip
    public void showEquip(Equip equip){
        // A null equip leaves the screen unchanged.
        if(equip != null){
            this.equip = equip;
            // The existing cover URL counts as uploaded, so the entry can be submitted without
            // picking a new cover.
            background = equip.getBackground();
            try{
                RequestCreator request_0 = Picasso.with(BaseApp.getContext()).load(background);
                request_0.fit();
                request_0.centerCrop();
                request_0.into(coverImage);
            }catch (IllegalArgumentException e){
                RequestCreator request_1 = Picasso.with(BaseApp.getContext()).load(R.drawable.server_badimage);
                request_1.fit();
                request_1.centerCrop();
                request_1.into(coverImage);
            }

            // Server images get a null imageUploads entry: getView shows them by URL with no
            // upload, allUploadsSucceeded treats them as done, and submitEquip sends the URL
            // unchanged.
            for(EquipImage equipImage : equip.getImages()){
                imagePaths.add(equipImage.getUrl());
                imageUploads.put(equipImage.getUrl(), null);
            }
            imageAdapter.notifyDataSetChanged();

            // Shared params give each EditText full width with a 30dp left inset, converted to
            // pixels for the screen's density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayUtils.dpToPx(30, BaseApp.getContext()), 0, 0, 0);
            // Each column adds a label, then an EditText tagged with the column name; validateForm
            // and submitEquip read the values back from these views.
            for(EquipColumn equipColumn : equip.getColumns()){
                TextView textView = new TextView(EquipEditActivity.this);
                textView.setText(equipColumn.getName());

                EditText editText = new EditText(EquipEditActivity.this);
                editText.setTag(equipColumn.getName());
                editText.setText(equipColumn.getValue());

                columnsLayout.addView(textView);
                columnsLayout.addView(editText, layoutParams);
            }

            for(EquipColumn equipColumn : equip.getColumns_other()){
                TextView textView = new TextView(EquipEditActivity.this);
                textView.setText(equipColumn.getName());

                EditText editText = new EditText(EquipEditActivity.this);
                editText.setText(equipColumn.getValue());
                editText.setTag(equipColumn.getName());

                columnsLayout.addView(textView);
                columnsLayout.addView(editText, layoutParams);
            }
        }
    }


    // 展示图片Grid的adapter
    class ImageGridAdapter extends BaseAdapter {
        // 添加类型
        int addType = 0;
        // 图片类型
        int imageType = 1;

        @Override
        public int getCount() {
            // 最多支持展示9个
            return Math.min(imagePaths.size() + 1, 9);
        }

        @Override
        public Object getItem(int position) {
            // The position just past the last image is the add cell, which has no path.
            if (position == imagePaths.size())
                return "";
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == imagePaths.size()) {
                return addType;
            } else {
                return imageType;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not used; each cell is built new or taken from its PostIMG's cache of
            // layouts keyed by position.
            int innerSpace = DisplayUtils.dpToPx(5, EquipEditActivity.this);
            // Four square cells fit across with five gaps. For example, if DisplayUtils.getScreenWidth()
            // returns 1080 and innerSpace is 15, the side is (1080 - 75) / 4 = 251.
            int ext = (DisplayUtils.getScreenWidth() - innerSpace * 5) / 4;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ext, ext);
            View contentView = null;
            if (getItemViewType(position) == addType) {
                contentView = new ImageView(EquipEditActivity.this);
                ImageView imageView = (ImageView) contentView;
                imageView.setImageResource(R.drawable.qj_36);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EquipEditActivity.this, PickMultiImgsActivity.class);
                        // The add cell asks the picker only for the slots left: with 5 images
                        // restCount is 9 - 5 = 4.
                        intent.putExtra("restCount",
                                9 - imagePaths.size());
                        intent.putExtra("imgOnly", true);
                        startActivityForResult(intent, 0);
                    }
                });
                Timber.d("%s ::getview", "p");

            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                String path = imagePaths.get(position);
                PostIMG postIMG = imageUploads.get(path);
                // A null PostIMG marks a server image: it is shown by URL with no upload and
                // already in the SUCCESS state.
                if (postIMG == null) {
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                            BaseApp.getContext()).inflate(
                            R.layout.cell_publish_image_layout, parent, false);
                    contentView = layout;

                    View delete = layout.findViewById(R.id.delete);
                    delete.setOnClickListener(deleteListener);
                    // The tag tells the shared delete listener which path to remove.
                    delete.setTag((int) position);

                    ImageViewWithProgress imageView = layout
                            .findViewById(R.id.image);
                    imageView
                            .setmState(ImageViewWithProgress.UploadState.SUCCESS);


                    try {
                        RequestCreator request = Picasso.with(BaseApp.getContext()).load(path);
                        request.fit();
                        request.centerCrop();
                        request.into(imageView);
                    }catch (IllegalArgumentException e){

                    }

                } else {
                    // 如果这条数据已经有对应的PostIMG
                    // 如果之前没有对该层的复用关系进行建立
                    if (postIMG.mImageViewParents == null) {
                        // First build for this PostIMG: make the layout, cache it under this
                        // position and start the upload. The upload starts only once, because
                        // later calls find mImageViewParents already set.
                        RelativeLayout layout = (RelativeLayout) LayoutInflater
                                .from(BaseApp.getContext())
                                .inflate(R.layout.cell_publish_image_layout,
                                        parent, false);
                        contentView = layout;

                        View delete = layout.findViewById(R.id.delete);
                        delete.setOnClickListener(deleteListener);
                        delete.setTag((int) position);

                        postIMG.mImageViewParents = new HashMap<Integer, RelativeLayout>();
                        postIMG.mImageViewParents.put(position, layout);

                        // Paths containing .mp4 get a frame thumbnail from ThumbnailUtils; other
                        // paths are loaded as local files by Picasso.
                        if (path.contains(".mp4")) {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
                            ((ImageView)layout.findViewById(R.id.image)).setImageBitmap(bitmap);
                        } else {
                            try {
                                RequestCreator request = Picasso.with(BaseApp.getContext()).load(new File(path));
                                request.fit();
                                request.centerCrop();
                                request.into((ImageView) layout.findViewById(R.id.image));
                            } catch (IllegalArgumentException e){

                            }
                        }
                        // The activity is passed in so the upload can read getCancelUpload.
                        postIMG.startUpload(EquipEditActivity.this);
                        Timber.d("%s ::getview", "1:" + position);
                    } else {
                        // 如果已经有人映射过当前的imagePath，则直接使用即可
                        if (postIMG.mImageViewParents.containsKey(position)) {
                            // Reuses the cached layout with its image and progress views as they
                            // are, resetting only the delete tag.
                            contentView = postIMG.mImageViewParents
                                    .get(position);
                            View delete = contentView.findViewById(R.id.delete);
                            delete.setTag((int) position);
                            Timber.d("%s ::getview", "2:" + position);

                        } else {
                            // A position not cached yet for this path: build a new layout and copy
                            // the PostIMG's current state and progress into it, without starting a
                            // second upload.
                            RelativeLayout layout = (RelativeLayout) LayoutInflater
                                    .from(BaseApp.getContext())
                                    .inflate(
                                            R.layout.cell_publish_image_layout,
                                            parent, false);
                            contentView = layout;

                            View delete = layout.findViewById(R.id.delete);
                            delete.setOnClickListener(deleteListener);
                            delete.setTag((int) position);

                            ImageViewWithProgress imageView = layout
                                    .findViewById(R.id.image);
                            imageView.setmState(postIMG.mState);
                            imageView.setProgress(postIMG.mProgress);

                            if (path.contains(".mp4")) {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
                                ((ImageView)layout.findViewById(R.id.image)).setImageBitmap(bitmap);
                            } else {
                                try{
                                    RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(new File(path));
                                    imageRequest.fit();
                                    imageRequest.centerCrop();
                                    imageRequest.into(imageView);
                                }catch (IllegalArgumentException e){

                                }
                            }

                            // Caching the layout under this position lets later getView calls
                            // reuse it.
                            postIMG.mImageViewParents.put(position, layout);
                            Timber.d("%s ::getview", "3:" + position);

                        }
                    }
                }
            }

            // Every cell, add or image, gets the same ext by ext square size.
            contentView.setLayoutParams(params);
            return contentView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raising the flag makes the cover upload's cancellation signal return true and
        // getCancelUpload report the activity as gone.
        uploadCancelled = true;
    }

    @Override
    public boolean getCancelUpload() {
        // Implements PostIMG.CancelableActivity; returns true once onDestroy has run.
        return uploadCancelled;
    }

}
