/*
 * Shows a flat list of articles grouped by daily, and draws each daily's first article as a header
 * row that carries the date divider and the cover image. getItemCount both counts the articles and
 * rebuilds sectionStarts. getItemViewType, isSectionStart and onBindViewHolder all read that list,
 * so they rely on getItemCount having run since dailies last changed. Binding maps a flat position
 * back to a daily and an index inside it, and a tap opens the article in DetailArticleActivity.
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

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.acitivities.MainActivity;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Daily;
import com.drarator.www.acegearneo.util.DateFormatUtil;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import java.util.ArrayList;

public class FirstTabRecyclerAdapter extends RecyclerView.Adapter<FirstTabRecyclerAdapter.ViewHolder> {

    // Adapter position of the first article of each daily
    ArrayList<Integer> sectionStarts;
    ArrayList<Daily> dailies;
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder checks.
     */
    int headerType = 0;
    int itemType = 1;
    Context context;
    /**
     * The daily that the position being bound falls in, shared between the steps of
     * onBindViewHolder.
     */
    int sectionIndex;

    @Override
    public int getItemCount() {
        // Example: dailies holding 3 and 2 articles give sectionStarts [0, 3] and a count of 5. A
        // daily with no articles adds a start equal to the next daily's start.
        int itemCount = 0;
        sectionStarts.clear();
        for (Daily daily : dailies) {
            sectionStarts.add(itemCount);
            itemCount += daily.getCakes().size();
        }
        return itemCount;
    }

    public FirstTabRecyclerAdapter(ArrayList<Daily> dailies, Context context) {
        this.dailies = dailies;
        this.sectionStarts = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This header layout is kept only for the header type; other types inflate card_item below
        // instead. Both kinds of row go through the same ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_tab_header, parent, false);
        if (viewType == headerType) {
            TextView titleTextView = (TextView) view.findViewById(R.id.textDividerDate);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/snell.ttf");
            titleTextView.setTypeface(typeface);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Picks the last daily whose start is not past position. With starts [0, 3], position 4
        // gives sectionIndex 1, and an empty daily that shares a start is passed over for the
        // later one.
        for (int i = 0; i < dailies.size(); i++) {
            if (position < sectionStarts.get(i)) {
                break;
            }
            sectionIndex = i;
        }
        // The index within the daily is position minus the daily's start, 4 - 3 = 1 in the
        // example. The daily's elements must be Article objects for this cast to succeed.
        final Article article = (Article) dailies.get(sectionIndex).getCakes().get(position - sectionStarts.get(sectionIndex));
        viewHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context must be a MainActivity for the cast below, or it throws; the result
                // comes back to that activity under request code 11.
                Intent intent = new Intent(context, DetailArticleActivity.class);
                intent.putExtra("article", Parcels.wrap(article));
                ((MainActivity) context).startActivityForResult(intent, 11);
            }
        });
        viewHolder.mTextViewTitle.setText(article.getTitle());

        // getClubName must not return null here. An empty name clears the editor text.
        if (!article.getClubName().isEmpty()) {
            viewHolder.mEditor.setText(article.getClubName());
        } else {
            viewHolder.mEditor.setText("");
        }
        viewHolder.mTextViewContent.setText(article.getIntroduction());
        // One-based number of the article within its daily: 4 + 1 - 3 = 2 in the example.
        viewHolder.mTextViewIndicator.setText(position + 1 - sectionStarts.get(sectionIndex) + "");
        viewHolder.textReadsCount.setText(article.getReads());

        if (isSectionStart(position)) {
            // The very first row of the list shows no date divider; later section starts show the
            // daily's formatted date.
            if (position != 0) {
                viewHolder.textDividerDate.setText(DateFormatUtil.formatDate(dailies.get(sectionIndex).getDate()));
                viewHolder.layoutDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layoutDivider.setVisibility(View.GONE);
            }
            String cover = article.getCover();
            if (cover != null && !cover.equals("")) {
                Picasso.with(context).load(cover).placeholder(R.drawable.placeholder).into(viewHolder.imageView);
            } else {
                // Cancelling first stops a pending load from an earlier bind of this recycled view
                // from replacing the placeholder.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.placeholder);
            }
        } else {
            // Rows that are not a daily's first article load the thumb URL instead of the cover.
            String thumb = article.getThumb();
            if (thumb != null && !thumb.equals("")) {
                Picasso.with(context).load(thumb).placeholder(R.drawable.placeholder).into(viewHolder.imageView);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.placeholder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionStart(position) ? headerType : itemType;
    }

    public boolean isSectionStart(int position) {
        return sectionStarts.contains(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textCardTitle) TextView mTextViewTitle;
        @Bind(R.id.textCardContent) TextView mTextViewContent;
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.cardContainer) ViewGroup cardContainer;
        @Bind(R.id.cardIndicator) TextView mTextViewIndicator;
        @Bind(R.id.cardEditor) TextView mEditor;
        @Bind(R.id.textSubTitle) TextView subTitleTextView;
        @Bind(R.id.textReadsCount) TextView textReadsCount;
        @Bind(R.id.textDividerDate) TextView textDividerDate;
        @Bind(R.id.layoutDivider) RelativeLayout layoutDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
