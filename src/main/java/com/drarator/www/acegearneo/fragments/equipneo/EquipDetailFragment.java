/*
 * Shows one equipment item and lets its owner edit it. onViewCreated reads the item from the
 * launching intent. It then starts four RequestManager loads (item, photos, certifying clubs,
 * album), whose handlers fill the fields and redraw the bottom sheet, the club grid and the
 * PhotoAdapter list. New photos are picked or shot, placed in pendingImages and given PostIMG
 * tasks in uploadTasks. Drawing their rows starts the uploads, startUpload polls until none is in
 * progress, and submitNewPhotos registers the URLs before loadPhotos rebuilds all photo state from
 * the server. A new background is uploaded with a token from the API, and updateBackground then
 * sends its URL.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EquipAddActivity;
import com.drarator.www.acegearneo.activities.PhotoShowActivity;
import com.drarator.www.acegearneo.activities.PickMultiImgsActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.AppealContent;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.EquipAddPhoto;
import com.drarator.www.acegearneo.beans.EquipAlbum;
import com.drarator.www.acegearneo.beans.EquipAppealContent;
import com.drarator.www.acegearneo.beans.EquipAuthenticationClub;
import com.drarator.www.acegearneo.beans.EquipBg;
import com.drarator.www.acegearneo.beans.EquipDelete;
import com.drarator.www.acegearneo.beans.EquipDeletePhoto;
import com.drarator.www.acegearneo.beans.EquipIdPhoto;
import com.drarator.www.acegearneo.beans.EquipLike;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.beans.EquipPhoto;
import com.drarator.www.acegearneo.beans.ImgToLoadPathAndPhotoId;
import com.drarator.www.acegearneo.beans.LikeNumberWrapper;
import com.drarator.www.acegearneo.beans.PostIMG;
import com.drarator.www.acegearneo.beans.beansnew.Qiniu;
import com.drarator.www.acegearneo.listeners.ClubClickListener;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.CircleImageViewWithBadge;
import com.drarator.www.acegearneo.views.ImageViewWithProgress;
import com.drarator.www.acegearneo.views.dialog.PickPhotoDialog;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class EquipDetailFragment extends Fragment implements View.OnClickListener, PostIMG.CancelableActivity {

    /**
     * Rows come from PhotoAdapter: position 0 is the background header, then one row per
     * pendingImages entry, then the add button.
     */
    RecyclerView photoList;
    CircleImageViewWithBadge avatarView;
    TextView userNameView;
    TextView descriptionView;
    LinearLayout appealContainer;
    NestedScrollView scrollView;
    ConstraintLayout rootLayout;
    BottomSheetBehavior sheetBehavior;
    LinearLayout clubContainer;
    TextView editView;
    /**
     * Set by the sheet's onSlide: true while the sheet is pulled above its collapsed position.
     * enterEditMode shows the FAB only while this is false.
     */
    private boolean sheetOpen;
    LinearLayout editContainer;
    TextView deleteView;
    TextView saveView;
    View secondAppealView;
    RelativeLayout editBar;
    LinearLayout addAppealView;
    View firstAppealView;
    /**
     * Read when rows are bound or built: photo delete buttons, the header edit button and the
     * appeal rows' delete icons and focusability all follow it.
     */
    boolean editMode;
    ImageView likeButton;
    TextView likeCountView;
    EditText descriptionEdit;
    LinearLayout emptyView;
    TextView hintView;
    View editButton;
    TextView titleView;
    /**
     * Created and shown by startUpload; it cannot be cancelled, and only submitNewPhotos' branches
     * dismiss it.
     */
    ProgressDialog uploadDialog;
    /**
     * Shared by the equipment delete dialog and each photo delete dialog; the callbacks dismiss
     * whichever dialog was shown last.
     */
    MaterialDialog confirmDialog;
    FloatingActionButton.LayoutParams fabParams;
    FloatingActionButton fab;
    EquipAlbum album;
    /**
     * 1 when the picker was opened from the FAB (add photos), 2 when opened from the header's edit
     * button (replace background). Both callers set it right after showing the dialog, before the
     * user can choose. onAlbum and the camera result read it.
     */
    private int pickMode;
    /**
     * A fresh UUID per background upload; it is the key in both the token request and
     * UploadManager.put.
     */
    String uploadKey;
    /**
     * Collapsed height of the bottom sheet in pixels, computed in initDimens before
     * initBottomSheet applies it.
     */
    int peekHeight;

    /**
     * Holds DisplayUtils.getScreenHeight(), set in initDimens; the sheet's height cap is this
     * minus sheetTopOffset.
     */
    int screenWidth;
    int sheetTopOffset;
    /**
     * Multiplier for the sheet's slideOffset: the root layout moves up by slideOffset *
     * slideDistance pixels.
     */
    int slideDistance;
    PickPhotoDialog pickDialog;
    /**
     * Tracks whether the sheet counts as expanded. onSlide sets it, and the edit button reads it
     * to choose between collapsing and expanding the sheet.
     */
    Boolean likeState = false;
    /**
     * True until the first exitEditMode. exitEditMode reloads the item, which calls bindEquipInfo
     * again, so clearing this keeps a newly created item from re-entering edit mode on that
     * reload.
     */
    private boolean firstLoad = true;
    DataWrapper equipWrapper = new DataWrapper();
    /**
     * Images shown as photo rows, in list order (row position minus one). Picked images are
     * inserted at index 0 so they appear first; server photos are added by photoHandler.
     */
    ArrayList<ImgToLoadPathAndPhotoId> pendingImages = new ArrayList<>();
    /**
     * The header ImageView captured when its edit button is tapped; uploadImage previews the
     * chosen file into it.
     */
    private ImageView backgroundImage;
    /**
     * Local file of the last background the user chose; once set, the header binds this file
     * instead of the item's background URL.
     */
    private String backgroundPath;
    /**
     * Set in onDestroyView; the upload's cancellation signal reads it so an upload still in
     * progress stops after the view is gone.
     */
    private boolean destroyed;
    /**
     * URLs handed to PhotoShowActivity; rebuilt from pendingImages on each photo load so the
     * viewer's order matches the list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Keyed by image URL or local path. A null value marks a photo already on the server; a
     * PostIMG marks a local image to upload. createPhotoTasks uses containsKey, so null entries
     * also keep server photos from getting tasks.
     */
    HashMap<String, PostIMG> uploadTasks = new HashMap<>();

    /**
     * Rebuilt on each save from the two fixed entries plus the editable rows, then sent as the
     * request body.
     */
    ArrayList<AppealContent> appealContents = new ArrayList<>();
    /**
     * Editable appeal rows keyed by nextRowKey. A TreeMap iterates keys in ascending order, so
     * save and validation see rows in the order they were added. Only rows built in edit mode are
     * put here.
     */
    TreeMap<Integer, View> appealRows = new TreeMap<>();
    /**
     * Grows only when an editable row is added and is never reset, so a key stays unique even
     * after appealRows is cleared.
     */
    int nextRowKey = 0;

    /**
     * First taken from the intent, then replaced by each loaded item.
     */
    EquipNeo equip;
    EquipIdPhoto photoData;
    /**
     * Non-null when the intent carried the "creat" extra. It makes bindEquipInfo enter edit mode
     * on the first load and makes the back button reopen EquipAddActivity.
     */
    String createFlag;
    ArrayList<EquipAuthenticationClub> clubs;
    /**
     * Sent as the "equipId" parameter by every load and used as the path id for save, delete, like
     * and background calls.
     */
    int equipId = 0;
    int clubId;
    String backgroundUrl = null;
    /**
     * Receives the item load. A non-null item hides the empty view and binds the item; a null
     * result shows the empty view instead.
     */
    Handler equipHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Overwrites equip with the loaded value, which may be null.
            equip = (EquipNeo)equipWrapper.getData();
            if (equip != null) {
                emptyView.setVisibility(View.GONE);
                bindEquipInfo();
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };
    DataWrapper clubsWrapper = new DataWrapper();
    /**
     * Receives the club list (clubsWrapper is set to list mode). showClubs draws nothing when the
     * list is null or empty.
     */
    Handler clubsHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            clubs = (ArrayList<EquipAuthenticationClub>)clubsWrapper.getData();
            showClubs();
        }


    };
    DataWrapper photoWrapper = new DataWrapper();
    /**
     * Receives the album's photos and rebuilds pendingImages, uploadTasks and imageUrls from them,
     * so afterwards the list shows only server photos.
     */
    Handler photoHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);

            photoData = (EquipIdPhoto)photoWrapper.getData();
            // A null result leaves all photo state as it was.
            if (photoData != null) {
                photoContents = photoData.getContent();
                photoList.getAdapter().notifyDataSetChanged();
                // Clearing these drops local picks and their PostIMG tasks. After the loop every
                // row is a server photo with a null task, so the adapter loads it by URL and
                // uploads nothing.
                if (pendingImages != null && pendingImages.size() > 0) {
                    pendingImages.clear();
                }
                if (uploadTasks != null && uploadTasks.size() > 0) {
                    uploadTasks.clear();
                }


                if (imageUrls != null && imageUrls.size() > 0) {
                    imageUrls.clear();
                }


                // Each server photo keeps its URL, photo id and album id; the ids are needed later
                // by a row's delete request.
                for(EquipIdPhoto.PhotoContent content : photoContents) {

                    ImgToLoadPathAndPhotoId obj = new ImgToLoadPathAndPhotoId();
                    obj.setUrl(content.getUrl());
                    obj.setPhotoId(content.getPhotoId());
                    obj.setAlbumId(content.getAlbumId());
                    pendingImages.add(obj);
                    // already uploaded photos have no upload task
                    uploadTasks.put(content.getUrl(), null);
                }
                // Same order as pendingImages, so the viewer's list lines up with the rows.
                for(ImgToLoadPathAndPhotoId obj : pendingImages) {
                    imageUrls.add(obj.getUrl());

                }
            }
        }
    };
    /**
     * Last loaded photo entries; replaced by each photo load.
     */
    ArrayList<EquipIdPhoto.PhotoContent> photoContents;
    DataWrapper albumWrapper = new DataWrapper();
    /**
     * Receives the album; submitNewPhotos needs its album id and reports a failed upload while it
     * is still null.
     */
    Handler albumHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message msg) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);

        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            album = (EquipAlbum)albumWrapper.getData();

        }
    };

    /**
     * Only inflates the layout; all view lookup and wiring happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equip_detail, container,
                false);
        return view;
    }


    /**
     * Marks the view gone so the background upload's isCancelled returns true from here on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    /**
     * Reports false on every call, so this fragment never asks PostIMG uploads to stop.
     */
    @Override
    public boolean getCancelUpload() {
        return false;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to one fixed file in the cache directory,
     * overwriting the previous shot. Errors are only printed, and the path is returned either way.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        File file = new File(getActivity().getCacheDir(), "drarator_tmpcamera.jpg");
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);


            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        }
        catch(Exception e) {
            e.printStackTrace();

        }
        finally {
            try {
                if (out != null) {
                    out.close();
                }
            }
            catch(IOException ioe) {
                ioe.printStackTrace();
            }
        }







        return file.getPath();
    }
    /**
     * Handles three request codes: 0 is the multi-image pick for photos, 1 is the single-image
     * pick for the background, and 2 is the camera. Results other than RESULT_OK are ignored. The
     * photo paths set updated, which creates tasks, redraws and starts the upload wait.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            boolean updated = false;
            switch(requestCode) {

                case 0:
                    // Each path is inserted at index 0, so the batch ends up reversed: picking [a,
                    // b, c] makes the list start c, b, a, followed by the earlier rows.
                    ArrayList<String> newUrls = data.getStringArrayListExtra("paths");
                    for(int i = 0; i < newUrls.size(); i++) {
                        ImgToLoadPathAndPhotoId obj = new ImgToLoadPathAndPhotoId();
                        obj.setUrl(newUrls.get(i));
                        pendingImages.add(0, obj);
                    }
                    updated = true;
                    break;
                // Only the first returned path is used. The redraw rebinds the header, which now
                // loads backgroundPath.
                case 1:

                    ArrayList<String> paths = data.getStringArrayListExtra("paths");
                    if (paths != null && paths.size() > 0) {
                        String path = paths.get(0);
                        uploadImage(path);

                    }

                    photoList.getAdapter().notifyDataSetChanged();

                   break;
                // The camera returns only its small preview bitmap in the "data" extra. It is
                // saved to the cache file, and pickMode decides whether it becomes the background
                // (2) or a new photo (1).
                case 2:


                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                   String saved = saveBitmapToFile(imageBitmap);
                    if (saved != null && !saved.equals("")) {
                        // Each shot reuses the file, so its cached preview is dropped.
                        Picasso.with(BaseApp.getContext()).invalidate(new File(saved));
                        if (pickMode == 2) {
                            uploadImage(saved);
                            photoList.getAdapter().notifyDataSetChanged();
                        }
                        else if (pickMode == 1){
                            ImgToLoadPathAndPhotoId obj = new ImgToLoadPathAndPhotoId();
                            obj.setUrl(saved);
                            pendingImages.add(0, obj);
                            updated = true;
                        }

                    }
                    else {
                        Toast.makeText(getContext(), "无法得到图片", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Tasks must exist before the redraw, because binding a row with a task that has no
            // URL yet is what starts its upload. startUpload then waits for those uploads.
            if (updated) {
                createPhotoTasks();
                photoList.getAdapter().notifyDataSetChanged();
                startUpload();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Two intent keys can carry the item: "equipNeo" wins when both are present. Its id comes
        // from getId, while the "clubequipNeo" item's id comes from getEquipId.
        EquipNeo obj = (EquipNeo)getActivity().getIntent().getSerializableExtra("equipNeo");
        EquipNeo obj1 = (EquipNeo)getActivity().getIntent().getSerializableExtra("clubequipNeo");
        createFlag = getActivity().getIntent().getStringExtra("creat");
        clubId = getActivity().getIntent().getIntExtra("mClubld", 0);
        if (obj != null) {
            equip = obj;
            equipId = obj.getId();
        }
        else if (obj1 != null) {
            equip = obj1;
            equipId = obj1.getEquipId();
        }

        // With neither extra, the method returns before any view is found or any load starts, so
        // the screen stays as inflated.
        if (obj == null && obj1 == null) {
            return;
        }

        titleView = (TextView)view.findViewById(R.id.title);
        ImageView backButton = (ImageView)view.findViewById(R.id.back);
        // createFlag is read before finish(). After a creation flow, back reopens EquipAddActivity
        // for the same club.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean create = createFlag != null;
                getActivity().finish();
                if (create) {
                    Intent intent = new Intent(getContext(), EquipAddActivity.class);
                    intent.putExtra("clubld", clubId);
                    startActivity(intent);
                }
            }
        });
        titleView.setText("我的装备");
        photoList = (RecyclerView)view.findViewById(R.id.photo_list);
        avatarView = (CircleImageViewWithBadge)view.findViewById(R.id.avatar);
        userNameView = (TextView)view.findViewById(R.id.name);
        descriptionView = (TextView)view.findViewById(R.id.description);
        hintView = (TextView)view.findViewById(R.id.hint_content);
        appealContainer = (LinearLayout)view.findViewById(R.id.appeal_container);
        clubContainer = (LinearLayout)view.findViewById(R.id.club_container);
        scrollView = (NestedScrollView)view.findViewById(R.id.sheet_layout);
        rootLayout = (ConstraintLayout)view.findViewById(R.id.root_equip);
        editView = (TextView)view.findViewById(R.id.edit);
        editContainer = (LinearLayout)view.findViewById(R.id.edit_container);
        deleteView = (TextView)view.findViewById(R.id.delete);
        saveView = (TextView)view.findViewById(R.id.save);
        editBar = (RelativeLayout)view.findViewById(R.id.bottom_bar);
        addAppealView = (LinearLayout)view.findViewById(R.id.add_appeal);
        likeButton = (ImageView)view.findViewById(R.id.like_button);
        likeCountView = (TextView)view.findViewById(R.id.like_count);
        emptyView = (LinearLayout)view.findViewById(R.id.data_empty_view);
        editButton = view.findViewById(R.id.edit_button);
        editView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        addAppealView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // A vertical list whose three row types come from PhotoAdapter.getItemViewType.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(manager);
        photoList.setAdapter(new PhotoAdapter());
        pickDialog = new PickPhotoDialog(getActivity());
        // initDimens must run before initBottomSheet, which applies peekHeight and reads
        // slideDistance and screenWidth in its callbacks.
        initDimens();
        initBottomSheet();
        // Four independent requests; each handler fills only its own field, so they may arrive in
        // any order.
        loadEquip();
        loadPhotos();
        loadClubs();
        loadAlbum();
        initFab();

    }

    /**
     * The redraw makes photo delete buttons and the header edit button appear. The FAB appears
     * only while the sheet is collapsed. refreshAppealRows rebuilds the extra rows as editable and
     * registers them in appealRows.
     */
    private void enterEditMode() {
        editContainer.setVisibility(View.VISIBLE);
        editMode = true;
        photoList.getAdapter().notifyDataSetChanged();
        if (!sheetOpen) {
            showFab();
        }
        editBar.setVisibility(View.VISIBLE);
        refreshAppealRows();

    }

    /**
     * Clears the editable rows and reloads the item, so the screen shows the saved server values
     * and the rows come back read-only when bindEquipInfo runs.
     */
    private void exitEditMode() {
        firstLoad = false;
        editContainer.setVisibility(View.GONE);
        editMode = false;
        photoList.getAdapter().notifyDataSetChanged();
        editBar.setVisibility(View.GONE);
        if (appealRows != null) {
            appealRows.clear();
        }

        loadEquip();

        hideFab();
    }

    /**
     * Lays out the certifying clubs as a grid of four per row under a bold header. Nothing is
     * drawn when the list is null or empty, so the container keeps its earlier content.
     */
    private void showClubs() {

        if (clubs != null && clubs.size() > 0) {
            clubContainer.setVisibility(View.VISIBLE);
            // Clears the previous grid so a repeated load does not stack a second copy.
            clubContainer.removeAllViews();
            clubContainer.removeAllViewsInLayout();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DisplayUtils.dpToPx(5, BaseApp.context), 0, 0);
            TextView header = new TextView(getContext());
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(DisplayUtils.dpToPx(0, getContext()),0,0,0);
            header.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            header.setText("认证");
            header.setTextColor(Color.BLACK);
            clubContainer.addView(header, params);
            int MARGIN = DisplayUtils.dpToPx(5, BaseApp.context);
            int MARGIN2 = DisplayUtils.dpToPx(4, BaseApp.context);
            // four club items per row
            int itemHeight = (DisplayUtils.getScreenWidth() - (MARGIN * 10)) / 4;
            // Each item is itemHeight tall and shares the row width by weight 1. For example, with
            // getScreenWidth() 1080 and MARGIN 15, itemHeight is (1080 - 150) / 4 = 232.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, itemHeight, 1.0f);
            itemLayoutParams.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
            int logoMargin = DisplayUtils.dpToPx(10, BaseApp.context);

            // clubs.size() / 4 + 1 rows: with 5 clubs that is 2 rows, the second holding one club
            // and three invisible placeholders.
            for(int i = 0; i < clubs.size() / 4 + 1; i++) {
                LinearLayout row = new LinearLayout(getActivity());
                // The negative side padding pulls the row outward by MARGIN2 on each side, against
                // the items' own margins.
                row.setPadding(-MARGIN2, MARGIN, -MARGIN2, 0);
                for(int j = i * 4; j < i * 4 + 4; j++) {
                    if (j < clubs.size()) {
                        EquipAuthenticationClub obj = clubs.get(j);

                        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_clubes_small, null, false);

                        TextView textView = (TextView)itemView.findViewById(R.id.club_name_grid);
                        textView.setText(obj.getClubName());
                        ImageView clubLogo = (ImageView)itemView.findViewById(R.id.club_avatar_grid);
                        try {
                            RequestCreator request = Picasso.with(BaseApp.context).load(obj.getClubLogo());
                            // The logo is cropped to a square logoMargin smaller than the item
                            // height.
                            request.resize(itemHeight - logoMargin, itemHeight - logoMargin);
                            request.centerCrop();
                            request.into(clubLogo);

                        }
                        catch(IllegalArgumentException e) {

                        }
                        // Each item opens its club through ClubClickListener.
                        itemView.setOnClickListener(new ClubClickListener(getActivity(), obj));
                        row.addView(itemView, itemLayoutParams);
                    }
                    else {
                        // placeholder keeps the row's item widths even
                        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_clubes_small, null, false);

                        row.addView(itemView, itemLayoutParams);
                        itemView.setVisibility(View.INVISIBLE);
                    }
                }



                clubContainer.addView(row);
            }
        }

    }

    /**
     * Fills the header and sheet from equip. The first appeal entry becomes the description and a
     * read-only top view. The second is appended to the description and shown in descriptionEdit.
     * Entries from index 2 on become rows through refreshAppealRows.
     */
    private void bindEquipInfo() {
        try {
            RequestCreator request = Picasso.with(BaseApp.getContext()).load(equip.getUserLogo());
            request.fit();
            request.centerCrop();
            request.into(avatarView);
        }
        catch(IllegalArgumentException e) {}
        userNameView.setText(equip.getUserName());
        appealContainer.removeAllViews();

            // firstAppealView and secondAppealView are only created here; refreshAppealRows adds
            // them to the container.
            if (equip.getAppealContent() != null && equip.getAppealContent().size() > 0) {
                descriptionView.setText(equip.getAppealContent().get(0).getValue());
                AppealContent content = equip.getAppealContent().get(0);
                firstAppealView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_equip_top, null, false);
                TextView name = (TextView)firstAppealView.findViewById(R.id.name);
                TextView value = (TextView)firstAppealView.findViewById(R.id.value);
                name.setText(content.getName());
                value.setText(content.getValue());



            }
            // With two entries the description joins both values with a space, e.g. values "A" and
            // "B" give "A B".
            if (equip.getAppealContent() != null && equip.getAppealContent().size() > 1) {
                if (equip.getAppealContent().get(1).getValue()!= null){
                    descriptionView.setText(equip.getAppealContent().get(0).getValue() + " " +equip.getAppealContent().get(1).getValue());
                }
                AppealContent content = equip.getAppealContent().get(1);
                secondAppealView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_equip_description, null, false);
                TextView name = (TextView)secondAppealView.findViewById(R.id.name);
                descriptionEdit = (EditText)secondAppealView.findViewById(R.id.edit_description);
                name.setText(content.getName());
                if (content.getValue() != null){
                descriptionEdit.setText(content.getValue());}
                // descriptionEdit is focusable only when the item's series id is 0.
                if (equip.getSeriesId()==0)
                    descriptionEdit.setFocusable(true);
                else
                    descriptionEdit.setFocusable(false);

            }



        refreshAppealRows();
        // The like count is written only when non-zero; a zero count leaves the text as it was.
        likeButton.setSelected(equip.getLikeNumberVO().isLikeState());
        if (equip.getLikeNumberVO().getLikeNumber() != 0) {
            likeCountView.setText(((equip.getLikeNumberVO().getLikeNumber()) + ""));
        }
        // Only the item's owner keeps the edit action visible.
        if (ApiClient2.getUserId() != equip.getUserId()) {
            editView.setVisibility(View.INVISIBLE);
        }
        boolean create = createFlag != null;
        // Auto edit mode happens only on the first bind after creation; exitEditMode clears
        // firstLoad before its reload.
        if (create && firstLoad) {
            Toast toast = Toast.makeText(getContext(), "装备创建成功，请即使补全装备信息", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            enterEditMode();

        }
    }

    /**
     * The delete request uses equipId. Only a successful reply closes the screen; a failed call or
     * reply dismisses the dialog and shows a toast.
     */
    private void showDeleteConfirm() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content("确认删除？");
        builder.positiveText("确认");
        builder.negativeText("取消");
        builder.positiveColor(Color.parseColor("#3B94FD"));
        builder.negativeColor(Color.parseColor("#999999"));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Call<EquipDelete> call = ApiClient2.getService().deleteEquipId("" + equipId);
                call.enqueue(new ApiCallback<EquipDelete>() {
                    @Override
                    public void onFailure(Call<EquipDelete> call, Throwable t) {
                        super.onFailure(call, t);
                        confirmDialog.dismiss();
                        Toast.makeText(BaseApp.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<EquipDelete> call, Response<EquipDelete> response) {
                        // Only a successful reply finishes the activity. Otherwise it stays open,
                        // with a toast.
                        super.onResponse(call, response);
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        if (response.isSuccessful()) {
                            getActivity().finish();
                        }
                        else {
                            Toast.makeText(BaseApp.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                        }

                });
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Cancel only closes the dialog; nothing is sent.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        // confirmDialog is assigned here, before either button can be tapped, so the callbacks
        // above can dismiss it.
        confirmDialog = builder.show();



    }

    /**
     * Every load follows the same pattern: set the wrapper's params and result class, then create
     * a request whose handler reads the wrapper's data.
     */
    private void loadEquip() {
        Map<String, String> params = new HashMap<>();
        params.put("equipId", equipId + "");
        equipWrapper.setParams(params);
        equipWrapper.setClazz(EquipNeo.class);
        Request request = RequestManager.getInstance().createRequest(equipWrapper);
        request.setHandler(equipHandler);
        request.execute();
    }

    private void loadAlbum() {
        Map<String, String> params = new HashMap<>();
        params.put("equipId", equipId + "");
        albumWrapper.setParams(params);
        albumWrapper.setClazz(EquipAlbum.class);
        Request request = RequestManager.getInstance().createRequest(albumWrapper);
        request.setHandler(albumHandler);
        request.execute();
    }

    private void loadClubs() {
        Map<String, String> params = new HashMap<>();
        params.put("equipId", equipId + "");
        clubsWrapper.setParams(params);
        // Marks the result as a list, which clubsHandler casts to
        // ArrayList<EquipAuthenticationClub>.
        clubsWrapper.setList(true);
        clubsWrapper.setClazz(EquipAuthenticationClub.class);
        Request request = RequestManager.getInstance().createRequest(clubsWrapper);
        request.setHandler(clubsHandler);
        request.execute();
    }

    private void loadPhotos() {
        Map<String, String> params = new HashMap<>();
        params.put("equipId", equipId + "");
        photoWrapper.setParams(params);
        photoWrapper.setClazz(EquipIdPhoto.class);
        Request request = RequestManager.getInstance().createRequest(photoWrapper);
        request.setHandler(photoHandler);
        request.execute();
    }

    /**
     * currentState is the button's new selected state. The count is updated on screen before the
     * request: +1 on like and -1 on unlike, and a result of 0 shows an empty string. For example,
     * a count of 1 followed by unlike shows "". The new number is stored back in equip, so the
     * next toggle starts from it.
     */
    private void toggleLike(boolean currentState) {
        String likeCount = "";
        LikeNumberWrapper likeNumberWrapper = new LikeNumberWrapper();
        if (currentState) {
            likeNumberWrapper.setLikeNumber(equip.getLikeNumberVO().getLikeNumber() + 1);
            likeCount = (equip.getLikeNumberVO().getLikeNumber() + 1) + "";
            likeCountView.setText(likeCount);
        }
        else {
            likeNumberWrapper.setLikeNumber(equip.getLikeNumberVO().getLikeNumber() - 1);
            if(equip.getLikeNumberVO().getLikeNumber() - 1 == 0){
                likeCountView.setText(likeCount);
            }else
            likeCountView.setText((equip.getLikeNumberVO().getLikeNumber() - 1) + "");
        }

        // The same body with step type "LIKE" is sent in both directions; only the local count
        // differs.
        EquipLike like = new EquipLike();
        like.setType("EQUIP");
        like.setUserId(ApiClient2.getUserId());
        like.setLikedObjectId(equipId);
        like.setLikeStepType("LIKE");
        String json = new Gson().toJson(like);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<DummiStringResponse> call = ApiClient2.getService().likeEquipNeo(body);
        // equip is updated before the call returns. A failure shows a toast but keeps the new
        // count and selection.
        equip.setLikeNumberVO(likeNumberWrapper);
        call.enqueue(new ApiCallback<DummiStringResponse>() {
            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(BaseApp.getContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                super.onResponse(call, response);
            }
        });


    }

    /**
     * The sheet cannot be hidden, so slideOffset stays between 0 (collapsed) and 1 (expanded).
     */
    private void initBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(scrollView);
        sheetBehavior.setHideable(false);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setPeekHeight(peekHeight);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The root layout moves up with the sheet; for example, slideOffset 0.5 and
                // slideDistance 400 move it up by 200 px.
                float offset = slideOffset * slideDistance;

                // Any lift above collapsed reveals the appeal and club containers and hides the
                // hint and the FAB. Back at collapsed, the reverse happens, and the FAB returns
                // only in edit mode.
                if (offset > 0) {
                    rootLayout.setTranslationY(-offset);
                    hintView.setVisibility(View.GONE);
                    appealContainer.setVisibility(View.VISIBLE);
                    clubContainer.setVisibility(View.VISIBLE);
                    hideFab();
                    sheetOpen = true;
                    likeState = true;

                }
                else {
                    likeState = false;
                    sheetOpen = false;
                    hintView.setVisibility(View.VISIBLE);
                    appealContainer.setVisibility(View.INVISIBLE);
                    clubContainer.setVisibility(View.INVISIBLE);
                    if (editMode)
                        showFab();
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // keep the sheet from growing beyond the available height
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                int height = bottomSheet.getHeight();
                // Caps the sheet at screenWidth - sheetTopOffset pixels whenever its state
                // changes.
                if (height > screenWidth - sheetTopOffset) {
                    params.height = screenWidth - sheetTopOffset;
                    bottomSheet.setLayoutParams(params);
                }
            }
        });



    }

    /**
     * Builds a 50 dp FAB from the menu library, placed by right and bottom margins, and detaches
     * it at once. It stays hidden until showFab attaches it.
     */
    private void initFab() {
        int marginTop = DisplayUtils.dpToPx(215, BaseApp.getContext());
        int marginRight = DisplayUtils.dpToPx(15, BaseApp.getContext());
        int height = DisplayUtils.dpToPx(50, getActivity());
        int width = DisplayUtils.dpToPx(50, getActivity());
        fabParams = new FloatingActionButton.LayoutParams(width, height);
        fabParams.setMargins(0, 0, marginRight, marginTop);
        FloatingActionButton.Builder fabBuilder = new FloatingActionButton.Builder(getActivity());
        fabBuilder.setBackgroundDrawable(R.drawable.plus);
        fabBuilder.setLayoutParams(fabParams);

        fabBuilder.setTheme(1);
        fab = fabBuilder.build();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickMode is set after the dialog opens but before the user can choose, so
                // onAlbum sees 1.
                showPickOptions();
                pickMode = 1;
            }
        });

        fab.detach();
    }

    /**
     * isShown guards keep detach and attach from running twice in a row.
     */
    public void hideFab() {
        if (fab.isShown()) {
            fab.detach();
        }
    }

    public void showFab() {
        if (!fab.isShown()) {
            fab.attach(fabParams);
        }
    }

    /**
     * Each call makes a fresh UUID key, previews the local file, then asks for an upload token for
     * that key. backgroundUrl is set from the token reply once the file upload itself completes,
     * and the background is then updated.
     */
    private void uploadImage(String filePath) {

        // backgroundPath is set first, so any redraw of the header shows the local file while the
        // upload is still running.
        backgroundPath = filePath;
        try {
            RequestCreator request = Picasso.with(BaseApp.getContext()).load(new File(filePath));
            request.fit();
            request.centerCrop();
            request.into(backgroundImage);
        }
        catch(IllegalArgumentException e) {

        }

        // A new key is made per call, so each upload stores a separate object and uploadKey always
        // names the latest one.
        uploadKey = UUID.randomUUID().toString();
        Call<Qiniu> call = ApiClient2.getService().getQiniuToken(uploadKey);
        call.enqueue(new ApiCallback<Qiniu>() {
            @Override
            public void onFailure(Call<Qiniu> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<Qiniu> call, Response<Qiniu> response) {
                super.onResponse(call, response);

                Qiniu data = response.body();
                // With no token body, the upload never starts; only the local preview has changed.
                if (data == null) {
                    return;
                }
                String url = data.getUrl();
                String token = data.getToken();
                UploadManager uploadManager = new UploadManager();
                UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Timber.d("%s ::qiniu", "a 七牛上传progress:" + percent + "\n" + key);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Once the view is destroyed, the upload reports itself cancelled.
                        return destroyed || EquipDetailFragment.this == null;
                    }
                });
                uploadManager.put(filePath, uploadKey, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only a successful upload stores the URL from the token reply and
                        // schedules the background update.
                        if (info.isOK()) {
                            backgroundUrl = url;
                            updateBackground();
                        }
                    }
                }, options);
            }
        });
    }

    /**
     * The listener is attached after show(); each choice dismisses the dialog. The camera path
     * does not read pickMode here; onActivityResult reads it when the picture returns.
     */
    private void showPickOptions() {
        pickDialog.show();
        pickDialog.setOnPickListener(new PickPhotoDialog.OnPickListener() {
            @Override
            public void onCamera() {
                openCamera();
                if (pickDialog.isShowing()) {
                    pickDialog.dismiss();
                }
            }

            @Override
            public void onAlbum() {
                // pickMode 1 opens a multi-image pick (request 0). pickMode 2 opens a pick limited
                // to one image (request 1). Any other value only closes the dialog.
                if (pickMode == 1) {
                    Intent intent = new Intent(getContext(), PickMultiImgsActivity.class);
                    intent.putExtra("imgOnly", true);
                    startActivityForResult(intent, 0);
                }
                else if (pickMode == 2) {
                    Intent intent = new Intent(getActivity(), PickMultiImgsActivity.class);
                    intent.putExtra("restCount", 1);
                    intent.putExtra("imgOnly", true);
                    startActivityForResult(intent, 1);
                }
                if (pickDialog.isShowing()) {
                    pickDialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (pickDialog.isShowing()) {
                    pickDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches by view identity against the fields wired in onViewCreated.
     */
    @Override
    public void onClick(View v) {
        if (v == editView) {
            enterEditMode();
        }
        else if (v == saveView) {
            saveEquipDetail();
        }
        else if (v == deleteView) {
            showDeleteConfirm();
        }
        else if (v == addAppealView) {
            addAppealRow(null);
        }
        else if (v == likeButton) {
            // The selection is flipped first, so toggleLike receives the new state.
            v.setSelected(!v.isSelected());
            toggleLike(v.isSelected());
        }else if(v == editButton){
            // Toggles the sheet between collapsed and expanded using likeState, which onSlide also
            // keeps in step with the sheet's position.
            if(likeState){
                likeState = false;
                sheetBehavior.setHideable(false);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }else {
                likeState = true;
                sheetBehavior.setHideable(false);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Validates the editable rows, then rebuilds appealContents. It takes the first entry from
     * equip unchanged, then a fixed-name entry from descriptionEdit when equip has a second entry,
     * then each editable row in key order. An empty description stops the save with a toast.
     */
    private void saveEquipDetail() {

        String errorMsg = validateAppealRows();
        if (errorMsg != null) {
            Toast.makeText(BaseApp.getContext(), validateAppealRows(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (appealContents != null) {
            appealContents.clear();
        }
        // The first entry is reused as loaded, so its name and value are sent back unchanged.
        appealContents.add(equip.getAppealContent().get(0));
        if (equip.getAppealContent().size() > 1) {
            AppealContent content = new AppealContent();
            content.setName("车系");
            if (descriptionEdit.getText().length()==0){
                Toast.makeText(getContext(), "请填写描述内容", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                content.setValue(descriptionEdit.getText().toString());
                appealContents.add(content);
            }

        }
        // Copies the TreeMap's values in ascending key order, which is the order the rows were
        // added.
        ArrayList<View> rows = new ArrayList<>();
        for(View row : appealRows.values()) {
            rows.add(row);
        }
        for(int i = 0; i < rows.size(); i++) {

            View row = rows.get(i);

            EditText name = (EditText)row.findViewById(R.id.edit_name);
            EditText value = (EditText)row.findViewById(R.id.edit_description);
            AppealContent content = new AppealContent();
            content.setName(name.getText().toString());
            content.setValue(value.getText().toString());
            appealContents.add(content);
        }
        EquipAppealContent obj = new EquipAppealContent();
        obj.setAppealContents(appealContents);
        String json = new Gson().toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call<EquipPhoto> call = ApiClient2.getService().updataEquipDetail("" + equipId, body);

        // Retrofit reports every HTTP reply, error codes included, through onResponse. Edit mode
        // therefore ends only on a successful reply.
        call.enqueue(new Callback<EquipPhoto>() {
            @Override
            public void onResponse(Call<EquipPhoto> call, Response<EquipPhoto> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                exitEditMode();
                Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<EquipPhoto> call, Throwable t) {
                Toast.makeText(getContext(), "保存失败,请检查网络重新保存", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs once, 1000 ms later, and sends whatever backgroundUrl holds at that moment. uploadImage
     * calls it once the file upload has completed and backgroundUrl holds the new URL.
     */
    private void updateBackground() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent when no upload has stored a URL by the time this runs.
                if (backgroundUrl != null) {
                    EquipBg obj = new EquipBg();
                    obj.setBackground(backgroundUrl);
                    String json = new Gson().toJson(obj);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                    Call<EquipPhoto> call = ApiClient2.getService().replaceBg("" + equipId, body);
                    call.enqueue(new Callback<EquipPhoto>() {
                        @Override
                        public void onResponse(Call<EquipPhoto> call, Response<EquipPhoto> response) {
                            // Any HTTP reply redraws the list; only a transport failure shows the
                            // toast.
                            photoList.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<EquipPhoto> call, Throwable t) {
                            Toast.makeText(getContext(), "修改背景失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * Without the camera permission, this call only requests it (code 103) and does not start the
     * camera. With it, the capture intent starts only when some app can handle it.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= 16 && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, "需要相机权限", 103);
        }
        else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 2);
            }
        }
    }

    /**
     * Shows the rationale dialog first when the system says one is due; its positive button then
     * makes the request. Otherwise the request is made at once.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            showAlert(
                    "需要权限",
                    rationale,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[] {permission}, requestCode);
                        }
                    },
                    "确定", null, "取消");
        }
        else {
            ActivityCompat.requestPermissions(getActivity(), new String[] {permission}, requestCode);
        }
    }

    /**
     * Either listener may be null, in which case that button just closes the dialog.
     */
    protected void showAlert(String title, String message,
                             DialogInterface.OnClickListener positiveListener, String positiveLabel,
                             DialogInterface.OnClickListener negativeListener, String negativeLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel, positiveListener);
        builder.setNegativeButton(negativeLabel, negativeListener);
        builder.show();
    }

    /**
     * Builds one appeal row inside its own wrapper layout, filled from obj or left empty when obj
     * is null (the add button). In edit mode the row is editable, tagged with nextRowKey and
     * registered in appealRows. Otherwise it is read-only, unregistered and has no visible delete
     * icon, so save and validation skip it.
     */
    private void addAppealRow(AppealContent obj) {
        LinearLayout container = new LinearLayout(getActivity());
        container.setPadding(0, 0, 0, 0);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_equip_appeal, null, false);
        EditText name = (EditText)view.findViewById(R.id.edit_name);
        EditText value = (EditText)view.findViewById(R.id.edit_description);
        ImageView deleteIcon = (ImageView)view.findViewById(R.id.delete_image);

        // The tag carries this row's key into the delete listener; it is read before nextRowKey is
        // incremented.
        deleteIcon.setTag(nextRowKey);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row from its wrapper and from appealRows, so save no longer sends
                // it. For example, with rows keyed 3 and 4, deleting 3 leaves only 4.
                int key = (int)v.getTag();
                container.removeView(appealRows.get(key));
                appealRows.remove(key);
            }
        });
        if (obj != null) {
            name.setText(obj.getName());
            value.setText(obj.getValue());
        }
        if (editMode) {
            deleteIcon.setVisibility(View.VISIBLE);
            name.setFocusable(true);
            value.setFocusable(true);
            appealRows.put(nextRowKey, view);
            container.addView(view);
            nextRowKey++;
        }
        else {
            deleteIcon.setVisibility(View.GONE);
            name.setFocusable(false);
            value.setFocusable(false);
            container.addView(view);

        }
        appealContainer.addView(container);

    }

    /**
     * Derives the sheet sizes from the screen.
     */
    private void initDimens() {
        screenWidth = DisplayUtils.getScreenHeight();



        // peekHeight is a third of screenWidth divided by 1.1 (screenWidth / 3.3), converted to dp
        // and back to pixels. For example, 1920 gives about 581 px.
        peekHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.pxToDp((int)(screenWidth / 3.3), getContext()), Resources.getSystem().getDisplayMetrics());


        // Both values are 1200 px converted to dp, e.g. 400 at a density of 3, and the sheet
        // callbacks use them as pixel amounts.
        sheetTopOffset = DisplayUtils.pxToDp(1200, getContext());
        slideDistance = DisplayUtils.pxToDp(1200, getContext());
    }


    /**
     * The user cannot dismiss the dialog; it closes only in submitNewPhotos' callbacks. The submit
     * is checked 1000 ms after the list redraw that started the uploads, and again each 1000 ms
     * while an upload is still in progress.
     */
    private void startUpload() {
        uploadDialog = new ProgressDialog(getContext());
        uploadDialog.setTitle("正在上传，请稍后。。。");
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null tasks are server photos and are skipped. Any task still INPROGRESS reposts
                // this same runnable and returns; finished or failed tasks do not hold the submit
                // back.
                for (PostIMG task : uploadTasks.values()) {
                    if (task != null && task.mState == ImageViewWithProgress.UploadState.INPROGRESS) {
                        new Handler().postDelayed(this, 1000);
                        return;
                    }
                }
                submitNewPhotos();
            }
        }, 1000);

    }

    /**
     * Creates one PostIMG per path not yet in uploadTasks. Server photos (null entries) and images
     * that already have a task are left alone, so repeated calls never replace a running task.
     */
    private void createPhotoTasks() {
        for(ImgToLoadPathAndPhotoId obj : pendingImages) {
            if (!uploadTasks.containsKey(obj.getUrl())) {
                PostIMG task = new PostIMG(obj.getUrl());
                uploadTasks.put(obj.getUrl(), task);
            }
        }
    }

    /**
     * Gathers each local image's task URL in list order, skipping server photos, and posts them to
     * the loaded album. With no album yet, it closes the dialog and reports failure without
     * sending anything.
     */
    private void submitNewPhotos() {
        EquipAddPhoto obj = new EquipAddPhoto();
        obj.setUserId(ApiClient2.getUserId());
        ArrayList<String> urls = new ArrayList<>();
        for(ImgToLoadPathAndPhotoId obj2 : pendingImages) {
            if (uploadTasks.get(obj2.getUrl()) != null) {
                urls.add(uploadTasks.get(obj2.getUrl()).url);
            }
        }
        obj.setUrls(urls);
        String json = new Gson().toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        if (album == null) {
            if (uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
            Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<ArrayList<EquipPhoto>> call = ApiClient2.getService().addPhoto(album.getAlbumId() + "", body);
        call.enqueue(new Callback<ArrayList<EquipPhoto>>() {
            @Override
            public void onResponse(Call<ArrayList<EquipPhoto>> call, Response<ArrayList<EquipPhoto>> response) {
                // Reloading photos resets pendingImages and uploadTasks to the server's list,
                // which removes the local rows and their tasks.
                loadPhotos();
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EquipPhoto>> call, Throwable t) {
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rebuilds the sheet's appeal list: the two fixed views first, then a row for each entry from
     * index 2 on. For example, four entries give the two fixed views plus two rows. The current
     * editMode decides whether those rows are editable and registered.
     */
    public void refreshAppealRows() {
        appealContainer.removeAllViews();
        appealRows.clear();
        if (firstAppealView != null)
            appealContainer.addView(firstAppealView);
        if (secondAppealView != null)
            appealContainer.addView((secondAppealView));
        if (equip.getAppealContent().size() >= 3) {
            for(int i = 2; i < equip.getAppealContent().size(); i++) {
                addAppealRow(equip.getAppealContent().get(i));
            }
        }

    }

    /**
     * With n images the list has n + 2 rows: the header at 0, images at 1..n
     * (pendingImages[position - 1]) and the add button at n + 1. For example, n = 2 gives 4 rows
     * with the add button at position 3.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        // view types: 0 header with background, 1 photo, 2 add button
        @Override
        public EquipDetailFragment.PhotoAdapter.PhotoViewHolder onCreateViewHolder(
                final ViewGroup parent, int type) {
            View view = null;
            switch(type) {
                case 0:

                    view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_detail_header_neo, parent, false);
                    break;
                case 2:

                    view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_detail_add_neo, parent, false);
                    break;

                case 1:

                    view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_detail_photo_neo, parent, false);
                    break;
            }

            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(  PhotoViewHolder holder,   int position) {
            int type = getItemViewType(position);
            switch(type) {
                case 0:
                    if (editMode) {
                        holder.editButton.setVisibility(View.VISIBLE);
                        holder.editIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.editButton.setVisibility(View.GONE);
                        holder.editIcon.setVisibility(View.GONE);
                    }
                    try {
                        // A background chosen in this session (backgroundPath) takes precedence
                        // over the item's stored background URL.
                        RequestCreator request = backgroundPath != null
                                ? Picasso.with(BaseApp.getContext()).load(new File(backgroundPath))
                                : Picasso.with(BaseApp.getContext()).load(equip.getBackground());
                        request.fit();
                        request.centerCrop();
                        request.into(holder.backgroundView);
                    }
                    catch(IllegalArgumentException e) {}

                    holder.editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The header's image view is captured so uploadImage can preview into
                            // it; pickMode 2 routes the pick to the background.
                            backgroundImage = holder.backgroundView;
                            showPickOptions();
                            pickMode = 2;
                        }
                    });
                    break;
                case 2:
                    // Before the first photo load, the add button keeps its layout default. After
                    // it, the button shows only for the owner while fewer than 3 images are
                    // listed.
                    if (photoData != null) {
                        if (pendingImages.size() < 3 && ApiClient2.getUserId() == equip.getUserId()) {
                            holder.addContainer.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.addContainer.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 1:
                    ImgToLoadPathAndPhotoId obj = (ImgToLoadPathAndPhotoId)pendingImages.get(position - 1);

                    PostIMG task = uploadTasks.get(obj.getUrl());
                    if (task != null) {
                        // local image, uploaded if not done yet
                        if (task.url == null) {
                            // A task without a URL is a local image that has not finished
                            // uploading. Its row previews the file and starts the task, so an
                            // upload begins only once its row is bound.
                            try {
                                RequestCreator request = Picasso.with(BaseApp.getContext()).load(new File(obj.getUrl()));
                                request.fit();
                                request.centerCrop();
                                request.into(holder.photoView);
                            }
                            catch(IllegalArgumentException e) {}
                            task.startUpload(EquipDetailFragment.this);
                        }
                        else {
                            try {
                                RequestCreator request = Picasso.with(BaseApp.getContext()).load(new File(obj.getUrl()));
                                request.fit();
                                request.centerCrop();
                                request.into(holder.photoView);
                            }
                            catch(IllegalArgumentException e) {}
                        }
                    }
                    else {
                        // No task means a server photo, loaded by URL.
                        try {
                            RequestCreator request = Picasso.with(BaseApp.getContext()).load(obj.getUrl());
                            request.fit();
                            request.centerCrop();
                            request.into(holder.photoView);
                        }
                        catch(IllegalArgumentException e) {}
                    }
                    ImgToLoadPathAndPhotoId obj2 = (ImgToLoadPathAndPhotoId)pendingImages.get(position - 1);
                    if (editMode) {
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.deleteButton.setVisibility(View.GONE);
                    }
                    // The delete button carries its item; the confirm dialog deletes by that
                    // item's album and photo ids and then reloads the photos.
                    holder.deleteButton.setTag(obj2);
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            final ImgToLoadPathAndPhotoId obj = (ImgToLoadPathAndPhotoId)v.getTag();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                            builder.content("确认删除？");
                            builder.positiveText("确认");
                            builder.negativeText("取消");
                            builder.positiveColor(Color.parseColor("#3B94FD"));
                            builder.negativeColor(Color.parseColor("#999999"));
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Call<EquipDeletePhoto> call = ApiClient2.getService().deleteEquipPhoto(obj.getAlbumId() + "", obj.getPhotoId() + "");
                                    call.enqueue(new ApiCallback<EquipDeletePhoto>() {
                                        @Override
                                        public void onFailure(Call<EquipDeletePhoto> call, Throwable t) {
                                            super.onFailure(call, t);
                                            confirmDialog.dismiss();
                                            Toast.makeText(BaseApp.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Call<EquipDeletePhoto> call, Response<EquipDeletePhoto> response) {
                                            super.onResponse(call, response);
                                            confirmDialog.dismiss();

                                            loadPhotos();
                                        }

                                    });
                                }
                            });
                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog = builder.show();




                        }
                    });
                    // A tap opens the viewer with the whole imageUrls list and this row's URL as
                    // the starting image.
                    holder.itemView.setTag(obj.getUrl());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = (String)v.getTag();
                            Intent intent = new Intent(getContext(), PhotoShowActivity.class);
                            intent.putExtra("urls", imageUrls);
                            intent.putExtra("currentUrl", url);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, and the position just past the last image is the
            // add button.
            if (position == 0) {
                return 0;
            }
            else if (position == pendingImages.size() + 1) {
                return 2;
            }
            else {
                return 1;
            }

        }

        @Override
        public int getItemCount() {
            // Two rows are added for the header and the add button.
            if (pendingImages == null) {
                return 0;
            }
            return pendingImages.size() + 2;

        }


        /**
         * One holder type serves all three layouts; a view id missing from a given layout is left
         * null, and onBindViewHolder touches only the fields for that row's type.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            ImageView backgroundView;
            ImageView photoView;
            ImageView deleteButton;
            TextView editButton;
            LinearLayout addContainer;
            ImageView editIcon;


            public PhotoViewHolder(View itemView) {
                super(itemView);
                backgroundView = (ImageView)itemView.findViewById(R.id.background);
                photoView = (ImageView)itemView.findViewById(R.id.image_view);
                deleteButton = (ImageView)itemView.findViewById(R.id.delete_image);
                RelativeLayout containerInfo = (RelativeLayout)itemView.findViewById(R.id.info_container);
                editButton = (TextView)itemView.findViewById(R.id.edit_background);
                addContainer = (LinearLayout)itemView.findViewById(R.id.add_container);
                editIcon = (ImageView)itemView.findViewById(R.id.edit_icon);

            }
        }
    }
    /**
     * Returns a message for the first registered row whose name or value is empty, checked in key
     * order; returns null when every row is filled or there are no rows.
     */
    private String validateAppealRows() {
        ArrayList<View> rows = new ArrayList<>();
        for(View row : appealRows.values()) {
            rows.add(row);
        }
        for(int i = 0; i < rows.size(); i++) {

            View row = rows.get(i);

            EditText name = (EditText)row.findViewById(R.id.edit_name);
            EditText value = (EditText)row.findViewById(R.id.edit_description);
            if (name.getText().length() == 0) {
                return "请填写描述";
            }
            if (value.getText().length() == 0) {
                return "请填写描述内容";
            }
        }

        return null;
    }

}
