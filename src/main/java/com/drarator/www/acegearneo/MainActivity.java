/*
 * Runs the app's main screen: a drawer list mixes four fixed entries, a my-clubs row, the user's
 * joined clubs, a recommended header and recommended clubs, and the chosen content is swapped into
 * fragmentContainer. onCreate binds views, builds the drawer and adds DailyFragment only on a
 * fresh start. onResume sends three asynchronous requests whose MessageHandler callbacks store
 * joined clubs, recommended clubs and the profile, and the two club callbacks refresh the drawer.
 * MenuAdapter.getView and the drawer click listener map list positions to rows with the same
 * arithmetic, so they must change together. Back pops stacked club pages first, then falls through
 * to a two-press exit.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.activities.CommonRecyclerActivity;
import com.drarator.www.acegearneo.activities.EntryActivity;
import com.drarator.www.acegearneo.activities.MyClubsActivity;
import com.drarator.www.acegearneo.activities.PersonalActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.activities.SettingActivity;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.UserProfile;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.fragments.ClubListFragment;
import com.drarator.www.acegearneo.fragments.DailyFragment;
import com.drarator.www.acegearneo.fragments.EventCenterFragment;
import com.drarator.www.acegearneo.fragments.clubs.ClubBrowseFragment;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Main screen: a drawer lists the fixed menu entries and the user's clubs, and the chosen content
 * is shown inside fragmentContainer. Clubs and the profile reload on every resume.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ClubBrowseFragment.ClubClickListener, BaseFragment.Callback {


    /**
     * Indexed by drawer position: positions 0 to 2 build these fragments in showFragment, and each
     * class's simple name is its fragment tag. Position 3, the settings row, never reaches this
     * array because the click listener sends it to SettingActivity instead.
     */
    Class[] fragmentClasses = {DailyFragment.class, EventCenterFragment.class, ClubListFragment.class};

    /**
     * Number of fixed rows at the top of the drawer, counted after the header; every offset in
     * MenuAdapter and the click listener starts from it. It must match the length of menuTitles
     * and menuIcons, which getView indexes for every position below this count.
     */
    int commonItemCount = 4;

    /**
     * Each wrapper is filled in by its load method and read back by its own handler through
     * getData, so each one must stay paired with the same handler.
     */
    DataWrapper clubsData = new DataWrapper(),
            profileData = new DataWrapper(),
            recommendData = new DataWrapper();

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    FrameLayout fragmentContainer;
    Toast quitToast;
    /**
     * Uptime in milliseconds of the last first back press, used only when the toast has no view;
     * zero means no press yet.
     */
    long quitAskedAt;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    ListView navListView;
    MenuAdapter menuAdapter;
    TextView nickNameView;
    ImageView avatarView;
    /**
     * Saved and restored across recreation; when non-zero, onRestoreInstanceState checks that item
     * in navigationView's menu.
     */
    int selectedClubIndex;
    /**
     * joinedClubs stays null until the first clubs response, and every reader treats null as an
     * empty list. recommendedClubs starts as an empty list in onCreate.
     */
    ArrayList<Club>
            joinedClubs,
            recommendedClubs;
    UserProfile userProfile;
    /**
     * Built with this activity; the two empty hooks mean that only data messages do anything here.
     */
    Handler clubsHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // After the base handling, the joined list is read from the wrapper that loadClubs
            // filled in, and notifyDataSetChanged makes getCount and getView recompute every row
            // position with the new size.
            joinedClubs = (ArrayList<Club>) clubsData.getData();
            menuAdapter.notifyDataSetChanged();
        }
    };

    Handler recommendHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The server leaves out the clubs the user has joined, so the two sections never overlap.
            recommendedClubs = (ArrayList<Club>) recommendData.getData();
            // Recommended rows come after the joined rows, so their positions depend on both lists
            // and the whole tail of the drawer is laid out again.
            menuAdapter.notifyDataSetChanged();
        }
    };

    Handler profileHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Only stored; nothing is redrawn. The settings row ignores taps while this is still
            // null, so it starts working once the first profile response arrives.
            userProfile = (UserProfile) profileData.getData();
        }
    };

    /**
     * Reuses a fragment already registered under the class's simple name, or else builds one
     * through its no-argument constructor, then replaces whatever fragmentContainer holds. For
     * example, position 1 looks up and tags "EventCenterFragment". Nothing is added to the back
     * stack, so after a drawer switch back still goes to confirmExit unless club pages are
     * stacked.
     */
    private void showFragment(int menuItem) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragmentTag(menuItem));
        if (fragment == null) {
            try {
                fragment = (Fragment) fragmentClasses[menuItem].newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        manager.beginTransaction().replace(R.id.fragmentContainer, fragment, fragmentTag(menuItem)).commit();
    }

    /**
     * With backEnabled true, the club page is added over the current content and can be popped
     * with back; with false, it replaces the content the way a drawer choice does. The flag is set
     * before the commit in both cases, including when an existing instance is reused.
     */
    private void showClubFragment(Club club, boolean backEnabled) {
        ClubHostFragment clubFragment = (ClubHostFragment) getSupportFragmentManager().findFragmentByTag(clubFragmentTag(club, false));
        if (clubFragment == null) {
            clubFragment = ClubHostFragment.newInstance(club);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        clubFragment.setBackEnabled(backEnabled);
        if (backEnabled) {
            // Both branches register the fragment under the false-suffixed tag, so the lookup
            // above finds it however it was first shown. The true-suffixed string is only passed
            // to addToBackStack.
            transaction.add(R.id.fragmentContainer, clubFragment, clubFragmentTag(club, false));
            transaction.addToBackStack(clubFragmentTag(club, true));
        } else {
            transaction.replace(R.id.fragmentContainer, clubFragment, clubFragmentTag(club, false));
        }

        transaction.commit();
    }

    /**
     * For example, position 0 gives "DailyFragment", the same tag showDefaultFragment uses.
     */
    private String fragmentTag(int menuId) {
        return fragmentClasses[menuId].getSimpleName();
    }

    private void updateHeader() {
        try {
            // If Picasso rejects the avatar URL with IllegalArgumentException, the bundled
            // placeholder drawable is loaded instead.
            Picasso.with(this).load(ApiClient.getAvatarUrl()).fit().centerCrop().into(avatarView);
        } catch (IllegalArgumentException ex) {
            Picasso.with(this).load(R.drawable.ph_a).fit().into(avatarView);
        }
        // Reads the cached name from ApiClient, not from userProfile, so the header shows what
        // ApiClient holds at resume time.
        nickNameView.setText(ApiClient.getUserName());
    }

    /**
     * Uses add with the tag for position 0, so a later showFragment(0) finds and reuses this
     * instance. onCreate calls it only when there is no saved state, because the fragment manager
     * restores the previous content after recreation.
     */
    private void showDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, new DailyFragment(), fragmentTag(0));
        transaction.commit();
    }

    /**
     * List request for the current user's clubs, parsed as Club; clubsHandler receives the
     * response and fills joinedClubs.
     */
    private void loadClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + ApiClient.getUserId());
        clubsData.setList(true);
        clubsData.setParams(params);
        clubsData.setClazz(Club.class);
        RequestManager.getInstance().createRequest(clubsData).setHandler(clubsHandler).execute();
    }

    /**
     * Same list request as loadClubs, but it sends a method parameter instead of a user id;
     * recommendHandler puts the result in recommendedClubs.
     */
    private void loadRecommendedClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "recommend");
        recommendData.setList(true);
        recommendData.setParams(params);
        recommendData.setClazz(Club.class);
        RequestManager.getInstance().createRequest(recommendData).setHandler(recommendHandler).execute();
    }

    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.navigation);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    }


    /**
     * Builds the drawer list: the header with avatar and nickname takes list position 0, then
     * MenuAdapter's rows follow. The header is added before setAdapter, and the click listener
     * subtracts one for it.
     */
    private void setupDrawer() {
        drawerToggle = new DrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        menuAdapter = new MenuAdapter();
        navListView = (ListView) findViewById(R.id.navListView);
        View header = LayoutInflater.from(this).inflate(R.layout.view_nav_header, navListView, false);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPersonalPage();
            }
        });
        navListView.addHeaderView(header);
        navListView.setAdapter(menuAdapter);
        nickNameView = (TextView) header.findViewById(R.id.textNickName);
        nickNameView.setText(ApiClient.getUserName());
        avatarView = (ImageView) header.findViewById(R.id.imageAvatar);
        // Same fallback as in updateHeader; onResume runs updateHeader again after this.
        try {
            Picasso.with(this).load(ApiClient.getAvatarUrl()).fit().centerCrop().into(avatarView);
        } catch (IllegalArgumentException ex) {
            Picasso.with(this).load(R.drawable.ph_a).fit().into(avatarView);
        }
        navListView.setVerticalScrollBarEnabled(false);
        navListView.setDividerHeight(0);
        navListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header view takes list position 0
                int position = i - 1;
                int joinedSize = joinedClubs == null ? 0 : joinedClubs.size();
                if (position == -1) return;
                // Row map with 2 joined clubs: positions 0 to 2 show fragments, 3 opens settings,
                // 4 opens the club list screen, 5 and 6 open joined clubs 0 and 1, 7 opens
                // MyClubsActivity, and 8 onward open recommended club position minus 8.
                if (position < commonItemCount) {
                    if (position == commonItemCount - 1) {
                        // Returning here also leaves the drawer open while the profile is still
                        // loading.
                        if (userProfile == null) return;
                        // The settings screen gets the current profile fields in a bundle under
                        // "userInfo", started with request code 0 like the personal page.
                        Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar", userProfile.getAvatar());
                        bundle.putInt("gender", userProfile.getGender());
                        bundle.putString("nickname", userProfile.getNickname());
                        bundle.putString("title", userProfile.getTitle());
                        bundle.putString("province", userProfile.getProvince());
                        settingIntent.putExtra("userInfo", bundle);
                        startActivityForResult(settingIntent, 0);
                    } else {
                        showFragment(position);
                    }
                } else {
                    if (position == commonItemCount) {
                        Intent clubsIntent = new Intent(MainActivity.this, CommonRecyclerActivity.class);
                        Bundle bundle = new Bundle();
                        // CommonRecyclerActivity is told what to list by a class name and the user
                        // id, both sent as strings in a "params" bundle.
                        bundle.putString("class", "Club");
                        bundle.putString("userId", "" + ApiClient.getUserId());
                        clubsIntent.putExtra("params", bundle);
                        startActivity(clubsIntent);
                    } else if (position > commonItemCount && position < commonItemCount + 1 + joinedSize) {
                        // position minus 5 is the joined index here; for example, position 6 opens
                        // joinedClubs.get(1). The page replaces the content, so back does not
                        // return to the previous fragment.
                        showClubFragment(joinedClubs.get(position - commonItemCount - 1), false);
                    } else if (position == commonItemCount + 1 + joinedSize) {
                        Intent myClubsIntent = new Intent(MainActivity.this, MyClubsActivity.class);
                        startActivity(myClubsIntent);
                    } else {
                        // Subtracts the fixed rows, the my-clubs row, the joined rows and the
                        // recommended header; with 2 joined clubs, position 9 gives index 1.
                        showClubFragment(recommendedClubs.get(position - commonItemCount - 1 - joinedSize - 1), false);
                    }
                }
                // Runs after every handled row; the early returns for the header and for a missing
                // profile skip it.
                drawerLayout.closeDrawer(3);
            }
        });
    }

    /**
     * A tapped push (JpushReceiver) names its type and the id it is about; one about a post opens
     * that post.
     */
    private void openNotified() {
        String type = getIntent().getStringExtra("notifyItemType");
        int relateId = getIntent().getIntExtra("relateId", 0);
        // A zero id, the default when the extra is absent, means nothing to open; other
        // notification types are ignored here.
        if (relateId != 0 && ("FOLLOW_ADD_POST".equals(type) || "CLUB_POST".equals(type) || "COMMENT".equals(type))) {
            Intent intent = new Intent(this, PostDetailActivity.class);
            intent.putExtra("postId", relateId);
            startActivity(intent);
        }
    }

    private void openPersonalPage() {
        Intent personalIntent = new Intent(this, PersonalActivity.class);
        startActivityForResult(personalIntent, 0);
    }

    private void confirmExit() {
        // The toast is created once and reused, so the checks below always look at the toast from
        // the first press.
        if (quitToast == null)
            quitToast = Toast.makeText(this, R.string.ask_quit, Toast.LENGTH_LONG);
        if (quitToast.getView() == null) {
            // Text toasts have no view on Android 11+ targets, so the time since the first press
            // tells whether the toast is still shown (LENGTH_LONG lasts 3.5 s).
            if (quitAskedAt != 0 && SystemClock.uptimeMillis() - quitAskedAt < 3500) {
                quitToast.cancel();
                // RESULT_QUIT is set before finishing so the activity that started this one can
                // read it.
                this.setResult(EntryActivity.RESULT_QUIT);
                finish();
                return;
            }
            // Marks the first press. For example, a first press at 10000 and a second at 12000
            // gives 2000, under 3500, so the second exits; a second press at 14000 only shows the
            // toast again and starts a new window.
            quitAskedAt = SystemClock.uptimeMillis();
            quitToast.show();
        } else if (quitToast.getView().isShown()) {
            quitToast.cancel();
            this.setResult(EntryActivity.RESULT_QUIT);
            finish();
        } else {
            quitToast.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its drawer indicator in step with the
        // new layout.
        drawerToggle.onConfigurationChanged(newConfig);
        Log.d("menu", "config");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recommendedClubs = new ArrayList<>();
        bindViews();
        setupDrawer();
        if (savedInstanceState == null) showDefaultFragment();
        openNotified();
        // The preference defaults to true when absent, so the tutorial overlay shows on every
        // launch until it is tapped; the tap hides it and stores false.
        SharedPreferences isNewPrefs = getSharedPreferences("newUser", MODE_PRIVATE);
        boolean isNewUser = isNewPrefs.getBoolean("isNew", true);
        if (isNewUser) {
            final View tutorialView = findViewById(R.id.tutorialContainer);
            tutorialView.setVisibility(View.VISIBLE);
            tutorialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tutorialView.setVisibility(View.GONE);
                    getSharedPreferences("newUser", MODE_PRIVATE).edit().putBoolean("isNew", false).commit();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle take taps on the home indicator before normal menu handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the indicator matches whether the drawer came back open or
        // closed.
        drawerToggle.syncState();
        Log.d("menu", "sync");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedClubIndex = savedInstanceState.getInt("selectedClubIndex");
        // Zero counts as nothing selected, so menu item 0 is never checked again here.
        if (selectedClubIndex != 0) {
            navigationView.getMenu().getItem(selectedClubIndex).setChecked(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the three requests has its own handler and updates only its own field, so no
        // order between their responses is assumed.
        loadClubs();
        loadRecommendedClubs();
        // Runs on every resume, so nickname and avatar changes made in other activities show on
        // return, and settings get the current profile.
        loadUserProfile();
        updateHeader();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedClubIndex", selectedClubIndex);
    }

    /**
     * The tag is keyed on the club id, the one field a club opened from a child fragment carries.
     * For example, id 3 with backStack true gives "CLUB_FRAGMENT_TAG_3_true".
     */
    public String clubFragmentTag(Club club, boolean backStack) {
        return "CLUB_FRAGMENT_TAG_" + club.getClubId() + "_" + backStack;
    }

    void loadUserProfile() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", "" + ApiClient.getUserId());
        profileData.setClazz(UserProfile.class);
        profileData.setParams(paramMap);
        RequestManager.getInstance().createRequest(profileData).setHandler(profileHandler).execute();
    }

    @Override
    public void onClubClick(int clubId) {
        Club club = new Club();
        club.setClubId(clubId);
        showClubFragment(club, true);
    }

    @Override
    public void openDrawer() {
        // openDrawer and toggleDrawer let fragments drive the left drawer through the BaseFragment
        // callback.
        drawerLayout.openDrawer(Gravity.LEFT, true);
    }

    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT, true);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT, true);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("backstack", "" + getSupportFragmentManager().getBackStackEntryCount());
        // Only an empty back stack brings up the exit prompt; stacked club pages from onClubClick
        // are popped first.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a new row on every getView call and ignores the view passed in for reuse, so each
     * row's look is chosen only by its position.
     */
    class MenuAdapter extends BaseAdapter {

        /**
         * Titles and icons line up by index with the fixed rows and with fragmentClasses for the
         * first three.
         */
        String[] menuTitles = {"示例日报", "活动", "俱乐部", "设置"};
        int[] menuIcons = {R.drawable.menu_daily, R.drawable.menu_event, R.drawable.menu_message_center, R.drawable.icon_menu_setting};

        @Override
        public int getCount() {
            // Total rows are the four fixed entries, the "my clubs" row, every joined club, the
            // recommended header and every recommended club. For example, 2 joined and 3
            // recommended give 4 + 1 + 5 + 1 = 11.
            int itemCount = 0;
            if (joinedClubs != null) itemCount += joinedClubs.size();
            if (recommendedClubs != null) itemCount += recommendedClubs.size();
            return commonItemCount + 1 + itemCount + 1;
        }

        @Override
        public Object getItem(int i) {
            // Item and id are just the position; the click listener works from the position too,
            // not from these values.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Uses the same bands as the click listener: fixed rows, the my-clubs row, joined
            // clubs, the recommended header, then recommended clubs.
            int itemCount = joinedClubs == null ? 0 : joinedClubs.size();
            if (i < commonItemCount) {
                View itemView = LayoutInflater.from(MainActivity.this).inflate(R.layout.menu_item_common, viewGroup, false);
                TextView textView = (TextView) itemView.findViewById(R.id.textMenuText);
                textView.setText(menuTitles[i]);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageMenuIcon);
                imageView.setImageResource(menuIcons[i]);
                return itemView;
            } else if (i == commonItemCount) {
                View itemView = LayoutInflater.from(MainActivity.this).inflate(R.layout.menu_item_common, viewGroup, false);
                TextView textView = (TextView) itemView.findViewById(R.id.textMenuText);
                textView.setText("我的俱乐部");
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageMenuIcon);
                imageView.setImageResource(R.drawable.icon_menu_myclubs);
                return itemView;
            } else if (i > commonItemCount && i < commonItemCount + 1 + itemCount) {
                int clubIndex = i - commonItemCount - 1;
                Club club = joinedClubs.get(clubIndex);
                TextView itemView = new TextView(MainActivity.this);
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                // Club rows are plain TextViews indented 90 dp with 7 dp top and bottom padding,
                // converted to pixels by ShareHelper.dpToPx. They use AbsListView.LayoutParams
                // because the row is placed directly in the ListView.
                itemView.setPadding(ShareHelper.dpToPx(90, getApplicationContext()), ShareHelper.dpToPx(7, getApplicationContext()), 0, ShareHelper.dpToPx(7, getApplicationContext()));
                itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setText(club.getClubName());
                return itemView;
            } else if (i == commonItemCount + 1 + itemCount) {
                View itemView = LayoutInflater.from(MainActivity.this).inflate(R.layout.menu_item_common, viewGroup, false);
                TextView textView = (TextView) itemView.findViewById(R.id.textMenuText);
                textView.setText("推荐俱乐部");
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageMenuIcon);
                imageView.setImageResource(R.drawable.icon_menu_recomm);
                itemView.setClickable(false);
                return itemView;
            } else {
                // For example, with 2 joined clubs, i = 9 gives 9 − 4 − 1 − 2 − 1 = 1, the second
                // recommended club.
                int clubIndex = i - commonItemCount - 1 - itemCount - 1;
                Club club = recommendedClubs.get(clubIndex);
                TextView itemView = new TextView(MainActivity.this);
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setPadding(ShareHelper.dpToPx(90, getApplicationContext()), ShareHelper.dpToPx(7, getApplicationContext()), 0, ShareHelper.dpToPx(7, getApplicationContext()));
                itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setText(club.getClubName());
                return itemView;
            }

        }


    }

    /**
     * Passes every drawer event on to ActionBarDrawerToggle so the indicator keeps animating; the
     * only addition is a debug log when the drawer opens.
     */
    class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

        public DrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            Log.d("drawer", "open");
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    }
}
