/*
 * A transparent button that counts down 20 seconds, showing whole seconds as text and drawing a
 * red arc around its center whose sweep grows with elapsed time. progress, in percent, is the
 * state shared by the timer and onDraw. restart starts the timer only when progress is 0, stop
 * cancels it and resets progress to 0, and detaching from the window calls stop. Both a click and
 * the end of the countdown send a message with what 1 to the handler set through setmHandler.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class CountdownView extends Button {
    int progress;
    Paint paint;
    CountDownTimer timer;
    Handler handler;
    public CountdownView(Context context) {
        super(context);
        initView();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.WHITE);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        progress = 0;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        timer = new CountDownTimer(20000,10) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished/1000+"");
                // Elapsed share of the 20 s countdown in percent
                progress = (int)(20000 - millisUntilFinished)/200;
            }

            @Override
            public void onFinish() {
                setText("0");
                progress = 100;
                notifyHandler();
            }
        };
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyHandler();
            }
        });

    }

    private void notifyHandler() {
        if (handler!=null){
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    public void restart(){
        if (timer!=null){
            // A countdown already under way, or one that ended with progress 100, is not
            // restarted; stop must reset progress to 0 first.
            if (progress==0) {
                timer.cancel();
                timer.start();
            }
        }
    }

    public void stop(){
        timer.cancel();
        progress = 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Handler getmHandler() {
        return handler;
    }

    public void setmHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setBackgroundColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        int radius = (Math.min(getWidth(),getHeight())/2-2);
        canvas.translate(getWidth()/2,getHeight()/2);
        RectF oval = new RectF(-radius,-radius,radius,radius);
        // The arc starts at -90 degrees, the top, and sweeps clockwise progress*360/100 degrees.
        // With 15000 ms left, progress is (20000-15000)/200 = 25, giving a 90 degree arc; at 100
        // it is a full circle.
        canvas.drawArc(oval,-90,progress*360/100,false,paint);
        canvas.save();
    }
}
