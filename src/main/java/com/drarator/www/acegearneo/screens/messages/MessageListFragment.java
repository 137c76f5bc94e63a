/*
 * Lists one kind of notification in a pull-to-refresh RecyclerView; subclasses change only
 * notifyType, which selects the kind sent to the server. load runs when the view is created and on
 * each pull, fetching through ApiClient's service. A reply with a body replaces notifies and
 * redraws the list, and any reply or failure stops the refresh spinner. NotifyAdapter binds each
 * Notify to a row of icon, sender, text and time.
 */
package com.drarator.www.acegearneo.screens.messages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Notify;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Page 0 of MessageCenter: the messages about the user (comments on their posts, club news),
 * newest first, with pull to refresh. ChatListFragment and SystemNoticeFragment are the same list
 * over the other kinds of notification.
 */
public class MessageListFragment extends Fragment {
    SwipeRefreshLayout refreshLayout;
    /**
     * Each successful load replaces this list rather than appending to it. The adapter reads the
     * field at bind time, so it always sees the current list.
     */
    ArrayList<Notify> notifies = new ArrayList<>();
    NotifyAdapter adapter = new NotifyAdapter();

    /** The kind of notification this page lists, as the server names it. */
    protected String notifyType() {
        return "message";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify_list, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The first fetch starts here without the spinner being shown; only a pull shows it.
        load();
        return view;
    }

    void load() {
        ApiClient.createService().getNotifications(notifyType(), "0", "50").enqueue(new Callback<ArrayList<Notify>>() {
            @Override
            public void onResponse(Call<ArrayList<Notify>> call, Response<ArrayList<Notify>> response) {
                // The spinner stops before the body check, so an empty reply still ends a pull.
                refreshLayout.setRefreshing(false);
                // A null body, as on an error status, keeps the current rows.
                if (response.body() == null) return;
                notifies = response.body();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ArrayList<Notify>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // The fragment may be detached by the time the call fails, so the toast is skipped
                // when there is no context.
                if (getContext() != null)
                    Toast.makeText(getContext(), "读取消息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class NotifyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView fromView, contentView, timeView;

        NotifyViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.notifyIcon);
            fromView = (TextView) itemView.findViewById(R.id.notifyFrom);
            contentView = (TextView) itemView.findViewById(R.id.notifyContent);
            timeView = (TextView) itemView.findViewById(R.id.notifyTime);
        }
    }

    class NotifyAdapter extends RecyclerView.Adapter<NotifyViewHolder> {
        @Override
        public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NotifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify, parent, false));
        }

        @Override
        public void onBindViewHolder(NotifyViewHolder holder, int position) {
            Notify notify = notifies.get(position);
            holder.fromView.setText(notify.getFromName());
            holder.contentView.setText(notify.getContent());
            holder.timeView.setText(TimeFormatter.timeAgo(notify.getCreateAt()));
            // Rows with a null or empty icon get the ph_a drawable explicitly, so a recycled
            // holder does not keep the previous row's picture.
            if (notify.getIcon() != null && !notify.getIcon().isEmpty()) {
                // fit() sizes the load to the icon view's measured size, so the request waits
                // until the view is laid out.
                Picasso.with(getContext()).load(notify.getIcon()).fit().centerCrop().into(holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.ph_a);
            }
        }

        @Override
        public int getItemCount() {
            return notifies.size();
        }
    }
}
