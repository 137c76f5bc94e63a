/*
 * Feeds a RecyclerView of search results that lists either articles or clubs, chosen once by the
 * dataType string given to the constructor. dataType steers every callback: getItemViewType and
 * getItemCount pick the list, onCreateViewHolder inflates the matching row layout, and
 * onBindViewHolder fills the shared holder's title, content and image and sets a tap that opens
 * the matching detail screen. Because one holder class serves both layouts, each layout needs all
 * four ids the holder binds, since binding dereferences every field.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Club;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import org.parceler.Parcels;

import java.util.List;

public class SearchRegularRecyclerAdapter extends RecyclerView.Adapter<SearchRegularRecyclerAdapter.ViewHolder> {
    /**
     * Only the list selected by dataType is read, both for the count and for binding rows.
     */
    List<Article> articles;
    List<Club> clubs;
    Context context;
    /**
     * Any dataType other than "0" maps to clubViewType, so "1" gives type 2.
     */
    int articleViewType = 1;
    int clubViewType = 2;
    // "0" lists articles, "1" lists clubs
    String dataType = "0";


    @Override
    public int getItemViewType(int position) {

        // Every position returns the same type, so one list never mixes the two row layouts.
        return dataType.equals("0") ? articleViewType : clubViewType;
    }

    public SearchRegularRecyclerAdapter(List<Article> articles, List<Club> clubs, Context context,String dataType){
        this.articles = articles;
        this.clubs = clubs;
        this.context = context;
        this.dataType = dataType;
    }

    @Override
    public int getItemCount(){
            return dataType.equals("0")  ? articles.size() : clubs.size();
    }

    @Override
    public SearchRegularRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a viewType matching neither constant, which getItemViewType never
        // returns.
        SearchRegularRecyclerAdapter.ViewHolder viewHolder = null;

        if (viewType == articleViewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so layout params are resolved.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_article_item, parent, false);
            viewHolder = new SearchRegularRecyclerAdapter.ViewHolder(v);
        }
        else if(viewType == clubViewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_club_item, parent, false);
            viewHolder = new SearchRegularRecyclerAdapter.ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchRegularRecyclerAdapter.ViewHolder holder, int position) {
        if(dataType.equals("0")){
            final Article article = articles.get(position);

            // The listener is replaced on every bind, so a recycled holder opens the article now
            // shown in it, not one it showed earlier.
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailArticleActivity.class);
                    // The article travels as a Parcels-wrapped Parcelable under the key "article",
                    // which the detail screen must read back with the same key.
                    intent.putExtra("article", Parcels.wrap(article));
                    context.startActivity(intent);
                }
            });
            holder.mTextViewTitle.setText(article.getTitle());
            // The second text line shows the article's club name, not its body.
            holder.mTextViewContent.setText(article.getClubName());
            final String thumb = article.getThumb();
            // A null or empty thumb skips loading and clears the image view.
            if(thumb!=null && !thumb.equals("")){
                Picasso.with(context)
                        .load(thumb)
                        .placeholder(R.drawable.placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.imageView);
            } else {
                // Cancelling first stops a pending load from this holder's earlier bind from later
                // filling the image with another row's picture.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        }else {
            if(dataType.equals("1")) {
                final Club club = clubs.get(position);
                holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ClubDetailActivity.class);
                        // Clubs are passed as a JSON string under "clubJson", unlike articles,
                        // which are passed as a parcel.
                        intent.putExtra("clubJson", club.toJson());
                        context.startActivity(intent);
                    }
                });
                holder.mTextViewTitle.setText(club.getClubName());
                holder.mTextViewContent.setText(club.getIntroduction());
                final String clubLogo = club.getClubLogo();
                if(clubLogo!=null && !clubLogo.equals("")){
                    // Club logos load through the shared loader with a failure callback. Article
                    // thumbs do not use one.
                    Picasso.with(context).load(clubLogo)
                            .placeholder(R.drawable.placeholder)
                            .fit()
                            .centerCrop()
                            .into(holder.imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // on a load failure, retry the logo with the shared loader;
                                    // the failure is logged under "picassoerror" before the
                                    // second load starts.
                                    Log.d("picassoerror", "load failed: " + clubLogo);
                                    // The retry drops fit and centerCrop and has no callback, so a
                                    // second failure is not retried again.
                                    Picasso.with(context)
                                            .load(clubLogo)
                                            .placeholder(R.drawable.placeholder)
                                            .into(holder.imageView);
                                }
                            });
                } else {
                    Picasso.with(context).cancelRequest(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Shared by both row types. ButterKnife.bind fills the four annotated fields from the row view
     * when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textCardTitle)
        TextView mTextViewTitle;
        @Bind(R.id.textCardContent)
        TextView mTextViewContent;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.cardContainer)
        LinearLayout cardContainer;

        public ViewHolder(View v) {
            
            super(v);
            ButterKnife.bind(this,v);
        }

    }
}
