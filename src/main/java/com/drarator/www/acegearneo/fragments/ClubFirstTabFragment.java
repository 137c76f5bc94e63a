package com.drarator.www.acegearneo.fragments;

import android.os.Bundle;
import android.support.v4.b.w;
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

import f.a_2;
import f.g.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a club's articles in a list with pull-to-refresh. The club comes from the hosting
 * activity's intent.
 */
public class ClubFirstTabFragment extends w {

    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    NewClubArticleListRecyclerAdapter adapter;

    ArrayList<Article> articles;

    Club club;
    a_2<List<Article>> articlesCall;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_club_first_tab, container, false);
        ButterKnife.bind(this, contentView);
        swipeRefreshLayout.setColorSchemeColors(k().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(k().getColor(R.color.colorPrimary));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the list created in a(Bundle). If that method has not run yet, articles
        // is null here.
        adapter = new NewClubArticleListRecyclerAdapter(articles, j());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(new ArticleItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(j(), LinearLayoutManager.VERTICAL, false));
        // The "clubJson" extra must be present and parse to a Club. loadArticles dereferences
        // club, so this must come before the first load.
        final String clubJson = j().getIntent().getStringExtra("clubJson");
        club = new Gson().fromJson(clubJson, Club.class);
        loadArticles();
        // Each refresh starts a new request. articlesCall keeps only the newest one.
        swipeRefreshLayout.setOnRefreshListener(() -> loadArticles());
        return contentView;
    }

    final void loadArticles() {
        articlesCall = club.listClubArticles();
        articlesCall.b(h.b())
                .a(f.a.b.a_2.a())
                .c(h.b())
                .b(new ClubArticlesSubscriber(this));
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        articles = new ArrayList<>();
    }
}
