/*
 * A generic list screen whose item type is chosen at runtime by the "class" entry of the params
 * bundle. onCreate sets up an empty adapter and hands the bundle to loadData. loadData turns the
 * bundle entries into request parameters, resolves the bean class by its name and dispatches a
 * list request to dataHandler. When data arrives, the handler stores the list and refreshes the
 * adapter, which inflates and binds rows differently for UserInfo and Club items. Tapping a user
 * row opens that user's personal screen; tapping a club row opens the club detail screen.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonRecyclerActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ItemAdapter adapter;
    /**
     * Stays null until the first response. getItemCount treats null as zero rows, so no holder is
     * created or bound before className is known.
     */
    ArrayList data;
    /**
     * Simple name of the bean class, such as UserInfo or Club. It picks the request's element
     * type, the row layout and the binding code.
     */
    String className;

    DataWrapper dataWrapper = new DataWrapper();

    /**
     * Only page 0 with 100 items is requested; nothing in this class changes these values.
     */
    int page = 0;
    int pageSize = 100;

    /**
     * Looks up the views of both row layouts. In any one inflated layout, findViewById returns
     * null for the ids that layout lacks, and bindHolder touches only the set belonging to
     * className.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container, itemContainer;
        ImageView avatarImage, logoImage;
        TextView nameText, titleText, descText;
        Button actionButton;

        public ItemViewHolder(View v) {
            super(v);
            avatarImage = (ImageView) v.findViewById(R.id.imageMemberAva);
            nameText = (TextView) v.findViewById(R.id.textMemberName);
            actionButton = (Button) v.findViewById(R.id.buttonMemberAction);
            container = (ViewGroup) v.findViewById(R.id.container);

            logoImage = (ImageView) v.findViewById(R.id.imageClubLogo);
            titleText = (TextView) v.findViewById(R.id.textTitle);
            descText = (TextView) v.findViewById(R.id.textDesc);
            itemContainer = (ViewGroup) v.findViewById(R.id.itemContainer);

        }
    }

    class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            View v;
            // Any other class name falls back to the member card layout. bindHolder fills rows
            // only for the two named cases.
            switch (className) {
                case "UserInfo":
                    v = LayoutInflater.from(CommonRecyclerActivity.this).inflate(R.layout.card_club_member, parent, false);
                    break;
                case "Club":
                    v = LayoutInflater.from(CommonRecyclerActivity.this).inflate(R.layout.item_event_hosts, parent, false);
                    break;
                default:
                    v = LayoutInflater.from(CommonRecyclerActivity.this).inflate(R.layout.card_club_member, parent, false);
                    break;
            }
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder) holder, position);
        }

        public void bindHolder(ItemViewHolder holder, int position) {

            switch (className) {
                case "UserInfo":
                    UserInfo userInfo = (UserInfo) data.get(position);
                    try {
                        // If Picasso rejects the avatar path with IllegalArgumentException, the
                        // catch loads the ph_a placeholder drawable instead.
                        Picasso.with(CommonRecyclerActivity.this).load(userInfo.getAvatar()).fit().centerCrop().into(holder.avatarImage);
                    } catch (IllegalArgumentException e) {
                        Picasso.with(CommonRecyclerActivity.this).load(R.drawable.ph_a).fit().into(holder.avatarImage);
                    }
                    holder.nameText.setText(userInfo.getNickname());
                    // The member card's action button is hidden in this list.
                    holder.actionButton.setVisibility(View.GONE);
                    // The user id is stored on the tag and unboxed in the click handler, so the
                    // intent carries the id of the user bound to the row at click time.
                    holder.container.setTag(userInfo.getUserId());
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CommonRecyclerActivity.this, PersonalActivity.class);
                            intent.putExtra("userId", (int) v.getTag());
                            startActivityForResult(intent, 0);
                        }
                    });
                    break;
                case "Club":
                    Club club = (Club) data.get(position);
                    try {
                        // A logo path that Picasso rejects falls back to the ph_s drawable.
                        Picasso.with(CommonRecyclerActivity.this).load(club.getLogo()).fit().centerCrop().into(holder.logoImage);
                    } catch (IllegalArgumentException e) {
                        Picasso.with(CommonRecyclerActivity.this).load(R.drawable.ph_s).fit().into(holder.logoImage);
                    }
                    holder.titleText.setText(club.getClubName());
                    // The bound Club is kept on the item container's tag and read back on click,
                    // so the detail screen gets the club shown in that row.
                    holder.itemContainer.setTag(club);
                    holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Club club = (Club) v.getTag();
                            Intent intent = new Intent(CommonRecyclerActivity.this, ClubDetailActivity.class);
                            intent.putExtra("club", club);
                            CommonRecyclerActivity.this.startActivity(intent);
                        }
                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

    }

    Handler dataHandler = new MessageHandler(this) {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            Log.d("success", "success");

            // Replaces the whole list with the result read back from the shared DataWrapper, then
            // redraws every row.
            data = (ArrayList) dataWrapper.getData();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
        }
    }

    private void loadData(Bundle extras) {
        // A missing class extra gives an empty name. Class.forName then fails on the bare package
        // prefix: the exception is printed, no request is sent and the list stays empty.
        className = extras.getString("class", "");
        // every extra is passed on as a request parameter
        Map<String, String> vars = new HashMap<>();
        for (String key : extras.keySet()) {
            // Bundle.getString yields null for entries that are not strings, so those keys go into
            // the map with null values. The class entry itself is included too.
            vars.put(key, extras.getString(key));
        }
        // page and count are written after the copy, so they override any extras with the same
        // keys.
        vars.put("page", page + "");
        vars.put("count", pageSize + "");

        Class clz = null;
        try {
            // the bean type of the list is chosen by its simple name
            clz = Class.forName("com.drarator.www.acegearneo.beans." + className);
            // The wrapper is configured only after the class resolves, so a bad name never
            // dispatches a request.
            dataWrapper.setClazz(clz);
            dataWrapper.setList(true);
            dataWrapper.setParams(vars);
            RequestManager.getInstance().createRequest(dataWrapper).dispatch(dataHandler).execute();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycler);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        // The params bundle must be present, because loadData reads from it without a null check.
        Bundle extras = getIntent().getBundleExtra("params");
        loadData(extras);

    }


}
