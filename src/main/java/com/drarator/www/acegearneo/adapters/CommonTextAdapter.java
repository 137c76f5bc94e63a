/*
 * Shows keywords as a list of tappable text rows. Each row displays one keyword's word. A tap
 * passes the displayed text to SearchActivity.searchKeyword when the adapter's context is that
 * activity; with any other context the tap does nothing.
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
import com.drarator.www.acegearneo.activities.SearchActivity;
import com.drarator.www.acegearneo.beans.Keyword;

import java.util.List;

public class CommonTextAdapter extends RecyclerView.Adapter<CommonTextAdapter.ViewHolder> {

    List<Keyword> keywords;
    Context context;

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_text_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(keywords.get(position).getWord());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read back from the tapped view rather than from the keyword list, so
                // the search uses exactly what the row shows.
                if(context instanceof SearchActivity) {
                    ((SearchActivity) context).searchKeyword(((TextView) view).getText().toString());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.textView) TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
