/*
 * Builds the clubs home screen from three independent server lists: 10 top clubs for a banner
 * pager, 3 hot clubs for fixed image and text slots, and 8 recommended clubs for a grid. onCreate
 * binds the views and then issues the three requests, each with its own DataWrapper and
 * MessageHandler. Each handler stores its list in a field and refreshes only its own view. The
 * adapters read those fields directly and report zero items while a field is still null. Tapping a
 * banner page, a hot-club image or a grid cell passes that Club to ClubDetailActivity.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.CircleIndicator;
import com.drarator.www.acegearneo.views.XCRoundRectImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 俱乐部
 */
public class MyClubsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backButton;
    private ViewPager bannerPager;
    private XCRoundRectImageView bannerImage1;
    private XCRoundRectImageView bannerImage2;
    private XCRoundRectImageView bannerImage3;
    private LinearLayout hotImageContainer;
    private LinearLayout hotTextContainer;
    private GridView clubGrid;
    /**
     * Kept as a field so recommendedHandler can call notifyDataSetChanged on it.
     */
    private BaseAdapter clubGridAdapter;

    /**
     * These lists stay null until their handler runs; both adapters treat null as an empty list.
     */
    ArrayList<Club> topClubs;
    ArrayList<Club> hotClubs;
    ArrayList<Club> recommendedClubs;

    /**
     * One wrapper per request, so the three results never overwrite each other and each handler
     * reads only its own wrapper.
     */
    DataWrapper topRequest = new DataWrapper();
    DataWrapper hotRequest = new DataWrapper();
    DataWrapper recommendedRequest = new DataWrapper();

    Handler topHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The request was built with setList(true) and Club.class, and its data is cast to
            // ArrayList<Club> here.
            topClubs = (ArrayList<Club>) topRequest.getData();
            // Makes the pager query getCount again, which goes from 0 to the number of top clubs.
            bannerPager.getAdapter().notifyDataSetChanged();
        }

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };
    Handler hotHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            hotClubs = (ArrayList<Club>) hotRequest.getData();
            fillHotClubs();
        }

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };
    Handler recommendedHandler = new MessageHandler(this) {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            recommendedClubs = (ArrayList<Club>) recommendedRequest.getData();
            clubGridAdapter.notifyDataSetChanged();
        }

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };

    /**
     * Asks for page 0 with 8 items under method "re_all"; the grid shows however many come back.
     */
    private void loadRecommendedClubs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "re_all");
        params.put("page", "0");
        params.put("count", "8");
        recommendedRequest.setClazz(Club.class);
        recommendedRequest.setList(true);
        recommendedRequest.setParams(params);
        RequestManager.getInstance().createRequest(recommendedRequest).
                dispatch(recommendedHandler).execute();
    }

    private void openClubDetail(Club clubDetail) {
        Intent intent = new Intent(this, ClubDetailActivity.class);
        // This putExtra overload compiles only if Club is Parcelable or Serializable.
        intent.putExtra("club", clubDetail);
        startActivity(intent);
    }

    private void loadHotClubs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "hot");
        params.put("page", "0");
        // The count of 3 matches the three hot slots filled by fillHotClubs.
        params.put("count", "3");
        hotRequest.setClazz(Club.class);
        hotRequest.setList(true);
        hotRequest.setParams(params);
        RequestManager.getInstance().createRequest(hotRequest).
                dispatch(hotHandler).execute();
    }

    private void loadTopClubs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "top");
        params.put("page", "0");
        params.put("count", "10");
        topRequest.setClazz(Club.class);
        topRequest.setList(true);
        topRequest.setParams(params);
        RequestManager.getInstance().createRequest(topRequest).
                dispatch(topHandler).execute();
    }
    private void bindViews() {
        clubGrid = (GridView) findViewById(R.id.gv_club);
        clubGridAdapter = new ClubGridAdapter();
        clubGrid.setAdapter(clubGridAdapter);
        clubGrid.setOnItemClickListener(this);

        bannerPager = (ViewPager) findViewById(R.id.club_viewpager);
        bannerPager.setOnClickListener(this);
        bannerPager.setAdapter(new BannerPagerAdapter());


        backButton = (ImageView) findViewById(R.id.club_imageBack1);
        backButton.setOnClickListener(this);

        bannerImage1 = (XCRoundRectImageView) findViewById(R.id.roundRectImageView);
        bannerImage2 = (XCRoundRectImageView) findViewById(R.id.roundRectImageView_2);
        bannerImage3 = (XCRoundRectImageView) findViewById(R.id.roundRectImageView_3);
        // Example: on a 1080 px wide screen where 80 dp converts to 240 px, each image is (1080 -
        // 240) / 3 = 280 px tall.
        int height = (ShareHelper.getScreenWidth() - ShareHelper.dpToPx(80, this)) / 3;
        int margin = ShareHelper.dpToPx(10, this);
        // A single LayoutParams instance is shared by all three images, so all three get the same
        // height and 10 dp side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, 0, margin, 0);
        bannerImage1.setLayoutParams(params);
        bannerImage2.setLayoutParams(params);
        bannerImage3.setLayoutParams(params);

        hotImageContainer = (LinearLayout) findViewById(R.id.containerHotImage);
        hotTextContainer = (LinearLayout) findViewById(R.id.containerHotText);


        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Fills at most three slots. Slot i uses the i-th child of hotTextContainer and the first
     * child of the i-th child of hotImageContainer, so both containers need at least that many
     * children. Example: with 5 hot clubs, slots 0–2 are filled; with 2, only slots 0 and 1 change
     * and slot 2 keeps its layout content.
     */
    private void fillHotClubs() {
        if (hotClubs != null) {
            //fill text
            if (hotClubs.size() != 0)
                for (int i = 0; i < Math.min(3, hotClubs.size()); i++) {
                    Club cd = hotClubs.get(i);
                    TextView text = (TextView) hotTextContainer.getChildAt(i);
                    text.setText(cd.getClubName());
                    ViewGroup wrapper = (ViewGroup) hotImageContainer.getChildAt(i);
                    ImageView image = (ImageView) wrapper.getChildAt(0);
                    // The tag carries the Club, so the click listener reads back the club of the
                    // view that was tapped.
                    image.setTag(cd);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Club cd = (Club) v.getTag();
                            openClubDetail(cd);
                        }
                    });
                    // If Picasso rejects the logo value with IllegalArgumentException, the slot
                    // keeps its current image and the loop goes on.
                    try {
                        Picasso.with(MyClubsActivity.this).load(cd.getLogo())
                                .fit().centerCrop().into(image);
                    } catch (IllegalArgumentException e) {
                        //找不到图片
                    }

                }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.club_imageBack1:
                finish();
                break;
            case R.id.textOtherClubs:
                startActivity(new Intent(this, ClubsshowActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clubs);
        bindViews();

        // Each handler touches only its own list and view, so no result depends on when the others
        // arrive.
        loadTopClubs();
        loadHotClubs();
        loadRecommendedClubs();

    }


    /**
     * Grid taps are handled by the click listener each cell gets in getView, not here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Shows recommendedClubs in the grid, reusing recycled cells.
     */
    class ClubGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recommendedClubs == null ? 0 : recommendedClubs.size();
        }

        @Override
        public Object getItem(int position) {
            return recommendedClubs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is rebound fully for the new position: name, image, tag and listener
            // are all set again.
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(MyClubsActivity.this).
                        inflate(R.layout.gridview_item, parent, false);
            }
            ImageView icon = (ImageView) v.findViewById(R.id.club_gridview_image);
            TextView name = (TextView) v.findViewById(R.id.club_gridview_text);
            Club cd = recommendedClubs.get(position);
            name.setText(cd.getClubName());
            try {
                Picasso.with(MyClubsActivity.this).load(cd.getLogo())
                        .fit().centerCrop().into(icon);
            } catch (IllegalArgumentException e) {
                //找不到图片
                Picasso.with(MyClubsActivity.this).cancelRequest(icon);
                icon.setImageDrawable(null);
            }

            // The tag is rewritten on each bind so a recycled cell opens the club now at its
            // position.
            v.setTag(cd);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Club cd = (Club) v.getTag();
                    openClubDetail(cd);
                }
            });
            return v;
        }
    }

    /**
     * Pages the top clubs; each page is one inflated view that is also the key object returned to
     * ViewPager.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return topClubs == null ? 0 : topClubs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View parger_item = LayoutInflater.from(MyClubsActivity.this).
                    inflate(R.layout.parger_item_one, container, false);
            TextView clubName = (TextView) parger_item.findViewById(R.id.textClubName);
            TextView clubInfo = (TextView) parger_item.findViewById(R.id.textClubInfo);
            ImageView clubBackground = (ImageView) parger_item.findViewById(R.id.imageClubBack);
            ImageView logo = (ImageView) parger_item.findViewById(R.id.imageClubLogo);
            ((CircleIndicator) findViewById(R.id.indicator)).setViewPager(bannerPager);


            Club cd = topClubs.get(position);
            clubName.setText(cd.getClubName());
            if (cd.getInfo() != null)
                clubInfo.setText(cd.getInfo());
            // Both loads share one try block, so if the background load throws, the logo load is
            // skipped too.
            try {
                Picasso.with(MyClubsActivity.this).load(cd.getBackground())
                        .fit().centerCrop().into(clubBackground);
                Picasso.with(MyClubsActivity.this).load(cd.getLogo())
                        .fit().centerCrop().into(logo);
            } catch (IllegalArgumentException e) {
                //找不到图片
            }

            parger_item.setTag(cd);
            parger_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Club cd = (Club) v.getTag();
                    openClubDetail(cd);
                }
            });

            // The page must be added to the container here; destroyItem removes the same view
            // later.
            container.addView(parger_item);
            return parger_item;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }
}
