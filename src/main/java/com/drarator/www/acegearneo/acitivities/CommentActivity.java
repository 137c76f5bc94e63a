/*
 * Shows an article's comments in a RecyclerView and posts new ones. Both the list load and the
 * post run on the io scheduler and deliver to the main thread, so their subscribers may touch
 * views and the shared comments list directly. A successful post clears the field, marks the
 * result OK for the caller, and reloads the whole list instead of inserting the returned comment.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.adapters.CommentRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Comment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments of the article whose id is the "articleId" extra, and a field to add one; the
 * article screen opens it for a logged-in user.
 */
public class CommentActivity extends BaseActivity {
    /**
     * The one list the adapter holds; it is refilled in place and never replaced, so the adapter
     * keeps seeing it.
     */
    final ArrayList<Comment> comments = new ArrayList<>();
    CommentRecyclerAdapter adapter;
    EditText editComment;
    String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        articleId = getIntent().getStringExtra("articleId");
        editComment = (EditText) findViewById(R.id.editComment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        adapter = new CommentRecyclerAdapter(comments, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.buttonSendComment).setOnClickListener(v -> sendComment());
        loadComments();
    }

    void loadComments() {
        Comment.listComments(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseApp.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Comment> result) {
                        // Clear then addAll replaces the contents: a reload after a post shows the
                        // server's full list without duplicating the rows already shown.
                        comments.clear();
                        comments.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    void sendComment() {
        String content = editComment.getText().toString();
        // Whitespace-only text counts as empty, so "  " is refused with a toast and nothing is
        // sent; the untrimmed text is what gets posted.
        if (content.trim().isEmpty()) {
            BaseApp.showToast("请输入评论内容");
            return;
        }
        Article.sendComment(articleId, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseApp.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Comment comment) {
                        editComment.setText("");
                        // RESULT_OK is set on each successful post, but the screen stays open; the
                        // caller sees it only when the user leaves.
                        setResult(RESULT_OK);
                        loadComments();
                    }
                });
    }
}
