/*
 * Shows one club's page: a collapsing header with the club name and logo, a four-page ViewPager
 * with a matching row of tabs, and action buttons whose behaviour depends on whether the club is
 * registered and whether the user is a member. The club passed to newInstance is read back in
 * onCreate. onViewCreated then binds the views and calls loadClub, whose reply arrives in
 * clubHandler, replaces the club field and calls refreshView. refreshView also runs again after a
 * successful join and after the settings screen returns RESULT_OK, so each time it rebuilds the
 * pager adapter and reinstalls the click listeners from the current club. The back button is set
 * up in onResume from the host activity type and backEnabled.
 */
package com.drarator.www.acegearneo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.ClubSettingActivity;
import com.drarator.www.acegearneo.activities.PostEditActivity;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.club.fragments.ClubCalendarFragment;
import com.drarator.www.acegearneo.club.fragments.ClubMemberFragment;
import com.drarator.www.acegearneo.club.fragments.ClubPostsFragment;
import com.drarator.www.acegearneo.club.fragments.ClubProfileFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.PostViewBuilder;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ClubHostFragment extends BaseFragment implements View.OnClickListener {


    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private LinearLayout tabContainer;
    private LinearLayout joinOrPostContainer;
    ImageView joinOrPostButton;
    private LinearLayout memberClickContainer;
    private LinearLayout shareClubContainer;
    TextView joinOrPostText;

    private ImageView settingButton;
    private ImageView editCommentButton;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private AppBarLayout appBar;
    /**
     * Index of the selected tab; it starts at 0 to match the tab that onViewCreated marks
     * selected, and selectTab relies on it to clear the old selection.
     */
    private int currentTab;
    TextView clubNameText;
    ImageView logoImage;
    /**
     * Copy of club.isRegister() taken by refreshView; it stays false until the first load, so tab
     * clicks before data arrives only show a toast.
     */
    boolean registered;
    /**
     * Read only in onResume, so setBackEnabled must be called before the fragment resumes for the
     * back button to change.
     */
    boolean backEnabled = false;
    private Club club;
    ImageView backButton;
    /**
     * Request description reused by loadClub; clubHandler reads the parsed Club back out of it
     * with getData.
     */
    private DataWrapper clubData = new DataWrapper();

    Handler clubHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The reply's Club replaces the one from the arguments, so refreshView and all later
            // clicks use the server's flags.
            club = (Club) clubData.getData();
            refreshView();

        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }
    };

    /**
     * Stores the club under the "club" key that onCreate reads back.
     */
    public static ClubHostFragment newInstance(Club club) {
        ClubHostFragment frag = new ClubHostFragment();
        Bundle args = new Bundle();
        args.putParcelable("club", club);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Pages are posts, calendar, members and profile at indexes 0 to 3. refreshView jumps to 3 for
     * unregistered clubs and the member container jumps to 2, so these indexes must keep this
     * order.
     */
    class ClubHostPagerAdapter extends FragmentPagerAdapter {
        public ClubHostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0–3 would return null; getCount keeps positions in range.
            Fragment fragmentItem = null;
            switch (position){
                case 0:
                    fragmentItem = new ClubPostsFragment();
                    break;
                case 1:
                    fragmentItem = new ClubCalendarFragment();
                    break;
                case 2:
                    fragmentItem = new ClubMemberFragment();
                    break;
                case 3:
                    fragmentItem = new ClubProfileFragment();
                    break;
            }
            return fragmentItem;
        }
    }

    private void startPostEdit(int clubId) {
        Intent intent = new Intent(getActivity(), PostEditActivity.class);
        intent.putExtra("clubId", clubId);
        // RESULT_FIRST_USER (1) differs from the settings request code 0, so onActivityResult does
        // not act on the post editor's result.
        startActivityForResult(intent, Activity.RESULT_FIRST_USER);
    }


    /**
     * Needs the views bound in onViewCreated and a non-null club. registered is refreshed first
     * because every branch below reads it.
     */
    private void refreshView() {

        updateRegisterState();

        clubNameText.setText(club.getClubName());
        // If Picasso rejects the logo path with IllegalArgumentException, the placeholder drawable
        // is loaded instead.
        try {
            Picasso.with(getContext()).load(club.getLogo()).fit().centerCrop().into(logoImage);
        }
        catch(IllegalArgumentException e) {
            Picasso.with(getContext()).load(R.drawable.ph_s).fit().centerCrop().into(logoImage);
        }


        // A new adapter is set on every refresh; it uses the child fragment manager, so the pages
        // belong to this fragment.
        viewPager.setAdapter(new ClubHostPagerAdapter(fragmentManager));
        // Registered clubs get their own listeners, which replace the fragment-wide onClick set in
        // the else branch: a member sees the post action and a non-member sees the join action.
        if(registered) {
            setupActionButtons();
            if(club.isMember()) {
                joinOrPostButton.setImageResource(R.drawable.icon_publish_comment_white);
                joinOrPostText.setText("我来说一句");
                joinOrPostContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPostEdit(club.getClubId());
                    }
                });
            }
            else {
                joinOrPostButton.setImageResource(R.drawable.icon_join_club_white);
                joinOrPostText.setText("申请加入");
                joinOrPostContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinClub();
                    }
                });
            }
            memberClickContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(2);
                }
            });
            shareClubContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareClub(club, getActivity());
                }
            });
        }
        else {
            // Unregistered clubs open on the profile page, and the three containers route to
            // onClick, which in this state only shows a toast.
            viewPager.setCurrentItem(3);
            joinOrPostContainer.setOnClickListener(this);
            shareClubContainer.setOnClickListener(this);
            memberClickContainer.setOnClickListener(this);
        }
    }

    /**
     * Called from the pager's page listener, so swipes and tab clicks both update the tab row;
     * selecting the current index again does nothing. Example: moving from tab 0 to tab 2
     * deselects child 0, selects child 2 and sets currentTab to 2.
     */
    private void selectTab(int i) {
        if(i != currentTab) {
            tabContainer.getChildAt(currentTab).setSelected(false);
            tabContainer.getChildAt(i).setSelected(true);
            currentTab = i;
        }
    }

    /**
     * Runs on every app bar offset change. Showing makes the settings button visible for everyone
     * but the edit button only for members; hiding removes both. Each button gets a 100 ms fade.
     */
    private void toggleActionButtons(boolean set) {

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(100);
        fadeOut.setDuration(100);
        if(set) {
            editCommentButton.setAnimation(fadeIn);
            settingButton.setAnimation(fadeIn);
            settingButton.setVisibility(View.VISIBLE);

            if (club.isMember())
                editCommentButton.setVisibility(View.VISIBLE);
        } else {
            editCommentButton.setAnimation(fadeOut);
            settingButton.setAnimation(fadeOut);
            settingButton.setVisibility(View.GONE);
            editCommentButton.setVisibility(View.GONE);
        }
    }

    private void joinClub() {
        // The club id is sent as a string. A null body shows the failure toast, and a body whose
        // isSuccess is false shows nothing. On success the local club is marked as a member and
        // refreshView swaps the join action for the post action.
        ApiClient.createService().joinClub("" + club.getClubId())
                .enqueue(new retrofit2.Callback<DummiStringResponse>() {
                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable throwable) {
                        Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                        if(response.body() == null) {
                            Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if(response.body().isSuccess()) {
                            Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
                            club.setMember(true);
                            refreshView();
                        }
                    }
                });
    }


    /**
     * The host activity must implement BaseFragment.Callback, otherwise the cast throws
     * ClassCastException.
     */
    private void openDrawer() {
        ((BaseFragment.Callback) getActivity()).toggleDrawer();
    }


    private void updateRegisterState() {
        registered = club.isRegister();
    }

    /**
     * Only called for registered clubs. The settings screen opens with request code 0 and receives
     * the club id and membership flag.
     */
    private void setupActionButtons() {
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent = new Intent(getActivity(), ClubSettingActivity.class);
                intent.putExtra("clubId", club.getClubId());
                intent.putExtra("isMember", club.isMember());
                startActivityForResult(intent, 0);
            }
        });
        editCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                startPostEdit(club.getClubId());
            }
        });

    }

    private void loadClub() {
        // A club id of 0 sends no request, so clubHandler never fires and refreshView is not
        // reached from here.
        if(club.getClubId() != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("clubId", "" + club.getClubId());
            clubData.setClazz(Club.class);
            clubData.setParams(params);

            // The reply is delivered to clubHandler, whose onDataMessage takes the Club out of
            // clubData.
            RequestManager.getInstance().createRequest(clubData)
                                        .dispatch(clubHandler)
                                        .execute();
        }
    }

    public Club getClub() {
        return club;
    }


    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();

        // Only the settings screen uses request code 0. Its RESULT_OK clears membership and
        // rebuilds the view, which brings back the join action.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    club.setMember(false);
                    refreshView();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view){
        if(!registered) {
            Toast.makeText(getActivity(), "该社区正在建设中...", Toast.LENGTH_SHORT).show();
        }
        else {
            viewPager.setCurrentItem(PostViewBuilder.indexInParent(view));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The club must be set here, before onViewCreated calls loadClub, which reads its id.
            club = getArguments().getParcelable("club");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_host, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() instanceof ClubDetailActivity) {
            backButton.setImageResource(R.drawable.icon_back_white);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        else {
            if(backEnabled) {
                backButton.setImageResource(R.drawable.icon_back_white);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().onBackPressed();
                    }
                });
            }
            else {
                backButton.setImageResource(R.drawable.icon_daily_white_hamberger);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDrawer();

                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton = (ImageView) view.findViewById(R.id.imageBack);
        memberClickContainer = (LinearLayout) view.findViewById(R.id.memberClickContainer);

        joinOrPostButton = (ImageView) view.findViewById(R.id.buttonJoinOrPost);
        joinOrPostText = (TextView) view.findViewById(R.id.textJoinOrPost);
        joinOrPostContainer = (LinearLayout) view.findViewById(R.id.joinOrPostContainer);

        clubNameText = (TextView) view.findViewById(R.id.textClubName);
        logoImage = (ImageView) view.findViewById(R.id.imageClubLogo);

        tabContainer = (LinearLayout) view.findViewById(R.id.tabContainer);
        // Tab 0 starts selected to agree with currentTab's initial value of 0.
        tabContainer.getChildAt(0).setSelected(true);
        for(int i = 0; i < tabContainer.getChildCount(); ++i) {
            tabContainer.getChildAt(i).setOnClickListener(this);
        }

        shareClubContainer = (LinearLayout) view.findViewById(R.id.shareClubContainer);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        editCommentButton = (ImageView) view.findViewById(R.id.imageEditCommentButton);
        settingButton = (ImageView) view.findViewById(R.id.imageSettingButton);

        fragmentManager = getChildFragmentManager();

        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the child fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.myCollapsing);
        toolbar = (Toolbar) view.findViewById(R.id.myToolbar);
        collapsingToolbar.setStatusBarScrimResource(R.drawable.icon_club_gear_tab_white);
        collapsingToolbar.setTitle("club");

        appBar = (AppBarLayout) view.findViewById(R.id.myAppBar);
        // show the action buttons only while the app bar is fully collapsed
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getTotalScrollRange is the distance to full collapse and offsets run from 0 down
                // to its negative. For a range of 300, the buttons show at offset -300 and hide at
                // -299.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toggleActionButtons(true);
                } else {
                    toggleActionButtons(false);
                }
            }
        });

        // Called last because the handler's refreshView touches every view bound above.
        loadClub();
    }


}
