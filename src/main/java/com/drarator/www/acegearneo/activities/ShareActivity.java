/*
 * Shows a shareable poster for an activity, post, club or topic, built from intent extras and
 * topped with a server-made QR code. The static starters pack the extras, and onCreate reads them
 * back. It then maps shareType to a target type and mini-program path, fills the views and
 * requests the QR image URL. Picasso loads the images. The save button stores a screenshot of the
 * scroll view, and the share button captures that view and shares it.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.utils.ScreenshotUtil;
import com.drarator.www.acegearneo.views.CircleImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Response;

public class ShareActivity extends BaseActivity {
 ImageView backButton;
 CircleImageView avatarImage;
 TextView titleText, contentText, remarkText, saveButton, shareButton, typeLabel, typeLabelTop;
 ImageView posterImage;
 CircleImageView qrcodeImage;
 /**
  * shareScene is fixed at 2 and is sent as the string "2" in the QR request.
  */
 int shareType, contentId, shareScene = 2;

 String logoUrl, name, imageUrl, content, remark, targetType, miniPath;
 private NestedScrollView scrollView;


 /**
  * Passes empty logo and name, so populateViews hides the avatar and the title.
  */
 public static void startShare(Context context, String imageUrl, String content, String remark, int shareType, int id) {
  startShareFull(context, "", "", imageUrl, content, remark, shareType, id);
 }

 /**
  * Passes an empty remark; since only null leaves the remark view alone, it is made visible with
  * empty text.
  */
 public static void startShareWithRemark(Context context, String logoUrl, String name, String imageUrl, String content, int shareType, int id) {
  startShareFull(context, logoUrl, name, imageUrl, content, "", shareType, id);
 }

 public static void startShareFull(Context context, String logo, String name, String imageUrl, String content, String remark, int shareType, int id) {
  Intent intent = new Intent(context, ShareActivity.class);
  intent.putExtra("logo", logo);
  intent.putExtra("name", name);
  // The key "imgeUrl" must match the one read back in onCreate.
  intent.putExtra("imgeUrl", imageUrl);
  intent.putExtra("content", content);
  intent.putExtra("remark", remark);
  intent.putExtra("id", id);
  intent.putExtra("type", shareType);
  // The new-task flag lets this start from any Context, not only from an activity.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  context.startActivity(intent);
 }

 private void loadQrcode() {
  // The numbers are turned into strings by concatenation; for example, id 42 with scene 2 sends
  // "42" and "2".
  ApiClient2.getService().getQrcode(targetType, contentId + "", miniPath, shareScene + "").enqueue(new ApiCallback<String>() {
   @Override
   public void onFailure(Call<String> call, Throwable t) {
    super.onFailure(call, t);
   }

   @Override
   public void onResponse(Call<String> call, Response<String> response) {
    super.onResponse(call, response);
    String url = response.body();
    try {
     // The response body is used as the image URL; any exception thrown while setting up the load
     // is ignored.
     RequestCreator request = Picasso.with(BaseApp.getContext()).load(url);
     request.placeholder(R.mipmap.image_placeholder);
     request.into(qrcodeImage);
    } catch (Exception e) {
    }
   }
  });
 }

 private void populateViews() {
  // The avatar is shown only for a non-null, non-empty logo URL; otherwise it is removed from the
  // layout.
  if (logoUrl != null && !logoUrl.equals("")) {
   avatarImage.setVisibility(View.VISIBLE);
   try {
    RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(logoUrl);
    imageRequest.placeholder(R.mipmap.image_placeholder);
    imageRequest.into(avatarImage);
   } catch (Exception e) {
   }
  } else {
   avatarImage.setVisibility(View.GONE);
  }

  if (name != null && !name.equals("")) {
   titleText.setVisibility(View.VISIBLE);
   titleText.setText(name);
  } else {
   titleText.setVisibility(View.GONE);
  }

  if (contentText != null) {
   contentText.setText(content);
  }
  try {
   RequestCreator request = Picasso.with(BaseApp.getContext()).load(imageUrl);
   request.placeholder(R.mipmap.image_placeholder);
   request.into(posterImage);
  } catch (Exception e) {
  }

  // Only a non-null remark changes the view; null leaves it in its layout state.
  if (remark != null) {
   remarkText.setVisibility(View.VISIBLE);
   remarkText.setText(remark);
  }

  // Both labels get the same text; a shareType outside 0 to 3 leaves them unchanged.
  if (shareType == 0) {
   typeLabel.setText("活动");
   typeLabelTop.setText("活动");
  } else if (shareType == 1) {
   typeLabel.setText("帖子");
   typeLabelTop.setText("帖子");
  } else if (shareType == 2) {
   typeLabel.setText("俱乐部");
   typeLabelTop.setText("俱乐部");
  } else if (shareType == 3) {
   typeLabel.setText("专题");
   typeLabelTop.setText("专题");
  }
 }


 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_share);
  backButton = findViewById(R.id.back_button);
  avatarImage = findViewById(R.id.share_avatar_image);
  titleText = findViewById(R.id.share_title_text);
  posterImage = findViewById(R.id.share_image);
  qrcodeImage = findViewById(R.id.share_qr_image);
  contentText = findViewById(R.id.share_content_text);
  remarkText = findViewById(R.id.share_remark_text);
  shareButton = findViewById(R.id.share_share_button);
  saveButton = findViewById(R.id.share_save_button);
  typeLabel = findViewById(R.id.share_type_label);
  typeLabelTop = findViewById(R.id.share_type_label_top);
  scrollView = findViewById(R.id.scrollView);
  logoUrl = getIntent().getStringExtra("logo");
  name = getIntent().getStringExtra("name");
  imageUrl = getIntent().getStringExtra("imgeUrl");
  content = getIntent().getStringExtra("content");
  remark = getIntent().getStringExtra("remark");
  // A missing "type" extra defaults to 0, the activity case.
  shareType = getIntent().getIntExtra("type", 0);
  contentId = getIntent().getIntExtra("id", 0);

 backButton.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {
   finish();
  }
 });

  saveButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    if (scrollView != null)
     ScreenshotUtil.saveScreenshot(scrollView);
   }
  });

  shareButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    DisplayUtils.shareImage(ScreenshotUtil.capture(scrollView), ShareActivity.this);
   }
  });

  // Types 0 to 2 choose the target type and path for the QR request; type 3 and any other value
  // leave both null, and they are sent that way.
  if (shareType == 0) {
   targetType = "ACTIVITY";
   miniPath = "event/event-detail/event-detail";
  } else if (shareType ==1) {
   targetType = "POST";
   miniPath = "pages/post-detail/post-detail";
  } else if (shareType==2) {
   targetType = "CLUB";
   miniPath = "club/club/club";
  }
  populateViews();
  // Called after populateViews, so the QR image arrives after the other views are filled.
  loadQrcode();
 }
}
