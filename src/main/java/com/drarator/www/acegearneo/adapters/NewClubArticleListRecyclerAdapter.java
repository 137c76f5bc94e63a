/*
 * Shows a list of articles in which each article's type string picks a row layout, and tapping a
 * row opens that article's detail screen. getItemViewType parses the type and onCreateViewHolder
 * inflates the layout for it. onBindViewHolder fills whichever views that layout has and resizes
 * types "1" and "2" to a shared item height.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.util.DimensionUtil;
import com.squareup.picasso.Picasso;
import org.parceler.Parcels;

import java.util.ArrayList;

public class NewClubArticleListRecyclerAdapter extends RecyclerView.Adapter<NewClubArticleListRecyclerAdapter.ViewHolder> {

    /**
     * Numeric values of an article's type string, as returned by getItemViewType.
     */
    final int TYPE_ARTICLE_1 = 1;
    final int TYPE_ARTICLE_2 = 2;
    final int TYPE_ARTICLE_3 = 3;
    final int TYPE_ARTICLE_4 = 4;
    final int TYPE_ARTICLE_5 = 5;


    ArrayList<Article> articles;
    Context context;

    public NewClubArticleListRecyclerAdapter(ArrayList<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;

    }


    /**
     * One row per article with no header, so positions index the list directly.
     */
    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Each known type gets its own layout; any number other than 1 to 5 falls back to the type4
     * layout.
     */
    @Override
    public NewClubArticleListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_ARTICLE_1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type1, parent, false);
                break;
            case TYPE_ARTICLE_2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type3, parent, false);
                break;
            case TYPE_ARTICLE_3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type2, parent, false);
                break;
            case TYPE_ARTICLE_4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
            case TYPE_ARTICLE_5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type5, parent, false);
                break;

            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
        }

        return new NewClubArticleListRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewClubArticleListRecyclerAdapter.ViewHolder viewHolder, final int position) {

        // Captured once, so the click listener opens the article bound here even though the
        // listener outlives this call.
        final Article article = articles.get(position);

        viewHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailArticleActivity.class);

                // Passed as a Parceler wrapper under "article"; the activity is started directly
                // from the context, with no result expected.
                intent.putExtra("article", Parcels.wrap(article) );

                context.startActivity(intent);
            }
        });

        // These height changes never need undoing for other types. Holders are reused only for
        // rows of the same view type, and that type is parsed from this same string.
        if (articles.get(position).getArticleType().equals("2")) {
            viewHolder.cardContainer.getLayoutParams().height = DimensionUtil.getItemHeight();
        }

        if (articles.get(position).getArticleType().equals("1")) {
            viewHolder.imageContainer.getLayoutParams().height = DimensionUtil.getItemHeight();
            viewHolder.imageView.getLayoutParams().height = DimensionUtil.getItemHeight();
        }


        // The checks skip views that a layout lacks, since optional binding leaves them null.
        if (viewHolder.mTextViewTitle != null) {
            viewHolder.mTextViewTitle.setText(articles.get(position).getTitle());
        }
        if (viewHolder.mTextViewContent != null) {
            viewHolder.mTextViewContent.setText(articles.get(position).getIntroduction());
        }

        if (viewHolder.mEditor != null) {
            viewHolder.mEditor.setText(articles.get(position).getClubName());
        }

        if (viewHolder.imageView != null) {
            // The list uses the big thumbnail; a null or empty link clears the image.
            String imgLink = articles.get(position).getBigThumb();
            if (imgLink != null && !imgLink.equals("")) {
                Picasso
                        .with(context).load(imgLink)
                        .placeholder(R.drawable.placeholder).fit().centerCrop().into(viewHolder.imageView);

            } else {
                // Cancelling first keeps a load started for this holder's previous article from
                // arriving after the image is cleared.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageDrawable(null);
            }


        }

    }

    /**
     * Parses the type string directly, so "4" yields 4. A non-numeric type makes Integer.parseInt
     * throw NumberFormatException, and a number outside 1 to 5 uses the fallback layout.
     */
    @Override
    public int getItemViewType(int indicator) {

        return Integer.parseInt(articles.get(indicator).getArticleType());


    }

    /**
     * One holder class covers all five layouts; which of its fields end up non-null depends on the
     * layout inflated for it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textTitle)
        TextView mTextViewTitle;

        @Bind(R.id.textDesc)
        TextView mTextViewContent;

        @Bind(R.id.imageView)
        ImageView imageView;

        @Bind(R.id.textEditor)
        TextView mEditor;

        @Bind(R.id.textDividerDate)
        TextView textDividerDate;

        @Bind(R.id.layoutDivider)
        RelativeLayout layoutDivider;

        @Bind(R.id.cardContainer)
        ViewGroup cardContainer;

        @Bind(R.id.imageContainer)
        ViewGroup imageContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

}
