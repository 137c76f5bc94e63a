/*
 * Declares three nested card holders for a media account's posts. Each one only passes its item
 * view to FeedViewHolder's constructor, so the three differ from one another by class alone, not
 * by behaviour.
 */
package com.drarator.www.acegearneo.viewholders;

import android.view.View;

/**
 * The cards of a media account's posts (MediaHomeActivity), one per post type.
 */
public class PostViewHolders {

    public static class TextViewHolder extends FeedViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LongTextViewHolder extends FeedViewHolder {
        public LongTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoViewHolder extends FeedViewHolder {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
