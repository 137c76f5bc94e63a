/*
 * Shows one event's details: it requests the event by the id from the launching intent and fills
 * the title, dates, address, summary, like state, signup buttons, map marker and member avatars
 * once the handler delivers the data. A three-tab ViewPager sits in a panel that starts pushed
 * down; flings, tab taps and page changes slide it and recolor the tab labels, with panelCollapsed
 * tracking which of the two positions it was last sent to. Like and share clicks need the loaded
 * event. The confirm button opens EventPickActivity for that event. The map view is driven through
 * each activity lifecycle callback.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.event.fragments.EventHostsFragment;
import com.drarator.www.acegearneo.event.fragments.EventIntroFragment;
import com.drarator.www.acegearneo.event.fragments.EventQaFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.CheckableImageView;
import com.drarator.www.acegearneo.views.EventPagerIndicator;
import com.drarator.www.acegearneo.views.FlingableRelative;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener{
    public Event event;
    ViewPager viewPager;
    LinearLayout pagerContainer, tabContainer, detailContainer;
    RelativeLayout toolbar, indicatorContainer;
    int collapsedY, expandedY, panelOffset;
    TextView tab1Text, tab2Text, tab3Text;
    /**
     * The slots start as null because the tab fields are unset at construction; onCreate fills
     * each slot from the layout before any tab method runs.
     */
    TextView[] tabTextViews = {tab1Text, tab2Text, tab3Text};
    boolean panelCollapsed = false;
    EventPagerIndicator pagerIndicator;
    FlingableRelative flingableLayout;
    GestureDetectorCompat gestureDetector;
    MapView mapView;
    public int eventId;
    Button joinButton, confirmButton;
    CheckableImageView likeImage;
    TextView titleText, addressText, dateStartText, dateEndText, yearText, contentText, memberCountText;
    LinearLayout memberListContainer;
    int requestCode = 0;
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Every request in this activity shares dataWrapper: loadEvent configures it, and
     * onDataMessage reads the parsed result back from it instead of from the Message.
     */
    Handler handler = new MessageHandler(this){

        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The cast holds because loadEvent set the wrapper's class to Event, so the event is
            // shown only after this data message arrives.
            event = (Event) dataWrapper.getData();
            populateViews();
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
        }
    };

    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // This compares the signed velocities. For example, velocityY 900 and velocityX 100
            // returns true, but velocityY -900 and velocityX 0 returns false.
            return velocityY > velocityX;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Resets all three labels to the grey color and then whitens the chosen one, so exactly one
     * label is highlighted; selectIndex must be 0 to 2.
     */
    private void selectTab(int selectIndex){
            resetTabColors();
            tabTextViews[selectIndex].setTextColor(Color.WHITE);
            viewPager.setCurrentItem(selectIndex);
    }

    private void bindViews(){
        joinButton = (Button)findViewById(R.id.buttonJoin);
        confirmButton = (Button)findViewById(R.id.buttonBottomConfirm);
        titleText = (TextView)findViewById(R.id.textTitle);
        addressText = (TextView)findViewById(R.id.textAddress);
        dateStartText = (TextView)findViewById(R.id.textDateStart);
        dateEndText = (TextView)findViewById(R.id.textDateEnd);
        yearText = (TextView)findViewById(R.id.textYear);
        contentText = (TextView)findViewById(R.id.textEventContent);
        likeImage = (CheckableImageView)findViewById(R.id.imageLike);
        memberCountText = (TextView)findViewById(R.id.textMemberCount);
        memberListContainer = (LinearLayout)findViewById(R.id.memberListContainer);
    }
    private void loadEvent(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("eventId", eventId+"");
        dataWrapper.setClazz(Event.class);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    };

    /**
     * Needs event and mapView to be non-null.
     */
    private void populateViews(){
        titleText.setText(event.getName());
        // The timestamps are used as milliseconds since the epoch. The two dates show month, day,
        // hour and minute, and the year comes from the start date alone.
        Date startDate = new Date(event.getStartAt());
        Date endDate = new Date(event.getEndAt());
        DateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        DateFormat yearFormatter = new SimpleDateFormat("yyyy");
        dateStartText.setText(formatter.format(startDate));
        dateEndText.setText(formatter.format(endDate));
        yearText.setText(yearFormatter.format(startDate));
        addressText.setText("地址："+event.getAddress().getAddress());
        contentText.setText(event.getSummary());
        likeImage.setChecked(event.isLike());
        memberCountText.setText(event.getMemberCount()+"人已报名");
        // Both buttons stay in the layout's default enabled state unless the state is exactly
        // SIGNUP. Any other state only relabels them as ended.
        if (event.getState().equals("SIGNUP")){
            confirmButton.setEnabled(true);
            joinButton.setEnabled(true);
        }
        else{
            confirmButton.setText("已结束");
            joinButton.setText("已结束");
        }
        double latitude = event.getLocation().getLatitude();
        double longitude = event.getLocation().getLongitude();

        AMap aMap = mapView.getMap();
        LatLng center = new LatLng(latitude, longitude);
        LatLngBounds bounds = null;
        try {
            // The box spans one degree on each side of the event. For example, latitude 30 and
            // longitude 120 give corners (29,119) and (31,121).
            bounds = new LatLngBounds(new LatLng(latitude-1, longitude-1), new LatLng(latitude+1, longitude+1));
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Zoom level 12 is centered on the event. The marker uses the club name as its title and
        // the event name as its snippet, and its info window opens at once.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12));
        aMap.addMarker(new MarkerOptions().position(center).title(event.getClubName()).snippet(event.getName())).showInfoWindow();

        ArrayList<String> avatars = event.getMemberAvatars();
        // A null list leaves the container as it is. Otherwise the old views are cleared, so
        // repopulating does not duplicate avatars.
        if (avatars!=null){
            memberListContainer.removeAllViewsInLayout();
            for (String avatar: avatars){
                ImageView memberImage = new ImageView(this);
                // Each avatar is a 44dp square converted to pixels for this device.
                int width = ShareHelper.dpToPx(44, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                memberImage.setLayoutParams(params);
                try{
                    Picasso.with(this).load(avatar).fit().centerCrop().into(memberImage);
                }catch (IllegalArgumentException e){
                    Picasso.with(this).load(R.drawable.ph_a).fit().centerCrop().into(memberImage);
                }
                memberListContainer.addView(memberImage);
            }
        }
    }

    private void resetTabColors(){
        for (TextView tabText : tabTextViews){
            tabText.setTextColor(getResources().getColor(R.color.color_warm_grey));
        }
    }

    /**
     * If the flag is false, the pager moves to expandedY, the indicator fades in and the flag
     * becomes true. If the flag is true, both steps are reversed back to collapsedY. Each move
     * runs over 500 ms.
     */
    void togglePanel(){
        if (!panelCollapsed){
            pagerContainer.animate().translationY(expandedY).setDuration(500);
            indicatorContainer.animate().alpha(1).setDuration(500);
            panelCollapsed = true;
        }else{
            pagerContainer.animate().translationY(collapsedY).setDuration(500);
            indicatorContainer.animate().alpha(0).setDuration(500);
            panelCollapsed = false;
        }
    }

    /**
     * Sends like or unlike for eventId. A successful response is ignored. A failure or an error
     * response restores the checkbox and shows a retry toast.
     */
    void setLiked(final boolean isLiked){
        if (isLiked){
            ApiClient.createService().likeEvent(eventId+"").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    if (!response.isSuccessful()) {
                        // onClick has already toggled the checkbox before calling this, so setting
                        // it to !isLiked undoes that change when the server rejects the request.
                        likeImage.setChecked(!isLiked);
                        Toast.makeText(EventDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    likeImage.setChecked(!isLiked);
                    Toast.makeText(EventDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            ApiClient.createService().unlikeEvent(eventId+"").enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    if (!response.isSuccessful()) {
                        likeImage.setChecked(!isLiked);
                        Toast.makeText(EventDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    likeImage.setChecked(!isLiked);
                    Toast.makeText(EventDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Positions 0, 1 and 2 map to the intro, Q&A and hosts fragments. Any other position would
     * return null, which getCount of 3 excludes.
     */
    class TabPagerAdapter extends FragmentPagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new EventIntroFragment();
                    break;
                case 1:
                    fragment = new EventQaFragment();
                    break;
                case 2:
                    fragment = new EventHostsFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Reads the platform's status_bar_height dimension. getIdentifier returns 0 when the resource
     * is absent, and in that case this returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads event's name, so the event must already be loaded. EventPickActivity finishes itself
     * when its own order step returns RESULT_OK.
     */
    public void confirmClick(View view) {
        Intent pickIntent = new Intent(this, EventPickActivity.class);
        pickIntent.putExtra("eventId", this.eventId);
        pickIntent.putExtra("eventName", this.event.getName());
        this.startActivityForResult(pickIntent, requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageLike:
                // The like and share actions both depend on the loaded event, so until the data
                // message arrives they only show a loading toast.
                if (this.event==null) {
                    Toast.makeText(this,"载入中",Toast.LENGTH_SHORT).show();
                }else {
                    CheckableImageView imageView = (CheckableImageView) view;
                    // The checkbox is flipped first, and its new state is the value sent to the
                    // server. setLiked reverts it on failure.
                    imageView.toggle();
                    setLiked(imageView.isChecked());
                }
                break;
            case R.id.imageBack:
                this.finish();
                break;
            case R.id.imageShare:
                if (this.event==null) {
                    Toast.makeText(this,"载入中",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Shares a link built from the event id, together with the cover, name and
                // summary.
                ShareHelper.showShareDialog(EventDetailActivity.this, "https://share.app.example/events/"+event.getEventId(), event.getCover(), event.getName(), event.getSummary());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        bindViews();
        pagerIndicator = (EventPagerIndicator)findViewById(R.id.eventPagerIndicator);
        flingableLayout = (FlingableRelative)findViewById(R.id.activity_event_detail);
        flingableLayout.setFlingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the fling velocity from the view's tag. Values between -700
                // and 700 do nothing. For example, -900 with the flag false runs togglePanel, and
                // 900 with the flag true resets the tab colors and runs it again.
                float velocity = (float)view.getTag();
                if (velocity<-700 && !panelCollapsed){
                    togglePanel();
                }else if (velocity>700 && panelCollapsed) {
                    resetTabColors();
                    togglePanel();
                }
            }
        });
        // The detector is only stored here.
        gestureDetector = new GestureDetectorCompat(this, new FlingGestureListener());
        tabTextViews[0] = (TextView)findViewById(R.id.textTab1);
        tabTextViews[1] = (TextView)findViewById(R.id.textTab2);
        tabTextViews[2] = (TextView)findViewById(R.id.textTab3);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        pagerContainer = (LinearLayout)findViewById(R.id.linearPagerContainer);
        detailContainer = (LinearLayout)findViewById(R.id.linearDetailContainer);
        tabContainer = (LinearLayout)findViewById(R.id.tabContainer);
        toolbar = (RelativeLayout)findViewById(R.id.toolbar);
        indicatorContainer = (RelativeLayout) findViewById(R.id.relativeIndicatorContainer);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        int toolbarHeight = layoutParams.height;
        int tabHeight = tabContainer.getLayoutParams().height;
        int statusBarHeight = getStatusBarHeight();
        // The panel is pushed down by everything the screen shows above it. For example, a 1920 px
        // screen with a 168 px toolbar, 144 px tabs and a 72 px status bar gives 1536. The layout
        // heights must be fixed pixel values for this subtraction to work.
        panelOffset = ShareHelper.getScreenHeight()-toolbarHeight-tabHeight-statusBarHeight;
        collapsedY = panelOffset;
        // A duration of 0 places the pager and hides the indicator at once, so the screen opens in
        // the pushed-down state without a visible animation.
        pagerContainer.animate().translationY(collapsedY).setDuration(0);
        indicatorContainer.animate().alpha(0).setDuration(0);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every fragment alive whichever page is current.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {
                // The parameter named state is the selected page index, so swiping keeps the
                // highlighted label in step with the pager.
                selectTab(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        pagerIndicator.setViewPager(viewPager);
        // A missing extra gives id 0, which is still sent to the server.
        eventId = this.getIntent().getIntExtra("eventId", 0);
        loadEvent();
        mapView=(MapView)findViewById(R.id.mapView);
        // The map view must receive the activity's create, resume, pause, destroy and save-state
        // callbacks, which this method and the overrides below forward.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * If the flag is false, the panel is moved first. An id other than the three tabs only moves
     * the panel.
     */
    public void tabClick(View view) {
        if (!panelCollapsed) togglePanel();
        switch (view.getId()){
            case R.id.textTab1:
                selectTab(0);
                break;
            case R.id.textTab2:
                selectTab(1);
                break;
            case R.id.textTab3:
                selectTab(2);
                break;
        }
    }
}
