/*
 * Lists a club's albums in a vertical list and lets the user create new ones. loadAlbums sets up
 * an AlbumListController over the shared dataWrapper, which pages Album lists for the signed-in
 * user and clubId; onDataLoaded replaces the list and onMoreLoaded appends to it. Tapping a row
 * opens AlbumDetailActivity for that album. A RESULT_OK from it, or any response to a create
 * request, refreshes the list and sets RESULT_OK so the caller can reload too.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Album;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Photo;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.networkrefs.Session;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumManageActivity extends BaseActivity implements View.OnClickListener,
        AlbumListController.AlbumListListener {
    /**
     * Shared with listController; loadAlbums puts it in list mode for Album, and the callbacks
     * read getData() after each load.
     */
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Null until the first load completes; the adapter reports 0 rows until then.
     */
    ArrayList<Album> albums;
    AlbumListController listController;
    RecyclerView albumList;
    ViewGroup createButton;
    int clubId;
    SwipeRefreshLayout refreshLayout;
    MaterialDialog createDialog;

    /**
     * Any response refreshes the list and sets RESULT_OK, whatever the body says; a failure gets
     * only ApiCallback's handling.
     */
    private void createAlbum(String name) {
        Call<DummiStringResponse> call = ApiClient2.getService().createClubAlbum("" + clubId, name);
        call.enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
                listController.refresh();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Example params for user 5 in club 3: page=0, count=20, userId=5, clubId=3. This must run
     * before listController.load() in onCreate, since it creates listController.
     */
    private void loadAlbums() {
        dataWrapper.setList(true);
        dataWrapper.setClazz(Album.class);
        HashMap<String,String> params = new HashMap<>();
        params.put("page", "0");
        params.put("count", "20");
        params.put("userId", "" + Session.getUserId());
        params.put("clubId", "" + clubId);
        dataWrapper.setParams(params);
        AlbumListController.AlbumListBuilder controllerBuilder = new AlbumListController.AlbumListBuilder();
        controllerBuilder.setListener(this);
        controllerBuilder.setDataWrapper(dataWrapper);
        controllerBuilder.setRecyclerView(albumList);
        controllerBuilder.setRefreshLayout(refreshLayout);
        this.listController = controllerBuilder.build();
    }

    @Override
    public void onDataLoaded() {
        // Each full load, refresh included, replaces the whole list instead of appending.
        albums = (ArrayList<Album>) dataWrapper.getData();
        albumList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(boolean isNull) {
        // Appends the new page and inserts only its range; for example, 20 rows plus a 20-album
        // page gives notifyItemRangeInserted(20, 20). Nothing is appended while albums is still
        // null.
        if (isNull) {
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        } else {
            if (albums != null) {
                ArrayList<Album> data = (ArrayList<Album>)dataWrapper.getData();
                if (data == null)
                    return;
                int pos = albums.size();
                albums.addAll(data);
                albumList.getAdapter().notifyItemRangeInserted(pos, data.size());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            listController.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_manage);
        albumList = (RecyclerView)findViewById(R.id.rv_photos_album);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.sc_refresh_album);
        createButton = (ViewGroup)findViewById(R.id.vg_create_album);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog.show();
            }
        });
        clubId = getIntent().getIntExtra("clubId", 0);
        getIntent().getStringExtra("rank");
        // The dialog is built once and reused on each tap of the create button; its submitted text
        // goes unchanged to createAlbum.
        MaterialDialog.Builder createDialogBuilder = new MaterialDialog.Builder(this);
        createDialogBuilder.title("创建相册");
        createDialogBuilder.input("请输入相簿名称", "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                createAlbum(input.toString());
            }
        });
        createDialogBuilder.negativeText("取消");
        createDialog = createDialogBuilder.build();
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        albumList.setAdapter(new AlbumAdapter());
        // Adds 1dp spacing between album rows.
        albumList.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1, BaseApp.getContext())));
        loadAlbums();
        listController.load();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listController.refresh();
            }
        });

    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView dateView;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView)itemView.findViewById(R.id.iv_cover_album_manage);
            dateView = (TextView)itemView.findViewById(R.id.tv_date_album);
            nameView = (TextView)itemView.findViewById(R.id.tv_name_album);
        }
    }

    class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.item_album, parent, false);
            return new AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            // Rows are bound from albums, which must hold at least position+1 entries;
            // getItemCount keeps that true by reporting albums.size().
            Album album = albums.get(position);
            holder.nameView.setText(album.getName() + "(" + album.getTotalPhotoCount() + ")");
            holder.dateView.setText(DateUtil.formatDate(album.getCreateAt()));
            // The cover is the first photo's URL. The placeholder is used when the album has no
            // photos or when Picasso rejects the URL with IllegalArgumentException.
            if (album.getPhotos() != null && album.getPhotos().size() > 0) {
                try {
                    RequestCreator request = Picasso.with(BaseApp.getContext())
                            .load(((Photo) album.getPhotos().get(0)).getUrl());
                    request.fit();
                    request.centerCrop();
                    request.into(holder.coverView);
                } catch (IllegalArgumentException iae) {
                    Picasso.with(BaseApp.getContext())
                            .load(R.mipmap.default_loading_rect2)
                            .fit()
                            .centerCrop()
                            .into(holder.coverView);
                }
            } else {
                RequestCreator request = Picasso.with(BaseApp.getContext())
                        .load(R.mipmap.default_loading_rect2);
                request.fit();
                request.centerCrop();
                request.into(holder.coverView);
            }
            // The tag holds the album id as an Integer, so the click handler reads the current
            // row's id instead of one captured when the view was created.
            holder.itemView.setTag(album.getAlbumId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int albumId = (Integer)v.getTag();
                    Intent intent = new Intent(AlbumManageActivity.this, AlbumDetailActivity.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("clubId", clubId);
                    // Request 0; a RESULT_OK back from the detail screen reaches onActivityResult
                    // and reloads the list.
                    startActivityForResult(intent, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (albums == null) {
                return 0;
            }
            return albums.size();
        }
    }
}
