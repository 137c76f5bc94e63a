/*
 * An order confirmation screen. It rebuilds the chosen event options from JSON extras, lists each
 * chosen option with its count and price, and totals the cost. onClick drives the rest: the
 * send-code button calls sendVerificationCode, and the confirm button checks the form and calls
 * verifyAndProceed. After the phone code checks out, a free order goes through createOrder3, which
 * posts the order, shows its QR ticket in a dialog and marks it paid. A paid order is handed to
 * ChoosePaymentActivity instead. A RESULT_OK from the payment screen, or from the dialog's cancel
 * button, is passed back to this screen's caller before the screen closes.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.EventStage;
import com.drarator.www.acegearneo.beans.EventStageOption;
import com.drarator.www.acegearneo.beans.EventStageOptionGroup;
import com.drarator.www.acegearneo.beans.Order;
import com.drarator.www.acegearneo.beans.OrderTmp;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.InputChecker;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<EventStage> stages;
    LinearLayout optionContainer;
    EditText nameEdit, phoneEdit, codeEdit;
    Button sendCodeButton;
    /**
     * Sum of price times count over all chosen options, computed once in onCreate. A value of zero
     * selects the free path in verifyAndProceed.
     */
    long totalPrice;
    /**
     * Chosen items parsed from itemsJson; createOrder3 serializes them into the order body.
     */
    ArrayList<OrderTmp.OrderTmpItem> items;
    MaterialDialog qrDialog;
    View qrView;
    /**
     * Set from the create-order response before showQrDialog runs, since the QR request and the
     * ticket text both read it.
     */
    String orderId;
    String eventName;
    int eventId;
    /**
     * Raw JSON of the chosen items as received, forwarded unchanged to the payment screen.
     */
    String itemsJson;

    private void verifyAndProceed() {
        ApiClient.createService().checkPhoneVerified(phoneEdit.getText().toString(), codeEdit.getText().toString()).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                // A non-2xx reply or an empty body shows the same wrong-code message as a network
                // failure, and stops here.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ConfirmOrderActivity.this, "输入的验证码有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("code", "success" + response.body().getSecureToken());
                // free orders are created directly, paid ones go through payment first
                if (totalPrice == 0) {
                    createOrder3();
                } else {
                    Intent intent = new Intent(ConfirmOrderActivity.this, ChoosePaymentActivity.class);
                    intent.putExtra("eventName", eventName);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("items", itemsJson);
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("contactName", nameEdit.getText().toString());
                    intent.putExtra("contactPhone", phoneEdit.getText().toString());
                    // The payment screen is started for a result. onActivityResult closes this
                    // screen only when that result is RESULT_OK.
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Log.d("code", "fail" + t.toString());
                Toast.makeText(ConfirmOrderActivity.this, "输入的验证码有误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The outcome is only logged, and nothing on screen depends on it.
     */
    private void markOrderPayed(String orderId) {
        ApiClient.createService().orderPayed(orderId).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                Log.d("response", response.body().isSuccess() + "");
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Log.d("error", t.toString());
            }
        });
    }

    private void sendVerificationCode() {
        // Nothing is sent while the phone field is blank; a toast asks for the number instead.
        if (!InputChecker.isBlank(phoneEdit.getText())) {
            sendCodeButton.setEnabled(false);
            // Locks the button for 20 seconds with a one-second countdown. The timer starts before
            // the request and runs whatever its outcome. onTick shows whole seconds left: for
            // example, 14500 ms left shows 14.
            new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeButton.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    sendCodeButton.setText("发送验证码");
                    sendCodeButton.setEnabled(true);
                }
            }.start();
            ApiClient.createService().verifyPhone(phoneEdit.getText().toString()).enqueue(new Callback<DummiStringResponse>() {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    // The send counts as successful only when the body carries a non-null send
                    // value.
                    if (response.body() == null || response.body().getSend() == null) {
                        Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("success", response.body().getSend());
                    Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    Log.d("fail", t.toString());
                    Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            });

        } else
            Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
    }

    private void createOrder3() {
        OrderTmp orderTmp = new OrderTmp();
        // All ids are sent as strings, and the user id comes from ApiClient.
        orderTmp.setUserId(ApiClient.getUserId() + "");
        orderTmp.setEventId(eventId + "");
        orderTmp.setEventName(eventName);
        orderTmp.setConsumerName(nameEdit.getText().toString());
        orderTmp.setConsumerPhone(phoneEdit.getText().toString());
        orderTmp.setItems(items);

        com.google.gson.Gson encoder = new com.google.gson.Gson();
        String json = encoder.toJson(orderTmp);
        // The order is posted as a JSON body that Gson builds from OrderTmp.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        ApiClient.createService().createOrder(body).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // A non-2xx or empty response and a network failure both show the same
                // create-order failure toast, and no QR dialog opens.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ConfirmOrderActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("response", response.body().getOrderId());
                // orderId must be stored before showQrDialog, whose QR request and ticket text
                // read the field. The order is marked paid only after the dialog has opened.
                orderId = response.body().getOrderId();
                Toast.makeText(ConfirmOrderActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                showQrDialog();
                markOrderPayed(orderId);
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                Toast.makeText(ConfirmOrderActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showQrDialog() {
        // Inflated without a parent because the dialog hosts it as its custom view.
        qrView = LayoutInflater.from(this).inflate(R.layout.card_qr, null, false);
        // The dialog opens at once with a loading title, and gets the ticket title and QR image
        // only when getOrderQR answers. Its cancel button reports RESULT_OK to the caller and
        // closes the screen.
        qrDialog = new MaterialDialog.Builder(this).title("载入中").titleGravity(GravityEnum.CENTER).customView(qrView, false).negativeText("取消").onNegative(
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ConfirmOrderActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }
        ).show();

        ApiClient.createService().getOrderQR(orderId).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                // Only a missing body counts as failure here. The dialog then stays open with its
                // loading title.
                if (response.body() == null) {
                    Toast.makeText(ConfirmOrderActivity.this, "获取二维码失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = response.body().getUrl();

                qrDialog.setTitle("入场券");
                ImageView imageView = (ImageView) qrView.findViewById(R.id.imageView);
                TextView textView = (TextView) qrView.findViewById(R.id.textView);
                textView.setText("" + orderId);

                try {
                    // The QR image is resized to half the screen width on both sides, so it stays
                    // square, and ag_logo shows while it loads. Picasso throws
                    // IllegalArgumentException for an empty URL; the catch then shows ph_s at the
                    // same size.
                    Picasso.with(ConfirmOrderActivity.this).load(url).resize(ShareHelper.getScreenWidth() / 2, ShareHelper.getScreenWidth() / 2).placeholder(R.drawable.ag_logo).into(imageView);
                } catch (IllegalArgumentException e) {
                    Picasso.with(ConfirmOrderActivity.this).load(R.drawable.ph_s).resize(ShareHelper.getScreenWidth() / 2, ShareHelper.getScreenWidth() / 2).centerCrop().into(imageView);
                }
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                Toast.makeText(ConfirmOrderActivity.this, "获取二维码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the payment screen is passed up, and it closes this screen; the
        // request code is not checked. Any other result leaves the form open for another attempt.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.buttonSendCode:
                sendVerificationCode();
                break;
            case R.id.buttonConfirm:

                // Name, phone and code are checked in that order, and only the first blank one is
                // reported. Verification runs only when all three are filled.
                if (InputChecker.isBlank(nameEdit.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (InputChecker.isBlank(phoneEdit.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
                } else if (InputChecker.isBlank(codeEdit.getText())) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    verifyAndProceed();
                }


                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        optionContainer = (LinearLayout) findViewById(R.id.optionContainer);
        String json = getIntent().getStringExtra("stages");
        itemsJson = getIntent().getStringExtra("items");

        com.google.gson.Gson encoder = new com.google.gson.Gson();
        com.google.gson.reflect.TypeToken<ArrayList<EventStage>> typeToken = new com.google.gson.reflect.TypeToken<ArrayList<EventStage>>() {
        };
        // The TypeToken keeps the list's element type, which erasure would otherwise drop, so Gson
        // builds EventStage objects.
        stages = encoder.fromJson(json, typeToken.getType());

        com.google.gson.reflect.TypeToken<ArrayList<OrderTmp.OrderTmpItem>> typeTokenCart = new com.google.gson.reflect.TypeToken<ArrayList<OrderTmp.OrderTmpItem>>() {
        };
        items = encoder.fromJson(itemsJson, typeTokenCart.getType());
        // eventId defaults to 0 when the extra is missing.
        eventId = getIntent().getIntExtra("eventId", 0);
        eventName = getIntent().getStringExtra("eventName");

        // One full-width, 2-pixel-high params object is shared by every divider on the screen.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        totalPrice = 0;

        // Each stage adds a title row and a divider. Then every option with a count above zero
        // gets its own row and divider; options with a zero count are skipped and add nothing to
        // the total.
        for (EventStage stage : stages) {
            View titleLine = LayoutInflater.from(this).inflate(R.layout.line_order_title, optionContainer, false);
            TextView textTitle = (TextView) titleLine.findViewById(R.id.textTitle);
            textTitle.setText(stage.getStageName());
            optionContainer.addView(titleLine);
            View divider = new View(this);
            divider.setBackgroundColor(getResources().getColor(R.color.color_divider_grey_light));
            optionContainer.addView(divider, dividerParams);

            for (EventStageOptionGroup group : stage.getItemGroups()) {
                String type = group.getGroupType();
                // only the first chosen option of a group shows the group's type header
                boolean headed = false;
                for (EventStageOption option : group.getItems()) {
                    if (option.getCounter() > 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        View orderLine = LayoutInflater.from(this).inflate(R.layout.line_order_option, optionContainer, false);
                        TextView textViewOptionName = (TextView) orderLine.findViewById(R.id.textOptionName);
                        TextView textViewCount = (TextView) orderLine.findViewById(R.id.textCount);
                        TextView textViewPrice = (TextView) orderLine.findViewById(R.id.textPrice);

                        textViewOptionName.setText(option.getItemName());
                        textViewCount.setText("×" + option.getCounter());
                        textViewPrice.setText("¥" + ShareHelper.formatPrice(option.getPrice()));

                        // CHECK shows the multi-choice label and RADIO the single-choice label.
                        // Any other type leaves the layout's default label text, yet still marks
                        // the group as headed. Later rows hide the head area with INVISIBLE, which
                        // keeps its space in the row layout.
                        if (!headed) {
                            if (type.equals("CHECK")) {
                                ((TextView) orderLine.findViewById(R.id.optionType)).setText("(多选)");
                            } else if (type.equals("RADIO")) {
                                ((TextView) orderLine.findViewById(R.id.optionType)).setText("(单选)");
                            }
                            headed = true;
                        } else {
                            ((ViewGroup) orderLine.findViewById(R.id.textHeadContainer)).setVisibility(View.INVISIBLE);
                        }
                        optionContainer.addView(orderLine, params);
                        View divider2 = new View(this);
                        divider2.setBackgroundColor(getResources().getColor(R.color.color_divider_grey_light));
                        optionContainer.addView(divider2, dividerParams);
                        // The counter is widened to long, so the product is computed in long
                        // arithmetic; for example, a price of 1500 with a counter of 3 adds 4500.
                        totalPrice += option.getPrice() * (long) option.getCounter();
                    }
                }
            }
        }

        nameEdit = (EditText) findViewById(R.id.editName);
        phoneEdit = (EditText) findViewById(R.id.editPhone);
        codeEdit = (EditText) findViewById(R.id.editCode);
        sendCodeButton = (Button) findViewById(R.id.buttonSendCode);
        sendCodeButton.setOnClickListener(this);
        Button totalPriceButton = (Button) findViewById(R.id.buttonTotalPrice);
        // The total is formatted once, after all options are summed, and is not recomputed later.
        totalPriceButton.setText("需支付¥" + ShareHelper.formatPrice(totalPrice) + "报名费");

    }
}
