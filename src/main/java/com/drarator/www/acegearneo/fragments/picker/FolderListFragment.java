/*
 * Lists the picture folders found in the device's image media table, one row per distinct bucket
 * id, after a leading "all" row. A tap passes that row's id to the activity, which must implement
 * Host.
 */
package com.drarator.www.acegearneo.fragments.picker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The folders (buckets) that hold the device's pictures, "all" first; a tap hands the folder's
 * bucket id to the host.
 */
public class FolderListFragment extends Fragment {

    public interface Host {
        void onFolderSelected(String bucketId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ids and names are parallel lists, so a row's position indexes both; ids is final because
        // the click listener reads it later.
        final ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ids.add("all");
        names.add("全部");
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The query returns one row per image, so a bucket id is kept only the first time
                // it appears. A null cursor leaves just the "all" row.
                if (!ids.contains(cursor.getString(0))) {
                    ids.add(cursor.getString(0));
                    names.add(cursor.getString(1));
                }
            }
            cursor.close();
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((Host) getActivity()).onFolderSelected(ids.get(position));
            }
        });
        return list;
    }
}
