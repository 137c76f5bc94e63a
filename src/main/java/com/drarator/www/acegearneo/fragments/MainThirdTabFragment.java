/*
 * Shows clubs in a vertical RecyclerView, with sponsor clubs, banners and tags fetched alongside.
 * Clubs are paged by offset: each loadClubs asks for pageSize clubs starting at the current
 * clubs.size(). A scroll listener requests the next page when the list end comes into view. Swipe
 * refresh empties the list and starts over from offset 0. Every request subscribes on the IO
 * scheduler and observes on the main thread, and its subscriber receives this fragment. The
 * loading flag keeps the scroll and refresh triggers from starting a second club request while one
 * is in flight.
 */
package com.drarator.www.acegearneo.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.ThirdTabRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.component.ActivityComponent;

import java.util.ArrayList;
import java.util.List;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainThirdTabFragment extends BaseFragment {
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    ThirdTabRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Created in onCreate and handed, together with sponsorClubs, to the adapter in onCreateView.
     */
    ArrayList<Club> clubs;
    ArrayList<Club> sponsorClubs;

    /**
     * Clubs requested per page, sent as the string "10".
     */
    int pageSize = 10;

    Observable<List<Club>> clubsRequest;
    Observable<List<Club>> sponsorClubsRequest;
    /**
     * Set true by loadClubs. The scroll and refresh listeners only act while it is false.
     */
    boolean loading = false;

    /**
     * Fetches club banners for this device and delivers them on the main thread to
     * ThirdTabBannersSubscriber.
     */
    private void loadClubBanners() {
        apiService.listClubBanners(BaseApp.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ThirdTabBannersSubscriber(this));
    }

    private void loadClubTags() {
        apiService.listClubTags(BaseApp.deviceId, "","5").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ThirdTabTagsSubscriber(this));
    }

    /**
     * The offset is the number of clubs already held: with 20 loaded, this asks for offset "20"
     * and size "10". The flag is set before subscribing so the listeners see the request as
     * pending.
     */
    final void loadClubs(){
        loading = true;
        clubsRequest = Club.listClubs(clubs.size()+"",pageSize+"");
        clubsRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ThirdTabClubsSubscriber(this));
    }

    private void loadSponsorClubs() {
        // Keeps the latest sponsor-club observable in a field before subscribing to it.
        sponsorClubsRequest = Club.listSponsorClubs();
        sponsorClubsRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ThirdTabSponsorClubsSubscriber(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_third_tab, container, false);
        ButterKnife.bind(this,view);


        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        DisplayMetrics matrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(matrics);
        int width = matrics.widthPixels;



        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));


        // Declares that adapter content changes do not alter the RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);

        adapter = new ThirdTabRecyclerAdapter(clubs,sponsorClubs, getActivity());
        mRecyclerView.setAdapter(adapter);

        // Draws a black divider of size 4 between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.BLACK).size(4).build());


        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
                Log.d("lastPosition|count", layoutManager.findLastVisibleItemPosition() + "|" + clubs.size());
                // load the next page once the end of the list is reached
                if (!loading && layoutManager.findLastVisibleItemPosition() == clubs.size()){
                    loadClubs();
                }

                // Used only for logging. Both rows after the first visible one must currently be
                // laid out (non-null) before their positions are logged.
                View currentItemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                View currentItemViewNext = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 2);
                if (currentItemView != null && currentItemViewNext != null) {
                    Log.d("scroll", currentItemView.getScrollY() + ":" + currentItemView.getTop() + ":" + currentItemView.getY() + ":" + currentItemViewNext.getScrollY() + ":" + currentItemViewNext.getTop() + ":" + currentItemViewNext.getY());
                }
            }

        });
        // The four requests run independently, so their results can arrive in any order.
        loadClubs();
        loadSponsorClubs();
        loadClubBanners();
        loadClubTags();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request does nothing. Otherwise the list is emptied
                // and redrawn, so the new request's offset is "0".
                if (!loading ){
                    clubs.clear();
                    adapter.notifyDataSetChanged();
                    loadClubs();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so both lists exist when the adapter is built.
        clubs = new ArrayList<>();
        sponsorClubs = new ArrayList<>();
    }

    @Override
    public void inject(ActivityComponent component) {
        // Lets the component fill this fragment's injected fields, such as apiService.
        component.inject(this);
    }
}
