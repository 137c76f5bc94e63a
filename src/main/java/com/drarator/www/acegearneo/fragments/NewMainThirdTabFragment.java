/*
 * Shows one RecyclerView whose NewThirdTagRecyclerAdapter draws four lists: tags, clubs, sponsor
 * clubs and banners. onCreate creates the lists, and onCreateView binds the views and builds the
 * adapter over them. onViewCreated calls loadAll whenever any list is still empty. loadAll fires
 * four independent API requests; each subscribes on the IO scheduler, observes on the main thread
 * and passes its result to a subscriber built around this fragment. Swipe refresh hides the
 * spinner at once and calls loadAll again.
 */
package com.drarator.www.acegearneo.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.NewThirdTagRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubBanner;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.drarator.www.acegearneo.component.ActivityComponent;

import java.util.ArrayList;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NewMainThirdTabFragment extends BaseFragment {
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    NewThirdTagRecyclerAdapter adapter;

    /**
     * All four lists are created in onCreate and passed together to the adapter, so they must
     * exist before onCreateView.
     */
    ArrayList<ClubTag> tags;
    ArrayList<Club> clubs;
    ArrayList<Club> sponsorClubs;
    ArrayList<ClubBanner> banners;

    private void loadSponsorClubs() {
        apiService.listSponsorClubs(BaseApp.deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new NewThirdTabSponsorClubsSubscriber(this));
    }

    private void loadClubBanners() {
        apiService.listClubBanners(BaseApp.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new NewThirdTabBannersSubscriber(this));
    }

    private void loadClubTags() {
        // The paging arguments are passed as the strings "0" and "5".
        apiService.listClubTags(BaseApp.deviceId, "0","5").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new NewThirdTabTagsSubscriber(this));
    }

    /**
     * Starts four requests without waiting between them; no order is fixed among their results.
     */
    final void loadAll() {
        loadSponsorClubs();
        loadClubBanners();
        loadClubTags();

        loadSixTopicClubs();
    }


    /**
     * Stores position in the arguments Bundle, which survives the system re-creating the fragment.
     */
    public static NewMainThirdTabFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("com.example.sample.argsInstance", position);
        NewMainThirdTabFragment fragment = new NewMainThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadSixTopicClubs() {
        apiService.listTheSixTopicClubs(BaseApp.deviceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new NewThirdTabTopicClubsSubscriber(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("thirdFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_new_main_third_tab, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));


        adapter = new NewThirdTagRecyclerAdapter(tags,clubs,sponsorClubs,banners, getActivity());
        mRecyclerView.setAdapter(adapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);


        // Redraws rows from whatever the lists already hold, for example when the view is rebuilt
        // while the fragment instance is kept.
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the results arrive.
                swipeRefreshLayout.setRefreshing(false);
                loadAll();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes onCreateView and onViewCreated, so the adapter and the emptiness check
        // never see null lists.
        tags = new ArrayList<>();
        clubs = new ArrayList<>();
        sponsorClubs = new ArrayList<>();
        banners = new ArrayList<>();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One empty list is enough to trigger a reload of all four. For example, if banners is
        // empty while the others hold items, every request runs again.
        if (tags.size() == 0 || clubs.size() == 0 || sponsorClubs.size() == 0 || banners.size() == 0) {
           loadAll();
        }
    }

    @Override
    public void inject(ActivityComponent component) {
        // Gives this fragment to the component so its injected fields, such as apiService, are
        // set.
        component.inject(this);
    }
}
