/*
 * Shows a grid of media files from the folder the host activity reports and lets the user pick up
 * to maxCount of them. load fills paths and mimes as parallel lists: images first, then videos,
 * each table ordered by date added, descending. picked holds the chosen paths in tap order. A tap
 * toggles a path in picked and redraws the grid and the done label. Done looks up each picked
 * path's mime, returns both lists to the activity's caller and finishes the activity.
 */
package com.drarator.www.acegearneo.fragments.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.PickMultiImgsActivity;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's pictures (and videos, unless the host asks for pictures only) of the host's current
 * folder, newest first. A tap picks or drops one, up to maxCount; "done" returns the picked files
 * to the host's caller as the parallel lists "paths" and "mimes".
 */
public class ImageGridFragment extends Fragment {

    public interface Host {
        String getCurrentFolder(Uri uri);
    }

    int maxCount;
    final ArrayList<String> paths = new ArrayList<>();
    final ArrayList<String> mimes = new ArrayList<>();
    final ArrayList<String> picked = new ArrayList<>();
    TextView doneView;

    public static ImageGridFragment newInstance(int maxCount) {
        ImageGridFragment fragment = new ImageGridFragment();
        Bundle args = new Bundle();
        args.putInt("maxCount", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        // 9 is used when the arguments lack maxCount.
        maxCount = getArguments().getInt("maxCount", 9);
        PickMultiImgsActivity host = (PickMultiImgsActivity) getActivity();
        String folder = host.getCurrentFolder(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The lists are cleared first because onCreateView runs again whenever the view is
        // recreated, and load only appends.
        paths.clear();
        mimes.clear();
        // The host's videoOnly and imgOnly flags choose which tables are read; with neither set
        // both are read, images first.
        if (!host.videoOnly) load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folder);
        if (!host.imgOnly) load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folder);

        GridView grid = view.findViewById(R.id.grid);
        grid.setAdapter(new FileAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                String path = paths.get(position);
                // Tapping a picked path drops it. Otherwise the path is added only while fewer
                // than maxCount are picked, so with maxCount 9 a tenth tap shows a toast and
                // changes nothing.
                if (picked.contains(path)) {
                    picked.remove(path);
                } else if (picked.size() < maxCount) {
                    picked.add(path);
                } else {
                    Toast.makeText(getContext(), "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                showCount();
            }
        });
        doneView = view.findViewById(R.id.done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pickedMimes = new ArrayList<>();
                // Each picked path's mime is found through its index in paths, so pickedMimes
                // lines up with the "paths" extra entry by entry.
                for (String path : picked) pickedMimes.add(mimes.get(paths.indexOf(path)));
                Intent data = new Intent();
                data.putStringArrayListExtra("paths", new ArrayList<>(picked));
                data.putStringArrayListExtra("mimes", pickedMimes);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        showCount();
        return view;
    }

    private void showCount() {
        // Shows the posts_done text, a space and the count; for example, 2 picked of 9 ends in
        // "2/9".
        doneView.setText(getString(R.string.posts_done) + " " + picked.size() + "/" + maxCount);
    }

    /** Adds the files of one media table, of one bucket unless folder is "all". */
    private void load(Uri table, String folder) {
        // A null folder counts as "all", so no selection is applied and the whole table is read.
        boolean all = folder == null || "all".equals(folder);
        Cursor cursor = getActivity().getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                all ? null : MediaStore.Images.ImageColumns.BUCKET_ID + "=?", all ? null : new String[]{folder},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
            mimes.add(cursor.getString(1));
        }
        cursor.close();
    }

    class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused. The cell is square at a third of the screen width,
            // e.g. 360 px per side on a 1080 px wide screen.
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int side = DisplayUtils.getScreenWidth() / 3;
            cell.setLayoutParams(new AbsListView.LayoutParams(side, side));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = paths.get(position);
            // A null mime is treated as a picture. A video's thumbnail is made synchronously from
            // the file, after cancelling the cell's pending Picasso request so that a load started
            // for the recycled cell's earlier position cannot overwrite it.
            if (mimes.get(position) != null && mimes.get(position).startsWith("video")) {
                Picasso.with(getContext()).cancelRequest(cell);
                cell.setImageBitmap(android.media.ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
            } else {
                Picasso.with(getContext()).load(new File(path)).resize(side, side).centerCrop().into(cell);
            }
            // a picked file is tinted, the others show plain
            if (picked.contains(path)) cell.setColorFilter(Color.argb(120, 255, 111, 0));
            else cell.clearColorFilter();
            return cell;
        }
    }
}
