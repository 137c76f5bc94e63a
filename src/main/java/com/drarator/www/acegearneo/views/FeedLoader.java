package com.drarator.www.acegearneo.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages a feed through the request layer: refresh() asks for page 0 into the refresh wrapper and
 * answers to the refresh handler; scrolling near the list's end asks for the next page into the
 * more wrapper and answers to the load-more handler. The caller reports the outcome of a further
 * page with loadMoreFinished() or loadMoreFailed(), and ends paging with setNoMore(true).
 */
public class FeedLoader {
    private final Class clazz;
    private final Handler refreshHandler, loadMoreHandler;
    private final Map<String, String> params;
    private final DataWrapper refreshData, moreData;
    private final boolean list;
    private final int count;
    private final InfiniteScrollListener.InfiniteScrollConfig scroll = new InfiniteScrollListener.InfiniteScrollConfig();
    private int page;
    private boolean noMore;

    public FeedLoader(Class clazz, Handler refreshHandler, Handler loadMoreHandler, Map<String, String> params,
                      DataWrapper refreshData, DataWrapper moreData, RecyclerView recyclerView,
                      LinearLayoutManager layoutManager, boolean list, int count) {
        this.clazz = clazz;
        this.refreshHandler = refreshHandler;
        this.loadMoreHandler = loadMoreHandler;
        this.params = params;
        this.refreshData = refreshData;
        this.moreData = moreData;
        this.list = list;
        this.count = count;
        scroll.setLayoutManager(layoutManager);
        scroll.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == InfiniteScrollListener.WHAT_LOAD_MORE && !noMore) {
                    request(moreData, page + 1, FeedLoader.this.loadMoreHandler);
                }
            }
        });
        recyclerView.addOnScrollListener(new InfiniteScrollListener(scroll));
    }

    private void request(DataWrapper wrapper, int page, Handler handler) {
        Map<String, String> p = new HashMap<>(params);
        p.put("page", "" + page);
        p.put("count", "" + count);
        wrapper.setClazz(clazz);
        wrapper.setList(list);
        wrapper.setParams(p);
        RequestManager.getInstance().createRequest(wrapper).setHandler(handler).execute();
    }

    public void refresh() {
        page = 0;
        noMore = false;
        scroll.setLoading(false);
        request(refreshData, 0, refreshHandler);
    }

    public void loadMoreFinished() {
        page++;
        scroll.setLoading(false);
    }

    public void loadMoreFailed() {
        scroll.setLoading(false);
    }

    /** With noMore, scrolling to the end asks for nothing until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
