/*
 * Screen for browsing MCN media accounts: a strip of recommended accounts shown five at a time
 * with follow buttons, and a draggable list of all media accounts. onCreate starts
 * loadRecommendList and loadMediaList. Each request's handler stores its result in a field
 * (recommendedUsers or allMediaUsers) and redraws the matching view. Following is optimistic: the
 * account is marked followed and redrawn at once, and revertFollow undoes that if the request
 * fails. Tapping an account opens MediaHomeActivity for a result, and an OK result reloads the
 * recommendations.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.beansnew.MediaUserList;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageMcnActivity extends BaseActivity implements View.OnClickListener{
    TextView titleView;
    TextView refreshButton;
    LinearLayout mediaContainer;
    RecyclerView recyclerView;

    /**
     * Drag-and-drop manager that wraps McnAdapter; a long press starts a drag, and onMoveItem
     * reorders allMediaUsers in place.
     */
    private RecyclerViewDragDropManager wrapperAdapter;

    /**
     * Null until the recommend request returns; the refresh button and revertFollow check for that
     * before rendering.
     */
    ArrayList<MediaUserList.Content> recommendedUsers;
    ArrayList<MediaUserList.Content> allMediaUsers;

    /**
     * Current page of the recommendation strip, kept to 0, 1 or 2 by the refresh button.
     */
    int pageIndex = 0;

    DataWrapperNew recommendWrapper = new DataWrapperNew<MediaUserList>();
    Handler recommendHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // This wrapper is set up as a list request, so getData is cast straight to the list of
            // entries; rendering uses the current pageIndex.
            recommendedUsers = (ArrayList<MediaUserList.Content>) recommendWrapper.getData();
            renderRecommendPage();
        }
    };

    DataWrapperNew mediaListWrapper = new DataWrapperNew<MediaUserList>();
    Handler mediaListHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // This wrapper is not a list request, so the content list is pulled out of the
            // MediaUserList object. The adapter reads allMediaUsers directly, so a full data-set
            // change is signalled after the field is replaced.
            allMediaUsers =  ((MediaUserList)mediaListWrapper.getData()).getContent();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the opened media page reloads the recommendations so follow changes
        // made there show up here; other results change nothing.
        if (resultCode == RESULT_OK) {
            loadRecommendList();
        }
    }

    /**
     * Sends a single id. If the call fails or is rejected, the user is shown as not followed again.
     */
    private void followMediaUser2(final int id) {
        // The service takes an array of ids; this call wraps the single id.
        ApiClient2.getService().followMediaUser(new int[] {id}).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                // A reply with a non-success status is handled the same way as a network failure.
                if (!response.isSuccessful()) {
                    revertFollow(id);
                }
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                revertFollow(id);
            }
        });
    }

    /**
     * Clears the followed flag on each recommended entry with this id and redraws the current
     * page. It does nothing if the recommendations never loaded.
     */
    private void revertFollow(int id) {
        if (recommendedUsers == null) {
            return;
        }
        for (MediaUserList.Content user : recommendedUsers) {
            if (user.getId() == id) {
                user.setUserAttention(false);
            }
        }
        renderRecommendPage();
    }

    private void loadMediaList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", 0 + "");
        params.put("count", 100 + "");
        mediaListWrapper.setClazz(MediaUserList.class);
        mediaListWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(mediaListWrapper);
        request.setHandler(mediaListHandler);
        request.execute();
    }

    private void loadRecommendList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "recommend");
        recommendWrapper.setClazz(MediaUserList.class);
        recommendWrapper.setList(true);
        recommendWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(recommendWrapper);
        request.setHandler(recommendHandler);
        request.execute();
    }

    /**
     * Shows recommended users pageIndex*5 to pageIndex*5+4, as many of them as the list holds.
     */
    private void renderRecommendPage() {
        // Views are rebuilt from scratch on every render, so no button keeps a listener from an
        // earlier state.
        if (mediaContainer.getChildCount() > 0) {
            mediaContainer.removeAllViews();
        }
        // Five recommended users per page
        for (int i = pageIndex * 5; i < pageIndex * 5 + 5 && i < recommendedUsers.size(); i++) {
            // For example, pageIndex 1 with 7 users draws indexes 5 and 6, while pageIndex 2 with
            // 7 users draws nothing and leaves the strip empty.
            MediaUserList.Content  user = recommendedUsers.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.media_recommend_item, mediaContainer, false);
            TextView nameView = (TextView) view.findViewById(R.id.tv_recommend_mcn_name);
            ImageView avatar = (ImageView) view.findViewById(R.id.image);
            TextView actionView = (TextView) view.findViewById(R.id.btn_action);
            actionView.setVisibility(View.VISIBLE);
            nameView.setText(user.getNickname());
            try {
                Picasso.with(BaseApp.getContext()).load(user.getAvatar()).into(avatar);
            } catch (IllegalArgumentException e) {

            }
            // Followed accounts get only the label, with no follow listener attached, so their
            // button does nothing.
            if (user.isUserAttention()) {
                actionView.setText("已关注");
            } else {
                actionView.setText("关注");
                actionView.setTag(user);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is read back from the view tag set just above.
                        MediaUserList.Content content = (MediaUserList.Content) v.getTag();
                        followMediaUser2(content.getId());
                        // Marking the account followed before any reply makes the label switch at
                        // once; followMediaUser2 reverts it if the request fails.
                        content.setUserAttention(true);
                        renderRecommendPage();
                    }
                });
            }
            // The id is boxed into the tag and unboxed in the listener to be passed as mediaId.
            view.setTag(user.getId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    Intent intent = new Intent(ManageMcnActivity.this, MediaHomeActivity.class);
                    intent.putExtra("mediaId", id);
                    // Launched for a result so that onActivityResult can reload the
                    // recommendations.
                    startActivityForResult(intent, 0);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Equal weights give each of the up to five items an equal share of the container.
            layoutParams.weight = 1.0f;
            mediaContainer.addView(view, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_media);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("MCN");
        refreshButton = (TextView) findViewById(R.id.tv_refresh_mcn);
        mediaContainer = (LinearLayout) findViewById(R.id.ll_container_mcns);

        loadRecommendList();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendedUsers == null) {
                    return;
                }
                // Cycles through three pages, 0 to 1 to 2 and back to 0, whatever the list length.
                pageIndex = ++pageIndex % 3;
                renderRecommendPage();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_mcn_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a space of 1dp converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, BaseApp.getContext()), 10));
        wrapperAdapter = new RecyclerViewDragDropManager();
        // A drag starts only from a long press, not from a touch move, so ordinary taps still
        // reach the row click listener.
        wrapperAdapter.setInitiateOnMove(false);
        wrapperAdapter.setInitiateOnLongPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView gets the manager's wrapped adapter, not McnAdapter itself, and the
        // manager is attached to the list afterwards.
        recyclerView.setAdapter(wrapperAdapter.createWrappedAdapter(new McnAdapter()));
        wrapperAdapter.attachRecyclerView(recyclerView);

        loadMediaList();
    }

    class McnViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        public McnViewHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.iv_avatar_mcn);
            nameView = (TextView) v.findViewById(R.id.tv_recommend_mcn_name);
        }
    }

    class McnAdapter extends RecyclerView.Adapter<McnViewHolder> implements DraggableItemAdapter<McnViewHolder> {
        public McnAdapter() {
            // Item ids come from media ids (see getItemId), so each row keeps its identity while
            // items are moved.
            setHasStableIds(true);
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(McnViewHolder holder, int position) {
            // Null sets no range limit. Together with onCheckCanStartDrag and onCheckCanDrop
            // always returning true, any row can be dragged to any position.
            return null;
        }

        @Override
        public boolean onCheckCanStartDrag(McnViewHolder holder, int position, int x, int y) {
            return true;
        }

        @Override
        public int getItemCount() {
            return allMediaUsers == null ? 0 : allMediaUsers.size();
        }

        @Override
        public long getItemId(int position) {
            return allMediaUsers == null ? 0 : allMediaUsers.get(position).getId();
        }

        @Override
        public McnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new McnViewHolder(LayoutInflater.from(ManageMcnActivity.this).inflate(R.layout.item_horizontal_media, parent, false));
        }

        @Override
        public void onBindViewHolder(final McnViewHolder holder, final int position) {
            // The entry is captured at bind time, so a click opens the media this row showed when
            // it was last bound.
            final MediaUserList.Content media = allMediaUsers.get(position);
            try {
                Picasso.with(BaseApp.getContext()).load(media.getAvatar()).into(holder.avatarView);
            } catch (IllegalArgumentException e) {

            }
            holder.nameView.setText(media.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ManageMcnActivity.this, MediaHomeActivity.class);
                    intent.putExtra("mediaId", media.getId());
                    startActivityForResult(intent, 0);
                }
            });
        }

        @Override
        public boolean onCheckCanDrop(int fromPosition, int toPosition) {
            return true;
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Removing and then inserting at toPosition moves one entry and shifts the ones in
            // between; for example, moving from 0 to 2 in [A, B, C] gives [B, C, A]. Only the
            // in-memory order changes.
            MediaUserList.Content mcn = allMediaUsers.remove(fromPosition);
            allMediaUsers.add(toPosition, mcn);
        }

        @Override
        public void onItemDragStarted(int position) {

        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean dropped) {

        }
    }
}
