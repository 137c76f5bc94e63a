/*
 * Shows a flat list of articles as cards, each with title, introduction, club name, cover image
 * and a 1-based rank number. Tapping a card opens DetailArticleActivity with that article wrapped
 * by Parcels.
 */
package com.drarator.www.acegearneo.adapters;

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
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.beans.Article;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ClubFirstTabRecyclerAdapter extends RecyclerView.Adapter<ClubFirstTabRecyclerAdapter.ViewHolder> {
    Context context;
    ArrayList<Article> articles;

    public ClubFirstTabRecyclerAdapter(ArrayList<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One card per article, so an empty list shows nothing.
        return articles.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener reads articles at the bound position only when tapped, so it opens whatever
        // article sits at that index by then.
        holder.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailArticleActivity.class);
                intent.putExtra("article", Parcels.wrap(articles.get(position)));
                context.startActivity(intent);
            }
        });
        holder.mTextViewTitle.setText(articles.get(position).getTitle());
        holder.mTextViewContent.setText(articles.get(position).getIntroduction());
        // The rank is the position plus one, so the first card shows 1.
        holder.mTextViewIndicator.setText((position + 1) + "");
        holder.mEditor.setText(articles.get(position).getClubName());
        String url = articles.get(position).getCover();
        // With no cover URL, any pending load for this recycled view is cancelled so an older
        // image can't land on it, and the placeholder is shown instead.
        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.placeholder);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textCardTitle)
        TextView mTextViewTitle;
        @Bind(R.id.textCardContent)
        TextView mTextViewContent;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.cardContainer)
        LinearLayout cardContainer;
        @Bind(R.id.cardIndicator)
        TextView mTextViewIndicator;
        @Bind(R.id.cardEditor)
        TextView mEditor;

        /**
         * ButterKnife binds each annotated field to the view with that id in the card_item row.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
