/*
 * Combines a phone-number EditText with a send-code label drawn over its right end. Tapping the
 * label checks the number with CommonUtils.isValidPhone and shows a toast if the check fails. A
 * valid number, while canSendCode holds, starts a 60-second countdown and then calls the outer
 * click listener. Each tick shows the remaining seconds and blocks resending; onFinish restores
 * the label text and allows sending again.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.utils.CommonUtils;
import com.drarator.www.acegearneo.utils.DisplayUtils;

public class LoginCodeInputEditText extends RelativeLayout{

    EditText phoneInput;
    TextView sendCodeView;
    CountDownTimer countDownTimer;
    /**
     * Cleared in onTick rather than when the timer starts, and set back to true in onFinish.
     */
    boolean canSendCode = true;
    View.OnClickListener sendClickListener;

    int defaultTextResId = R.string.label_send_code;

    /**
     * Zero until the first tick, when it captures the label's current width so the countdown text
     * does not resize the label.
     */
    int fixedWidth;

    public LoginCodeInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginCodeInputEditText(Context context) {
        this(context, null);
    }
    /**
     * Called only after the countdown starts, so a rejected number or an active countdown never
     * reaches it.
     */
    View.OnClickListener outerClickListener;

    /**
     * This constructor, also reached from the one-argument one, builds the children and the
     * timer. With the three-argument constructor, phoneInput and countDownTimer stay null.
     */
    public LoginCodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams phoneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Passing attrs applies this layout's XML attributes to the inner EditText as well.
        EditText phone = new EditText(context, attrs);
        phone.setCursorVisible(true);
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint(R.string.hint_phone);
        phone.setBackground(getResources().getDrawable(R.drawable.background_edittext));
        int spacing = DisplayUtils.dpToPx(20, BaseApp.getContext());
        int spacingVertical = DisplayUtils.dpToPx(10, BaseApp.getContext());
        // Right padding is three times the horizontal spacing to leave room for the label; if
        // spacing is 40 px, the right padding is 120 px.
        phone.setPadding(spacing, spacingVertical, spacing * 3, spacingVertical);
        // A generated id lets the framework save and restore the EditText's state, and gives each
        // instance its own id.
        phone.setId(ViewCompat.generateViewId());
        this.addView(phone, 0, phoneParams);


        LayoutParams sendCodeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        sendCodeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        TextView sendCode = new TextView(context);
        sendCode.setText(defaultTextResId);
        sendCode.setTextColor(getResources().getColor(R.color.colorAccent));
        sendCode.setGravity(Gravity.CENTER);
        sendCode.setBackgroundColor(Color.TRANSPARENT);
        // Added after the input, so the label is drawn on top of the input's right end.
        this.addView(sendCode, 1, sendCodeParams);
        phoneInput = phone;
        sendCodeView = sendCode;

        sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonUtils.isValidPhone(phoneInput.getText().toString())){
                    onSendCodeClicked(view);
                }else{
                    Toast.makeText(BaseApp.getContext(), "请填写正确手机号", Toast.LENGTH_SHORT).show();
                }
            }
        };

        sendCodeView.setOnClickListener(sendClickListener);

        // Runs for 60000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(fixedWidth == 0){
                    fixedWidth = sendCodeView.getWidth();
                    sendCodeView.setWidth(fixedWidth);
                }
                // Integer division drops the fraction, so 59500 ms left shows as "59s".
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
                canSendCode = false;
            }

            @Override
            public void onFinish() {
                sendCodeView.setText(defaultTextResId);
                canSendCode = true;
            }
        };
    }

    private void onSendCodeClicked(View view){
        if(canSendCode){
            countDownTimer.start();

            if(outerClickListener != null)
                outerClickListener.onClick(view);
        }
    }

    /**
     * Returns the live Editable of the phone field.
     */
    public Editable getText(){
        return phoneInput.getText();
    }

    public void setOuterClickListener(View.OnClickListener clickListener){
        this.outerClickListener = clickListener;
    }
}
