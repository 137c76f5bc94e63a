/*
 * Edits a long-text post. The fields are filled from the host's post when it has long-text info,
 * and a tap on the cover frame picks one picture. buildPost turns the fields and cover into a
 * LONGTEXT post for the base class to send.
 */
package com.drarator.www.acegearneo.screens.posteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;

/**
 * An article: title, summary, text and a cover picture (the editor's page for editing a long post).
 */
public class LongTextPostFragment extends PostEditorFragment {
    EditText titleInput, summaryInput, textInput;
    FrameLayout coverFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_long_text_post, container, false);
        titleInput = page.findViewById(R.id.title);
        summaryInput = page.findViewById(R.id.summary);
        textInput = page.findViewById(R.id.content);
        coverFrame = page.findViewById(R.id.cover);
        // With no host post, or one without long-text info, the fields start empty.
        PostNew.PostLongTextInfo info = host().post == null ? null : host().post.getPostLongTextInfo();
        if (info != null) {
            titleInput.setText(info.getTitle());
            summaryInput.setText(info.getSummary());
            textInput.setText(info.getContents());
        }
        coverFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for one file, pictures only.
                pickFiles(1, false);
            }
        });
        setUpClubs(page);
        return page;
    }

    @Override
    void onFilesPicked() {
        // a new pick replaces the cover before
        while (uploads.size() > 1) uploads.remove(0).cancelUpload();
        coverFrame.removeAllViews();
        // After trimming, uploads holds only the latest pick at index 0. For example, an earlier
        // cover plus a new pick make 2 entries, and the earlier one is cancelled. The remove
        // control's runnable only clears the frame; uploadCell drops the upload itself.
        coverFrame.addView(uploadCell(uploads.get(0), 0, new Runnable() {
            @Override
            public void run() {
                coverFrame.removeAllViews();
            }
        }));
    }

    @Override
    PostNew buildPost() {
        // Title and text must hold more than whitespace, while the summary may be empty; the saved
        // text is not trimmed.
        if (titleInput.getText().toString().trim().isEmpty() || textInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), "请填写标题和正文", Toast.LENGTH_SHORT).show();
            return null;
        }
        PostNew post = new PostNew();
        PostNew.PostLongTextInfo info = post.new PostLongTextInfo();
        info.setTitle(titleInput.getText().toString());
        info.setSummary(summaryInput.getText().toString());
        info.setContents(textInput.getText().toString());
        PostNew.PostLongTextInfo old = host().post == null ? null : host().post.getPostLongTextInfo();
        // A new upload's URL wins. With no upload, an edited post keeps its earlier cover URL, and
        // with neither the post has no cover.
        if (!uploads.isEmpty() || (old != null && old.getCover() != null)) {
            PostNew.PostLongTextInfo.Cover cover = info.new Cover();
            cover.setUrl(uploads.isEmpty() ? old.getCover().getUrl() : uploads.get(0).url);
            info.setCover(cover);
        }
        post.setPostType("LONGTEXT");
        post.setPostLongTextInfo(info);
        return post;
    }
}
