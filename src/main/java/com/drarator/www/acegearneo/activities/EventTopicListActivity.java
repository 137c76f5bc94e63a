/*
 * Lists event banners as full-width images. onCreate sets up a vertical list and calls
 * loadBanners, which asks for up to 100 EventBanner items from page 0 with showNow set to false.
 * dataHandler swaps in the returned list and refreshes the adapter. Tapping a banner opens
 * EventCommonListActivity with that banner's id and information text, read back from the banner
 * object stored on the image's tag.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EventBanner;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTopicListActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Null until the first data message; getItemCount returns 0 until then.
     */
    ArrayList<EventBanner> banners;
    BannerAdapter adapter;

    DataWrapper dataWrapper = new DataWrapper();

    Handler dataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Replaces the whole list rather than appending, so the adapter always shows only the
            // latest response.
            banners = (ArrayList<EventBanner>) dataWrapper.getData();
            adapter.notifyDataSetChanged();
        }
    };

    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        // A single request for page 0 with count 100; loadBanners is only called from onCreate, so
        // banners past the hundredth are never fetched.
        params.put("page", "0");
        params.put("count", "100");
        params.put("showNow", "false");
        dataWrapper.setParams(params);
        dataWrapper.setClazz(EventBanner.class);
        dataWrapper.setList(true);
        Request baseRequest = RequestManager.getInstance().createRequest(dataWrapper);
        baseRequest.setHandler(dataHandler);
        baseRequest.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_topic);
        recyclerView = findViewById(R.id.topics);
        adapter = new BannerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Gap of 1dp converted to pixels for this display.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, this), 0));
        loadBanners();
    }

    class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder>{

        @Override
        public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item view is a bare ImageView with no layout params, so LinearLayoutManager's
            // defaults, wrap_content in both directions, apply.
            ImageView image = new ImageView(EventTopicListActivity.this);
            return new BannerViewHolder(image);
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, int position) {
            Timber.d("%s ::url", banners.get(position).getUrl());
            // An IllegalArgumentException from Picasso swaps in the bundled brand drawable at the
            // same size.
            try {
                RequestCreator request = Picasso.with(EventTopicListActivity.this).load(banners.get(position).getUrl());
                // Resized to the screen width with height 0, so Picasso keeps the aspect ratio and
                // the banner spans the screen.
                request.resize(DisplayUtils.getScreenWidth(), 0);
                request.into(holder.bannerImage);
            } catch (IllegalArgumentException e) {
                RequestCreator request = Picasso.with(EventTopicListActivity.this).load(R.drawable.brand);
                request.resize(DisplayUtils.getScreenWidth(), 0);
                request.into(holder.bannerImage);
            }
            // The click listener reads the banner from the tag, so it does not depend on the
            // position captured at bind time.
            holder.bannerImage.setTag(banners.get(position));
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBanner banner = (EventBanner) v.getTag();
                    Intent intent = new Intent(EventTopicListActivity.this, EventCommonListActivity.class);
                    intent.putExtra("bannerId", banner.getId());
                    intent.putExtra("bannerInfo", banner.getInformation());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners == null ? 0 : banners.size();
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{

        ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // This cast holds because onCreateViewHolder only ever passes an ImageView.
            bannerImage = (ImageView) itemView;
        }
    }
}
