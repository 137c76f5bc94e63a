/*
 * Builds a club membership application form from a JSON list of sign-up items passed in the
 * intent, then sends the answers to the join-club endpoint. onCreate turns TEXT and NUMBER items
 * into EditText fields stored in inputFields, and IMAGE items into tappable cells whose PostIMG
 * uploaders are stored in uploadImages; both maps are keyed by item name. Tapping an image cell
 * stores its name in currentImageKey and opens a camera or gallery chooser. The returned image is
 * attached to that key's PostIMG, its upload is started and a preview is shown. Submitting first
 * checks that each field is non-blank and each image reports a successful upload, then posts the
 * collected items as JSON.
 */
package com.drarator.www.acegearneo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.ClubSignItems;
import com.drarator.www.acegearneo.beans.beansnew.Event;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.util.UriUtils;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.drarator.www.acegearneo.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Exposes cancelUpload through getCancelUpload to meet the PostIMG.CancelableActivity contract.
 * The flag turns true in onDestroy.
 */
public class ApplyClubActivity extends BaseActivity implements View.OnClickListener, PostIMG.CancelableActivity {
    LinearLayout container;
    /**
     * Created lazily in onCreate, so it stays null when the form has no TEXT or NUMBER items;
     * every reader null-checks it for that reason. A duplicate item name replaces the earlier map
     * entry, but both EditTexts stay on screen.
     */
    HashMap<String, EditText> inputFields;
    /**
     * One PostIMG per IMAGE item name, created lazily like inputFields. A duplicate name keeps
     * only the last cell's uploader.
     */
    HashMap<String, PostIMG> uploadImages;
    /**
     * The chooser dialog from the latest showImagePicker call. It is kept so onActivityResult can
     * dismiss it after an image arrives.
     */
    MaterialDialog imageChooserDialog;
    /**
     * The name of the image cell that was tapped last. It is saved in onSaveInstanceState and
     * restored in onCreate, so a camera or gallery result that arrives after recreation still
     * finds its PostIMG in the rebuilt uploadImages.
     */
    String currentImageKey;
    /**
     * Set to true in onDestroy and read through getCancelUpload.
     */
    boolean cancelUpload = false;

