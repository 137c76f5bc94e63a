/*
 * Fills a feed card from any of four bean types. bind first reduces the bean to a name, avatar,
 * title, text, image, video, like count and an intent to open. It then hands these to show and
 * load, which hide views that have no value. Views are looked up by id on each bind and skipped
 * when the row's layout lacks them, so one bind serves layouts that hold only some of these views.
 * The click listener is set again on every bind, so a reused row opens its latest feed.
 */
package com.drarator.www.acegearneo.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.activities.PostDetailActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.beansnew.FeedVOList;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * A card of a feed (a tag's, a topic's or a media account's): who wrote it, a title, a text, a
 * picture or a video, the likes; a tap opens the post or event. Each feed bean (beans' Post and
 * Event, beansnew's PostNew and FeedVOList) is read into these fields the same way.
 */
public abstract class FeedViewHolder extends RecyclerView.ViewHolder {

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object feed, final Context context) {
        String name = null, avatar = null, title = null, text = null, image = null, video = null;
        int likes = 0;
        final Intent open;
        // feed must be one of the four bean types: the last branch casts anything else to
        // FeedVOList without a check.
        if (feed instanceof Post) {
            Post p = (Post) feed;
            name = p.getNickname();
            avatar = p.getAvatar();
            likes = p.getLikeCount();
            // Title keeps the last TITLE entry, text the first TEXT or SUMMARY, image the first
            // IMAGE or COVER, video the last VIDEO: contents TITLE a, SUMMARY b, TEXT c give title
            // a and text b.
            for (Content c : p.getContents()) {
                if ("TITLE".equals(c.getType())) title = c.getContent();
                else if (("TEXT".equals(c.getType()) || "SUMMARY".equals(c.getType())) && text == null) text = c.getContent();
                else if (("IMAGE".equals(c.getType()) || "COVER".equals(c.getType())) && image == null) image = c.getContent();
                else if ("VIDEO".equals(c.getType())) video = c.getContent();
            }
            // The post screen gets the id under the key postId; the event screen below uses
            // eventId.
            open = new Intent(context, PostDetailActivity.class).putExtra("postId", p.getPostId());
        } else if (feed instanceof Event) {
            Event e = (Event) feed;
            name = e.getClubName();
            avatar = e.getClubLogo();
            title = e.getName();
            text = e.getSummary();
            image = e.getCover();
            likes = e.getLikeCount();
            open = new Intent(context, EventDetailActivity.class).putExtra("eventId", e.getEventId());
        } else if (feed instanceof PostNew) {
            PostNew p = (PostNew) feed;
            if (p.getUserInfo() != null) {
                name = p.getUserInfo().getUserName();
                avatar = p.getUserInfo().getUserLogo();
            }
            if (p.getLikeNumberVO() != null) likes = p.getLikeNumberVO().getLikeNumber();
            // Only one info block is read, in this order: long text, then video, then text with
            // pictures.
            if (p.getPostLongTextInfo() != null) {
                title = p.getPostLongTextInfo().getTitle();
                text = p.getPostLongTextInfo().getSummary();
                if (p.getPostLongTextInfo().getCover() != null) image = p.getPostLongTextInfo().getCover().getUrl();
            } else if (p.getPostVideoInfo() != null) {
                text = p.getPostVideoInfo().getText();
                if (p.getPostVideoInfo().getVideo() != null) video = p.getPostVideoInfo().getVideo().getUrl();
            } else if (p.getPostTextInfo() != null) {
                text = p.getPostTextInfo().getText();
                if (p.getPostTextInfo().getImages() != null && !p.getPostTextInfo().getImages().isEmpty()) {
                    // The card shows just the first picture.
                    image = p.getPostTextInfo().getImages().get(0).getUrl();
                }
            }
            open = new Intent(context, PostDetailActivity.class).putExtra("postId", p.getPostId());
        } else {
            FeedVOList f = (FeedVOList) feed;
            if (f.getUserInfo() != null) {
                name = f.getUserInfo().getUserName();
                avatar = f.getUserInfo().getUserLogo();
            }
            if (f.getLikeNumberVO() != null) likes = f.getLikeNumberVO().getLikeNumber();
            title = f.getTitle();
            text = f.getIntroduction();
            // Only the first image is shown; the video URL is taken as is, null when absent.
            if (f.getImages() != null && !f.getImages().isEmpty()) image = f.getImages().get(0);
            video = f.getVideoUrl();
            // An ACTIVITY feed opens the event screen; every other type opens the post, both with
            // the relation id.
            open = "ACTIVITY".equals(f.getFeedType())
                    ? new Intent(context, EventDetailActivity.class).putExtra("eventId", f.getRelationId())
                    : new Intent(context, PostDetailActivity.class).putExtra("postId", f.getRelationId());
        }
        show(R.id.feed_name, name);
        show(R.id.feed_title, title);
        show(R.id.feed_text, text);
        // Likes default to 0, so this label is always shown when its view exists, as "0" when no
        // like info came.
        show(R.id.feed_likes, "" + likes);
        load(R.id.feed_avatar, avatar, context);
        load(R.id.feed_image, image, context);
        JCVideoPlayerStandard player = itemView.findViewById(R.id.feed_video);
        // The player is hidden and released when the feed has no video; otherwise it is set up
        // with the title, or with an empty title.
        if (player != null) {
            player.setVisibility(video != null ? View.VISIBLE : View.GONE);
            if (video != null) player.setUp(video, JCVideoPlayer.SCREEN_LAYOUT_LIST, title == null ? "" : title);
            else player.release();
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(open);
            }
        });
    }

    private void show(int id, String text) {
        TextView view = itemView.findViewById(id);
        if (view != null) {
            view.setText(text);
            // Null and empty text both hide the view.
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private void load(int id, String url, Context context) {
        ImageView view = itemView.findViewById(id);
        if (view == null) return;
        view.setVisibility(url == null || url.isEmpty() ? View.GONE : View.VISIBLE);
        // fit() sizes the picture to the view once it is laid out; centerCrop fills the view and
        // crops the overflow.
        if (url != null && !url.isEmpty()) Picasso.with(context).load(url).fit().centerCrop().into(view);
    }

    /** A row with nothing to show (a header filled when made, or an unknown feed type). */
    public static class EmptyViewHolder extends FeedViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Ignores the feed, so any object, null included, may be passed.
         */
        @Override
        public void bind(Object feed, Context context) {
        }
    }
}
