/*
 * Shows a list of Topic items in a vertical RecyclerView with swipe-to-refresh. onCreate creates
 * the topics list and the paging values. onCreateView binds the views, wraps topics in a
 * SecondTabRecyclerAdapter and starts the first load when the list is empty. Each load calls
 * apiService.listTopics on the IO scheduler and hands the result on the main thread to a
 * SecondTabTopicsSubscriber built around this fragment. The swipe gesture and refresh() both lead
 * to the same loadTopics call.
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
import com.drarator.www.acegearneo.adapters.SecondTabRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Topic;
import com.drarator.www.acegearneo.component.ActivityComponent;

import java.util.ArrayList;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MainSecondTabFragment extends BaseFragment {
    /**
     * Created in onCreate and passed to the adapter in onCreateView, so it must exist before the
     * view is built.
     */
    ArrayList<Topic> topics;
    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    SecondTabRecyclerAdapter adapter;

    /**
     * Sent to listTopics as decimal strings; onCreate sets page to 0 and pageSize to 50, so a
     * default request asks for page "0" with size "50".
     */
    int page;
    int pageSize;

    /**
     * Puts position into the arguments Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static MainSecondTabFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("com.example.sample.argsInstance",position);
        MainSecondTabFragment fragment = new MainSecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws the current list and hides the refresh spinner at once, before the request even
     * starts. It then queries topics for this device, with the network call on the IO scheduler
     * and results observed on the main thread.
     */
    final void loadTopics() {
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        apiService.listTopics(BaseApp.deviceId, pageSize + "", page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new SecondTabTopicsSubscriber(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("secondFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_main_second_tab, container,false);
        // Fills mRecyclerView and swipeRefreshLayout; every line below that touches them depends
        // on this running first.
        ButterKnife.bind(this,view);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));

        mRecyclerView.setHasFixedSize(true);

        adapter = new SecondTabRecyclerAdapter(topics,getActivity());
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              loadTopics();
            }
        });
        // The fragment instance keeps topics across view re-creation, so a rebuilt view that
        // already has items shows them without a new request.
        if (topics.size() == 0) {
            refresh();
        }
        return view;
    }

    /**
     * Public entry point that only delegates to loadTopics.
     */
    public void refresh(){
        loadTopics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the adapter never receives a null list.
        topics = new ArrayList<>();
        page = 0;
        pageSize = 50;
    }

    @Override
    public void inject(ActivityComponent component) {
        component.inject(this);
    }
}
