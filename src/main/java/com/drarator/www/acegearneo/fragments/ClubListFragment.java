/*
 * Builds a club discovery screen from three independent list requests: top clubs feed a swipeable
 * banner, hot clubs fill three fixed image slots, and recent clubs fill a grid. onViewCreated
 * binds the views and adapters first and then sends the three requests. Each reply lands in its
 * own MessageHandler, which stores the list in a field and refreshes the matching view. Both
 * adapters report zero items until their list arrives. Every banner page, hot image and grid cell
 * keeps its Club in the view tag, so a tap opens ClubDetailActivity with that club.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.ClubsshowActivity;
import com.drarator.www.acegearneo.base.BaseFragment;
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

public class ClubListFragment extends BaseFragment implements View.OnClickListener {

    private GridView gridView;
    private BaseAdapter gridAdapter;
    private ImageView backButton;
    private ViewPager bannerPager;
    private XCRoundRectImageView hotImageView1;
    private XCRoundRectImageView hotImageView2;
    private XCRoundRectImageView hotImageView3;
    private LinearLayout hotTextContainer;
    private LinearLayout hotImageContainer;
    CircleIndicator indicator;

    /**
     * Each list is null until its request returns, and each reply replaces it whole.
     */
    ArrayList<Club> topClubs;
    ArrayList<Club> hotClubs;
    ArrayList<Club> recentClubs;

    DataWrapper topClubsData = new DataWrapper();
    Handler topClubsHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The list is stored before notifying because getCount and instantiateItem read this
            // field.
            topClubs = (ArrayList<Club>) topClubsData.getData();
            bannerPager.getAdapter().notifyDataSetChanged();
        }
    };

    DataWrapper hotClubsData = new DataWrapper();
    Handler hotClubsHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The hot slots are plain views rather than adapter items, so they are filled
            // directly.
            hotClubs = (ArrayList<Club>) hotClubsData.getData();
            fillHotClubs();
        }
    };

    DataWrapper recentClubsData = new DataWrapper();
    Handler recentClubsHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);

            recentClubs = (ArrayList<Club>) recentClubsData.getData();
            // The grid adapter reads recentClubs directly, so storing the field and notifying is
            // all a reply needs.
            gridAdapter.notifyDataSetChanged();
        }
    };



    private void bindViews(View view){
        indicator  =  (CircleIndicator) view.findViewById(R.id.indicator);
        view.findViewById(R.id.textOtherClubs).setOnClickListener(this);
        view.findViewById(R.id.club_imageBack1).setOnClickListener(this);
        gridView = (GridView) view.findViewById(R.id.gv_club);
        gridAdapter = new ClubGridAdapter();
        gridView.setAdapter(gridAdapter);

        bannerPager = (ViewPager) view.findViewById(R.id.club_viewpager);
        bannerPager.setOnClickListener(this);
        bannerPager.setAdapter(new BannerPagerAdapter());

        backButton = (ImageView) view.findViewById(R.id.club_imageBack1);
        backButton.setOnClickListener(this);

        hotImageView1 = (XCRoundRectImageView) view.findViewById(R.id.roundRectImageView);
        hotImageView2 = (XCRoundRectImageView) view.findViewById(R.id.roundRectImageView_2);
        hotImageView3 = (XCRoundRectImageView) view.findViewById(R.id.roundRectImageView_3);

        // Each hot image is as tall as a third of the screen width after 80 dp is taken off.
        // Example: on a 1080 px screen where dpToPx(80) gives 240, each image is (1080 - 240) / 3
        // = 280 px tall. Width follows the parent with 10 dp side margins, and all three images
        // share one LayoutParams object.
        int sizeWide = (ShareHelper.getScreenWidth() - ShareHelper.dpToPx(80, getActivity())) / 3;
        int marginLeftRight = ShareHelper.dpToPx(10, getActivity());

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizeWide);
        param.setMargins(marginLeftRight,0,marginLeftRight,0);
        hotImageView1.setLayoutParams(param);
        hotImageView2.setLayoutParams(param);
        hotImageView3.setLayoutParams(param);

        hotImageContainer = (LinearLayout) view.findViewById(R.id.containerHotImage);
        hotTextContainer = (LinearLayout) view.findViewById(R.id.containerHotText);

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
     * The host activity must implement BaseFragment.Callback, otherwise the cast throws
     * ClassCastException.
     */
    public void openDrawer() {
        ((BaseFragment.Callback) getActivity()).toggleDrawer();
    }

    private void openClubDetail(Club club) {
        Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
        intent.putExtra("club", club);
        startActivity(intent);
    }

    /**
     * The three loaders differ only in method, count and handler: top asks for 10, hot for 3 and
     * recent for 8, all from page 0, and each reply is parsed as a list of Club.
     */
    private void loadRecentClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "re_all");
        params.put("page", "0");
        params.put("count", "8");
        recentClubsData.setClazz(Club.class);
        recentClubsData.setList(true);
        recentClubsData.setParams(params);
        RequestManager.getInstance().createRequest(recentClubsData)
                                    .dispatch(recentClubsHandler)
                                    .execute();
    }

    private void loadHotClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "hot");
        params.put("page", "0");
        params.put("count", "3");
        hotClubsData.setClazz(Club.class);
        hotClubsData.setList(true);
        hotClubsData.setParams(params);
        RequestManager.getInstance().createRequest(hotClubsData)
                                    .dispatch(hotClubsHandler)
                                    .execute();
    }

    private void loadTopClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "top");
        params.put("page", "0");
        params.put("count", "10");
        topClubsData.setClazz(Club.class);
        topClubsData.setList(true);
        topClubsData.setParams(params);
        RequestManager.getInstance().createRequest(topClubsData)
                                    .dispatch(topClubsHandler)
                                    .execute();
    }

    /**
     * Returns early on a null or empty list. At most three clubs are shown. The i-th image is the
     * first child of the i-th slot in the image container and its label is the i-th child of the
     * text container, so the layout needs three slots in each. With two clubs, the third slot
     * keeps whatever the layout gives it.
     */
    private void fillHotClubs() {
        if(hotClubs == null || hotClubs.size() == 0)
            return;

        for(int i = 0; i < Math.min(3, hotClubs.size()); ++i){
            Club club = hotClubs.get(i);

            ImageView hotImageView = (ImageView) ((ViewGroup) hotImageContainer.getChildAt(i)).getChildAt(0);
            TextView hotTextView = (TextView) hotTextContainer.getChildAt(i);

            hotTextView.setText(club.getClubName());

            // The club goes into the tag so the listener reads it back from the clicked view
            // instead of capturing the loop variable.
            hotImageView.setTag(club);
            hotImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Club club = (Club) view.getTag();
                    openClubDetail(club);
                }
            });
            try {
                Picasso.with(getActivity()).load(club.getLogo()).fit().centerCrop().into(hotImageView);
            }
            catch(IllegalArgumentException e){
                // invalid logo path: the image view is left unchanged
            }
        }
    }

    /**
     * Handles the back button, which toggles the drawer, and the other-clubs text, which starts
     * ClubsshowActivity; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.club_imageBack1:
                this.openDrawer();
                break;
            case R.id.textOtherClubs:
                startActivity(new Intent(getActivity(), ClubsshowActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_list, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Views and adapters are bound before the requests because each handler touches its
        // adapter or views when the reply arrives.
        loadTopClubs();
        loadHotClubs();
        loadRecentClubs();
    }


    /**
     * Each page is the inflated view itself, so isViewFromObject compares identity and destroyItem
     * removes that same view. The count is zero until topClubs arrives.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return topClubs == null ? 0 : topClubs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View clubItem = LayoutInflater.from(getActivity()).inflate(R.layout.parger_item_one, container, false);
            TextView clubName = (TextView) clubItem.findViewById(R.id.textClubName);
            TextView clubInfo = (TextView) clubItem.findViewById(R.id.textClubInfo);
            ImageView clubBack = (ImageView) clubItem.findViewById(R.id.imageClubBack);
            ImageView clubLogo = (ImageView) clubItem.findViewById(R.id.imageClubLogo);

            indicator.setViewPager(bannerPager);

            Club club = topClubs.get(position);

            clubName.setText(club.getClubName());
            // A null info leaves the layout's own text in place.
            if(club.getInfo() != null)
                clubInfo.setText(club.getInfo());
            try {
                Picasso.with(getActivity()).load(club.getBackground()).fit().centerCrop().into(clubBack);
                Picasso.with(getActivity()).load(club.getLogo()).fit().centerCrop().into(clubLogo);
            }
            catch (IllegalArgumentException e){
                // invalid image path: the image views are left unchanged
            }

            clubItem.setTag(club);
            clubItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Club club = (Club) view.getTag();
                    openClubDetail(club);
                }
            });

            // The page has to be added to the container here; the pager only keeps the returned
            // object.
            container.addView(clubItem);

            return clubItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View)obj);
        }
    }

    /**
     * Item ids are just positions, and getItem assumes recentClubs has already loaded, which holds
     * whenever getCount is above zero.
     */
    class ClubGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recentClubs == null ? 0 : recentClubs.size();
        }

        @Override
        public Object getItem(int position) {
            return recentClubs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Cells are recycled, so every field below is set again for the new position.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_item, parent, false);
            }
            ImageView gridImage = (ImageView) view.findViewById(R.id.club_gridview_image);
            TextView gridText = (TextView) view.findViewById(R.id.club_gridview_text);

            Club club = recentClubs.get(position);

            gridText.setText(club.getClubName());

            try {
                Picasso.with(getActivity()).load(club.getLogo()).fit().centerCrop().into(gridImage);
            }
            catch (IllegalArgumentException e){
                // A recycled cell may still have a pending load or the previous club's logo;
                // cancelling the request and clearing the drawable keeps that old image off this
                // club.
                Picasso.with(getActivity()).cancelRequest(gridImage);
                gridImage.setImageDrawable(null);
            }

            view.setTag(club);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Club club = (Club) view.getTag();
                    openClubDetail(club);
                }
            });

            return view;
        }
    }

}
