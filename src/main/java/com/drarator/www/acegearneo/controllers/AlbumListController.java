package com.drarator.www.acegearneo.controllers;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.drarator.www.acegearneo.views.InfiniteScrollListener.InfiniteScrollConfig;

import java.util.Collection;

/**
 * Pages a list through the request layer: the wrapper's "page" param is set to 0 by load() and
 * refresh(), and moved one on when the list scrolls near its end. The data of each page is left in
 * the wrapper for the listener to read. An empty page is not counted and stops further paging
 * until the next load.
 */
public class AlbumListController {

    public interface AlbumListListener {
        /** The first page is in the wrapper. */
        void onDataLoaded();

        /** A further page is in the wrapper; noMore when it came back empty. */
        void onMoreLoaded(boolean noMore);
    }

    AlbumListListener listener;
    DataWrapper dataWrapper;
    SwipeRefreshLayout refreshLayout;
    InfiniteScrollConfig scrollConfig = new InfiniteScrollConfig();
    int page = 0;

    MessageHandler handler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message message) {
            if (message.what == InfiniteScrollListener.WHAT_LOAD_MORE) {
                request(page + 1);
            }
        }

        @Override
        public void onDataMessage(Message message) {
            if (page == 0) {
                scrollConfig.setLoading(false);
                listener.onDataLoaded();
                return;
            }
            Object data = dataWrapper.getData();
            boolean noMore = data == null || (data instanceof Collection && ((Collection) data).isEmpty());
            if (noMore) {
                page--;
            } else {
                scrollConfig.setLoading(false);
            }
            listener.onMoreLoaded(noMore);
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            // A failed page is asked for again on the next scroll.
            if (page > 0) {
                page--;
            }
            scrollConfig.setLoading(false);
        }
    };

    AlbumListController(AlbumListBuilder builder) {
        listener = builder.listener;
        dataWrapper = builder.dataWrapper;
        refreshLayout = builder.refreshLayout;
        scrollConfig.setHandler(handler);
        if (builder.recyclerView != null) {
            builder.recyclerView.addOnScrollListener(new InfiniteScrollListener(scrollConfig));
        }
    }

    private void request(int page) {
        this.page = page;
        // No further page is asked for while this one loads.
        scrollConfig.setLoading(true);
        dataWrapper.getParams().put("page", "" + page);
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }

    /** Asks for the first page, showing the refresh spinner while it loads. */
    public void load() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        request(0);
    }

    public void refresh() {
        load();
    }

    public static class AlbumListBuilder {
        AlbumListListener listener;
        DataWrapper dataWrapper;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;

        public AlbumListBuilder setListener(AlbumListListener listener) {
            this.listener = listener;
            return this;
        }

        public AlbumListBuilder setDataWrapper(DataWrapper dataWrapper) {
            this.dataWrapper = dataWrapper;
            return this;
        }

        public AlbumListBuilder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public AlbumListBuilder setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public AlbumListController build() {
            return new AlbumListController(this);
        }
    }
}
