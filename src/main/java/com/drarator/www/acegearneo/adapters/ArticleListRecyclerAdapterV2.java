/*
 * Arranges days as one flat list in which each day has a date header row followed by its articles.
 * getItemCount walks the dailies and records two things: where each day starts, in sectionOffsets,
 * and the type string of every row, in itemTypes. getItemViewType and onBindViewHolder read those
 * lists, so they hold only after getItemCount has run for the current dailies. Binding maps a flat
 * position back to a day and an article index and fills the matching layout; tapping an article
 * opens DetailArticleActivity with the article wrapped by Parcels.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.util.DateFormatUtil;
import com.drarator.www.acegearneo.util.DimensionUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ArticleListRecyclerAdapterV2 extends RecyclerView.Adapter<ArticleListRecyclerAdapterV2.ViewHolder> {
    /**
     * View type codes whose values follow the case numbers in onCreateViewHolder, where 2 inflates
     * the type3 layout and 3 inflates the type2 layout.
     */
    final int typeHeader = 0;
    final int typeLayout1 = 1;
    final int typeLayout3 = 2;
    final int typeLayout2 = 3;
    final int typeLayout4 = 4;
    final int typeLayout5 = 5;

    int sectionIndex;
    ArrayList<Daily> dailies;
    Context context;
    /**
     * Flat position of each day's header row, one entry per daily, in ascending order.
     */
    ArrayList<Integer> sectionOffsets;
    /**
     * View type of each flat position as a numeric string: "0" for header rows and the article's
     * own type for the rest.
     */
    ArrayList<String> itemTypes;

    public ArticleListRecyclerAdapterV2(ArrayList<Daily> dailies, Context context) {
        this.dailies = dailies;
        this.context = context;
        this.sectionOffsets = new ArrayList<>();
        itemTypes = new ArrayList<>();
    }

    // Rebuilds the start position of each day and the view type of every row.
    @Override
    public int getItemCount() {
        sectionOffsets.clear();
        itemTypes.clear();
        int sectionsAccountedForSoFar = 0;
        for (Daily daily : dailies) {
            sectionOffsets.add(sectionsAccountedForSoFar);
            // Each day takes one header row plus one row per article; days with 3 and 2 articles
            // give offsets [0, 4] and a count of 7.
            sectionsAccountedForSoFar += daily.getCakes().size() + 1;
            itemTypes.add("0");
            for (Article article : daily.getCakes()) {
                itemTypes.add(article.getArticleType());
            }
        }
        return sectionsAccountedForSoFar;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type1_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type1, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type3, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type2, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
            case 5:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type5, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
        }

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // find the day whose section contains this position
        for (int i = 0; i < dailies.size(); i++) {
            // Offsets ascend, so this keeps the last day that starts at or before the position;
            // with offsets [0, 4], position 5 gives day 1 and position 3 gives day 0.
            if (position >= sectionOffsets.get(i)) {
                sectionIndex = i;
            } else {
                break;
            }
        }

        if (isSectionHeader(position)) {
            // The date header uses a font loaded from the app's assets, and the typeface is
            // created again on every header bind.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/snell.ttf");
            holder.textDividerDate.setTypeface(typeFace);
            holder.textDividerDate.setText(DateFormatUtil.formatDate(dailies.get(sectionIndex).getDate()));
        } else {
            // regular row
            int offset = sectionOffsets.get(sectionIndex);
            // The article index is the position minus the day's offset and minus one for its
            // header, so position 5 with offset 4 gives index 0, the day's first article.
            final Article article = (Article) dailies.get(sectionIndex).getCakes().get(position - offset - 1);
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailArticleActivity.class);
                    intent.putExtra("article", Parcels.wrap(article));
                    context.startActivity(intent);
                }
            });
            // Type "2" rows resize the card and type "1" rows resize the image area to
            // DimensionUtil's item height, changing the layout params in place.
            if (itemTypes.get(position).equals("2")) {
                holder.cardContainer.getLayoutParams().height = DimensionUtil.getItemHeight();
            }

            if (itemTypes.get(position).equals("1")) {
                holder.imageContainer.getLayoutParams().height = DimensionUtil.getItemHeight();
                holder.imageView.getLayoutParams().height = DimensionUtil.getItemHeight();
            }


            // The image, title, description and editor views may be absent from a row's layout, so
            // each is set only when it is bound.
            if (holder.imageView != null) {
                String url = article.getBigThumb();
                if (url != null && !url.equals("")) {
                    Picasso.with(context).load(url).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imageView);
                } else {
                    Picasso.with(context).cancelRequest(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
            }
            if (holder.mTextViewTitle != null) holder.mTextViewTitle.setText(article.getTitle());
            if (holder.mTextViewContent != null) holder.mTextViewContent.setText(article.getIntroduction());
            if (holder.mEditor != null) holder.mEditor.setText(article.getClubName());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A type string that isn't a decimal integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(itemTypes.get(position));
    }

    public boolean isSectionHeader(int position) {
        // A position is a header exactly when it equals some day's start offset, so a day with no
        // articles still gets its own header row.
        return sectionOffsets.contains(position);
    }

    /**
     * One holder class serves all six layouts, and ButterKnife binds each annotated field to the
     * view with that id in the inflated row.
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
