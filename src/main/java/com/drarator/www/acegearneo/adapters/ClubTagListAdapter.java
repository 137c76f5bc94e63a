/*
 * Shows club tags in a RecyclerView, one card per ClubTag in the supplied list. onCreateViewHolder
 * inflates a card and its ViewHolder binds the child views through ButterKnife. onBindViewHolder
 * fills in the tag's subtitle and thumbnail, and makes a tap on the card open
 * ClubTagDetailActivity for that tag. The list is kept by reference, so getItemCount follows the
 * caller's list.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.ClubTagDetailActivity;
import com.drarator.www.acegearneo.beans.ClubTag;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClubTagListAdapter extends RecyclerView.Adapter<ClubTagListAdapter.ViewHolder> {

    ArrayList<ClubTag> tags;
    Context context;

    /**
     * Both arguments are stored as given; the context is used both for Picasso image loading and
     * as the context the detail screen is started from.
     */
    public ClubTagListAdapter(ArrayList<ClubTag> tags,Context context){
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_new_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {
        // Made final so the click listener below can capture it; each bind installs a fresh
        // listener, so a recycled card opens the tag it currently shows.
        final ClubTag clubTag = tags.get(position);
        holder.textTagName.setText(clubTag.getSubtitle());
        Picasso.with(context).load(clubTag.getThumb()).into(holder.imageView);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClubTagDetailActivity.class);
                // The detail screen receives only the tag's id, under the extra key clubTagId.
                intent.putExtra("clubTagId",clubTag.getClubTagId());
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.textTagName) TextView textTagName;
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.container) ViewGroup container;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the matching
         * ViewHolder$$ViewBinder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
