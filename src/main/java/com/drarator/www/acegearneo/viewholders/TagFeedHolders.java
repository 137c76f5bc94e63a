/*
 * Declares four nested card holders for a tag feed. Each one only passes its item view to
 * FeedViewHolder's constructor, so they differ from one another by class alone, not by behaviour.
 */
package com.drarator.www.acegearneo.viewholders;

import android.view.View;

/**
 * The cards of a tag's feed (TagDetailListActivity): posts, articles, videos and events.
 */
public class TagFeedHolders {

    /**
     * Being static, each nested holder can be created without an instance of TagFeedHolders.
     */
    public static class PostViewHolder extends FeedViewHolder {
        public PostViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PostTextViewHolder extends FeedViewHolder {
        public PostTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PostVideoViewHolder extends FeedViewHolder {
        public PostVideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class EventViewHolder extends FeedViewHolder {
        public EventViewHolder(View itemView) {
            super(itemView);
        }
    }
}
