/*
 * Shows one piece of equipment whose id comes in the intent. onCreate finds the views and calls
 * loadEquip, and the reply reaches handler, which stores equip and calls bindViews. bindViews
 * fills the text fields, renders both column lists as HTML text, loads the avatar and a row of
 * thumbnails with Picasso, and makes the image row open PhotoShowActivity with every image url.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.PostViewBuilder;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EquipMainActivity extends BaseActivity implements View.OnClickListener {
    ImageView avatarImage;
    TextView userNameText;
    TextView gearNameText;
    TextView gearSubNameText;
    TextView likeCountText;
    LinearLayout infoContainer;
    LinearLayout imageContainer;
    LinearLayout detailContainer;

    /**
     * Taken from the "equipId" extra; 0 when the extra is missing, and sent as it is.
     */
    int equipId;

    Equip equip;

    DataWrapper dataWrapper = new DataWrapper();
    Handler handler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The reply is cast to Equip and bindViews reads it straight away.
            equip = (Equip) dataWrapper.getData();
            bindViews();
        }
    };

    /**
     * Reuses the one dataWrapper for the request; handler reads the reply from it.
     */
    private void loadEquip() {
        Map<String, String> params = new HashMap<>();
        params.put("equipId", "" + equipId);
        dataWrapper.setClazz(Equip.class);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper)
                .dispatch(handler)
                .execute();
    }

    /**
     * 显示或绑定装备信息到视图上
     */
    private void bindViews() {
        // Each call adds new views to the containers rather than updating old ones.
        TextView typeText = new TextView(this);
        // Android N (API 24) and later take a flags argument; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            typeText.setText(Html.fromHtml(
                    PostViewBuilder.equipColumnsToHtml(equip.getColumns()),
                    Html.FROM_HTML_MODE_COMPACT
            ));
        } else {
            typeText.setText(Html.fromHtml(
                    PostViewBuilder.equipColumnsToHtml(equip.getColumns())
            ));
        }
        infoContainer.addView(typeText);

        TextView detailText = new TextView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            detailText.setText(Html.fromHtml(
                    PostViewBuilder.equipColumnsToHtml(equip.getColumns_other()),
                    Html.FROM_HTML_MODE_COMPACT
            ));
        } else {
            detailText.setText(Html.fromHtml(
                    PostViewBuilder.equipColumnsToHtml(equip.getColumns_other())
            ));
        }
        detailContainer.addView(detailText);

        likeCountText.setText(equip.getLikeCount() + "人喜欢>");
        gearNameText.setText(equip.getName());
        gearSubNameText.setText(equip.getName_other());
        userNameText.setText(equip.getNickname());
        Picasso.with(this)
                .load(equip.getAvatar())
                .fit()
                .centerCrop()
                .into(avatarImage);

        // Thumbnails are a quarter of the screen width after 31 dp of padding. Example: if the
        // width is 1080 px and dpToPx(31) returns 93, size is (1080 − 93) / 4 = 246 after integer
        // division.
        int padding = ShareHelper.dpToPx(31, this);
        int size = (ShareHelper.getScreenWidth() - padding)/4;
        LinearLayout.LayoutParams imagePrams = new LinearLayout.LayoutParams(size, size);
        // A 1 dp right margin separates the thumbnails.
        imagePrams.setMargins(0, 0, ShareHelper.dpToPx(1, this), 0);
        if (equip.getImages() != null) {
            for (Equip.EquipImage image : equip.getImages()) {
                // If creating or loading one image throws IllegalArgumentException, only that
                // image is skipped; its view is never added because addView comes after the load.
                try {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(imagePrams);
                    Picasso.with(this)
                            .load(image.getUrl())
                            .fit()
                            .centerCrop()
                            .into(imageView);
                    imageContainer.addView(imageView);
                } catch (IllegalArgumentException ignored) {

                }
            }
        }

        // The listener is on the whole row, so a tap anywhere opens the viewer with all urls, not
        // the tapped image.
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images the tap does nothing.
                if (equip.getImages() != null && equip.getImages().size() > 0) {
                    Intent intent = new Intent(EquipMainActivity.this, PhotoShowActivity.class);
                    intent.putExtra("urls", extractUrls(equip.getImages()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the images' order, so the viewer shows them as the row does.
     */
    ArrayList<String> extractUrls(ArrayList<Equip.EquipImage> images) {
        ArrayList<String> result = new ArrayList<>();
        for (Equip.EquipImage image : images) {
            result.add(image.getUrl());
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_main);
        // Read before loadEquip, which sends this id.
        equipId = getIntent().getIntExtra("equipId", 0);
        infoContainer = (LinearLayout) findViewById(R.id.equipInfoContainer);
        imageContainer = (LinearLayout) findViewById(R.id.equipImageContainer);
        likeCountText = (TextView) findViewById(R.id.textLikeCount);
        detailContainer = (LinearLayout) findViewById(R.id.equipDetailContainer);
        gearNameText = (TextView) findViewById(R.id.textGearName);
        userNameText = (TextView) findViewById(R.id.textUserName);
        avatarImage = (ImageView) findViewById(R.id.imageUserAva);
        gearSubNameText = (TextView) findViewById(R.id.textGearSubName);

        loadEquip();
    }
}
