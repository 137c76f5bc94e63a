/*
 * Declares four nested card holders for a topic feed. Each one only passes its item view to
 * FeedViewHolder's constructor, so they differ from one another by class alone and add no
 * behaviour of their own.
 */
package com.drarator.www.acegearneo.viewholders;

import android.view.View;

/**
 * The cards of a topic's feed (TopicDetailActivity): posts, articles, videos and events.
 */
public class TopicFeedHolders {

    /**
     * Being static, each nested holder can be created without an enclosing TopicFeedHolders
     * instance.
     */
    public static class TopicPostViewHolder extends FeedViewHolder {
        public TopicPostViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TopicPostTextViewHolder extends FeedViewHolder {
        public TopicPostTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TopicPostVideoViewHolder extends FeedViewHolder {
        public TopicPostVideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TopicActivityViewHolder extends FeedViewHolder {
        public TopicActivityViewHolder(View itemView) {
            super(itemView);
        }
    }
}
