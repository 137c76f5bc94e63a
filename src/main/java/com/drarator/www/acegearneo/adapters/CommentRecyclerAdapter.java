/*
 * Renders a list of Comment objects as cards in a RecyclerView. onCreateViewHolder inflates a
 * comment card whose views the ViewHolder binds. onBindViewHolder shows the commenter's nickname,
 * the comment text and the avatar for the comment at that position. The list is kept by reference,
 * so getItemCount reflects its current size.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Comment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.ViewHolder> {

    ArrayList<Comment> comments;
    Context context;
    public CommentRecyclerAdapter(ArrayList<Comment> comments,Context context){
        this.comments = comments;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_card_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        // A null nickname falls back to a fixed display name and null content to empty text, so a
        // recycled card never keeps text from an earlier comment.
        holder.textCardTitle.setText(comment.getNickname() == null? "匿名": comment.getNickname());
        holder.textCardContent.setText(comment.getContent() == null ? "" : comment.getContent());
        // With an avatar URL present, Picasso loads it and shows the placeholder meanwhile;
        // otherwise any pending load for this image view is cancelled, so a recycled card cannot
        // later receive another comment's avatar, and the placeholder is set directly.
        if(!comment.getAvatar().isEmpty()) {
            Picasso.with(context).load(comment.getAvatar()).placeholder(R.drawable.placeholder).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.placeholder);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textCardTitle) TextView textCardTitle;
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.textCardTime) TextView textCartTime;
        @Bind(R.id.textCardContent) TextView textCardContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
