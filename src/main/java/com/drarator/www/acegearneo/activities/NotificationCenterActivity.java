/*
 * Shows the signed-in user's club notification settings as a vertical list, with one on/off switch
 * per club. onCreate wires the RecyclerView and adapter and then calls loadNotifications, which
 * sends an asynchronous request through RequestManager. The handler's onDataMessage reads the
 * result from the same dataWrapper and refreshes the adapter. Each switch change is kept in the
 * adapter's own map and sent to the server with putNotifyState.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ClubNotify;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.decorators.IOSSwitchView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import retrofit2.Call;
import retrofit2.Response;

public class NotificationCenterActivity extends BaseActivity {

    private ImageView backButton;
    /**
     * Stays null until the first data message arrives, so getItemCount reports 0 and
     * onBindViewHolder is not reached before then.
     */
    private List<ClubNotify> clubNotifies;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;

    /**
     * Shared between loadNotifications, which configures it for the request, and the handler,
     * which reads the response data back out of it.
     */
    private DataWrapper dataWrapper = new DataWrapper(); // 传递的参数

    /**
     * Handles the callbacks for the request sent in loadNotifications; only the data message
     * changes this screen.
     */
    Handler handler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg); // 首先调用父类的处理方法
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast to a list of ClubNotify relies on loadNotifications having set the class to
            // ClubNotify and list mode on before the request.
            clubNotifies = (List<ClubNotify>) dataWrapper.getData(); // 获取返回的数据
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg) {
        }
    };

    /**
     * Asks for page 0 with a count of 100 for the current user id, so entries past that count are
     * not requested.
     */
    private void loadNotifications() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + ApiClient2.getUserId());
        params.put("page", "0");
        params.put("count", "" + 100);

        dataWrapper.setClazz(ClubNotify.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(dataWrapper); // 得到 request 包装类
        request.setHandler(handler); // 设置监听器，这里的 handler 就是一个监听器
        request.execute(); // 发送请求
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.nav_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(); // 结束当前 Activity
            }
        });

        loadNotifications();
    }

    public class NotifyViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView clubNameView;
        IOSSwitchView switchView;

        public NotifyViewHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.image_view);
            clubNameView = (TextView) itemView.findViewById(R.id.notify_club_name_view);
            TextView labelView = (TextView) itemView.findViewById(R.id.label_view);

            switchView = (IOSSwitchView) itemView.findViewById(R.id.switch_view);
        }
    }

    class NotificationAdapter extends RecyclerView.Adapter<NotifyViewHolder> {

        /**
         * Keyed by club id as a string, it holds each switch position the user has set on this
         * screen, so a recycled row shows the latest choice instead of the value from the loaded
         * list.
         */
        private final Map<String, Boolean> switchStates = new HashMap<>();

        @Override
        public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(NotificationCenterActivity.this).inflate(R.layout.item_notification_list, parent, false);
            return new NotifyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotifyViewHolder holder, final int position) {
            // Called only for positions below getItemCount, so clubNotifies is non-null here.
            ClubNotify notify = clubNotifies.get(position);

            holder.clubNameView.setText(notify.getClubName());
            // An IllegalArgumentException from this chain is logged, so the row keeps its name
            // and switch and only the cover is left unset.
            try {
                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(notify.getClubCover());
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(holder.coverImage);
            } catch (IllegalArgumentException e) {
                Timber.w(e, "cover not loaded");
                Picasso.with(BaseApp.getContext()).cancelRequest(holder.coverImage);
                holder.coverImage.setImageDrawable(null);
            }

            Timber.d("%s ::state", "" + notify.isRejectNotify());

            // Built once per bind and captured by the listener below, so each toggle reports the
            // club of the row that was bound last.
            final String clubId = "" + notify.getClubId();
            Boolean storedState = switchStates.get(clubId);
            // A stored user choice wins; otherwise the switch shows the inverse of isRejectNotify.
            // Example: rejectNotify true with no stored entry gives off, and after the user turns
            // it on, the map holds true and later binds show on.
            holder.switchView.setOn(storedState != null ? storedState : !notify.isRejectNotify());

            Timber.d("%s ::stateafter", "" + holder.switchView.isOn());

            // Replaced on every bind, so a recycled holder never reports a toggle for the club it
            // showed before.
            holder.switchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean on) {
                    // Recorded before the network call, so the row keeps the new position even if
                    // the request fails.
                    switchStates.put(clubId, on);
                    // The server takes the reject flag, so it gets the inverse of the switch: on
                    // sends false. The callbacks only pass on to ApiCallback, and a failure does
                    // not roll back the stored state.
                    ApiClient2.getService()
                            .putNotifyState("" + ApiClient2.getUserId(), clubId, !on)
                            .enqueue(new ApiCallback<DummiStringResponse>(){
                                @Override
                                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                                    super.onFailure(call, t);
                                }

                                @Override
                                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                                    super.onResponse(call, response);
                                }
                            });

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first response has filled the list.
            if (clubNotifies == null)
                return 0;
            return clubNotifies.size();
        }
    }
}
