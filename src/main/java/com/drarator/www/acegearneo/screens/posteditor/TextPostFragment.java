/*
 * Edits a post of text and pictures on the shared editor base. The text box is prefilled from the
 * host's post when one is given, and picked files sit in the inherited uploads list. A grid shows
 * one cell per upload plus an add cell, and is redrawn whenever that list changes, through
 * onFilesPicked or a cell's own callback. buildPost turns the text and each upload's URL into a
 * TEXT post, or returns null after a toast when there is nothing to post.
 */
package com.drarator.www.acegearneo.screens.posteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.ExpandableHeightGridView;

import java.util.ArrayList;

/**
 * A short post: text and up to 9 pictures (the editor's first page).
 */
public class TextPostFragment extends PostEditorFragment {
    EditText textInput;
    BaseAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_text_post, container, false);
        textInput = page.findViewById(R.id.content);
        // Prefills only the text, and only when the host's post carries text info.
        if (host().post != null && host().post.getPostTextInfo() != null) {
            textInput.setText(host().post.getPostTextInfo().getText());
        }
        ExpandableHeightGridView grid = page.findViewById(R.id.image_grid);
        grid.setExpanded(true);
        imageAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for the add button, capped at 9: 3 uploads give 4 cells with the
                // add cell last, 8 give 9, and 9 give 9 with no add cell.
                return Math.min(uploads.size() + 1, 9);
            }

            @Override
            public Object getItem(int i) {
                // The add cell has no item, so it yields null.
                return i < uploads.size() ? uploads.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                View cell;
                if (i < uploads.size()) {
                    // Hands uploadCell a callback that redraws this grid.
                    cell = uploadCell(uploads.get(i), i, new Runnable() {
                        @Override
                        public void run() {
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    ImageView add = new ImageView(getContext());
                    add.setImageResource(R.mipmap.add_pic);
                    add.setContentDescription(getString(R.string.posts_add_picture));
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the room left under the cap of 9, e.g. 2 when 7 uploads are
                            // held.
                            pickFiles(9 - uploads.size(), false);
                        }
                    });
                    cell = add;
                }
                // Each cell is a square one third of the screen width.
                int side = DisplayUtils.getScreenWidth() / 3;
                cell.setLayoutParams(new android.widget.AbsListView.LayoutParams(side, side));
                return cell;
            }
        };
        grid.setAdapter(imageAdapter);
        setUpClubs(page);
        return page;
    }

    @Override
    void onFilesPicked() {
        // Redraws the grid so the new uploads and the add cell's new position show.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    PostNew buildPost() {
        String text = textInput.getText().toString();
        // Blank text (spaces only) with no pictures is refused; the text itself is kept untrimmed.
        if (text.trim().isEmpty() && uploads.isEmpty()) {
            Toast.makeText(getContext(), "请添加内容", Toast.LENGTH_SHORT).show();
            return null;
        }
        PostNew.PostTextInfo info = new PostNew.PostTextInfo();
        info.setText(text);
        ArrayList<PostNew.PostTextInfo.Images> images = new ArrayList<>();
        // Image URLs follow the order of uploads, which is also the grid's order.
        for (PostIMG upload : uploads) {
            PostNew.PostTextInfo.Images image = new PostNew.PostTextInfo.Images();
            image.setUrl(upload.url);
            images.add(image);
        }
        info.setImages(images);
        PostNew post = new PostNew();
        post.setPostType("TEXT");
        post.setPostTextInfo(info);
        return post;
    }
}
