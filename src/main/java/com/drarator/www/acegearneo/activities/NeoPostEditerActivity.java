/*
 * Post editor with a pager of editor fragments. It creates a new text or video post, or edits an
 * existing post passed as "postJson" with its "type". In edit mode the adapter has a single page
 * holding the editor for that type, and only the matching tab is shown. Publish finds the current
 * editor fragment by the tag FragmentPagerAdapter gives it and calls submit. The cancelled flag,
 * set in onDestroy, is reported through getCancelUpload so callers can check whether the activity
 * is gone.
 */
package com.drarator.www.acegearneo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.screens.posteditor.LongTextPostFragment;
import com.drarator.www.acegearneo.screens.posteditor.TextPostFragment;
import com.drarator.www.acegearneo.screens.posteditor.VideoPostFragment;
import com.drarator.www.acegearneo.utils.DisplayUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class NeoPostEditerActivity extends BaseActivity implements View.OnClickListener, PostIMG.CancelableActivity {

    ViewPager viewPager;
    LinearLayout tabContainer;
    /**
     * Returns false while the activity lives and true once onDestroy has run.
     */
    @Override
    public boolean getCancelUpload(){
        return cancelled;
    }
    public boolean cancelled = false;

    /**
     * Non-null only when the intent carried "postJson"; a non-null post puts the activity in edit
     * mode.
     */
    public PostNew post;
    public String postType;
    public String tagName;

    /**
     * Read from the intent in onCreate and exposed as public fields for use outside this class.
     */
    public Club club;

    @Override
    public void onBackPressed() {
        // If the video player takes the back press, the activity stays open.
        if (JCVideoPlayer.backPress() ){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the editor leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.generalHeaderBackunv:
                finish();
                break;
            case R.id.tab_text:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_video:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_writing:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_publish:
                // pager fragments are looked up by the tags the pager adapter gives them
                TextPostFragment textFrag = null;
                // In edit mode the adapter has one page, so the editor always sits at position 0
                // whatever the type: for "VIDEO", position 0 holds a VideoPostFragment.
                if(post!=null){
                    if(postType.equals("LONGTEXT")){
                        LongTextPostFragment frag = (LongTextPostFragment)getSupportFragmentManager().findFragmentByTag(
                                        DisplayUtils.makeFragmentName(R.id.viewPager,0));
                                frag.submit();
                    }else if(postType.equals("TEXT")){
                        textFrag = (TextPostFragment)getSupportFragmentManager().findFragmentByTag(
                                        DisplayUtils.makeFragmentName(R.id.viewPager,0));
                        textFrag.submit();
                    }else if(postType.equals("VIDEO")){
                        VideoPostFragment frag = (VideoPostFragment)getSupportFragmentManager().findFragmentByTag(
                                DisplayUtils.makeFragmentName(R.id.viewPager,0));
                        frag.submit();
                    }
                }else {
                    // The null checks cover pages whose fragment has not been created; only the
                    // fragment of the current page submits.
                    textFrag = (TextPostFragment) getSupportFragmentManager().findFragmentByTag(
                            DisplayUtils.makeFragmentName(R.id.viewPager, 0));
                    VideoPostFragment videoFrag = (VideoPostFragment) getSupportFragmentManager().findFragmentByTag(
                            DisplayUtils.makeFragmentName(R.id.viewPager, 1));
                    LongTextPostFragment longFrag = (LongTextPostFragment) getSupportFragmentManager().findFragmentByTag(
                            DisplayUtils.makeFragmentName(R.id.viewPager, 2));
                    if (viewPager.getCurrentItem() == 0 && textFrag != null) {
                        textFrag.submit();
                    } else if (viewPager.getCurrentItem() == 1 && videoFrag != null) {
                        videoFrag.submit();
                    } else if (viewPager.getCurrentItem() == 2 && longFrag != null) {
                        longFrag.submit();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neo_post_editer);
        // Gson parses the JSON into a PostNew, and postType comes from the same intent.
        if (getIntent().hasExtra("postJson")) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            post = gson.fromJson(getIntent().getStringExtra("postJson"), PostNew.class);
            postType = getIntent().getStringExtra("type");
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabContainer = (LinearLayout) findViewById(R.id.tabs);
        viewPager.setAdapter(new PostPagerAdapter(getSupportFragmentManager()));
        // Keeping up to two pages on each side alive lets publish find the fragments by tag even
        // when they are off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Lights tab i and dims the other two through modulo 3: for i = 1 it lights tab 1 and
            // dims tabs 2 and 0. This expects three TextView children in the tab container.
            @Override
            public void onPageSelected(int i) {
                ((TextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.posts_tab_lit));

                ((TextView) tabContainer.getChildAt((i+1) % 3)).setTextColor(getResources().getColor(R.color.posts_tab_dim));

                ((TextView) tabContainer.getChildAt((i+2) % 3)).setTextColor(getResources().getColor(R.color.posts_tab_dim));
            }
        });

        club = getIntent().getParcelableExtra("club");
        tagName = getIntent().getStringExtra("tagName");
        // Chooses the starting page from the type; ViewPager clamps an index past the last page,
        // so with a single page it stays on 0.
        if (getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");
            switch(type){
                case "TEXT":
                    viewPager.setCurrentItem(0);
                    break;
                case "VIDEO":
                    viewPager.setCurrentItem(1);
                    break;
                case "LONGTEXT":
                    viewPager.setCurrentItem(2);
                    break;
            }
        }

        TextView shortTab = (TextView) findViewById(R.id.tab_text);
        TextView videoTab = (TextView) findViewById(R.id.tab_video);
        TextView longTab = (TextView) findViewById(R.id.tab_writing);
        // A new post gets clickable text and video tabs, with the long-text tab hidden. In edit
        // mode only the matching tab stays visible, shown in white, and no tab gets a click
        // listener.
        if (post == null) {
            shortTab.setOnClickListener(this);
            videoTab.setOnClickListener(this);
            longTab.setOnClickListener(this);
            longTab.setVisibility(View.GONE);
        }else{
            switch(postType){
                case "TEXT":
                    videoTab.setVisibility(View.GONE);
                    longTab.setVisibility(View.GONE);
                    shortTab.setTextColor(Color.WHITE);
                    break;
                case "VIDEO":
                    shortTab.setVisibility(View.GONE);
                    longTab.setVisibility(View.GONE);
                    videoTab.setTextColor(Color.WHITE);
                    break;
                case "LONGTEXT":
                    shortTab.setVisibility(View.GONE);
                    videoTab.setVisibility(View.GONE);
                    longTab.setTextColor(Color.WHITE);
                    break;
            }
        }
    }

    /**
     * The page count depends on postType: one page when a type is given, otherwise two.
     */
    class PostPagerAdapter extends FragmentPagerAdapter {
        public PostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (postType !=null)
                return 1;
            else
                return 2;
        }

        @Override
        public Fragment getItem(int i) {
            // A new post gets the text editor at 0 and the video editor at 1. In edit mode the
            // single page depends on the type, and an unknown type yields null.
            if(postType==null) {
                switch (i) {
                    case 0:
                        return new TextPostFragment();
                    case 1:
                        return new VideoPostFragment();
                }
            }else{
                switch(postType){
                    case "TEXT":
                        return new TextPostFragment();
                    case "LONGTEXT":
                        return new LongTextPostFragment();
                    case "VIDEO":
                        return new VideoPostFragment();
                }
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on getCancelUpload returns true.
        cancelled = true;
    }
}
