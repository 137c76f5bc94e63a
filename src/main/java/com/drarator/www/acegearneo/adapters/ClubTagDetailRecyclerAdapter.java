/*
 * Shows a club tag's details as a header row at position 0, followed by one card per club in the
 * tag. The header shows the tag's background, subtitle, description and keywords, and its back
 * button finishes the hosting activity. Each club card shows the club's name, introduction and
 * logo; tapping it starts ClubDetailActivity for a result and passes the club as JSON. The context
 * must be an Activity, and a ClubTagDetailActivity for club taps, because it is cast to those
 * types.
 */
package com.drarator.www.acegearneo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.acitivities.ClubTagDetailActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.squareup.picasso.Picasso;

public class ClubTagDetailRecyclerAdapter extends RecyclerView.Adapter<ClubTagDetailRecyclerAdapter.ViewHolder> {
    Context context;
    ClubTag clubTag;
    int typeHeader = 0;
    int typeItem = 1;

    public ClubTagDetailRecyclerAdapter(Context context, ClubTag clubTag) {
        this.context = context;
        this.clubTag = clubTag;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so a tag with no clubs still shows one row.
        return clubTag.getClubs().size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_tag_detail_header, parent, false);
        ViewHolder holder;
        // Only header rows get the back-button listener; item rows replace the header view with a
        // club_card_item layout.
        if (viewType == typeHeader) {
            v.findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
            holder = new ViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_card_item, parent, false);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The background image is loaded only when ShareHelper.isNotEmpty accepts its URL;
            // otherwise the view keeps its current image.
            if (ShareHelper.isNotEmpty(clubTag.getBackground())) {
                Picasso.with(context).load(clubTag.getBackground()).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.tagBackground);
            }
            holder.tagTitle.setText(clubTag.getSubtitle());
            holder.tagDescription.setText(clubTag.getDescription());
            holder.tagSubTitle.setText(clubTag.getKeywords());
        } else {
            // Position 1 maps to the first club, since the header takes position 0.
            final Club club = clubTag.getClubs().get(position - 1);
            holder.mTextViewTitle.setText(club.getClubName());
            holder.mTextViewContent.setText(club.getIntroduction());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    // The club is passed as its JSON string under "clubJson", and its result comes
                    // back to the hosting activity with request code 13.
                    intent.putExtra("clubJson", club.toJson());
                    ((ClubTagDetailActivity) context).startActivityForResult(intent, 13);
                }
            });
            String url = club.getClubLogo();
            if (url != null && !url.equals("")) {
                Picasso.with(context).load(url).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imageView);
            } else {
                // With no logo URL, any pending load for this recycled view is cancelled and the
                // placeholder is shown instead.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.placeholder);
            }
        }
    }

    /**
     * Only replaces the reference; rows already on screen change once RecyclerView is told that
     * the data changed.
     */
    public void setClubTag(ClubTag clubTag) {
        this.clubTag = clubTag;
    }

    @Override
    public int getItemViewType(int position) {

        return isHeaderPosition(position) ? typeHeader : typeItem;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * One holder class serves both the header and club card layouts, and ButterKnife binds each
     * annotated field to the view with that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textCardTitle)
        TextView mTextViewTitle;
        @Bind(R.id.textCardContent)
        TextView mTextViewContent;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.cardContainer)
        LinearLayout container;

        @Bind(R.id.tagBackground)
        ImageView tagBackground;
        @Bind(R.id.tagTitle)
        TextView tagTitle;
        @Bind(R.id.tagDesc)
        TextView tagDescription;
        @Bind(R.id.tagSubTitle)
        TextView tagSubTitle;
        @Bind(R.id.tagImgContainer)
        LinearLayout tagImgContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
