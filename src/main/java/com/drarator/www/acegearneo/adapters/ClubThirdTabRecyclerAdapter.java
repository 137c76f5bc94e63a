/*
 * Lists club members in a RecyclerView where position 0 is a header row and each later position is
 * a plain member card. getItemViewType asks isHeader to pick the type, and onCreateViewHolder
 * inflates the header or member layout to match. onBindViewHolder sets the name and avatar on
 * every row and the introduction text on the header only. Both row kinds share one ViewHolder
 * class, bound through ButterKnife.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.ClubMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClubThirdTabRecyclerAdapter extends RecyclerView.Adapter<ClubThirdTabRecyclerAdapter.ViewHolder>{

    ArrayList<ClubMember> members;
    Context context;
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder compares against them;
     * 0 is the header and 1 is a member card.
     */
    int viewTypeHeader = 0;
    int viewTypeItem = 1;

    public ClubThirdTabRecyclerAdapter(ArrayList<ClubMember> members,Context context){
        this.members = members;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)){
            return viewTypeHeader;
        }
        return viewTypeItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_member_header,parent,false);
        ViewHolder viewHolder ;

        if(viewType == viewTypeHeader){
            viewHolder = new ViewHolder(v);
        }else{
            // For member cards the avatar height is set to a fifth of the screen width; on a
            // 1080-pixel-wide display the image is 216 pixels tall.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.club_member_item,parent,false);
            ImageView imageView = (ImageView) item.findViewById(R.id.imageView);
            int height = width/5;
            // The layout params object is changed in place, so the new height applies when the
            // item is first laid out.
            ViewGroup.LayoutParams params  = imageView.getLayoutParams();
            params.height = height;
            viewHolder = new ViewHolder(item);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {

        // Name and avatar are set for every position, the header included.
        holder.memberNameTextView.setText(members.get(position).getNickname());
        String avatar = members.get(position).getAvatar();
        // Nothing is loaded for a null or empty avatar; the placeholder is shown instead.
        if(avatar != null && !avatar.equals("")) {
            Picasso.with(context).load(avatar).placeholder(R.drawable.placeholder).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.placeholder);
        }

        // Only the header row gets the introduction text; hostDescTextView is left untouched on
        // member rows.
        if(isHeader(position)){
            holder.hostDescTextView.setText(members.get(position).getIntroduction());
        }
    }

    /**
     * True only for position 0, so the first member in the list always appears as the header; an
     * empty list has no header at all.
     */
    public boolean isHeader(int position){
        if(position == 0){
            return true;
        }
        return false;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView) ImageView imageView;
        @Bind(R.id.memberNameTextView) TextView memberNameTextView;
        @Bind(R.id.hostDescTextView) TextView hostDescTextView;
        @Bind(R.id.cardContainer) LinearLayout cardContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
