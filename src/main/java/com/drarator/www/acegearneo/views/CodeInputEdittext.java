/*
 * Builds a code entry row: an EditText filling the width, with a clickable label pinned to its
 * right. Clicking the label while readyToSubmit is true starts a 20-second countdown and forwards
 * the click to the outer listener. Each tick writes the remaining seconds into the label and
 * blocks further clicks until onFinish restores the ready text. getText exposes the typed code,
 * and only the one- and two-argument constructors build the children and the timer.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

public class CodeInputEdittext extends RelativeLayout {
    EditText inputField;
    TextView actionLabel;
    boolean readyToSubmit = true;
    int readyLabel = R.string.code_ready_to_submit;
    CountDownTimer countDownTimer;
    int textWidth;

    OnClickListener actionClickListener;
    OnClickListener outerClickListener;

    public CodeInputEdittext(Context context) {
        this(context, null);
    }

    public CodeInputEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(context);
        editText.setCursorVisible(true);
        editText.setHint(R.string.register_input_hint_code);
        addView(editText,0,params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An anchor of -1 is RelativeLayout.TRUE, so the label sits at the right edge, vertically
        // centered over the EditText.
        params.addRule(ALIGN_PARENT_RIGHT,-1);
        params.addRule(CENTER_VERTICAL, -1);
        TextView textView = new TextView(context);
        textView.setText(readyLabel);
        textView.setTextColor(getResources().getColor(R.color.color_azure));
        textView.setGravity(Gravity.CENTER);
        addView(textView,1,params);
        inputField = editText;
        actionLabel = textView;
        actionClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        };
        actionLabel.setOnClickListener(actionClickListener);
        // The timer runs 20000 ms in 1000 ms steps. Remaining time shows as whole seconds because
        // millisUntilFinished/1000 truncates; for example, 19500 ms shows 19.
        countDownTimer = new CountDownTimer(20000 ,1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Fix the label width on the first tick so it does not shrink while counting
                if(textWidth==0) {
                    textWidth = actionLabel.getWidth();
                    actionLabel.setWidth(textWidth);
                }
                actionLabel.setText(""+millisUntilFinished/1000);
                readyToSubmit = false;
            }

            @Override
            public void onFinish() {
                actionLabel.setText(readyLabel);
                readyToSubmit = true;
            }
        };
    }

    public CodeInputEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onActionClick(View v){
        // Clicks during a countdown are ignored entirely, including by the outer listener. The
        // flag is cleared by onTick and set back by onFinish.
        if (readyToSubmit){
            countDownTimer.start();
            if(outerClickListener!=null){
                outerClickListener.onClick(v);
            }
        }
    }

    public Editable getText(){
        return inputField.getText();
    }

    public void setOuterClickListener(OnClickListener outerClickListener) {
        this.outerClickListener = outerClickListener;
    }
}