    public ApplyClubActivity() {
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to one fixed cache file, so each capture
     * overwrites the previous one. Write errors are only printed, and the Uri of that same file is
     * returned in every case, so the result is never null.
     */
    private Uri saveBitmapToCache(Bitmap bitmap) {
        File file = new File(this.getCacheDir(), "drarator_tmpcamera.jpg");
        FileOutputStream stream = null;

        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return Uri.fromFile(file);
    }

    /**
     * getIntExtra returns 0 when the clubId extra is absent, and then the screen just closes.
     * Otherwise validation runs first, so nothing is sent while a field is blank or an image lacks
     * a successful upload.
     */
    private void submitApplication() {
        int clubId = this.getIntent().getIntExtra("clubId", 0);
        if (clubId == 0) {
            this.finish();
        } else if (this.validateInputs()) {
            ArrayList signupItems = this.collectSignupItems();
            ClubSignItems clubSignItems = new ClubSignItems();
            // The content is left empty, and every answer travels in signItems.
            clubSignItems.setContent("");
            ArrayList emptyList = new ArrayList();
            clubSignItems.setSignItems(signupItems);
            Gson gson = new Gson();
            String json = gson.toJson(clubSignItems);
            // The serialized ClubSignItems is sent as a raw JSON body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            // The club id is sent as a string. On success the screen closes with RESULT_OK.
            ApiClient2.getService().joinClub(clubId + "", body).enqueue(new ApiCallback<Object>() {
                // On a network failure the screen shows a toast and stays open, so the user can
                // submit again.
                public void onFailure(Call<Object> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(ApplyClubActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<Object> call, Response<Object> response) {
                    super.onResponse(call, response);
                    // A reply with an error status is also treated as a failure. No result is set,
                    // so the screen stays open.
                    if (!response.isSuccessful()) {
                        Toast.makeText(ApplyClubActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ApplyClubActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                    ApplyClubActivity.this.setResult(RESULT_OK);
                    ApplyClubActivity.this.finish();
                }
            });
        }

    }

    /**
     * Stops at the first problem and shows a single toast. Text fields are checked before images.
     * When both maps are null, for example a form with no items, the method returns true.
     */
    private boolean validateInputs() {
        Iterator iterator;
        Map.Entry entry;
        String message;
        if (this.inputFields != null) {
            iterator = this.inputFields.entrySet().iterator();

            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                // The trimmed-length test rejects whitespace-only input: "  " has length 2 but
                // trimmed length 0, so it fails.
                if (((EditText) entry.getValue()).getText().length() == 0 || ((EditText) entry.getValue()).getText().toString().trim().length() == 0) {
                    message = "好像少点什么。。。";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        if (this.uploadImages != null) {
            iterator = this.uploadImages.entrySet().iterator();

            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                // An image passes only when its url is non-null and uploadSucceed is set. An image
                // without a successful upload therefore blocks submission.
                if (((PostIMG) entry.getValue()).url == null || !((PostIMG) entry.getValue()).uploadSucceed) {
                    message = "还有未上传的图片";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * If camera permission is not granted on API 16 and above, permission is requested with code
     * 103, and onRequestPermissionsResult calls back here once it is granted. Otherwise the
     * image-capture intent starts with request code 2. Because no output file is given, the
     * captured picture comes back as a Bitmap in the "data" extra.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= 16 && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            this.requestPermissionWithRationale("android.permission.CAMERA", "需要相机权限", 103);
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // When no app can handle the capture intent, nothing happens instead of an
            // ActivityNotFoundException.
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivityForResult(intent, 2);
            }

        }
    }

    /**
     * Follows the same pattern as openCamera: storage permission uses request code 101, and the
     * picker result uses request code 1. GET_CONTENT with the OPENABLE category asks for image
     * content that can be opened as a stream, and the intent is wrapped in a system chooser.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= 16 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            this.requestPermissionWithRationale("android.permission.READ_EXTERNAL_STORAGE", "需要读取相册权限", 101);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            this.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        }
    }

    /**
     * The dialog stays open while the camera or gallery runs. Its reference is stored so
     * onActivityResult can close it once an image is attached. Each option re-checks permission
     * through openCamera or openGallery.
     */
    private void showImagePicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pick_image, null, false);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("");
        builder.titleGravity(GravityEnum.CENTER);
        builder.customView(view, false);
        builder.negativeText("取消");
        this.imageChooserDialog = builder.show();
        view.findViewById(R.id.camera_item).setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                ApplyClubActivity.this.openCamera();
            }
        });
        view.findViewById(R.id.gallery_item).setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                ApplyClubActivity.this.openGallery();
            }
        });
    }

    /**
     * When the system says a rationale should be shown, a dialog explains it first, and the
     * request is made only if the positive button is pressed. The negative button has no listener,
     * so it just closes the dialog and nothing is requested.
     */
    protected void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            this.showAlertDialog("需要权限", rationale, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(ApplyClubActivity.this, new String[]{permission}, requestCode);
                }
            }, "确定", null, "取消");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }

    }

    /**
     * A null listener makes that button simply dismiss the dialog.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener, String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.show();
    }

    /**
     * Builds the submitted answers in HashMap iteration order, not screen order. A field is sent
     * as NUMBER only when its input type is exactly the decimal number type that onCreate sets for
     * NUMBER items. Images are sent as their uploaded URL.
     */
    ArrayList<Event.SignupItems> collectSignupItems() {
        ArrayList list = new ArrayList();
        Iterator iterator;
        Map.Entry entry;
        Event.SignupItems item;
        if (this.inputFields != null) {
            iterator = this.inputFields.entrySet().iterator();

            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                item = new Event.SignupItems();
                item.setName((String) entry.getKey());
                short numberFlag;
                // This is an equality test on the whole input type, not a bit test, so an EditText
                // carrying any extra input-type flags is reported as TEXT.
                if (((EditText) entry.getValue()).getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                    numberFlag = 1;
                } else {
                    numberFlag = 0;
                }

                String type;
                if (numberFlag != 0) {
                    type = "NUMBER";
                } else {
                    type = "TEXT";
                }

                item.setType(type);
                // The raw text is sent untrimmed, even though validation trims it.
                item.setValue(((EditText) entry.getValue()).getText().toString());
                list.add(item);
            }
        }

        if (this.uploadImages != null) {
            iterator = this.uploadImages.entrySet().iterator();

            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                item = new Event.SignupItems();
                item.setName((String) entry.getKey());
                item.setType("IMAGE");
                // validateInputs requires this url to be non-null before submitApplication calls
                // this method.
                item.setValue(((PostIMG) entry.getValue()).url);
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Returns true once onDestroy has run.
     */
    public boolean getCancelUpload() {
        return this.cancelUpload;
    }

    /**
     * Only RESULT_OK results are handled. Code 1 is the gallery and code 2 is the camera; any
     * other OK result closes this screen with RESULT_OK. Both image paths store a local file path
     * in the PostIMG for currentImageKey, start its upload, load a preview into the cell and
     * dismiss the chooser.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != 1) {
                if (requestCode != 2) {
                    // Passes the success of any other started activity up to the caller.
                    this.setResult(RESULT_OK);
                    this.finish();
                } else {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The thumbnail is written to a file because PostIMG uploads from a path
                    // rather than from a Bitmap.
                    Uri uri = this.saveBitmapToCache(bitmap);
                    if (uri != null) {
                        String path = uri.getPath();
                        // currentImageKey comes from the tapped cell or from restored state, and
                        // it selects the PostIMG that onCreate built for that item.
                        PostIMG image = (PostIMG) this.uploadImages.get(this.currentImageKey);
                        image.path = path;
                        image.startUpload(this);

                        try {
                            // The cache file name is reused for each capture, so the cached entry
                            // for this Uri is dropped. Otherwise Picasso could show the previous
                            // photo.
                            Picasso.with(this).invalidate(uri);
                            RequestCreator request = Picasso.with(this).load(uri);
                            // Scales to the screen width minus 52dp, and height 0 keeps the aspect
                            // ratio. For example, if dpToPx(52) gives 156, a 1080px-wide screen
                            // gets a 924px-wide preview. A load that throws
                            // IllegalArgumentException is ignored, and the upload that has already
                            // started is unaffected.
                            request.resize(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(52, this), 0);
                            request.into(image.mImageViews.get(0).get());
                        } catch (IllegalArgumentException e) {
                        }

                        if (this.imageChooserDialog != null) {
                            this.imageChooserDialog.dismiss();
                        }
                        // Picasso loads from the file Uri, not from this Bitmap, so its memory can
                        // be freed here.
                        bitmap.recycle();
                    } else {
                        Toast.makeText(this, "无法得到图片", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    // The content Uri is turned into a file path for the upload, while the preview
                    // loads from the Uri itself.
                    String path = UriUtils.getPath(this, uri);
                    PostIMG image = (PostIMG) this.uploadImages.get(this.currentImageKey);
                    image.path = path;
                    image.startUpload(this);

                    try {
                        RequestCreator request = Picasso.with(this).load(uri);
                        request.resize(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(52, this), 0);
                        request.into(image.mImageViews.get(0).get());
                    } catch (IllegalArgumentException e) {
                    }

                    if (this.imageChooserDialog != null) {
                        this.imageChooserDialog.dismiss();
                    }
                } else {
                    Toast.makeText(this, "无法得到图片", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Back closes the screen without a result. The submit button runs validation and the join
     * request.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generalHeaderBackunv:
                this.finish();
                break;
            case R.id.text_apply_submit:
                this.submitApplication();
        }

    }

    /**
     * currentImageKey is restored before the form is rebuilt, so an image result for a recreated
     * activity still maps to the right cell.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.currentImageKey = savedInstanceState.getString("currentImageKey");
        }
        this.setContentView(R.layout.activity_apply_club);
        ((TextView) this.findViewById(R.id.title)).setText("入会申请");
        this.container = (LinearLayout) this.findViewById(R.id.apply_container);
        Gson gson = new Gson();
        // The sign-up item list arrives as a JSON string extra and is parsed with Gson into
        // Event.SignupItems objects.
        String signupJson = this.getIntent().getStringExtra("signupItems");
        List items = (List) gson.fromJson(signupJson, (new TypeToken<List<Event.SignupItems>>() {
        }).getType());
        int horizontalPadding = DisplayUtils.dpToPx(15, BaseApp.getContext());
        int verticalPadding = DisplayUtils.dpToPx(10, BaseApp.getContext());
        int verticalMargin = DisplayUtils.dpToPx(5, BaseApp.getContext());
        // A single LayoutParams object with 5dp top and bottom margins is shared by every inserted
        // EditText.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, verticalMargin, 0, verticalMargin);
        // Item types other than TEXT, NUMBER and IMAGE are skipped. TEXT and NUMBER differ only by
        // the decimal number input type, which collectSignupItems reads back to recover the type.
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            Event.SignupItems item = (Event.SignupItems) iterator.next();
            EditText input;
            String hint;
            // Type names are matched case-sensitively.
            if (item.getType().equals("TEXT")) {
                if (this.inputFields == null) {
                    this.inputFields = new HashMap();
                }

                input = new EditText(this);
                input.setBackgroundResource(R.drawable.bg_apply_input);
                hint = "请填写您的" + item.getName();
                input.setHint(hint);
            } else if (item.getType().equals("NUMBER")) {
                if (this.inputFields == null) {
                    this.inputFields = new HashMap();
                }

                input = new EditText(this);
                input.setBackgroundResource(R.drawable.bg_apply_input);
                hint = "请填写您的" + item.getName();
                input.setHint(hint);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                if (item.getType().equals("IMAGE")) {
                    // Image cells are appended at the end of the container in list order. Text and
                    // number inputs are inserted at index 0, so they sit above the images in
                    // reverse order: items A then B show B above A.
                    ViewGroup imageCell = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_apply_image, null, false);
                    this.container.addView(imageCell);
                    ((TextView) imageCell.findViewById(R.id.text_apply_item_name)).setText(item.getName());
                    // The tag carries the item name, so the click listener knows which PostIMG to
                    // fill.
                    imageCell.setTag(item.getName());
                    imageCell.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View clickedView) {
                            ApplyClubActivity.this.currentImageKey = (String) clickedView.getTag();
                            ApplyClubActivity.this.showImagePicker();
                        }
                    });
                    ImageViewWithProgress imageView = (ImageViewWithProgress) imageCell.findViewById(R.id.image_apply_item);
                    if (this.uploadImages == null) {
                        this.uploadImages = new HashMap();
                    }

                    // Each PostIMG wraps the ImageViewWithProgress in its own cell, and that view
                    // later receives the preview.
                    this.uploadImages.put(item.getName(), new PostIMG(imageView));
                }

                // The continue skips the EditText setup below, both for IMAGE cells and for
                // unknown types.
                continue;
            }

            // text and number fields are inserted at the top of the form
            input.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
            input.setTextSize(2, 14.0F);
            this.container.addView(input, 0, params);
            // The item name becomes the key, and later the name of the submitted answer.
            this.inputFields.put(item.getName(), input);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // After this point getCancelUpload reports true to any PostIMG that reads it.
        this.cancelUpload = true;
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending image key, which onCreate restores.
        outState.putString("currentImageKey", this.currentImageKey);
    }

    /**
     * Request code 101 belongs to the gallery and 103 to the camera. A grant result of 0 is
     * PERMISSION_GRANTED, and it re-runs the matching open call. A denial does nothing, and other
     * codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 101) {
            if (requestCode != 103) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (grantResults.length > 0 && grantResults[0] == 0) {
                this.openCamera();
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            this.openGallery();
        }

    }
}
