package com.drarator.www.acegearneo.views;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls near its end: sends a Message with what 0 to the
 * config's handler, then waits until the caller clears the loading flag with setLoading(false).
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /** What of the load-more message sent to the handler. */
    public static final int WHAT_LOAD_MORE = 0;
    /** How many items before the end the next page is asked for. */
    private static final int THRESHOLD = 3;

    /** The handler, layout manager and loading flag; callers clear the flag with setLoading(false). */
    public final InfiniteScrollConfig loadingState;

    public InfiniteScrollListener(InfiniteScrollConfig config) {
        this.loadingState = config;
    }

    public InfiniteScrollListener(Handler handler, RecyclerView.LayoutManager layoutManager) {
        this(new InfiniteScrollConfig());
        loadingState.setHandler(handler);
        if (layoutManager instanceof LinearLayoutManager) {
            loadingState.setLayoutManager((LinearLayoutManager) layoutManager);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        InfiniteScrollConfig config = loadingState;
        if (dy <= 0 || config.loading) {
            return;
        }
        LinearLayoutManager layoutManager = config.layoutManager;
        if (layoutManager == null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }
            layoutManager = (LinearLayoutManager) manager;
        }
        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (total > 0 && lastVisible >= total - 1 - THRESHOLD) {
            config.loading = true;
            if (config.handler != null) {
                config.handler.sendEmptyMessage(WHAT_LOAD_MORE);
            }
        }
    }

    /**
     * Where the load-more message goes, which layout manager tells the position, and whether a
     * page is being loaded.
     */
    public static class InfiniteScrollConfig {
        Handler handler;
        LinearLayoutManager layoutManager;
        boolean loading;

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        public void setLayoutManager(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }
    }
}
