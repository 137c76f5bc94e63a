/*
 * Lists orders with pull to refresh, and for paid orders offers a ticket QR code in a dialog.
 * onViewCreated wires the refresh gesture and the RecyclerView, then calls loadOrders. loadOrders
 * writes the query, optionally filtered by a state argument, into the shared dataWrapper and sends
 * a request answered through handler. On a data message, handler moves the list into orders and
 * rebinds OrderAdapter, which shows each order's status, item lines and totals. The PAYED button
 * calls showOrderQr, which opens a loading dialog and fills it when its own Retrofit call returns.
 */
package com.drarator.www.acegearneo.fragments2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Order;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PersonalEventsFragment extends Fragment {

    /**
     * Assigned in onViewCreated before the first request, which handler relies on because it reads
     * refreshLayout.
     */
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Reused for every load: loadOrders rewrites its class, params and list flag, and handler
     * reads the result from it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    ArrayList<Order> orders;
    OrderAdapter adapter;

    /**
     * With page 0 and pageSize 100, a load asks for the first 100 orders.
     */
    int page = 0;
    int pageSize = 100;

    /**
     * Hold the most recent ticket dialog and its view, and each showOrderQr call replaces both.
     */
    View qrView;
    MaterialDialog qrDialog;

    /**
     * Stops the swipe spinner if a pull started the load, then handles the typed message.
     */
    Handler handler = new MessageHandler(this){
        @Override
        protected void beforeHandle() {
            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onOtherMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The unchecked cast relies on loadOrders having set Order.class with the list flag
            // on.
            orders = (ArrayList<Order>)dataWrapper.getData();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg) {
            // Status messages get only the base handling, and the list keeps its previous content.
            super.onStatusMessage(msg);
        }
    };

    /**
     * Each call inflates a new dialog view and stores it in qrView. The response callback fills in
     * the view and dialog created by the same call.
     */
    private void showOrderQr(final String orderId){
        // The parent is null because the dialog, not an existing layout, hosts this view.
        qrView = LayoutInflater.from(getActivity()).inflate(R.layout.card_qr, null, false);
        qrDialog = new MaterialDialog.Builder(getActivity())
                .title("载入中")
                .titleGravity(GravityEnum.CENTER)
                .customView(qrView, false)
                .negativeText("取消")
                .show();
        // Final copies let the anonymous Callback use the objects created by this call.
        final View callView = qrView;
        final MaterialDialog callDialog = qrDialog;

        ApiClient.createService().getOrderQR(orderId).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                // Retrofit leaves body() null for a non-success response, so that case shows the
                // same failure title as onFailure.
                if (response.body() == null) {
                    callDialog.setTitle("载入失败");
                    return;
                }
                String url = response.body().getUrl();
                callDialog.setTitle("入场券");
                // The local qrView shadows the field, so the view inflated by this call is held in
                // callView.
                ImageView qrView = (ImageView)callView.findViewById(R.id.imageView);
                TextView codeView = (TextView)callView.findViewById(R.id.textView);
                // The order id is shown as text under the image.
                codeView.setText("" + orderId);

                try {
                    // The image is a square of half the screen width, so a screen 1080 px wide
                    // gives 540 by 540; ag_logo shows until it loads.
                    Picasso.with(getActivity())
                            .load(url)
                            .resize(ShareHelper.getScreenWidth()/2, ShareHelper.getScreenWidth()/2)
                            .placeholder(R.drawable.ag_logo)
                            .into(qrView);
                }catch (IllegalArgumentException e){
                    // A blank url makes Picasso throw, so the ph_s drawable goes into the same
                    // square instead.
                    Picasso.with(getActivity())
                            .load(R.drawable.ph_s)
                            .resize(ShareHelper.getScreenWidth()/2, ShareHelper.getScreenWidth()/2)
                            .placeholder(R.drawable.ag_logo)
                            .into(qrView);
                }


            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                // Network or parsing errors leave the dialog open with only the failure title.
                callDialog.setTitle("载入失败");
            }
        });
    }

    /**
     * If a state argument is present, for example "PAYED", the query is page "0", count "100",
     * state "PAYED". Without arguments, a null state value is put in the map.
     */
    private void loadOrders(boolean refresh){
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("count", "" + pageSize);
        params.put("state", getArguments() == null ? null : getArguments().getString("state"));

        dataWrapper.setClazz(Order.class);
        dataWrapper.setParams(params);
        dataWrapper.setList(true);
        // The answer reaches handler, which reads it back from dataWrapper.
        RequestManager.getInstance().createRequest(dataWrapper)
                .dispatch(handler)
                .execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_events, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refreshWrapper and recyclerView ids must exist in fragment_personal_events.
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same query, and handler clears the spinner.
                loadOrders(false);
            }
        });

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4));

        // The adapter is attached first, so the rebind in handler has a target.
        loadOrders(false);
    }

    /**
     * Holds the views of one card_order_item card, looked up once per holder.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        ImageView avatarView;
        TextView timeView;
        TextView eventNameView;
        TextView statusView;
        ImageView trashIcon;
        LinearLayout itemsContainer;
        ImageView coverView;
        Button payButton;
        Button continueButton;
        Button cancelButton;
        Button showTicketButton;
        TextView totalCountView;
        TextView totalPriceView;
        ViewGroup containerView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.posterName);
            avatarView = (ImageView)itemView.findViewById(R.id.posterIcon);
            timeView = (TextView)itemView.findViewById(R.id.textTime);
            eventNameView = (TextView)itemView.findViewById(R.id.textEventName);
            statusView = (TextView)itemView.findViewById(R.id.textStatus);
            trashIcon = (ImageView)itemView.findViewById(R.id.imageTrash);
            // Holds one inflated line per ordered item, rebuilt on every bind.
            itemsContainer = (LinearLayout)itemView.findViewById(R.id.orderItemContainer);
            coverView = (ImageView)itemView.findViewById(R.id.imageEventCover);
            payButton = (Button)itemView.findViewById(R.id.buttonGoPayOrder);
            continueButton = (Button)itemView.findViewById(R.id.buttonContinueCheck);
            cancelButton = (Button)itemView.findViewById(R.id.buttonCancelOrder);
            showTicketButton = (Button)itemView.findViewById(R.id.buttonShowTicket);
            totalCountView = (TextView)itemView.findViewById(R.id.textTotalCount);
            totalPriceView = (TextView)itemView.findViewById(R.id.textTotalPrice);
            containerView = (ViewGroup) itemView.findViewById(R.id.container);

        }
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.card_order_item, parent, false);

            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // orders is non-null here, because getItemCount returns 0 while it is null.
            Order order = orders.get(position);

            holder.timeView.setText(TimeFormatter.timeAgo(order.getCreateAt()));
            holder.nameView.setText(order.getClubName());
            holder.eventNameView.setText(order.getEventName());
            // The raw state shows first, and known states then replace it with display text. An
            // unrecognised state reaches the default branch and keeps the raw value.
            holder.statusView.setText(order.getState());

            // Hidden on every bind, because a recycled holder may have shown a PAYED order before;
            // only the PAYED branch makes it visible again.
            holder.showTicketButton.setVisibility(View.GONE);

            // A switch on a String throws NullPointerException when the value is null, so getState
            // must return a value.
            switch (order.getState()){
                case "CREATED":
                    holder.statusView.setText("订单已创建");

                    break;
                case "UNSETTLED":
                    holder.statusView.setText("待确认");

                    break;
                case "PAYED":
                    holder.statusView.setText("已支付");
                    holder.showTicketButton.setVisibility(View.VISIBLE);
                    // The order id travels as the button's tag, and the listener casts it back to
                    // a String.
                    holder.showTicketButton.setTag(order.getOrderId());
                    holder.showTicketButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String orderId = (String)v.getTag();
                            showOrderQr(orderId);
                        }
                    });
                    break;
                case "CONSUMED":
                    holder.statusView.setText("已消费");

                    break;
                case "TIMEOUT":
                    holder.statusView.setText("已超时");

                    break;
                case "CANCELED":
                    holder.statusView.setText("已取消");

                    break;
                default:

                    break;
            }

            // The total comes from the order itself, not from summing the item prices below.
            holder.totalPriceView.setText("合计：" + ShareHelper.formatPrice(order.getTotalPrice()) + "元");

            // Counts units, not lines; items with counts 2, 0 and 1 give "3" and only two lines.
            int count = 0;
            // Clears item lines left over from the previous order this holder showed.
            holder.itemsContainer.removeAllViewsInLayout();
            for(Order.OrderItem item : order.getOrderItems()){

                // Zero-count items get no line and add nothing to count.
                if(item.getCount() == 0) continue;


                count += item.getCount();
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.line_order_item, holder.itemsContainer, false);

                TextView nameView = (TextView)view.findViewById(R.id.textItemName);
                TextView countView = (TextView)view.findViewById(R.id.textItemCount);
                TextView priceView = (TextView)view.findViewById(R.id.textItemPrice);

                nameView.setText(item.getItemName());
                countView.setText("\u00d7\ufe0f" + item.getCount());
                priceView.setText("¥" + ShareHelper.formatPrice(item.getPrice()));

                holder.itemsContainer.addView(view);
            }

            holder.totalCountView.setText("项目：" + count + "件");

            // If either load throws, the other still runs, and so does the rest of the binding.
            try {
                Picasso.with(getActivity())
                        .load(order.getClubLogo())
                        .placeholder(R.drawable.ph_s)
                        .fit()
                        .centerCrop()
                        .into(holder.avatarView);
            }catch (IllegalArgumentException e){
                // A blank logo path falls back to the ph_s drawable.
                holder.avatarView.setImageResource(R.drawable.ph_s);
            }

            try {
                Picasso.with(getActivity())
                        .load(order.getEventCover())
                        .fit()
                        .centerCrop()
                        .into(holder.coverView);
            }catch (IllegalArgumentException e){
                // Cancels any load still aimed at this recycled view from an earlier binding so it
                // cannot fill the cover later, then leaves the cover empty.
                Picasso.with(getActivity()).cancelRequest(holder.coverView);
                holder.coverView.setImageDrawable(null);
            }

            // The event id is kept as the tag and read back as an Integer on click, so getEventId
            // must box to an Integer.
            holder.containerView.setTag(order.getEventId());
            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int eventId = (Integer)v.getTag();
                    Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                    intent.putExtra("eventId", eventId);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports 0 until the first data message sets orders.
            return orders == null ? 0 : orders.size();
        }
    }

}
