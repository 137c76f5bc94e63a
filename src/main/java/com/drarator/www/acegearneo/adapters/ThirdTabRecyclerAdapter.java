/*
 * Lists clubs below a header that shows up to three sponsor logos. Position 0 is the header, and
 * position p > 0 shows clubs.get(p - 1). getItemViewType and onCreateViewHolder agree on two view
 * types, choosing the third_tab_header or club_card_item layout. Tapping a sponsor or a club card
 * starts ClubDetailActivity with the club as JSON, through startActivityForResult with request
 * code 13. That call casts the context to MainActivity, so any other context throws
 * ClassCastException on a tap.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.MainActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Also serves as the click listener for the sponsor images; see onClick.
 */
public class ThirdTabRecyclerAdapter extends RecyclerView.Adapter<ThirdTabRecyclerAdapter$ViewHolder> implements View.OnClickListener{
    int headerViewType = 0;
    int itemViewType = 1;
    Context context;
    ArrayList<Club> sponsors;
    ArrayList<Club> clubs;

    public ThirdTabRecyclerAdapter(ArrayList<Club> clubs, ArrayList<Club> sponsors, Context context) {
        this.clubs = clubs;
        this.sponsors = sponsors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One more than the club count, to make room for the header row.
        return clubs.size()+1;
    }

    @Override
    public ThirdTabRecyclerAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.third_tab_header, parent, false);
        ThirdTabRecyclerAdapter$ViewHolder holder;
        if (viewType == headerViewType) {
            holder = new ThirdTabRecyclerAdapter$ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_card_item, parent, false);
            holder = new ThirdTabRecyclerAdapter$ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ThirdTabRecyclerAdapter$ViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            String imageURL = null;
            // the tag holds the sponsor index read in onClick
            if(sponsors.size() > 0){
                imageURL = sponsors.get(0).getClubLogo();
                // A null or empty logo skips the load, but the slot still gets its tag and
                // listener and keeps whatever image it had.
                if (null != imageURL && !imageURL.equals("")) {
                    Picasso.with(context).load(imageURL).placeholder(R.drawable.placeholder).into(holder.sponsor1ImageView);
                }
                holder.sponsor1ImageView.setTag(0);
                holder.sponsor1ImageView.setOnClickListener(this);
            }
            if(sponsors.size() > 1){
                imageURL = sponsors.get(1).getClubLogo();
                if (null != imageURL && !imageURL.equals("")) {
                    Picasso.with(context).load(imageURL).placeholder(R.drawable.placeholder).into(holder.sponsor2ImageView);
                }
                holder.sponsor2ImageView.setTag(1);
                holder.sponsor2ImageView.setOnClickListener(this);
            }
            if(sponsors.size() > 2){
                imageURL = sponsors.get(2).getClubLogo();
                if (null != imageURL && !imageURL.equals("")) {
                    Picasso.with(context).load(imageURL).placeholder(R.drawable.placeholder).into(holder.sponsor3ImageView);
                }
                holder.sponsor3ImageView.setTag(2);
                holder.sponsor3ImageView.setOnClickListener(this);
            }
        } else {
            // Row p shows club p - 1; for example, position 1 shows the first club.
            holder.mTextViewTitle.setText(clubs.get(position-1).getClubName());
            holder.mTextViewContent.setText(clubs.get(position-1).getInfo());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    intent.putExtra("clubJson", clubs.get(position-1).toJson());
                    ((MainActivity)context).startActivityForResult(intent, 13);
                }
            });

            String imageURL = clubs.get(position-1).getClubLogo();
            if (null != imageURL && !imageURL.equals("")) {
                Picasso.with(context).load(imageURL).placeholder(R.drawable.placeholder).into(holder.imageView);
            } else {
                // Cancelling first keeps an earlier load for this recycled view from replacing the
                // placeholder.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.placeholder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViewType;
        }
        return itemViewType;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is the sponsor's index, 0 to 2, into sponsors.
        int position = (Integer)v.getTag();
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("clubJson", sponsors.get(position).toJson());
        ((MainActivity)context).startActivityForResult(intent, 13);
    }
}
