/*
 * Lets the user pay for an event order through one of two payment channels, or get an entry QR
 * code at once when the order costs nothing. onCreate reads the contact, event, price, optional
 * orderId and item JSON from the intent and builds a loading dialog. A channel tap shows that
 * dialog, then either requests a charge for the existing orderId or first creates the order with
 * createOrder2. The charge string from the server goes to Pingpp.createPayment, and its outcome
 * returns through onActivityResult. On success that shows the QR and reports the order paid; other
 * outcomes finish with RESULT_OK.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Order;
import com.drarator.www.acegearneo.beans.OrderTmp;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.pingplusplus.android.Pingpp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoosePaymentActivity extends BaseActivity implements View.OnClickListener {


    TextView eventNameView;
    TextView totalPriceView;
    String eventName;
    MaterialDialog loadingDialog;
    MaterialDialog qrDialog;
    /**
     * Read from the intent and shown through ShareHelper.formatPrice. It is not sent with the
     * order; the server reports its own total.
     */
    long totalPrice;
    /**
     * Null until an order exists. Once set, later channel taps reuse it instead of creating a
     * second order.
     */
    String orderId;
    String contactName;
    String contactPhone;
    int eventId;
    ArrayList<OrderTmp.OrderTmpItem> items;
    String itemsJson;
    /**
     * Set in onClick before createOrder2 runs, because the order callback reads this field to
     * request payment.
     */
    String payChannel;

    /**
     * Builds an OrderTmp from the current ApiClient user id and the intent values, serializes it
     * with Gson and posts it as a JSON body. The ids are sent as strings by prefixing them with
     * "".
     */
    private void createOrder2() {
        OrderTmp order = new OrderTmp();
        order.setUserId("" + ApiClient.getUserId());
        order.setEventId("" + eventId);
        order.setEventName(eventName);
        order.setConsumerName(contactName);
        order.setConsumerPhone(contactPhone);

        order.setItems(items);
        Gson jsonEncoder = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonEncoder.toJson(order));
        Call<Order> call = ApiClient.createService().createOrder(body);
        call.enqueue(new Callback<Order>() {
            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                Toast.makeText(ChoosePaymentActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                // Dismissing the dialog lets the user tap again. orderId is still null here, so
                // the next tap tries to create the order again.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                Log.d("response", response.body().getOrderId());
                // A zero total needs no payment: the order id is stored, the loading dialog is
                // dismissed and the QR is shown. Any other total, for example 5000, goes on to
                // requestPayment with the channel chosen in onClick. The dialog stays up until the
                // payment result arrives.
                if (response.body().getTotalPrice() == 0) {
                    orderId = response.body().getOrderId();

                    Toast.makeText(ChoosePaymentActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    showQrCode();
                } else {
                    orderId = response.body().getOrderId();
                    requestPayment(response.body().getOrderId(), payChannel);
                }
            }
        });

    }

    /**
     * Tells the server the order is paid. The outcome is only logged, so the screen never waits on
     * it.
     */
    private void markOrderPaid(String orderId2) {
        Call<DummiStringResponse> call = ApiClient.createService().orderPayed(orderId2);
        call.enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Log.d("error", t.toString());
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                Log.d("response", "" + response.body().isSuccess());
            }
        });
    }


    /**
     * Asks the server for a charge for this order on the given channel. The response body, passed
     * as a string, is what Pingpp.createPayment uses to open the payment flow. Its result comes
     * back to onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void requestPayment(String orderId, String payChannel) {
        Call<String> call = ApiClient.createService().createPaymentCharge(orderId, payChannel);
        call.enqueue(
                new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(ChoosePaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // orderId stays set after this failure, so another channel tap retries
                        // payment for the same order rather than creating a new one.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.d("response", response.body());
                        Pingpp.createPayment(ChoosePaymentActivity.this, response.body());
                    }
                }
        );
    }

    /**
     * Kept as a field because the QR request callback fills this layout's image and text views
     * after the dialog is already showing.
     */
    View qrLayout;

    /**
     * Opens the dialog first with a loading title, then fetches the QR url. The callback retitles
     * the dialog, writes orderId into the text view and loads the image as a square half the
     * screen width. The negative button sets RESULT_OK and finishes the activity.
     */
    private void showQrCode() {
        LayoutInflater inflater = LayoutInflater.from(this);
        qrLayout = inflater.inflate(R.layout.card_qr,null,false);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("载入中")
                .titleGravity(GravityEnum.CENTER)
                .customView(qrLayout,false)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        setResult(RESULT_OK);
                        ChoosePaymentActivity.this.finish();
                    }
                })
                ;
        qrDialog = builder.show();
        Call<DummiStringResponse> call = ApiClient.createService().getOrderQR(orderId);
        call.enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                // On failure the dialog keeps its loading title; the user can still close it with
                // the negative button.
                Toast.makeText(ChoosePaymentActivity.this,"获取二维码失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                DummiStringResponse dummi = response.body();
                String url = dummi.getUrl();
                qrDialog.setTitle("入场券");
                ImageView qrImageView = (ImageView)qrLayout.findViewById(R.id.imageView);
                TextView orderIdView = (TextView) qrLayout.findViewById(R.id.textView);
                orderIdView.setText("" + orderId);
                try {
                    Picasso.with(ChoosePaymentActivity.this)
                            .load(url)
                            .resize(ShareHelper.getScreenWidth() / 2, ShareHelper.getScreenWidth() / 2)
                            .placeholder(R.drawable.ag_logo)
                            .into(qrImageView);
                }catch(IllegalArgumentException ex){
                    Picasso.with(ChoosePaymentActivity.this)
                            .load(R.drawable.ph_s)
                            .resize(ShareHelper.getScreenWidth() / 2, ShareHelper.getScreenWidth() / 2)
                            .centerCrop()
                            .into(qrImageView);
                }

            }
        });

    }

    /**
     * Handles only the payment request code, and only when resultCode is RESULT_OK, at which point
     * the loading dialog is dismissed. "success" shows the QR and marks the order paid. "fail",
     * "cancel" and "invalid" each show a failure toast and finish with RESULT_OK. Any other result
     * string leaves the activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.d("error", data.getExtras().getString("error_msg") + ":" + data.getExtras().getString("extra_msg"));
                loadingDialog.dismiss();
                switch (result) {
                    case "success":
                        Toast.makeText(ChoosePaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        showQrCode();
                        markOrderPaid(orderId);
                        break;
                    case "fail":
                        Toast.makeText(ChoosePaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case "cancel":
                        Toast.makeText(ChoosePaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case "invalid":
                        Toast.makeText(ChoosePaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Back finishes without a result. Each payment button shows the loading dialog, records its
     * channel, and reuses orderId when present. For example, after createOrder2 stored an id but
     * the charge request failed, a second tap goes straight to requestPayment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageAlipay:
                loadingDialog.show();
                payChannel = "ALIPAY_APP";
                if (orderId != null) requestPayment(orderId, payChannel); else createOrder2();
                break;
            case R.id.imageWechatPay:
                loadingDialog.show();
                payChannel = "WX_APP";
                if (orderId != null) requestPayment(orderId, payChannel); else createOrder2();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        eventNameView = (TextView) findViewById(R.id.textEventName);
        totalPriceView = (TextView) findViewById(R.id.textTotalPrice);
        contactName = getIntent().getStringExtra("contactName");
        contactPhone = getIntent().getStringExtra("contactPhone");
        // A missing eventId or totalPrice extra defaults to 0.
        eventId = getIntent().getIntExtra("eventId", 0);
        eventName = getIntent().getStringExtra("eventName");
        totalPrice = getIntent().getLongExtra("totalPrice", 0);
        // set when an existing order is paid (OrderDetailsActivity); else the order is made here
        orderId = getIntent().getStringExtra("orderId");
        eventNameView.setText(eventName);
        totalPriceView.setText(ShareHelper.formatPrice(totalPrice));
        itemsJson = getIntent().getStringExtra("items");
        // The TypeToken keeps the generic element type, so Gson builds OrderTmpItem objects rather
        // than generic maps.
        items = new Gson().fromJson(itemsJson, new com.google.gson.reflect.TypeToken<ArrayList<OrderTmp.OrderTmpItem>>() {
        }.getType());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("")
                .content("登录中")
                .progress(true, 0)
                .backgroundColorRes(R.color.color_warm_grey)
                .contentColorRes(R.color.md_white_1000);
        loadingDialog = builder.build();
        // Built here but only shown on a channel tap. Making it non-cancelable stops back from
        // dismissing it while a request is pending.
        loadingDialog.setCancelable(false);

    }

}
