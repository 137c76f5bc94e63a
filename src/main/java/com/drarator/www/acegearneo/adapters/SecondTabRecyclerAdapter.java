/*
 * Feeds a RecyclerView with one row per Topic from the list given to the constructor. Each row
 * shows the topic name over its background image, which Picasso loads, and a tap opens
 * SetDetailActivity with the topic's id and name. The adapter reads the caller's list directly, so
 * the count and the rows reflect whatever that list holds when RecyclerView asks.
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

import com.drarator.www.acegearneo.acitivities.SetDetailActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Topic;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SecondTabRecyclerAdapter extends RecyclerView.Adapter<SecondTabRecyclerAdapter.ViewHolder> {
    Context context;
    ArrayList<Topic> topics;

    public SecondTabRecyclerAdapter(ArrayList<Topic> topics, Context context){
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getItemCount(){
        // A null topics list would fail here, so the constructor needs a non-null list; an empty
        // list shows no rows.
        return  topics.size();
    }

    @Override
    public SecondTabRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_item, parent, false);
        SecondTabRecyclerAdapter.ViewHolder viewHolder = new SecondTabRecyclerAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SecondTabRecyclerAdapter.ViewHolder holder, int position) {
        final Topic topic = topics.get(position);
        holder.mTextViewKeyword.setText(topic.getTopicName());
        // Loads with BaseApp's static context, while the tap below starts the activity from the
        // adapter's own context. The background URL is passed without the null or empty check the
        // search adapter applies.
        Picasso.with(BaseApp.context).load(topic.getBackground())
                .placeholder(R.drawable.placeholder)
                .fit()
                .centerCrop()
                .into(holder.imageViewSetBackground);

        // Set again on every bind so that a recycled row opens the topic now bound to it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SetDetailActivity.class);
                // The keys "topicId" and "topicTitle" must match what SetDetailActivity reads.
                intent.putExtra("topicId",topic.getTopicId());
                intent.putExtra("topicTitle",topic.getTopicName());
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textKeyword)
        TextView mTextViewKeyword;
        @Bind(R.id.setBackground)
        ImageView imageViewSetBackground;
        @Bind(R.id.container)
        ViewGroup container;
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }

    }
}
