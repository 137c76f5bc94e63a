/*
 * Shows a club's products in a two-column grid with pull-to-refresh. onCreateView binds the views
 * and wires the adapter to the product list made in onCreate, then reads the club from the
 * activity's "clubJson" extra and runs loadProducts, and each pull runs it again. Requests go
 * through the inherited apiService, and their results go to a ClubTabSubscriber together with the
 * list, the adapter and the refresh layout.
 */
package com.drarator.www.acegearneo.fragments;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.ClubSecondTabRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.Product;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.decoration.ProductItemDecoration;
import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.List;

public class ClubSecondTabFragment extends BaseFragment {
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    ClubSecondTabRecyclerAdapter adapter;
    /**
     * Created in onCreate and passed both to the adapter and to every ClubTabSubscriber.
     */
    List<Product> products;
    Club club;
    Subscription productsSubscription;

    @Override
    public void inject(ActivityComponent ac) {
        ac.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_club_second_tab, container, false);
        ButterKnife.bind(this, contentView);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the list created in onCreate. If onCreate has not run yet, products
        // is null here.
        adapter = new ClubSecondTabRecyclerAdapter(products, getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ProductItemDecoration());
        // The 2 is the span count, so the products fill rows of two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        final String clubJson = getActivity().getIntent().getStringExtra("clubJson");
        // loadProducts reads club.getClubId(), so the club must be parsed before the first call; a
        // missing extra leaves club null and that call throws.
        club = new Gson().fromJson(clubJson, Club.class);
        loadProducts();
        swipeRefreshLayout.setOnRefreshListener(() -> loadProducts());
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        products = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        if (productsSubscription != null) {
            // Nulling the field after unsubscribing means the next load finds no earlier request
            // to cancel.
            productsSubscription.unsubscribe();
            productsSubscription = null;
        }
        super.onDestroyView();
    }

    final void loadProducts() {
        // Always sends the fixed "0" and "20", so a refresh repeats the same request. The
        // subscription is kept so it can be released with the view.
        if (productsSubscription != null) {
            productsSubscription.unsubscribe();
        }
        // The work runs on the io scheduler and delivery happens on the main thread, which is the
        // thread the adapter and the refresh layout must be updated on.
        productsSubscription = apiService.listClubProducts(BaseApp.deviceId, String.valueOf(club.getClubId()), "0", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ClubTabSubscriber<>(products, adapter, swipeRefreshLayout));

    }
}
