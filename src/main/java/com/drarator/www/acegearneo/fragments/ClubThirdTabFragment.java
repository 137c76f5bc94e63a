/*
 * Shows the members of one club in a four-column grid with pull-to-refresh. onCreate creates the
 * members list. onCreateView wires the adapter, grid and span lookup around that list, parses the
 * club from the activity intent's JSON, and starts the first load. loadClubMembers asks the club
 * for its members on an I/O thread. Results arrive on the main thread in a ClubTabSubscriber built
 * from the shared list, adapter and refresh layout. The latest subscription is kept so that a
 * reload or onDestroyView can cancel it.
 */
package com.drarator.www.acegearneo.fragments;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.ClubThirdTabRecyclerAdapter;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubMember;
import com.drarator.www.acegearneo.decorations.ClubMemberItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list of a club, shown as a four-column grid. The club is parsed from the "clubJson" extra
 * of the intent of the hosting activity.
 */
public class ClubThirdTabFragment extends Fragment {

    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    ClubThirdTabRecyclerAdapter adapter;
    /**
     * The same list object is passed to the adapter and to every ClubTabSubscriber.
     */
    ArrayList<ClubMember> members;
    /**
     * Set in onCreateView before loadClubMembers runs. loadClubMembers dereferences it, so it must
     * be parsed first.
     */
    Club club;

    Observable<List<ClubMember>> membersRequest;
    /**
     * Null until the first load. After that it holds the subscription from the most recent
     * loadClubMembers call.
     */
    Subscription membersSubscription;

    /**
     * Cancels any earlier request before starting a new one, so an older response no longer
     * reaches the shared list and adapter.
     */
    final void loadClubMembers() {
        if (membersSubscription != null) {
            membersSubscription.unsubscribe();
        }
        membersRequest =  club.listClubMembers();
        // unsubscribeOn moves the cancellation work off the main thread, which is where
        // onDestroyView and a reload call unsubscribe.
        membersSubscription = membersRequest.subscribeOn(Schedulers.io() /* background thread */)
                .observeOn(AndroidSchedulers.mainThread() /* UI thread */)
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ClubTabSubscriber<>(members, adapter, swipeRefreshLayout));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_club_third_tab, container,
                false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeColors(0xffffff00);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
        mRecyclerView.setHasFixedSize(true);
        // members must exist before this line. It is created in onCreate, and the adapter is
        // built from it.
        adapter = new ClubThirdTabRecyclerAdapter(members, getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ClubMemberItemDecoration());
        // Four spans per row. MemberGridSpanLookup reads the adapter on every layout pass, so the
        // adapter is set before this manager.
        final  GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        // header rows span the whole grid width
        layoutManager.setSpanSizeLookup(new MemberGridSpanLookup(this, layoutManager));
        mRecyclerView.setLayoutManager(layoutManager);

        // get the values from intent
        Intent intent = getActivity().getIntent();
        // The hosting activity must supply this extra. Without it Gson yields a null club and
        // loadClubMembers fails on it.
        String clubJson = intent.getStringExtra("clubJson");
        Gson gson = new Gson();
        club = gson.fromJson(clubJson,Club.class);

        // Runs only after club, adapter and swipeRefreshLayout exist, because the request and its
        // subscriber are built from all three.
        loadClubMembers();

        swipeRefreshLayout.setOnRefreshListener(new ClubMembersRefreshListener(this));


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request so it stops reporting to this fragment's list, adapter and
        // refresh layout once the view is gone.
        if (membersSubscription != null) {
            membersSubscription.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the list outlives view re-creation.
        // onCreateView builds the adapter from it.
        members = new ArrayList<>();


    }

}
