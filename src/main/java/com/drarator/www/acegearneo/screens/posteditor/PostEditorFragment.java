/*
 * Base of the post-editor pages: subclasses supply buildPost and onFilesPicked and call setUpClubs
 * and pickFiles while building their views. Picker results arrive in onActivityResult, which
 * either replaces the club list or starts an upload for each picked path and then calls
 * onFilesPicked. submit waits until every upload has succeeded and builds the post. It then sends
 * one copy per club in clubs, or a single copy with no club, and finishes the screen with
 * RESULT_OK after the last success.
 */
package com.drarator.www.acegearneo.screens.posteditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.NeoPostEditerActivity;
import com.drarator.www.acegearneo.activities.PickMultiImgsActivity;
import com.drarator.www.acegearneo.activities.PickPostClubActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * What the three pages of NeoPostEditerActivity share: the clubs the post goes to (the host's club
 * first, changed through PickPostClubActivity), files picked through PickMultiImgsActivity and
 * uploaded one PostIMG each as soon as they are picked, and sending the post, once per club.
 */
public abstract class PostEditorFragment extends Fragment {
    /**
     * Request codes that let onActivityResult tell the file picker's result from the club
     * picker's.
     */
    static final int PICK_FILES = 0, PICK_CLUBS = 1;

    final ArrayList<PostIMG> uploads = new ArrayList<>();
    final ArrayList<Club> clubs = new ArrayList<>();
    TextView clubView;
    ProgressDialog sending;

    NeoPostEditerActivity host() {
        return (NeoPostEditerActivity) getActivity();
    }

    /** The post to send, built from the page's fields; null after telling the user what is missing. */
    abstract PostNew buildPost();

    /** Picked files are here, uploading. */
    abstract void onFilesPicked();

    /** Sends the page's post, after its checks, to each chosen club (or to none). */
    public void submit() {
        for (PostIMG upload : uploads) {
            // Any upload not yet finished blocks sending; with no uploads the check passes.
            if (!upload.uploadSucceed) {
                Toast.makeText(getContext(), "图片还未上传完成", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        PostNew post = buildPost();
        if (post == null) return;
        if (host().tagName != null) {
            ArrayList<String> tags = new ArrayList<>();
            tags.add(host().tagName);
            post.setTags(tags);
        }
        // When the host holds a post, its id is copied so the request names that post.
        if (host().post != null) post.setPostId(host().post.getPostId());
        // Indeterminate and not cancelable, so it stays up until a callback dismisses it.
        sending = ProgressDialog.show(getContext(), null, "正在发布…", true, false);
        // One request goes to each club, or a single one when there is no club: 3 clubs give left
        // 3 and three requests, while none gives 1. left is an array so the callbacks can count it
        // down. The loop bound is read before any callback runs, because Retrofit delivers
        // callbacks on the main thread after this method returns.
        final int[] left = {Math.max(1, clubs.size())};
        for (int i = 0; i < left[0]; i++) {
            if (!clubs.isEmpty()) {
                post.setRelateType("CLUB");
                post.setRelateId(clubs.get(i).getClubId());
            }
            final Club club = clubs.isEmpty() ? null : clubs.get(i);
            // The body is serialized on each pass, so each request carries the relate id set just
            // above, even though post is one shared object.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(post));
            ApiClient2.getService().submitPost(body).enqueue(new ApiCallback<PostNew>() {
                @Override
                public void onResponse(Call<PostNew> call, Response<PostNew> response) {
                    super.onResponse(call, response);
                    if (!response.isSuccessful()) {
                        sending.dismiss();
                        Toast.makeText(getContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (club != null) {
                        // A club whose copy was accepted leaves clubs, so submitting again after a
                        // failure sends only to the clubs still listed.
                        clubs.remove(club);
                        if (getActivity() != null) showClubs();
                    }
                    // The screen closes on the success that brings left to 0; when the activity is
                    // already gone, nothing more happens.
                    if (--left[0] == 0 && getActivity() != null) {
                        sending.dismiss();
                        Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<PostNew> call, Throwable t) {
                    super.onFailure(call, t);
                    // A failed copy dismisses the dialog; the clubs it did not reach stay listed
                    // for another submit.
                    sending.dismiss();
                    Toast.makeText(getContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** The club row: shows the chosen clubs, a tap opens the club picker with them ticked. */
    void setUpClubs(View page) {
        clubView = page.findViewById(R.id.club);
        // The host's club is added only to an empty list, so rebuilding the view keeps the user's
        // choice.
        if (host().club != null && clubs.isEmpty()) clubs.add(host().club);
        showClubs();
        clubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PickPostClubActivity.class);
                intent.putExtra("clubs", clubs.toArray(new Club[clubs.size()]));
                startActivityForResult(intent, PICK_CLUBS);
            }
        });
    }

    private void showClubs() {
        StringBuilder names = new StringBuilder();
        // Names are joined with "、", so two clubs read as "A、B".
        for (Club club : clubs) names.append(names.length() > 0 ? "、" : "").append(club.getClubName());
        clubView.setText(clubs.isEmpty() ? getString(R.string.posts_club_none) : names.toString());
    }

    void pickFiles(int restCount, boolean videoOnly) {
        Intent intent = new Intent(getContext(), PickMultiImgsActivity.class);
        intent.putExtra("restCount", restCount);
        // Exactly one of the two flags is set: videoOnly when asked for, imgOnly otherwise.
        intent.putExtra(videoOnly ? "videoOnly" : "imgOnly", true);
        startActivityForResult(intent, PICK_FILES);
    }

    /** A cell of an upload: the file and its upload state, with a remove control. */
    View uploadCell(final PostIMG upload, int position, final Runnable onRemove) {
        RelativeLayout cell = (RelativeLayout) getLayoutInflater().inflate(R.layout.grid_image_uploader, null, false);
        ImageViewWithProgress image = cell.findViewById(R.id.image_view);
        // A path containing ".mp4" gets a thumbnail made from the file; any other path is loaded
        // by Picasso.
        if (upload.path.contains(".mp4")) {
            image.setImageBitmap(android.media.ThumbnailUtils.createVideoThumbnail(upload.path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            Picasso.with(getContext()).load(new File(upload.path)).fit().centerCrop().into((ImageView) image);
        }
        image.setmState(upload.mState);
        image.setProgress(upload.mProgress);
        // The map is cleared, so the upload is tied only to this newest cell, under its position.
        if (upload.mImageViewParents == null) upload.mImageViewParents = new HashMap<>();
        upload.mImageViewParents.clear();
        upload.mImageViewParents.put(position, cell);
        cell.findViewById(R.id.remove_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload.cancelUpload();
                // Taking the cell off the screen is left to onRemove.
                uploads.remove(upload);
                onRemove.run();
            }
        });
        return cell;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == PICK_CLUBS) {
            // The club picker's result replaces the list entirely; a null array leaves it empty.
            clubs.clear();
            Parcelable[] picked = data.getParcelableArrayExtra("clubs");
            if (picked != null) for (Parcelable p : picked) clubs.add((Club) p);
            showClubs();
        } else if (requestCode == PICK_FILES && data.getStringArrayListExtra("paths") != null) {
            for (String path : data.getStringArrayListExtra("paths")) {
                PostIMG upload = new PostIMG(path);
                uploads.add(upload);
                // Each upload starts as soon as it is added, before onFilesPicked shows it.
                upload.startUpload(host());
            }
            onFilesPicked();
        }
    }
}
