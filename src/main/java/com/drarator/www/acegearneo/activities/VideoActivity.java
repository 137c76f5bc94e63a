/*
 * Plays the video named by the "videoPath" intent extra in a JCVideoPlayerStandard, calling setUp
 * with that path, the constant 2 and an empty title.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoActivity extends BaseActivity {

    String videoPath;
    JCVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer_act_main);
        // getStringExtra returns null when the extra is absent, and that value is passed to setUp
        // as is.
        videoPath = getIntent().getStringExtra("videoPath");
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.jcVideo);
        videoPlayer.setUp(videoPath, 2, "");
    }
}
