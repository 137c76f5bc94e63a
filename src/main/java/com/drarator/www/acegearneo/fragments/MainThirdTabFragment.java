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

public class MainThirdTabFragment extends BaseFragment {
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    ThirdTabRecyclerAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<Club> clubs;
    ArrayList<Club> sponsorClubs;

    int pageSize = 10;

    f.a_2<List<Club>> clubsRequest;
    f.a_2<List<Club>> sponsorClubsRequest;
    /**
     * Guards against overlapping page requests. Scroll and refresh start a new one only while this
     * is false, and nothing in this class sets it back.
     */
    boolean loading = false;

    private void loadClubBanners() {
        apiService.listClubBanners(BaseApp.token)
                .b(f.g.h.b())
                .a(f.a.b.a_2.a())
                .c(f.g.h.b())
                .b(new ThirdTabBannersSubscriber(this));
    }

    private void loadClubTags() {
        apiService.listClubTags(BaseApp.token, "","5").b(f.g.h.b())
                .a(f.a.b.a_2.a())
                .c(f.g.h.b())
                .b(new ThirdTabTagsSubscriber(this));
    }

    final void loadClubs(){
        // Set before the request is built, so a scroll event arriving meanwhile cannot request the
        // same offset a second time.
        loading = true;
        // The offset is the number of clubs already held, so pages append. With 20 clubs and
        // pageSize 10, the request is ("20", "10").
        clubsRequest = Club.listClubs(clubs.size()+"",pageSize+"");
        clubsRequest
                .b(f.g.h.b())
                .a(f.a.b.a_2.a())
                .c(f.g.h.b())
                .b(new ThirdTabClubsSubscriber(this));
    }

    private void loadSponsorClubs() {
        sponsorClubsRequest = Club.listSponsorClubs();
        sponsorClubsRequest
                .b(f.g.h.b())
                .a(f.a.b.a_2.a())
                .c(f.g.h.b())
                .b(new ThirdTabSponsorClubsSubscriber(this));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_third_tab, container, false);
        ButterKnife.bind(this,view);


        WindowManager wm = (WindowManager) j().getSystemService(j().WINDOW_SERVICE);
        DisplayMetrics matrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(matrics);
        int width = matrics.widthPixels;



        swipeRefreshLayout.setColorSchemeColors(k().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(k().getColor(R.color.colorPrimary));


        mRecyclerView.setHasFixedSize(true);

        adapter = new ThirdTabRecyclerAdapter(clubs,sponsorClubs, j());
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.a(new com.c.a.j(j()).a(Color.BLACK).b(4).b());


        layoutManager = new LinearLayoutManager(j(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.a(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
                Log.d("lastPosition|count", layoutManager.n() + "|" + clubs.size());
                // load the next page once the end of the list is reached
                if (!loading && layoutManager.n() == clubs.size()){
                    loadClubs();
                }

                View currentItemView = layoutManager.c(layoutManager.m() + 1);
                View currentItemViewNext = layoutManager.c(layoutManager.m() + 2);
                if (currentItemView != null && currentItemViewNext != null) {
                    Log.d("scroll", currentItemView.getScrollY() + ":" + currentItemView.getTop() + ":" + currentItemView.getY() + ":" + currentItemViewNext.getScrollY() + ":" + currentItemViewNext.getTop() + ":" + currentItemViewNext.getY());
                }
            }

        });
        // The four requests are subscribed independently, and no order among their results is
        // enforced.
        loadClubs();
        loadSponsorClubs();
        loadClubBanners();
        loadClubTags();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading ){
                    // Clearing first makes loadClubs send offset "0", so refresh reloads from the
                    // start. Refresh does nothing while a page is still loading.
                    clubs.clear();
                    loadClubs();
                }
            }
        });
        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Both lists must exist before the view is built, because the adapter takes them and
        // loadClubs reads clubs.size().
        clubs = new ArrayList<>();
        sponsorClubs = new ArrayList<>();
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }
}
