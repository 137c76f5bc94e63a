/*
 * Drives a list whose first row is a profile header and whose other rows show either saved
 * articles or clubs, depending on the selected header tab. getItemCount, getItemViewType and
 * bindHolder all read selectedTab, and every row after the header maps to list index position
 * minus one. Tab clicks come back to this adapter's onClick, which recolors the tabs, switches
 * selectedTab and rebinds everything; avatar and nickname clicks go to the listener passed in.
 * Tapping a card opens a detail screen for its article or club through the hosting activity.
 */
package com.drarator.www.acegearneo.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.acitivities.DetailArticleActivity;
import com.drarator.www.acegearneo.acitivities.ClubDetailActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.MainWithBottomBarActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Club;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

import java.util.ArrayList;

public class FourthTabRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View-type ids returned by getItemViewType and matched in createHolder; the header is always
     * type 0.
     */
    int TYPE_HEADER = 0;
    int TYPE_CARD = 1;
    int TYPE_CLUB = 2;

    ArrayList<Article> articles;
    ArrayList<Club> clubs;
    Context context;

    View.OnClickListener clickListener;

    /**
     * Tab containers from the most recently inflated header. onClick recolors them, and
     * createHolder assigns them in the same step that wires their click listener, so they are set
     * before any tab click can arrive.
     */
    ViewGroup tab1View;

    ViewGroup tab2View;


    int authStatus;
    /**
     * 0 shows articles and 1 shows clubs; onClick is the only place in this class that changes it.
     */
    int selectedTab = 0; // 显示第几个tab 默认是0 收藏

    public FourthTabRecyclerAdapter(ArrayList<Article> articles, ArrayList<Club> clubs, Context context, View.OnClickListener clickListener) {

        this.clickListener = clickListener;

        this.articles = articles;
        this.clubs = clubs;

        this.context = context;
        // Read once at construction; bindHolder reads the live status from BaseApp instead of this
        // field.
        this.authStatus = BaseApp.authInfo.getAuthStatus();

    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with 3 articles and 5 clubs, the count is 4 on tab 0 and 6
        // on tab 1.
        return selectedTab == 0 ? (articles.size() + 1) : (clubs.size() + 1);
    }

    public FourthTabRecyclerAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {


        FourthTabRecyclerAdapter.ViewHolder vh;


        if (viewType == TYPE_HEADER) {

            // The two tab containers, the avatar and the nickname all report clicks to this
            // adapter, so onClick can tell them apart by id.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fourth_tab_header, parent, false);
            tab1View = (ViewGroup) v.findViewById(R.id.rippleViewTab1);
            tab2View = (ViewGroup) v.findViewById(R.id.rippleViewTab2);
            tab1View.setOnClickListener(this);
            tab2View.setOnClickListener(this);
            v.findViewById(R.id.imageViewAvatar).setOnClickListener(this);
            v.findViewById(R.id.textNickName).setOnClickListener(this);


            vh = new FourthTabRecyclerAdapter.ViewHolder(v);

        } else if (viewType == TYPE_CARD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
            vh = new FourthTabRecyclerAdapter.ViewHolder(v);
        } else if (viewType == TYPE_CLUB) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_card_item, parent, false);
            vh = new FourthTabRecyclerAdapter.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_card_item, parent, false);
            vh = new FourthTabRecyclerAdapter.ViewHolder(v);
        }


        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // 高亮标签
    private void highlightTab(ViewGroup tabView) {
        // Relies on the header layout: the tab's parent holds the underline at child index 2, and
        // the tab's first child is its label TextView. Both get the accent color.
        View lineContainer = ((ViewGroup) tabView.getParent()).getChildAt(2);
        lineContainer.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        TextView text = (TextView) tabView.getChildAt(0);
        text.setTextColor(context.getResources().getColor(R.color.colorAccent));
    }

    // 取消高亮标签
    private void dimTab(ViewGroup tabView) {
        // Uses the same layout assumptions as highlightTab; the underline goes back to the primary
        // color and the label to white.
        View lineContainer = ((ViewGroup) tabView.getParent()).getChildAt(2);
        lineContainer.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        TextView text = (TextView) tabView.getChildAt(0);
        text.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FourthTabRecyclerAdapter.ViewHolder) holder, position);
    }

    /**
     * Position 0 fills the header from the signed-in user. Any other position fills a card from
     * articles or clubs at position minus one, so position 3 shows the third item.
     */
    public void bindHolder(final FourthTabRecyclerAdapter.ViewHolder viewHolder, final int position) {
        if (isHeaderPosition(position)) {



            // Status 2 is the only case that fills the counts, avatar and nickname. In every other
            // case only the nickname text changes, to a not-logged-in prompt, and the counts and
            // avatar are left untouched.
            if(BaseApp.authInfo.getAuthStatus() == 2){

                viewHolder.textFavCount.setText(articles.size() + "");
                viewHolder.textNoticeCount.setText(clubs.size() + "");
                // The avatar loads only when its link is non-empty; an empty nickname shows a
                // prompt to set one instead.
                if(!BaseApp.authInfo.getCurrentUser().getAvatar().isEmpty()) Picasso
                        .with(context).load(BaseApp.authInfo.getCurrentUser().getAvatar())
                        .placeholder(R.drawable.placeholder).into(viewHolder.imageViewAvatar);
                if(!BaseApp.authInfo.getCurrentUser().getNickname().isEmpty())viewHolder.textNickName.setText(BaseApp.authInfo.getCurrentUser().getNickname());
                else{
                    viewHolder.textNickName.setText("点击修改昵称");
                }

            }else{
                viewHolder.textNickName.setText("未登录，刷新登录");
            }

        } else {


            if(selectedTab == 0){ // 显示收藏列表

                // The listener captures the position at bind time. notifyDataSetChanged after a
                // tab switch rebinds the rows, which replaces it with a listener for the current
                // list.
                viewHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailArticleActivity.class);

                        // The article travels as a Parceler wrapper under "article". The cast
                        // requires this adapter's context to be a MainWithBottomBarActivity, and
                        // the screen is started for a result with request code 14.
                        intent.putExtra("article", Parcels.wrap(articles.get(position -1)));


                        ((MainWithBottomBarActivity) context).startActivityForResult(intent , 14);
                    }
                });


                viewHolder.mTextViewTitle.setText(articles.get(position - 1).getTitle());
                viewHolder.mTextViewContent.setText(articles.get(position - 1).getIntroduction());
                // Shows a 1-based running number, because the header takes position 0.
                viewHolder.mTextViewIndicator.setText(position + "");

                String imgLink = articles.get(position - 1).getCover();
                if (imgLink != null && !imgLink.equals("")) {
                    Picasso
                            .with(context).load(imgLink)
                            .placeholder(R.drawable.placeholder).into(viewHolder.imageView);
                } else {
                    // Cancelling first stops a load started for this holder's previous row from
                    // landing in the image after it has been cleared.
                    Picasso.with(context).cancelRequest(viewHolder.imageView);
                    viewHolder.imageView.setImageDrawable(null);
                }

            }else if(selectedTab == 1){ // 显示俱乐部列表

                viewHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClubDetailActivity.class);
                        // Clubs reach the detail screen as a JSON string under "clubJson" rather
                        // than as a Parcel, with the same activity cast and request code 14 as
                        // articles.
                        intent.putExtra("clubJson",clubs.get(position -1).toJson());

                        ((MainWithBottomBarActivity) context).startActivityForResult(intent , 14);
                    }
                });

                viewHolder.mTextViewTitle.setText(clubs.get(position - 1).getClubName());
                viewHolder.mTextViewContent.setText(clubs.get(position-1).getInfo());


                String imgLink = clubs.get(position - 1).getClubLogo();
                if (imgLink != null && !imgLink.equals("")) {

                    // Club logos load through the shared instance. Its failure callback logs the
                    // error and tries the logo once more through the shared instance into the same view.
                    final String clubLogo = imgLink;
                    // The first attempt resizes with fit().centerCrop(); the retry in onError
                    // loads without resizing.
                    Picasso.with(context).load(clubLogo)
                            .placeholder(R.drawable.placeholder).fit().centerCrop().into(viewHolder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Log.d("picassoerror", "failed to load " + clubLogo);
                            Picasso
                                    .with(context).load(clubLogo).placeholder(R.drawable.placeholder).into(viewHolder.imageView);
                        }
                    });


                } else {
                    // Unlike the article tab, a club with no logo shows the placeholder rather
                    // than an empty image.
                    Picasso.with(context).cancelRequest(viewHolder.imageView);
                    viewHolder.imageView.setImageResource(R.drawable.placeholder);
                }
            }

        }

    }


    @Override
    public int getItemViewType(int position) {


        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else {

            // Non-header rows take the card or club type from the tab, so switching tabs also
            // switches which layout new holders inflate.
            return selectedTab == 0 ? TYPE_CARD : TYPE_CLUB;

        }


    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;

    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * One holder serves all three layouts, and ButterKnife binds each id optionally. bindHolder
     * therefore touches only the fields the chosen layout has: header fields at position 0 and
     * card fields elsewhere.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textCardTitle)
        TextView mTextViewTitle;

        @Bind(R.id.textCardContent)
        TextView mTextViewContent;

        @Bind(R.id.imageView)
        ImageView imageView;

        @Bind(R.id.cardContainer)
        LinearLayout cardContainer;

        @Bind(R.id.cardIndicator)
        TextView mTextViewIndicator;

        @Bind(R.id.cardEditor)
        TextView mEditor;

        // FOR HEADER
        @Bind(R.id.imageViewAvatar)
        ImageView imageViewAvatar;

        @Bind(R.id.textFavCount)
        TextView textFavCount;

        @Bind(R.id.textNoticeCount)
        TextView textNoticeCount;

        @Bind(R.id.textNickName)
        TextView textNickName;

        @Bind(R.id.settingButton)
        ImageButton settingButton;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * Tab clicks switch the list and rebind all rows, because getItemCount and the row types both
     * change. Avatar and nickname clicks go to the outer listener, along with the clicked view.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rippleViewTab1:


                highlightTab(tab1View);
                dimTab(tab2View);
                selectedTab =0;
                notifyDataSetChanged();
                break;
            case R.id.rippleViewTab2:

                highlightTab(tab2View);
                dimTab(tab1View);
                selectedTab =1;
                notifyDataSetChanged();

                break;

           case R.id.imageViewAvatar:

               clickListener.onClick(v);

               break;

            case R.id.textNickName:

                clickListener.onClick(v);

                break;



            default:
                break;
        }

    }
}
