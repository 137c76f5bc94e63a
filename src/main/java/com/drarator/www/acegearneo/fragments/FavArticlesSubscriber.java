/*
 * Takes the result of a favourite-articles load for the fourth main tab: the new list replaces the
 * fragment's articles in place and the refresh spinner stops. On error the old articles stay and
 * the error message is shown as a toast.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Article;

import java.util.List;

import rx.Subscriber;

/** Shows the user's favourite articles in the fourth tab. */
class FavArticlesSubscriber extends Subscriber<List<Article>> {
    final MainFourthTabFragment fragment;

    FavArticlesSubscriber(MainFourthTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<Article> result) {
        fragment.articles.clear();
        fragment.articles.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
