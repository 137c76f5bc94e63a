/*
 * Shows the clubs returned by one list request in a vertical RecyclerView, and opens a club's
 * detail screen when its row is tapped. onCreate wires the views and the adapter, then loadClubs
 * fills the shared DataWrapper and dispatches the request to dataHandler. When data arrives, the
 * handler swaps in the new clubs list and tells the adapter to redraw. The adapter reads the clubs
 * field on every call, so this swap is what makes the rows appear.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubsshowActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private RecyclerView recyclerView;
    /**
     * Starts empty, so getItemCount returns 0 before the request answers. When data arrives the
     * list is replaced, not appended to.
     */
    private List<Club> clubs=new ArrayList<>();

    /**
     * Carries the request's parameters and result type in, and the loaded data back out to
     * dataHandler.
     */
    DataWrapper dataWrapper = new DataWrapper();

    Handler dataHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Reads the result back from the same DataWrapper that was handed to the request. The
            // unchecked cast relies on the list mode set in loadClubs.
            clubs = (List) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onOtherMessage(Message msg) {
        }
    };

    private void loadClubs() {
        Map<String, String> params = new HashMap<>();
        // Asks for page 0 with a count of 100 in a single request. No later pages are ever
        // requested, so the screen shows only what this first page returns.
        params.put("method", "all");
        params.put("page", "0");
        params.put("count", "100");

        // These settings describe the expected result as a list of Club objects, which is what
        // onDataMessage casts it to.
        dataWrapper.setList(true);
        dataWrapper.setClazz(Club.class);
        dataWrapper.setParams(params);

        RequestManager.getInstance().createRequest(dataWrapper).dispatch(dataHandler).execute();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.club_imageBack:
                finish();
                break;
            case R.id.imageAddClub:
                intent = new Intent(ClubsshowActivity.this, ClubApplyActivity.class);
                Club club = new Club();
                club.setClubId(2);
                intent.putExtra("club", club);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clubs_show);
        backButton = (ImageView) findViewById(R.id.club_imageBack);
        backButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.clubs_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(ClubsshowActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ClubAdapter adapter=new ClubAdapter();
        recyclerView.setAdapter(adapter);
        // Rows are spaced by 1 dp, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ShareHelper.dpToPx(1,ClubsshowActivity.this)));
        // Loading starts last because the handler calls recyclerView.getAdapter(), and the adapter
        // must already be set when data arrives.
        loadClubs();
    }

    class ClubAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return clubs.size();
        }

        public class ClubViewHolder extends RecyclerView.ViewHolder
        {
            View itemView;
            ImageView logoImage;
            TextView nameText,infoText,addressText;
            ViewGroup container;

            public ClubViewHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;
                logoImage=(ImageView)itemView.findViewById(R.id.clubs_show_img);
                nameText=(TextView)itemView.findViewById(R.id.clubs_show_text1);
                addressText=(TextView)itemView.findViewById(R.id.clubs_show_text2);
                infoText=(TextView)itemView.findViewById(R.id.clubs_show_text3);
                container=(ViewGroup)itemView.findViewById(R.id.container);
            }

        }


        public ClubViewHolder createHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the row takes its layout params from the RecyclerView
            // without being added to it; the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clubs_show, parent, false);
            return new ClubViewHolder(v);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ClubViewHolder)holder,position);
        }

        public void bindHolder(ClubViewHolder holder, int position) {
            Club club=clubs.get(position);
            try {
                Picasso.with(ClubsshowActivity.this).load(club.getLogo()).fit().centerCrop().into(holder.logoImage);
            }catch (IllegalArgumentException e)
            {
                // If Picasso rejects the logo path, any earlier load into this recycled ImageView
                // is cancelled and the image is cleared. A reused row therefore never keeps
                // showing the previous club's logo.
                Picasso.with(ClubsshowActivity.this).cancelRequest(holder.logoImage);
                holder.logoImage.setImageDrawable(null);
            }
            holder.nameText.setText(club.getClubName());
            // A null info is shown as empty text.
            holder.infoText.setText(club.getInfo()==null?"":club.getInfo());
            holder.addressText.setText(club.getAddress());
            // The bound Club rides on the container's tag and the click handler reads it back, so
            // each tap opens the club currently bound to that row.
            holder.container.setTag(club);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Club tmp= (Club) v.getTag();
                    Intent intent=new Intent(ClubsshowActivity.this,ClubDetailActivity.class);
                    // Passing a Club as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("club",tmp);
                    ClubsshowActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
