/*
 * Edits a video post on the shared editor base. An existing post prefills the text and the player,
 * and a tap on the pick view asks for one file. onFilesPicked keeps just one upload and previews
 * it. buildPost takes the uploaded video's URL, or the existing post's when nothing new was
 * picked, and returns null after a toast when there is neither.
 */
package com.drarator.www.acegearneo.screens.posteditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.beansnew.PostNew;
import com.drarator.www.acegearneo.views.ClubMagaVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * A video post: one video from the device, with a text, previewed in the player (the editor's
 * second page).
 */
public class VideoPostFragment extends PostEditorFragment {
    EditText textInput;
    ClubMagaVideoPlayer player;
    TextView pickView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_video_post, container, false);
        textInput = page.findViewById(R.id.content);
        player = page.findViewById(R.id.player);
        pickView = page.findViewById(R.id.pick_video);
        // Both the text and the player come from the host post's video info; the player is set
        // only when a video is present.
        if (host().post != null && host().post.getPostVideoInfo() != null) {
            textInput.setText(host().post.getPostVideoInfo().getText());
            if (host().post.getPostVideoInfo().getVideo() != null) {
                player.setUp(host().post.getPostVideoInfo().getVideo().getUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            }
        }
        pickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFiles(1, true);
            }
        });
        setUpClubs(page);
        return page;
    }

    @Override
    void onFilesPicked() {
        // a new pick replaces the video before
        while (uploads.size() > 1) uploads.remove(0).cancelUpload();
        // The loop above keeps only the last entry (of 3, the first two are cancelled and
        // removed); the player previews it from its local path.
        player.setUp(uploads.get(0).path, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
    }

    @Override
    PostNew buildPost() {
        // Valid when a new video is uploaded or the edited post already has one; the null checks
        // stop at the first missing link.
        if (uploads.isEmpty() && (host().post == null || host().post.getPostVideoInfo() == null
                || host().post.getPostVideoInfo().getVideo() == null)) {
            Toast.makeText(getContext(), "请选择视频", Toast.LENGTH_SHORT).show();
            return null;
        }
        PostNew.PostVideoInfo info = new PostNew.PostVideoInfo();
        info.setText(textInput.getText().toString());
        PostNew.PostVideoInfo.VideoData video = new PostNew.PostVideoInfo.VideoData();
        // A new upload wins over the edited post's video.
        video.setUrl(uploads.isEmpty() ? host().post.getPostVideoInfo().getVideo().getUrl() : uploads.get(0).url);
        info.setVideo(video);
        PostNew post = new PostNew();
        post.setPostType("VIDEO");
        post.setPostVideoInfo(info);
        return post;
    }
}
