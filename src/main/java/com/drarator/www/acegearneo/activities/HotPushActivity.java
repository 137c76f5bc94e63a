/*
 * Shows a single HotPush passed in the intent and either closes the screen or opens the content it
 * points to. bindItems walks the container's children by index: child 0 gets the title, child 1
 * the image, and children 2 and 3 the two footer texts. The title, footers and the outer item
 * container all close the screen through onClick, while the image opens a detail screen chosen
 * from the push type. The layout must order its children as TextView, ImageView, TextView,
 * TextView, or the casts fail.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.HotPush;
import com.drarator.www.acegearneo.utils.DisplayUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class HotPushActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout container;
    /**
     * Read from the "hotPush" parcelable extra in onCreate before bindItems dereferences it.
     */
    HotPush hotPush;

    private void bindItems() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            // Children past index 3 get no text and no listener.
            switch (i) {
                case 0 :
                    ((TextView)v).setText(hotPush.getTitle());
                    v.setOnClickListener(this);
                    break;
                case 1:
                    try {
                        RequestCreator request = Picasso.with(BaseApp.getContext()).load(hotPush.getUrl());
                        // Width is four fifths of the screen in integer arithmetic, e.g. 1080
                        // becomes 864; height 0 keeps the ratio.
                        request.resize(DisplayUtils.getScreenWidth() * 4 / 5, 0);
                        request.into((ImageView) v);
                    } catch (IllegalArgumentException e) {
                        // TODO NO logo
                    }

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int type = -1;
                            // An unrecognised type leaves type at -1, so target stays null below
                            // and the tap does nothing.
                            switch (hotPush.getType()) {
                                case "POST" :
                                    type = 2;
                                    break;
                                case "TOPIC" :
                                    type = 3;
                                    break;
                                case "CLUB":
                                    type = 1;
                                    break;
                                case "EVENT":
                                    type = 0;
                                    break;
                            }

                            Class target = null;
                            String extraId = null;
                            // Second step: the numeric code picks the target activity and the
                            // extra key that carries the related id.
                            switch (type) {
                                case 0:
                                    target = EventDetailNeoActivity.class;
                                    extraId = "eventId";
                                    break;
                                case 1:
                                    target = ClubDetailActivity.class;
                                    extraId = "clubId";
                                    break;
                                case 2:
                                    target = PostDetailActivity.class;
                                    extraId = "postId";
                                    break;
                                case 3:
                                    target = TopicDetailActivity.class;
                                    extraId = "topicId";
                                    break;
                            }
                            if (target != null) {
                                Intent intent = new Intent(HotPushActivity.this, target);
                                // The club screen gets a Club object under "club", built from an
                                // empty string and the related id, rather than a bare id.
                                if (extraId.equals("clubId")) {
                                    intent.putExtra("club", new Club("", hotPush.getRelateId()));
                                } else {
                                    intent.putExtra(extraId, hotPush.getRelateId());
                                }
                                startActivity(intent);
                            }



                        }
                    });
                    break;
                case 2:
                    ((TextView)v).setText(hotPush.getFoot1());
                    v.setOnClickListener(this);

                    break;
                case 3:
                    ((TextView)v).setText(hotPush.getFoot2());
                    v.setOnClickListener(this);
                    break;
            }
        }
    }

    /**
     * Every view registered with this activity as its listener closes the screen, whichever one
     * was tapped.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_lp);
        container = findViewById(R.id.container_hot);
        // Tapping the outer item container also closes the screen.
        findViewById(R.id.item_container).setOnClickListener(this);
        hotPush = getIntent().getParcelableExtra("hotPush");
        bindItems();
    }
}
