/*
 * Flattens four lists into one list of rows for a RecyclerView. getItemCount rebuilds rows from
 * the banners and three titled sections, and the other methods read rows by position, so
 * getItemCount must have run before them. A row's Java type decides its layout and how it binds: a
 * String is a section title, and anything else uses the card layout. The lists are kept by
 * reference, so edits to them appear once the adapter is notified.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.acitivities.ClubTagDetailActivity;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubBanner;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The club hub (third tab): the banners, then the club tags, the six topic clubs and the sponsor
 * clubs, each section after a title row. A tag opens its club tag page, a club its club page.
 */
public class NewThirdTagRecyclerAdapter extends RecyclerView.Adapter<NewThirdTagRecyclerAdapter.ViewHolder> {
    /**
     * Titles and items use separate layouts; the view type keeps a title holder from being bound
     * as a card and the other way round.
     */
    static final int TYPE_TITLE = 0;
    static final int TYPE_ITEM = 1;

    /**
     * These four lists are read on every getItemCount, and none of them may be null.
     */
    ArrayList<ClubTag> tags;
    ArrayList<Club> clubs;
    ArrayList<Club> sponsorClubs;
    ArrayList<ClubBanner> banners;
    Context context;
    /** The rows: a section title (String) or an item (ClubBanner, ClubTag or Club). */
    final ArrayList<Object> rows = new ArrayList<>();

    public NewThirdTagRecyclerAdapter(ArrayList<ClubTag> tags, ArrayList<Club> clubs, ArrayList<Club> sponsorClubs, ArrayList<ClubBanner> banners, Context context) {
        this.tags = tags;
        this.clubs = clubs;
        this.sponsorClubs = sponsorClubs;
        this.banners = banners;
        this.context = context;
    }

    /**
     * Rows are rebuilt on every call, and clearing first keeps them from growing. Example: 2
     * banners, 3 tags, no topic clubs and 1 sponsor give 2 + (1 + 3) + 0 + (1 + 1) = 8 rows.
     */
    @Override
    public int getItemCount() {
        rows.clear();
        // Banners come first and have no title row.
        rows.addAll(banners);
        addSection(R.string.club_hub_tags, tags);
        addSection(R.string.club_hub_topic_clubs, clubs);
        addSection(R.string.club_hub_sponsors, sponsorClubs);
        return rows.size();
    }

    private void addSection(int title, ArrayList<?> items) {
        // An empty section adds nothing, not even its title.
        if (items.isEmpty()) return;
        rows.add(context.getString(title));
        rows.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Only title rows are Strings, so banners, tags and clubs all get TYPE_ITEM.
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.club_hub_title : R.layout.club_card_item;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = rows.get(position);
        String image = null;
        if (row instanceof String) {
            // Title rows only get their text, with no listener or image. club_hub_title is read
            // through the same textCardTitle id, so it must carry that id.
            holder.title.setText((String) row);
            return;
        }
        // Cleared first because a recycled card may still hold a listener from an earlier tag or
        // club; banners are then left without one.
        holder.itemView.setOnClickListener(null);
        if (row instanceof ClubBanner) {
            holder.title.setText(((ClubBanner) row).title);
            // Banners have no description; the text is blanked so a recycled card shows no old
            // text.
            holder.content.setText("");
            image = ((ClubBanner) row).image;
        } else if (row instanceof ClubTag) {
            final ClubTag tag = (ClubTag) row;
            holder.title.setText(tag.getSubtitle());
            holder.content.setText(tag.getDescription());
            image = tag.getThumb();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClubTagDetailActivity.class);
                    intent.putExtra("clubTagId", tag.getClubTagId());
                    intent.putExtra("clubTagTitle", tag.getSubtitle());
                    context.startActivity(intent);
                }
            });
        } else {
            final Club club = (Club) row;
            holder.title.setText(club.getClubName());
            holder.content.setText(club.getInfo());
            image = club.getClubLogo();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    // The whole club is passed as JSON text in the intent rather than as an id.
                    intent.putExtra("clubJson", club.toJson());
                    context.startActivity(intent);
                }
            });
        }
        // A null or empty address gets the placeholder. Any pending Picasso load for this view is
        // cancelled first, so a late picture from an earlier row does not replace it.
        if (image != null && !image.equals("")) {
            Picasso.with(context).load(image).placeholder(R.drawable.placeholder).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.placeholder);
        }
    }

    /**
     * Views are found by id once per holder. In a title row only title is used, and content and
     * imageView are null if club_hub_title lacks those ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.textCardTitle);
            content = (TextView) v.findViewById(R.id.textCardContent);
            imageView = (ImageView) v.findViewById(R.id.imageView);
        }
    }
}
