/*
 * Shows a list of keyword strings, one keyword_item row per entry, and sets each row's text view
 * from the string at its position. The list is held by reference rather than copied, and
 * getItemCount reads its current size.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

import java.util.ArrayList;

public class FourthTabArticleRecyclerAdapter extends RecyclerView.Adapter<FourthTabArticleRecyclerAdapter.ViewHolder> {

    ArrayList<String> keywords;
    Context context;

    public FourthTabArticleRecyclerAdapter(ArrayList<String> keywords, Context context) {
        this.keywords = keywords;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // position ranges from 0 to keywords.size() - 1, as reported by getItemCount.
        viewHolder.mTextViewKeyword.setText(keywords.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textKeyword) TextView mTextViewKeyword;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mTextViewKeyword from the row view before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
