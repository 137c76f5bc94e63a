/*
 * Shows a vertical, paged list of dailies with pull-to-refresh and load-on-scroll. loadDaily
 * raises the loading flag and asks apiService for the page after the last loaded daily. That
 * request runs on an I/O thread, and a DailySubscriber receives the result on the main thread.
 * DailyLoadMoreScrollListener and DailyRefreshListener read dailies, layoutManager and loading
 * from this fragment to decide when to call loadDaily. The refresh listener empties dailies first.
 * onViewCreated starts the first load only while dailies is empty.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Context;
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
import com.drarator.www.acegearneo.adapters.ArticleListRecyclerAdapterV2;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.decoration.ArticleItemDecoration;
import com.drarator.www.acegearneo.component.ActivityComponent;

import java.util.ArrayList;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MainFirstTabFragment extends BaseFragment {
  @Bind(R.id.my_recycler_view)
  RecyclerView mRecyclerView;
  @Bind(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  ArticleListRecyclerAdapterV2 adapter;

  /**
   * Only assigned in onCreate. The adapter and both listeners work on this same list object.
   */
  ArrayList<Daily> dailies;

  /**
   * Sent as a string in the last argument of each getDaily request.
   */
  int pageNumber = 2;

  /**
   * Kept as a field because DailyLoadMoreScrollListener asks it for the last visible position.
   */
  LinearLayoutManager layoutManager;
  /**
   * Both listeners skip loadDaily while this is true.
   */
  boolean loading = false;


  public static MainFirstTabFragment newInstance(int num) {
    MainFirstTabFragment f = new MainFirstTabFragment();

    // Supply num input as an argument.
    Bundle args = new Bundle();
    args.putInt("com.ncapdevi.sample.argsInstance", num);
    f.setArguments(args);

    return f;
  }

  final void loadDaily() {

    // Raised before the request starts, so scroll events during the request do not start a second
    // one.
    loading = true;

    // When dailies is empty the empty string is sent. Otherwise the last daily's id is sent as
    // text, e.g. an id of 57 becomes "57".
    String lastDailyId = dailies.size() == 0 ? "" : dailies.get(dailies.size()-1).getDailyId() + "";

    apiService.getDaily(BaseApp.deviceId, lastDailyId,pageNumber+"")
        .subscribeOn(Schedulers.io() /* background thread */)
        .observeOn(AndroidSchedulers.mainThread() /* UI thread */)
        .unsubscribeOn(Schedulers.io())
        .subscribe(new DailySubscriber(this));


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    Log.d("firstFragment", "onCreateView");
    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.fragment_main_first_tab, container,
        false);
    ButterKnife.bind(this, view);

    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
    mRecyclerView.setHasFixedSize(true);
    // The adapter receives the same dailies list that loadDaily pages into.
    adapter = new ArticleListRecyclerAdapterV2(dailies, getActivity());

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addItemDecoration(new ArticleItemDecoration());
    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

    mRecyclerView.setLayoutManager(layoutManager);
    // loads the next page once the last item is visible
    mRecyclerView.addOnScrollListener(new DailyLoadMoreScrollListener(this));

    swipeRefreshLayout.setOnRefreshListener(new DailyRefreshListener(this));

    return view;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Log.d("instance", "attach");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dailies = new ArrayList<>();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Loads only when nothing is held yet. Returning to the tab after the view was destroyed keeps
    // the dailies already loaded instead of fetching again.
    if (dailies.size() == 0) {
      loadDaily();

    }

  }

  @Override
  public void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }
}
