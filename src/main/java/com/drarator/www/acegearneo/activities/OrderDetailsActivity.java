/*
 * Shows one order loaded by the "orderId" intent extra and offers the actions that fit its state.
 * onCreate looks up the views and calls loadOrder, whose request reports to the handler. The
 * handler stores the returned OrderTmps and calls bindOrder, which fills in the text, item rows,
 * images and signup items and then picks the status label and actions from the state code. Pay
 * opens ChoosePaymentActivity for a result, and an OK result reloads the order and binds it again.
 * Cancel and delete call the server directly and, on success, finish with result code 401.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.Event;
import com.drarator.www.acegearneo.beans.beansnew.OrderInfos;
import com.drarator.www.acegearneo.beans.beansnew.OrderTmps;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    ImageView coverImage;
    ImageView clubLogo;
    TextView statusView;
    TextView productNameView;
    TextView clubNameView;
    TextView createTimeView;
    TextView itemCountView;
    TextView totalView;
    TextView extraView;
    LinearLayout qrLayout;
    RelativeLayout clubRow;
    LinearLayout signupLayout;
    LinearLayout signupItemsContainer;
    LinearLayout itemsContainer;
    TextView orderIdView;
    ImageView qrImage;
    RelativeLayout eventRow;
    TextView cancelView;
    ImageView deleteIcon;
    Button payButton;

    /**
     * Read from the launching intent in onCreate and used as the only request parameter on every
     * load and reload.
     */
    String orderId;

    /**
     * Shared by loadOrder, which sets the type and parameters, and the handler, which reads the
     * loaded order back out of it.
     */
    DataWrapperNew dataWrapper = new DataWrapperNew();

    /**
     * Null until the first data message arrives; the click handlers that use it are only attached
     * inside bindOrder, after it is set.
     */
    OrderTmps orderTmps;
    /**
     * Parsed from the order's info JSON in bindOrder and used for the club name and both images.
     */
    OrderInfos orderInfos;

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
            // The cast to OrderTmps relies on loadOrder having set that class on dataWrapper.
            orderTmps = (OrderTmps) dataWrapper.getData();
            // 绑定数据
            bindOrder();
        }

        @Override
        public void onStatusMessage(Message msg) {
        }
    };

    /**
     * Shown only for states 1 and 6. It succeeds only when the body is non-null and isSuccess is
     * true; any other response or a transport failure shows the same failure toast and keeps the
     * screen open.
     */
    private void cancelOrder() {
        ApiClient2.getService().cancelOrder(orderTmps.getOrderId()).enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(OrderDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);

                if (response.body() != null && response.body().isSuccess()) {
                    // Hands result code 401 back to the launching activity before finishing.
                    setResult(401);
                    Toast.makeText(OrderDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(OrderDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same result handling as cancelOrder, but offered for the finished states 2, 3, 4 and 8.
     */
    private void deleteOrder() {
        ApiClient2.getService().deleteOrder(orderTmps.getOrderId()).enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(OrderDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);

                if (response.body() != null && response.body().isSuccess()) {
                    setResult(401);
                    Toast.makeText(OrderDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(OrderDetailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goToPayment() {
        Intent intent = new Intent(this, ChoosePaymentActivity.class); // 支付界面
        intent.putExtra("eventName", orderTmps.getProductName());
        // The amount string must be a plain integer, because Long.parseLong throws
        // NumberFormatException on anything else, such as a decimal point.
        intent.putExtra("totalPrice", Long.parseLong(orderTmps.getOrderAmount()));
        intent.putExtra("orderId", orderTmps.getOrderId());
        // onActivityResult does not check this request code; it only looks at the result code.
        startActivityForResult(intent, 0); // 启动活动
    }

    /**
     * Every call reuses the same dataWrapper and handler, so a reload after payment goes back
     * through onDataMessage and bindOrder.
     */
    private void loadOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        dataWrapper.setClazz(OrderTmps.class); // 设置数据类型
        dataWrapper.setParams(params); // 设置参数
        Request request = RequestManager.getInstance().createRequest(dataWrapper); // 得到 request 包装类
        request.setHandler(handler); // 设置监听器，这里的 handler 就是一个监听器
        request.execute(); // 发送请求
    }

    void bindOrder() {
        // 绑定数据和视图
        productNameView.setText(orderTmps.getProductName());
        createTimeView.setText(DateUtil.formatTime(orderTmps.getCreateAt()));

        // The info field holds JSON text, parsed here into OrderInfos on each bind.
        orderInfos = new Gson().fromJson(orderTmps.getInfo(), OrderInfos.class);
        clubNameView.setText(orderInfos.getClubName());

        // Clears rows from any earlier bind, so a reload does not add the items twice.
        itemsContainer.removeAllViewsInLayout();
        int totalItems = 0;
        for (OrderTmps.OrderTmpItem orderTmpItem : orderTmps.getItems()) {
            // Zero-count items get no row and add nothing to the total. Example: counts 2, 0 and 1
            // give two rows and "项目：3件".
            if (orderTmpItem.getCount() == 0)
                continue;
            // 处理 item
            totalItems += orderTmpItem.getCount();
            // 生成视图并添加到 itemsContainer
            View view = LayoutInflater.from(this).inflate(R.layout.order_item, null, false);
            TextView itemNameView = (TextView) view.findViewById(R.id.item_name);
            TextView itemCountView = (TextView) view.findViewById(R.id.item_count_view);
            TextView itemPriceView = (TextView) view.findViewById(R.id.item_price_view);

            itemNameView.setText(orderTmpItem.getItemName());
            itemCountView.setText("×" + orderTmpItem.getCount());
            itemPriceView.setText("¥" + ShareHelper.formatPrice(new Long(orderTmpItem.getPrice())));

            itemsContainer.addView(view);
        }

        itemCountView.setText("项目：" + totalItems + "件");
        totalView.setText("合计：" + ShareHelper.formatPrice(new Long(orderTmps.getOrderAmount())) + "元");

        // Listeners are set on each bind and read the order fields when clicked, so they use the
        // data from the latest load.
        clubRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Club club = new Club();
                club.setClubId(orderTmps.getClubId());
                club.setClubName(orderInfos.getClubName());

                // 跳转到俱乐部页面
                Intent intent = new Intent(OrderDetailsActivity.this, ClubDetailActivity.class);
                intent.putExtra("club", club);
                startActivity(intent);
            }
        });

        eventRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到活动页面
                Intent intent = new Intent(OrderDetailsActivity.this, EventDetailNeoActivity.class);
                intent.putExtra("eventId", orderTmps.getProductId());
                startActivity(intent);
            }
        });

        // Both images are loaded without a catch, unlike the signup and QR images.
        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(orderInfos.getCoverImg());
        imageRequest.fit();
        imageRequest.centerCrop();
        imageRequest.into(coverImage);

        imageRequest = Picasso.with(BaseApp.getContext()).load(orderInfos.getClubLogo());
        imageRequest.fit();
        imageRequest.centerCrop();
        imageRequest.into(clubLogo);

        // Only the presence of signup items in the order is checked here; the rows shown are
        // parsed from the intent's "signupItems" extra.
        if (orderTmps.getSignItems() != null)
            bindSignupItems();

        int state = orderTmps.getOrderState();

        // Hidden first so that a reload no longer shows the pay button once the state has left 1.
        payButton.setVisibility(View.GONE);

        // State 1 is the only one that can pay, and state 5 is the only one that shows the QR
        // code. State 7 and any other value fall through to the unknown label.
        switch (state) {
            case 1:
                statusView.setText("待支付");
                payButton.setVisibility(View.VISIBLE);
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToPayment();
                    }
                });
                break;
            case 2:
                statusView.setText("已超时");
                break;
            case 3:
                statusView.setText("已完成");
                break;
            case 4:
                statusView.setText("已取消");
                break;
            case 5:
                statusView.setText("待消费");
                bindQrCode();
                break;
            case 6:
                statusView.setText("正在审核");
                break;
            case 8:
                statusView.setText("未通过审核");
                break;
            default:
                statusView.setText("未知状态");
                break;
        }

        // The state codes of CREATED and AUDIT, then of TIMEOUT, CANCELED, AUDITFAIL and CONSUMED.
        Integer[] cancelableStates = new Integer[]{1, 6};
        Integer[] deleteableStates = new Integer[]{2, 4, 8, 3};

        // Arrays.asList on an Integer[] gives a List of Integer, and contains autoboxes state and
        // compares by value. An int[] would instead produce a one-element list holding the array.
        if (Arrays.asList(cancelableStates).contains(state)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText("取消订单");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                }
            });
        } else if (Arrays.asList(deleteableStates).contains(state)) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteOrder();
                }
            });
        } else {
            // Only reached for state 5 and unknown states, which get neither the cancel text nor
            // the delete icon.
            cancelView.setVisibility(View.INVISIBLE);
        }
        extraView.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重新加载订单
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled payment keeps the order on screen as it is.
        if (resultCode == RESULT_OK) {
            loadOrder();
        }
    }


    void bindSignupItems() {
        // A missing extra makes Gson return null, which the size check below treats as having no
        // items.
        String json = getIntent().getStringExtra("signupItems");
        ArrayList<Event.SignupItems> itemsList = new Gson().fromJson(json,
                new TypeToken<ArrayList<Event.SignupItems>>() {
                }.getType());

        // The signup section only becomes visible when at least one item parses.
        if (itemsList != null && itemsList.size() > 0) {
            signupLayout.setVisibility(View.VISIBLE);
            signupItemsContainer.removeAllViews();
            for (Event.SignupItems signupItems : itemsList) {
                // 创建视图
                View view = LayoutInflater.from(this).inflate(R.layout.order_signup_item, null);
                ImageView coverImage = (ImageView) view.findViewById(R.id.image);
                TextView titleView = (TextView) view.findViewById(R.id.title);
                TextView valueView = (TextView) view.findViewById(R.id.value);

                titleView.setText(signupItems.getName());
                // TEXT and NUMBER show the value as text, and IMAGE treats the value as an image
                // URL. Any other type still adds a row with the title and the views as inflated.
                if (signupItems.getType().equals("TEXT") || signupItems.getType().equals("NUMBER")) {
                    coverImage.setVisibility(View.GONE);
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setText(signupItems.getValue());
                } else if (signupItems.getType().equals("IMAGE")) {
                    coverImage.setVisibility(View.VISIBLE);
                    valueView.setVisibility(View.GONE);
                    try {
                        RequestCreator imageRequest = Picasso.with(this).load(signupItems.getValue());
                        // A height of 0 lets Picasso scale the height to keep the aspect ratio at
                        // a width of 150dp.
                        imageRequest.resize(DisplayUtils.dpToPx(150, this), 0);
                        imageRequest.into(coverImage);
                    } catch (IllegalArgumentException ignored) {
                    }
                }

                signupItemsContainer.addView(view);
            }
        }
    }

    void bindQrCode() {
        qrLayout.setVisibility(View.VISIBLE);
        orderIdView.setText("" + orderTmps.getOrderId());

        // If loading the QR URL throws IllegalArgumentException, for example on an empty path, the
        // bundled logo drawable is shown in its place.
        try {
            RequestCreator imageRequest = Picasso.with(this).load(orderTmps.getQrCode());
            imageRequest.fit();
            imageRequest.placeholder(R.drawable.placeholder_small);
            imageRequest.into(qrImage);
        } catch (IllegalArgumentException e) {
            RequestCreator imageRequest = Picasso.with(this).load(R.drawable.placeholder_logo);
            imageRequest.fit();
            imageRequest.placeholder(R.drawable.placeholder_small);
            imageRequest.into(qrImage);
        }

    }

    @Override
    public void onClick(View view) {
        // Only back_button is handled; clicks on any other view id do nothing.
        switch (view.getId()) {
            case R.id.back_button:
                finish(); // 结束当前 Activity
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        payButton = (Button) findViewById(R.id.pay_button);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        clubLogo = (ImageView) findViewById(R.id.club_logo);
        statusView = (TextView) findViewById(R.id.order_status);
        productNameView = (TextView) findViewById(R.id.order_name_view);
        createTimeView = (TextView) findViewById(R.id.order_time_view);
        clubNameView = (TextView) findViewById(R.id.club_name_view);
        itemCountView = (TextView) findViewById(R.id.order_item_count_view);
        totalView = (TextView) findViewById(R.id.total_view);
        TextView hintView = (TextView) findViewById(R.id.hint_text_view);
        LinearLayout actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        qrLayout = (LinearLayout) findViewById(R.id.qr_layout);
        signupLayout = (LinearLayout) findViewById(R.id.sign_up_layout);
        clubRow = (RelativeLayout) findViewById(R.id.club_row);
        signupItemsContainer = (LinearLayout) findViewById(R.id.sign_main);
        itemsContainer = (LinearLayout) findViewById(R.id.items_container);
        orderIdView = (TextView) findViewById(R.id.order_id_view);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        eventRow = (RelativeLayout) findViewById(R.id.event_row);
        cancelView = (TextView) findViewById(R.id.cancel_text);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        extraView = (TextView) findViewById(R.id.extra_text_view);

        // A missing extra leaves orderId null, and loadOrder still sends it as the parameter.
        orderId = getIntent().getStringExtra("orderId");
        loadOrder();
    }


}
