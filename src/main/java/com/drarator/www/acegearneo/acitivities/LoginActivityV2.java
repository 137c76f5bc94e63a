/*
 * Shows a two-step input screen. Tapping the go button slides the first input layout left by the
 * screen width, makes the second layout visible and plays the show_from_right animation on it.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.util.ShareHelper;

public class LoginActivityV2 extends AppCompatActivity {
    LinearLayout inputLayout;
    LinearLayout inputLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activity_v2);

        inputLayout = (LinearLayout)findViewById(R.id.inputLayout);
        inputLayout2 = (LinearLayout)findViewById(R.id.inputLayout2);

        Button button = (Button)findViewById(R.id.go);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Translating by the negative screen width pushes the first layout fully past the
                // left edge. It still takes its place in the layout and is only drawn shifted.
                inputLayout.animate()
                        .translationX(-ShareHelper.getScreenWidth());
                // The second layout is made visible before its animation starts so that the
                // animation can be seen. Later taps replay the animation while the first layout
                // stays off screen.
                inputLayout2.setVisibility(View.VISIBLE);
                inputLayout2.startAnimation(AnimationUtils.loadAnimation(LoginActivityV2.this,R.anim.show_from_right));
            }
        });




    }
}
