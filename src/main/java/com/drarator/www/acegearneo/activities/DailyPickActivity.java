/*
 * Shows a two-column grid of Daily entries loaded page by page and returns the one the user taps
 * to the caller. onCreate sends the first request, pull-to-refresh reloads page 0, and a message
 * with what 0 arriving on handler (the handler given to loadMoreHelper) loads the next page. Every
 * reply comes back on handler. It stops the refresh spinner, then replaces or appends to dailies
 * and clears the loading flag on loadMoreHelper so another page can be asked for. Tapping a card
 * sets its dailyId as the activity result and closes the screen.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.drarator.www.acegearneo.views.decoration.GridSpaceItemDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyPickActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shares its loading flag with the scroll listener; handler clears it after an empty page, a
     * failure or a list reply, so a new page can be requested.
     */
    InfiniteScrollListener.InfiniteScrollConfig loadMoreHelper;

    DailyAdapter adapter;
    /**
     * Stays null until the first page arrives; the adapter reports zero items until then.
     */
    ArrayList<Daily> dailies;

    /**
     * Zero-based index of the page last asked for. loadPage raises it before sending, and it is
     * lowered again when a later page comes back empty or fails, so the next scroll asks for the
     * same page. Example: page 2 fails, page drops to 1, the next scroll requests page 2 again.
     */
    int page = 0;
    int pageSize = 20;

    DataWrapper dataWrapper = new DataWrapper();
    Handler handler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onOtherMessage(Message message) {
            // A what of 0 is taken as the request to load the next page.
            if (message.what == 0) {
                loadPage(true);
            }
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // With no data nothing changes, and the loading flag is left as it was.
            if (dataWrapper.getData() == null) return;
            if (page == 0) {
                // Page 0 replaces the whole list, so a refresh drops any pages appended before it.
                dailies = (ArrayList<Daily>) dataWrapper.getData();
                recyclerView.getAdapter().notifyDataSetChanged();
                loadMoreHelper.setLoading(false);
            } else {
                ArrayList<Daily> toAdd = (ArrayList<Daily>) dataWrapper.getData();
                // An empty later page means the list has ended; page is stepped back so it still
                // points at the last page that had items.
                if (toAdd.size() == 0) {
                    Toast.makeText(DailyPickActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    page--;
                    loadMoreHelper.setLoading(false);
                } else {
                    dailies.addAll(toAdd);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    loadMoreHelper.setLoading(false);
                }
            }
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
            Toast.makeText(DailyPickActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
            // A failed first page keeps page at 0 instead of going negative.
            if (page > 0) {
                page--;
            }
            loadMoreHelper.setLoading(false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_pick);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DailyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 2));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(false);
            }
        });

        loadMoreHelper = new InfiniteScrollListener.InfiniteScrollConfig();
        loadMoreHelper.setHandler(handler);
        loadMoreHelper.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(loadMoreHelper));

        loadPage(false);
    }

    /**
     * loadMore true moves to the next page; false starts over at page 0. Example: after pages 0
     * and 1 were shown, a refresh sends page=0 and count=20.
     */
    private void loadPage(boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 0;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        params.put("count", "" + pageSize);
        // Each request gets a new dataWrapper, so a late reply to an earlier one is ignored. Its
        // class, list flag and params are set so the reply is read as a list of Daily.
        dataWrapper = new DataWrapper();
        dataWrapper.setClazz(Daily.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);

        RequestManager.getInstance().createRequest(dataWrapper)
                .dispatch(handler)
                .execute();
    }

    class DailyAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // dailies is null before the first reply, so zero is reported instead of reading it.
            return dailies == null ? 0 : dailies.size();
        }

        public DailyViewHolder createHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(DailyPickActivity.this)
                    .inflate(R.layout.card_daily_pick, viewGroup, false);
            return new DailyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindHolder((DailyViewHolder) holder, i);
        }

        public void bindHolder(DailyViewHolder holder, int i) {
            Daily target = dailies.get(i);
            // getDate is parsed as a millisecond timestamp; a non-numeric value throws
            // NumberFormatException while binding.
            long timestamps = Long.parseLong(target.getDate());
            Date date = new Date(timestamps);
            // These formats use the device's default locale and time zone.
            DateFormat yearFormat = new SimpleDateFormat("yyyy");
            DateFormat weekFormat = new SimpleDateFormat("MMM E");
            DateFormat dateFormat = new SimpleDateFormat("dd");
            DateFormat timeFormat = new SimpleDateFormat("h:mm a");
            holder.yearText.setText(yearFormat.format(date));
            holder.weekText.setText(weekFormat.format(date));
            holder.dayText.setText(dateFormat.format(date));
            holder.timeText.setText(timeFormat.format(date));
            // The id rides on the view's tag, so the click listener reads it back from the view it
            // was given rather than from target.
            holder.container.setTag(target.getDailyId());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dailyId = (int) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("dailyId", dailyId);
                    // The caller receives RESULT_OK with the chosen id under the extra "dailyId".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    class DailyViewHolder extends RecyclerView.ViewHolder {
        TextView weekText;
        TextView yearText;
        TextView dayText;
        TextView timeText;

        LinearLayout container;

        public DailyViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.textWeek);
            yearText = (TextView) itemView.findViewById(R.id.textYear);
            dayText = (TextView) itemView.findViewById(R.id.textDay);
            timeText = (TextView) itemView.findViewById(R.id.textTime);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }
}
