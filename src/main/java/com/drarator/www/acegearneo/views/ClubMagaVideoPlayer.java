/*
 * Extends the standard video player so an optional callback hears when playback ends, both through
 * onCompletion and through onEvent codes 3 and 6.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ClubMagaVideoPlayer extends JCVideoPlayerStandard{

    /**
     * Only the third constructor sets this; with the other two it stays null and no callback
     * fires.
     */
    PlayerCallback mFragment;

    public ClubMagaVideoPlayer(Context context) {
        super(context);
    }

    public ClubMagaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubMagaVideoPlayer(Context context, PlayerCallback fragment){
        super(context);
        mFragment = fragment;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if(mFragment != null) mFragment.onVideoFinished();
    }

    @Override
    public void onEvent(int type) {
        super.onEvent(type);

        // Codes 3 and 6 are handled like completion; other codes reach only the superclass.
        switch (type){
            case 3:
            case 6:
                if(mFragment == null) break;
                mFragment.onVideoFinished();
                break;
        }
    }

    public interface PlayerCallback{
        void onVideoFinished();
    }

}
