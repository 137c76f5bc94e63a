/*
 * Holds the views of one row in the set detail list, for the header and every article layout
 * alike. The constructor hands the row to ButterKnife, which fills the annotated fields by id. Ids
 * that a given layout lacks leave their fields null, so callers must check a field before using it
 * unless the row type is known to contain that view.
 */
package com.drarator.www.acegearneo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;

public class SetDetailRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.imageBack) ImageButton backImage;
    @Bind(R.id.topicImg) ImageView topicImg;
    @Bind(R.id.topicTitle) TextView topicTitle;
    @Bind(R.id.topicDesc) TextView topicDesc;
    /**
     * Receives the topic's hot rate, although its id names a score.
     */
    @Bind(R.id.textSetScore) TextView topicRate;
    @Bind(R.id.clubContainer) LinearLayout clubContainer;
    @Bind(R.id.textHaveClubsIndicator) TextView textHaveClubsIndicator;

    @Bind(R.id.textTitle) TextView mTextViewTitle;
    @Bind(R.id.textDesc) TextView mTextViewContent;
    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.textEditor) TextView mEditor;
    @Bind(R.id.textDividerDate) TextView textDividerDate;
    @Bind(R.id.layoutDivider) RelativeLayout layoutDivider;
    @Bind(R.id.cardContainer) ViewGroup cardContainer;
    @Bind(R.id.imageContainer) ViewGroup imageContainer;

    public SetDetailRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
