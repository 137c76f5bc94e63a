/*
 * Lets the user choose clubs from a paged list and returns the choice to the caller as an activity
 * result. onCreate installs the adapter, builds an AlbumListController over a shared DataWrapper
 * and starts loading. The controller then calls onDataLoaded and onMoreLoaded, which read the
 * DataWrapper's data, tick any clubs passed in through the "clubs" extra, and refresh the adapter.
 * Each Club carries its own checked flag, which tapping its row flips. Confirm returns the checked
 * clubs under "clubs", and the top row returns at once with no extra.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PickPostClubActivity extends BaseActivity implements View.OnClickListener, AlbumListController.AlbumListListener{
    RecyclerView recyclerView;
    DataWrapper dataWrapper = new DataWrapper();
    ArrayList<Club> clubs;
    AlbumListController pageLoader;
    /**
     * Clubs already chosen when the screen opened, read from the "clubs" extra; used only to
     * pre-tick matching clubs as pages arrive.
     */
    Club[] selectedClubs;

    public class ClubViewHolder extends RecyclerView.ViewHolder{
        ImageView logoView;
        TextView nameView;
        ImageView checkIcon;

        public ClubViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.logo);
            nameView = itemView.findViewById(R.id.name);
            checkIcon = itemView.findViewById(R.id.check_icon);
        }
    }

    /**
     * Row 0 is a fixed entry and row n shows clubs.get(n - 1). The adapter reads the activity's
     * clubs list directly, so every change to that list must be followed by a notify call.
     */
    class ClubAdapter extends RecyclerView.Adapter<ClubViewHolder>{

        @Override
        public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(PickPostClubActivity.this).inflate(R.layout.item_club_opt, parent, false);
            return new ClubViewHolder(itemView);
        }

        // one extra row at position 0 for the "none" option
        @Override
        public int getItemCount() {
            if(clubs != null) return clubs.size()+1;
            // Before the first page arrives clubs is null and only the fixed row is shown; with 3
            // clubs the count is 4.
            return 1;
        }

        @Override
        public void onBindViewHolder(ClubViewHolder holder, final int position) {
            if(position > 0){
                // Row 2, for example, binds clubs.get(1).
                final Club item = clubs.get(position-1);
                holder.nameView.setText(item.getClubName());
                // The logo is made visible again because a recycled holder may come from row 0,
                // which hides it.
                holder.logoView.setVisibility(View.VISIBLE);
                // Picasso can throw IllegalArgumentException for an unusable path; it is
                // swallowed, so the row just shows no logo.
                try{
                    String imgPath = item.getLogo();
                    RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(imgPath);
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(holder.logoView);
                }catch (IllegalArgumentException e){}

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only flips the flag on the Club object and rebinds this row;
                        // nothing is returned until confirm.
                        item.setChecked(!item.isChecked());
                        notifyItemChanged(position);
                    }
                });

                // The tick's visibility is set on both branches because holders are reused between
                // rows.
                boolean checked = item.isChecked();
                if(checked)
                    holder.checkIcon.setVisibility(View.VISIBLE);
                else holder.checkIcon.setVisibility(View.INVISIBLE);
            }else{
                holder.nameView.setText("无");
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 ends the screen with RESULT_OK and an empty Intent, which the
                        // caller receives exactly as it would a confirm with nothing ticked.
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Ticks each club in clubs1 whose id equals the id of any pre-selected club, stopping at the
     * first match. Clubs already ticked stay ticked, and nothing changes when no selection was
     * passed in.
     */
    private void markChecked(ArrayList<Club> clubs1){
        if(selectedClubs == null){
            return;
        }
        for(Club club1: clubs1){
            for(Club s_club: selectedClubs){
                if(club1.getClubId() == s_club.getClubId()){
                    club1.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Puts the first request (the current user id, page "0", count "20") on the shared DataWrapper
     * and declares the result a list of Club. It then builds the loader bound to the RecyclerView;
     * loading starts only when load() is called.
     */
    private void loadClubs(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", ""+ApiClient2.getUserId());
        params.put("page", "0");
        params.put("count", "20");
        dataWrapper.setParams(params);

        dataWrapper.setClazz(Club.class);
        dataWrapper.setList(true);
        AlbumListController.AlbumListBuilder builder = new AlbumListController.AlbumListBuilder();
        builder.setListener((AlbumListController.AlbumListListener)this);
        builder.setDataWrapper(dataWrapper);
        builder.setRecyclerView(recyclerView);
        pageLoader = builder.build();
    }

    @Override
    public void onDataLoaded() {
        // The first page replaces the list wholesale, so the whole adapter is refreshed.
        clubs = (ArrayList<Club>)dataWrapper.getData();
        markChecked(clubs);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(boolean loadAllFinished) {
        // When the loader reports everything loaded, only a toast is shown and no rows are added.
        if(loadAllFinished){
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        }else if(clubs != null){
            // The DataWrapper now holds just the newly fetched page, which is appended; a page
            // arriving while clubs is still null is dropped.
            ArrayList<Club> clubs1 = (ArrayList<Club>) dataWrapper.getData();
            if(clubs1 != null) {
                markChecked(clubs1);
                // With 20 clubs held and 20 more arriving, start is 20 and the inserted range
                // begins at adapter position 21.
                int start = clubs.size();
                clubs.addAll(clubs1);
                // shifted by one for the "none" row
                recyclerView.getAdapter().notifyItemRangeInserted(start + 1, clubs1.size());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:
                // If no page has loaded yet, confirm just closes without setting a result.
                if(clubs == null){
                    finish();
                    break;
                }
                ArrayList<Club> selected = new ArrayList<>();
                for(Club club: clubs){
                    if(club.isChecked()){
                        selected.add(club);
                    }
                }

                Intent data = new Intent();
                // With nothing ticked, the Intent carries no "clubs" extra.
                if(selected.size() > 0) {
                    data.putExtra("clubs", selected.toArray(new Club[selected.size()]));
                }
                // There is no break here: confirm falls into the back_arrow case so that both
                // finish the screen, while back alone sets no result.
                setResult(RESULT_OK, data);
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_post_club);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before loading starts because the load callbacks call
        // getAdapter() to notify it.
        recyclerView.setAdapter(new ClubAdapter());
        loadClubs();
        pageLoader.load();
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra("clubs");
        if(parcelables != null) {
            // Arrays.copyOf with Club[].class turns the Parcelable[] into a Club[]; it throws
            // ArrayStoreException if any element is not a Club.
            selectedClubs = Arrays.copyOf(parcelables, parcelables.length, Club[].class);
        }
    }
}
