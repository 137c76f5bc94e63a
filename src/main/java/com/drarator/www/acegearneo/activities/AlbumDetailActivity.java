/*
 * Shows a 4-column photo grid in one of three modes chosen from intent extras: event photos when
 * albumId and clubId are both 0, a club's whole photo set when only albumId is 0, and a single
 * album otherwise. loadPhotos builds an AlbumListController around the shared dataWrapper, and its
 * callbacks onDataLoaded and onMoreLoaded copy each loaded page into whichever of album,
 * clubPhotos or photoOrVideos fits the mode. PhotoAdapter then reads that holder. Uploading runs
 * from the image picker (request 0) to uploadPhotos, then through PhotoUploader's messages to
 * uploadHandler, then to updatePhotos, which registers the URLs on the server and refreshes the
 * grid. The album's owner can rename it through editDialog, which is built once album data has
 * arrived.
 */
package com.drarator.www.acegearneo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.PhotoOrVideo;
import com.drarator.www.acegearneo.beans.beansnew.Album;
import com.drarator.www.acegearneo.beans.ClubWholePhotos;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.Photo;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.networkrefs.Session;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.utils.LoginState;
import com.drarator.www.acegearneo.utils.PhotoUploader;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener,
        AlbumListController.AlbumListListener{
    /**
     * Shared with listController: loadPhotos sets its class, list flag and params, and both
     * listener callbacks read getData() after each load.
     */
    DataWrapperNew dataWrapper = new DataWrapperNew();
    /**
     * onDataLoaded assigns only the holder that matches the ids, and the ids never change after
     * onCreate, so at most one of these three is set; PhotoAdapter and onMoreLoaded test them in
     * this order.
     */
    Album album = null;
    ClubWholePhotos clubPhotos = null;
    ArrayList<PhotoOrVideo> photoOrVideos = null;
    /**
     * Read once from intent extras in onCreate, with 0 as the default; which of them are 0 selects
     * the loading mode.
     */
    int clubId, albumId, eventId;
    AlbumListController listController;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ProgressDialog progressDialog;
    /**
     * Counters for the current upload batch; uploadPhotos resets them and message 1 advances
     * uploadedCount.
     */
    int uploadedCount = 0, totalUploadCount = 0;
    TextView titleView;
    TextView dateView;
    TextView editButton;
    /**
     * Built in onDataLoaded only when the signed-in user owns the album, in the same branch that
     * makes editButton visible.
     */
    MaterialDialog editDialog;

    /**
     * Ids go to the server as strings. On a success body the title shows the new name alone,
     * without the photo count that onDataLoaded appends, and RESULT_OK tells the caller to reload;
     * a failure gets only ApiCallback's handling.
     */
    private void renameAlbum(final String name) {
        Call<DummiStringResponse> call = ApiClient2.getService().changeAlbumName("" + albumId, name, "" + clubId);
        call.enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
                if (response.body().isSuccess()) {
                    Toast.makeText(AlbumDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    titleView.setText(name);
                    setResult(RESULT_OK);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread while the activity is built, so its UI calls run on that thread. Message codes: 1
     * means one file finished, 2 means all finished with the URL list in obj, 3 means failure.
     */
    Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Timber.d("%s ::upload", "success all");
                    // obj must be the ArrayList<String> of uploaded URLs; for example, three
                    // picked files give three URLs, which are then posted by updatePhotos.
                    ArrayList<String> urls = (ArrayList<String>) msg.obj;
                    for (String s : urls) {
                        Timber.d("%s ::uplad", s);
                    }
                    updatePhotos(urls);
                    break;
                case 1:
                    Timber.d("%s ::upload", "success one");
                    uploadedCount++;
                    // With 5 files the title steps 0/5, 1/5, up to 5/5. The dialog stays open
                    // until updatePhotos' server call ends.
                    progressDialog.setTitle(uploadedCount + "/" + totalUploadCount);
                    break;
                case 3:
                    // Failure closes the dialog without registering anything with the album; the
                    // counters keep their values until the next uploadPhotos.
                    progressDialog.dismiss();
                    Toast.makeText(AlbumDetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                default:
            }

        }
    };

    /**
     * Counters are reset before the upload starts because uploadHandler increments them. The
     * dialog is not cancelable, so the user waits until updatePhotos or a failure message
     * dismisses it.
     */
    private void uploadPhotos(ArrayList<String> paths) {
        uploadedCount = 0;
        totalUploadCount = paths.size();
        progressDialog.setTitle("0/" + totalUploadCount);
        progressDialog.show();
        PhotoUploader uploader = new PhotoUploader();
        uploader.upload(paths, uploadHandler);
    }

    /**
     * Registers the uploaded URLs with this album by posting JSON such as
     * {"clubId":3,"albumId":7,"urls":["..."]}. The dialog is dismissed whenever the server call
     * ends. Only a success body refreshes the grid and reports RESULT_OK.
     */
    private void updatePhotos(ArrayList<String> urls) {
        try {
            JSONArray json = new JSONArray(urls);
            JSONObject obj = new JSONObject();
            obj.put("clubId", clubId);
            obj.put("albumId", albumId);
            obj.put("urls", json);
            String j = obj.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), j);
            Call<DummiStringResponse> call = ApiClient2.getService().updatePhoto(body);
            call.enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    progressDialog.dismiss();
                    if (response.body().isSuccess()) {
                        Toast.makeText(AlbumDetailActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        // Reloads from page 0 so the newly registered photos appear in the grid.
                        listController.refresh();
                        setResult(RESULT_OK);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page 0 with 40 items. For example, albumId 0 and clubId 12 sends clubId=12 and
     * parses ClubWholePhotos, while albumId 7 sends albumId=7 and parses Album. onCreate must call
     * this before listController.load(), since it creates listController.
     */
    private void loadPhotos() {
        HashMap<String,String> params = new HashMap<>();
        params.put("page", "0");
        params.put("count", "40");
        if (albumId == 0 && clubId == 0) {
            params.put("eventId", "" + eventId);
            dataWrapper.setClazz(PhotoOrVideo.class);
            // Only the event mode sets the list flag here; the other two modes parse one object
            // that holds a photo list.
            dataWrapper.setList(true);
        } else if (albumId == 0) {
            params.put("clubId", "" + clubId);
            dataWrapper.setClazz(ClubWholePhotos.class);
        } else {
            params.put("albumId", "" + albumId);
            dataWrapper.setClazz(Album.class);
        }
        dataWrapper.setParams(params);
        AlbumListController.AlbumListBuilder controllerBuilder = new AlbumListController.AlbumListBuilder();
        controllerBuilder.setListener(this);
        controllerBuilder.setDataWrapper(dataWrapper);
        controllerBuilder.setRecyclerView(recyclerView);
        controllerBuilder.setRefreshLayout(refreshLayout);
        listController = controllerBuilder.build();
    }

    @Override
    public void onDataLoaded() {
        if (albumId == 0 && clubId == 0) {
            photoOrVideos = (ArrayList<PhotoOrVideo>) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
            titleView.setText("活动相册");
        } else if (albumId == 0) {
            titleView.setText("全部图片");
            clubPhotos = (ClubWholePhotos) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            album = (Album) dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();
            // Example: an album named Trip with 12 photos shows "Trip(12)"; the count is the
            // server total, which may be more than the photos loaded so far.
            titleView.setText(album.getName() + "(" + album.getTotalPhotoCount() + ")");
            dateView.setText(DateUtil.formatDate(album.getCreateAt()));
            // The owner check compares Session's user id with the album's userId; the dialog shows
            // the current name as the input hint and has an empty prefill, and its submitted text
            // goes to renameAlbum.
            if (Session.getUserId() == album.getUserId()) {
                editButton.setVisibility(View.VISIBLE);
                MaterialDialog.Builder createDialogBuilder = new MaterialDialog.Builder(AlbumDetailActivity.this);
                createDialogBuilder.title("更改相册名称");
                createDialogBuilder.input(album.getName(), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        renameAlbum(input.toString());
                    }
                });
                createDialogBuilder.negativeText("取消");
                editDialog = createDialogBuilder.build();
            }
        }
    }

    @Override
    public void onMoreLoaded(boolean isNull) {
        if (isNull) {
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        } else {
            int positon = 0;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (album != null) {
                Album data = (Album)dataWrapper.getData();
                if (data == null)
                    return;
                positon = album.getPhotos().size();
                album.getPhotos().addAll(data.getPhotos());
                adapter.notifyItemRangeInserted(positon, data.getPhotos().size());
            } else if (clubPhotos != null) {
                ClubWholePhotos data = (ClubWholePhotos)dataWrapper.getData();
                if (data == null)
                    return;
                positon = clubPhotos.getPhotos().size();
                clubPhotos.getPhotos().addAll(data.getPhotos());
                adapter.notifyItemRangeInserted(positon, data.getPhotos().size());
            } else if (photoOrVideos != null) {
                ArrayList<PhotoOrVideo> data = (ArrayList<PhotoOrVideo>) dataWrapper.getData();
                if (data == null)
                    return;
                positon = photoOrVideos.size();
                photoOrVideos.addAll(data);
                adapter.notifyItemRangeInserted(positon, data.size());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> uris = data.getStringArrayListExtra("paths");
                    uploadPhotos(uris);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    listController.refresh();
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.tv_upload:
                Intent pickIntent = new Intent(this, PickMultiImgsActivity.class);
                pickIntent.putExtra("imgOnly", true);
                startActivityForResult(pickIntent, 0);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_photo_details);
        titleView = (TextView)findViewById(R.id.tv_title);
        dateView = (TextView)findViewById(R.id.tv_date_album_detail);
        editButton = (TextView)findViewById(R.id.tv_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.show();
            }
        });
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.sc_refresh_album);

        clubId = getIntent().getIntExtra("clubId", 0);
        albumId = getIntent().getIntExtra("albumId", 0);
        eventId = getIntent().getIntExtra("eventId", 0);
        boolean isMember = getIntent().getBooleanExtra("isMember", false);
        if (albumId == 0 || !LoginState.isLoggedIn() ||!isMember) { //clubId is 0 when it's from activity album
            findViewById(R.id.tv_upload).setVisibility(View.GONE);
            findViewById(R.id.album_upload_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_upload).setVisibility(View.VISIBLE);
            findViewById(R.id.album_upload_divider).setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra("pickImg", false)) {
            Intent pickIntent = new Intent(this, PickMultiImgsActivity.class);
            pickIntent.putExtra("imgOnly", true);
            startActivityForResult(pickIntent, 0);
        }
        // Shared by every upload in this activity; uploadPhotos shows it and the upload chain
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        recyclerView = (RecyclerView)findViewById(R.id.rv_photos_album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PhotoAdapter());
        loadPhotos();
        listController.load();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AlbumDetailActivity.this.listController.refresh();
            }
        });
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cells are built in code with no layout file. The default placeholder shows until
            // Picasso delivers the image, and the 2dp padding on each side leaves gaps between
            // cells.
            ImageView iv = new ImageView(BaseApp.getContext());
            // square cells: a quarter of the screen width for a 4-column grid
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(-1, DisplayUtils.getScreenWidth() / 4);
            iv.setLayoutParams(params);
            iv.setImageResource(R.mipmap.default_loading_rect2);
            int m = DisplayUtils.dpToPx( 2, BaseApp.getContext());
            iv.setPadding(m, m, m, m);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PhotoViewHolder(iv);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // photo is set in album and club modes, pov in event mode; both stay null if nothing
            // has loaded.
            Photo photo = null;
            PhotoOrVideo pov = null;
            if (album != null) {
                photo = album.getPhotos().get(position);
            } else if (clubPhotos != null) {
                photo = clubPhotos.getPhotos().get(position);
            } else if (photoOrVideos != null) {
                pov = photoOrVideos.get(position);
            }
            // Picasso throws IllegalArgumentException for a blank URL string; it is caught so one
            // bad item does not crash binding, and the cell keeps whatever image it already
            // showed.
            try {
                RequestCreator request = Picasso.with(BaseApp.getContext()).load(photo == null ? pov.getUrl() : photo.getUrl());
                request.fit();
                request.centerCrop();
                request.into((ImageView) holder.itemView);
            } catch (IllegalArgumentException iae) {

            }
            // Album and club photos open PhotoDetailsActivity with request 1, so changes made
            // there trigger a refresh. currentIndex is the tapped photo's index in the loaded
            // list, found through the tag; wholeCount is the server total; albumId is 0 in club
            // mode.
            if (photo != null) {
                holder.itemView.setTag(photo);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Photo p = (Photo)v.getTag();
                        Intent intent = new Intent(AlbumDetailActivity.this, PhotoDetailsActivity.class);
                        intent.putExtra("clubId", clubId);
                        intent.putExtra("albumId", album != null ? album.getAlbumId() : 0);
                        intent.putExtra("wholeCount", album != null ? album.getTotalPhotoCount() : clubPhotos.getTotalPhotoCount());
                        intent.putExtra("currentIndex", (album != null ? album.getPhotos() : clubPhotos.getPhotos()).indexOf(p));
                        startActivityForResult(intent, 1);
                    }
                });
            } else {
                if (pov == null)
                    return;
                holder.itemView.setTag(pov);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL list is rebuilt from every loaded item at click time: type 0
                        // items give their url and other types give their cover. currentUrl
                        // prefers the cover when it is not null, so it matches the list entry for
                        // types other than 0.
                        ArrayList<String> urls = new ArrayList<>();
                        for (PhotoOrVideo pov : photoOrVideos) {
                            urls.add(pov.getType() == 0 ? pov.getUrl() : pov.getCover());
                        }
                        PhotoOrVideo photoOrVideo = (PhotoOrVideo) v.getTag();
                        Intent i = new Intent(AlbumDetailActivity.this, PhotoShowActivity.class);
                        i.putExtra("urls", urls);
                        i.putExtra("currentUrl", photoOrVideo.getCover() == null ? photoOrVideo.getUrl() : photoOrVideo.getCover());
                        startActivity(i);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (album != null) {
                return album.getPhotos().size();
            } else if (clubPhotos != null) {
                return clubPhotos.getPhotos().size();
            } else if (photoOrVideos != null) {
                return photoOrVideos.size();
            }
            return 0;

        }
    }
}
