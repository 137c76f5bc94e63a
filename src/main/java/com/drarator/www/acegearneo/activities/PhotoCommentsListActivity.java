/*
 * Shows the comments on one photo as a paged list with an input box for posting a new comment.
 * onCreate sets up the RecyclerView and its adapter. loadComments then builds an
 * AlbumListController around the shared dataWrapper, with this activity as listener, and load()
 * starts the first fetch. The controller reports the first page through onDataLoaded and later
 * pages through onMoreLoaded; both read dataWrapper.getData() into the comments field that
 * CommentAdapter renders. submitComment posts through ApiClient2 and refreshes the controller on a
 * response.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.PhotoComment;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoCommentsListActivity extends BaseActivity implements View.OnClickListener, AlbumListController.AlbumListListener {
    RecyclerView commentList;
    AlbumListController pagedHelper;
    /**
     * Backing list for CommentAdapter; it is null until the first page loads, so the adapter
     * reports zero items until then.
     */
    ArrayList<PhotoComment> comments;
    DataWrapper dataWrapper = new DataWrapper();
    EditText commentInput;
    int photoId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment_list);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentInput = (EditText) findViewById(R.id.input);
        // The photo id comes from the intent, defaulting to 0, and is used both to fetch comments
        // and to post new ones.
        photoId = getIntent().getIntExtra("photoId", 0);
        commentList.setAdapter(new CommentAdapter());
        commentList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        commentList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, BaseApp.getContext())));
        // loadComments must run first: it is what creates pagedHelper, which is null before it, so
        // calling load() earlier would throw NullPointerException.
        loadComments();
        pagedHelper.load();
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        // The first request asks for page 0 with 20 comments per page, filtered by photoId; the
        // wrapper is marked as a list of PhotoComment.
        params.put("page", 0 + "");
        params.put("count", 20 + "");
        params.put("photoId", photoId + "");
        dataWrapper.setList(true);
        dataWrapper.setClazz(PhotoComment.class);
        dataWrapper.setParams(params);
        AlbumListController.AlbumListBuilder builder = new AlbumListController.AlbumListBuilder();
        builder.setListener(this);
        builder.setDataWrapper(dataWrapper);
        builder.setRecyclerView(commentList);
        pagedHelper = builder.build();
    }

    private void submitComment() {
        // Rejects empty and whitespace-only input; for example, "  " trims to length 0 and shows
        // the fill-in prompt. Text that passes is sent untrimmed.
        if (commentInput.getText().length() > 0 && commentInput.getText().toString().trim().length() > 0) {
            String content = commentInput.getText().toString();
            // The box is cleared before the server answers, and a failed call does not put the
            // text back.
            commentInput.setText("");
            ApiClient2.getService().submitPhotoComment(photoId + "", content).enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    // Any response, including an HTTP error, shows the success toast and refreshes
                    // the list from the first page.
                    Toast.makeText(BaseApp.getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                    pagedHelper.refresh();
                }
            });
        } else {
            Toast.makeText(BaseApp.getContext(), "请填写内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataLoaded() {
        // Replaces the list wholesale and redraws every row; the adapter reads this field on each
        // bind.
        comments = (ArrayList<PhotoComment>) dataWrapper.getData();
        commentList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(boolean empty) {
        // An empty page only shows a "no more" toast. More results are ignored while comments is
        // still null, that is, before a first page arrived.
        if (empty) {
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        } else if(comments != null) {
            ArrayList<PhotoComment> newComments = (ArrayList<PhotoComment>) dataWrapper.getData();
            if (newComments != null) {
                // New rows are appended after the old ones. For example, with 20 shown and 20
                // loaded, rows 20 through 39 are announced as inserted.
                int start = comments.size();
                comments.addAll(newComments);
                commentList.getAdapter().notifyItemRangeInserted(start, newComments.size());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitComment();
                break;
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView contentView;
        public CommentViewHolder(View itemView) {
            super(itemView);
            ImageView avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
            ImageView levelImage = (ImageView) itemView.findViewById(R.id.level);
            TextView nameText = (TextView) itemView.findViewById(R.id.txt_name);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            contentView = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Renders each comment's formatted creation time and content from the comments field; the row
     * layout is item_comment_photo.
     */
    class CommentAdapter extends RecyclerView.Adapter<PhotoCommentsListActivity.CommentViewHolder> {

        @Override
        public int getItemCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public void onBindViewHolder(PhotoCommentsListActivity.CommentViewHolder commentViewHolder, int i) {
            PhotoComment comment = comments.get(i);
            commentViewHolder.timeView.setText(DateUtil.formatDate(comment.getCreateAt()));
            commentViewHolder.contentView.setText(comment.getContent());
        }

        @Override
        public PhotoCommentsListActivity.CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated against the parent for layout params but not attached, because
            // RecyclerView attaches rows itself.
            View itemView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.item_comment_photo, viewGroup, false);
            return new PhotoCommentsListActivity.CommentViewHolder(itemView);
        }
    }
}
