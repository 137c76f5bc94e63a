/*
 * Shows twenty strings from TextGenerator.generate(4, 20) in a vertical list inside a
 * swipe-refresh layout, with dividers sized from the screen width. The strings are built once in
 * onCreate, so a re-created view shows the same items.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.FourthTabArticleRecyclerAdapter;
import com.drarator.www.acegearneo.utils.TextGenerator;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class MainFourthTabFragmentV2 extends Fragment {

  FourthTabArticleRecyclerAdapter adapter;

  ArrayList<String> items;

  @Bind(R.id.my_recycler_view)
  RecyclerView mRecyclerView;
  @Bind(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.fragment_main_fourth_tab_fragment_v2, container,
        false);
    ButterKnife.bind(this, view);


    // Screen width in pixels, used below to size the divider margin.
    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displaymetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displaymetrics);
    int width = displaymetrics.widthPixels;

    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
    mRecyclerView.setHasFixedSize(true);

    adapter = new FourthTabArticleRecyclerAdapter(items, getActivity());

    mRecyclerView.setAdapter(adapter);
    // Divider of size 4 with margins of 0 and 80% of the width. The cast truncates, so a
    // 1081-pixel screen gives 864.8, which becomes 864.
    mRecyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffffff00).size(4).margin(0, (int) (width * 0.8)).build());

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false));

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Exactly 20 entries, one generate call each. They are built here, so the adapter made in
    // onCreateView always gets a filled list.
    items = new ArrayList<>();

    for (int i = 0; i < 20; i++){
      items.add(TextGenerator.generate(4, 20));
    }
  }
}
