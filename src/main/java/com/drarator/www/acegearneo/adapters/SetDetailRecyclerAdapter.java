/*
 * Feeds a RecyclerView with one header row describing a Topic, followed by one row per article of
 * that topic. Position 0 is always the header, and position p > 0 shows article p - 1, which is
 * why getItemCount adds one. getItemViewType turns an article's type string into the view type,
 * onCreateViewHolder picks a layout from it, and onBindViewHolder fills the holder, checking for
 * null views that a layout lacks. Tapping a club block or an article card starts the matching
 * detail activity with that item in the intent.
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

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.Topic;
import com.drarator.www.acegearneo.util.DimensionUtil;
import com.squareup.picasso.Picasso;
import org.parceler.Parcels;


public class SetDetailRecyclerAdapter extends RecyclerView.Adapter<SetDetailRecyclerAdapter$ViewHolder> {
    /**
     * Item type 2 is paired with the type3 layout and type 3 with the type2 layout, matching the
     * switch in onCreateViewHolder.
     */
    final int viewTypeHeader = 0;
    final int viewTypeItem1 = 1;
    final int viewTypeItem3 = 2;
    final int viewTypeItem2 = 3;
    final int viewTypeItem4 = 4;
    final int viewTypeItem5 = 5;

    Context context;
    Topic topic;

    public SetDetailRecyclerAdapter(Topic topic, Context context) {
        this.topic = topic;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty article list still yields a single header row.
        return topic.getArticles().size() + 1;
    }

    @Override
    public SetDetailRecyclerAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is an article's type number from getItemViewType, or 0 for the header; any
        // number outside 0 to 5 falls back to the type4 layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_detail_header, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type1, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type3, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type2, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type5, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item_type4, parent, false);
                break;
        }
        SetDetailRecyclerAdapter$ViewHolder holder = new SetDetailRecyclerAdapter$ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SetDetailRecyclerAdapter$ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            Picasso.with(context).load(topic.getBackground()).fit().centerCrop().into(holder.topicImg);
            holder.topicTitle.setText(topic.getTopicName());
            holder.topicDesc.setText(topic.getDescription());
            holder.topicRate.setText(topic.getHotRate());
            // A recycled holder still has the club blocks from its earlier bind, so they are
            // removed before the current ones are added, or they would pile up.
            holder.clubContainer.removeAllViews();
            if(topic.getClubs().size() > 0){
                // show at most 50 clubs
                for(int i = 0; i < Math.min(50, topic.getClubs().size()); i ++){
                    final Club club = topic.getClubs().get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.topic_club_block, null, false);
                    // The tag carries the Club, so the click handler below reads it back from the
                    // clicked view rather than from the loop variable.
                    view.setTag(club);
                    Picasso.with(context).load(club.getClubLogo()).fit().centerCrop().into((ImageView)view.findViewById(R.id.clubImg));
                    ((TextView)view.findViewById(R.id.clubName)).setText(club.getClubName());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    holder.clubContainer.addView(view, params);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ClubDetailActivity.class);
                            // The club is passed to ClubDetailActivity as a JSON string under the
                            // key clubJson.
                            intent.putExtra("clubJson", ((Club)v.getTag()).toJson());
                            context.startActivity(intent);
                        }
                    });
                }

            }
        } else {
            // Row p shows article p - 1; for example, position 3 binds articles.get(2).
            final Article article = topic.getArticles().get(position - 1);

            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailArticleActivity.class);
                    // Parcels.wrap turns the Article into a Parcelable, which is stored under the
                    // key article.
                    intent.putExtra("article", Parcels.wrap(article));
                    context.startActivity(intent);
                }
            });

            //set the dynamic params for the card dimension and cardImg dimension
            ViewGroup.LayoutParams cardParams;
            // Type 2 rows set the whole card to DimensionUtil.getItemHeight(), while type 1 rows
            // set the image container and the image instead. The height is written into the view's
            // existing layout params object rather than into a new one passed to setLayoutParams.
            if(article.getArticleType().equals("2")){
                cardParams = holder.cardContainer.getLayoutParams();
                cardParams.height = DimensionUtil.getItemHeight();
            }

            if(article.getArticleType().equals("1")){
                cardParams = holder.imageContainer.getLayoutParams();
                cardParams.height = DimensionUtil.getItemHeight();
                ViewGroup.LayoutParams imageParams = holder.imageView.getLayoutParams();
                imageParams.height = DimensionUtil.getItemHeight();
            }

            // These null checks let one block serve every article layout, since a layout without
            // one of these ids leaves the field null.
            if (null != holder.mTextViewTitle) {
                holder.mTextViewTitle.setText(article.getTitle());
            }
            if (null != holder.mTextViewContent) {
                holder.mTextViewContent.setText(article.getIntroduction());
            }
            if (null != holder.mEditor) {
                holder.mEditor.setText(article.getClubName());
            }
            if (null != holder.imageView) {
                String imageURL = article.getBigThumb();
                if (null != imageURL && !imageURL.equals("")) {
                    Picasso.with(context).load(imageURL).placeholder(R.drawable.placeholder).fit().centerCrop().into(holder.imageView);
                } else {
                    // With no image URL, any pending load for this recycled view is cancelled and
                    // the image cleared, so a late download for an earlier article cannot show up
                    // here.
                    Picasso.with(context).cancelRequest(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
            }
        }
    }

    // the header has view type 0, every article uses its article type as view type
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return viewTypeHeader;
        }
        // articleType must be a decimal string, or Integer.parseInt throws NumberFormatException;
        // for example, "4" gives view type 4 and the type4 layout.
        return Integer.parseInt(topic.getArticles().get(position - 1).getArticleType());
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * Swaps the topic without notifying the RecyclerView; the caller must call a notify method for
     * the list to show the new data.
     */
    public void setTopic(Topic topic){
        this.topic = topic;
    }
}
