/*
 * Shows a club's articles in a vertical list with pull-to-refresh. onCreate makes the article
 * list; onCreateView binds the views, wires the adapter to that list, reads the club from the
 * activity's "clubJson" extra and starts the first load, and each pull loads again. loadArticles
 * replaces any running request with a new one, and its results go to a ClubTabSubscriber together
 * with the list, the adapter and the refresh layout.
 */
package com.drarator.www.acegearneo.fragments;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.NewClubArticleListRecyclerAdapter;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.decoration.ArticleItemDecoration;
import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.List;

public class ClubFirstTabFragment extends Fragment {

    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    NewClubArticleListRecyclerAdapter adapter;

    /**
     * Created once in onCreate and passed both to the adapter and to every ClubTabSubscriber.
     */
    ArrayList<Article> articles;

    Club club;
    Observable<List<Article>> articlesCall;
    Subscription articlesSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_club_first_tab, container, false);
        ButterKnife.bind(this, contentView);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the list created in onCreate. If onCreate has not run yet, articles
        // is null here.
        adapter = new NewClubArticleListRecyclerAdapter(articles, getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ArticleItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final String clubJson = getActivity().getIntent().getStringExtra("clubJson");
        // Must run before loadArticles, which calls club.listClubArticles(); Gson turns a missing
        // extra into a null club, and that call would then throw.
        club = new Gson().fromJson(clubJson, Club.class);
        loadArticles();
        swipeRefreshLayout.setOnRefreshListener(() -> loadArticles());
        return contentView;
    }

    final void loadArticles() {
        // Cancelling the previous request first keeps an older response from being delivered after
        // a newer request has started.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
        articlesCall = club.listClubArticles();
        // The request runs on the io scheduler and results come back on the main thread, where the
        // subscriber may touch the adapter and the refresh layout.
        articlesSubscription = articlesCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ClubTabSubscriber<>(articles, adapter, swipeRefreshLayout));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any in-flight request once the view is torn down.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articles = new ArrayList<>();
    }
}
