/*
 * Holds the views of one row in the third tab list, either the sponsor header or a club card.
 * ButterKnife fills the fields in the constructor, and any field whose id the row's layout lacks
 * stays null.
 */
package com.drarator.www.acegearneo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class ThirdTabRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.textCardTitle) TextView mTextViewTitle;
    @Bind(R.id.textCardContent) TextView mTextViewContent;
    @Bind(R.id.cardContainer) LinearLayout container;

    @Bind(R.id.sponsor1ImageView) ImageView sponsor1ImageView;
    @Bind(R.id.sponsor2ImageView) ImageView sponsor2ImageView;
    @Bind(R.id.sponsor3ImageView) ImageView sponsor3ImageView;

    public ThirdTabRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
