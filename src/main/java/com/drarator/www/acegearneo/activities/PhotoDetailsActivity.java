/*
 * Shows a swipeable set of photos from either an album or a club, fetched in one request, with
 * like, comment, avatar, download and report or delete actions for each photo. onCreate reads the
 * album, club, count and start index from the intent, attaches PhotoPagerAdapter and calls
 * loadPhotos. dataHandler stores the result in album or clubPhotos, and refreshView makes the
 * pager rebuild. An albumId of 0 selects the club path; every photo lookup takes album if set,
 * else clubPhotos, at currentIndex, which the page listener keeps equal to the visible page. A
 * download runs on a worker thread that fetches and decodes the image, then passes through
 * saveBitmapHandler to a second thread that writes the JPEG and reports to saveResultHandler.
 */
package com.drarator.www.acegearneo.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.beansnew.Album;
import com.drarator.www.acegearneo.beans.ClubWholePhotos;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.beansnew.Photo;
import com.drarator.www.acegearneo.beans.beansnew.Report;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.networkrefs.ServiceClient;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.views.CheckableWithIconTextView;
import com.drarator.www.acegearneo.views.WithIconTextView;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import uk.co.senab.photoview.PhotoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoDetailsActivity extends BaseActivity implements View.OnClickListener{
ViewPager viewPager;
TextView countText;
/**
 * albumId 0 means club mode. wholeCount is both the page size requested and the denominator of the
 * counter. currentIndex is the page on screen, updated by onPageSelected.
 */
int albumId,wholeCount,currentIndex,clubId;

/**
 * Only one of album and clubPhotos is filled, chosen by albumId. Both stay null until the load
 * returns, and getCount gives 0 while they are.
 */
Album album;
ClubWholePhotos clubPhotos;
/**
 * onClick shows deleteMenu when the current photo's userId equals ApiClient2.getUserId(), and
 * reportMenu otherwise.
 */
MaterialDialog reportMenu, deleteMenu;

/**
 * bitmap and fileName are written by the download thread and read by the save thread that
 * saveBitmapHandler starts. saveResult holds 1 for success or 2 for failure and becomes the
 * message code for saveResultHandler.
 */
private Bitmap bitmap;
private int saveResult;
private String fileName;

 /**
  * Shared between loadPhotos, which sets the target class and params before the request, and
  * dataHandler, which reads getData() from the same object once the response arrives.
  */
 DataWrapperNew dataWrapper = new DataWrapperNew();
 /**
  * Created when a download starts in onClick and dismissed by saveResultHandler.
  */
 ProgressDialog progressDialog = null;

Handler dataHandler = new MessageHandler() {
    @Override
    protected void beforeHandle() {

    }

    @Override
    public void onDataMessage(Message msg) {
        super.onDataMessage(msg);

        // The cast must match the class loadPhotos set on dataWrapper: ClubWholePhotos when
        // albumId is 0, Album otherwise.
        if (albumId == 0 ){
            clubPhotos = (ClubWholePhotos) dataWrapper.getData();
        }else {
            album = (Album) dataWrapper.getData();
        }

        // Runs after the field is filled so that the adapter's getCount sees the new photo list.
        refreshView();

    }

    @Override
    public void onStatusMessage(Message msg) {

    }
};




/**
 * Built during field setup on the main thread, so messages sent from the worker threads are
 * handled there and can touch the dialog and Toast. Any message dismisses the progress dialog.
 * Code 1 shows the success toast and code 2 the failure toast.
 */
private Handler saveResultHandler = new Handler() {

    public void handleMessage(Message msg) {
        progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                Toast.makeText(PhotoDetailsActivity.this, "图片已下载到 Sampleapp_download 已添加",
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(PhotoDetailsActivity.this, "图片保存失败",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
};

/**
 * The download thread posts here once a bitmap is decoded. The file write then runs on another new
 * thread, and its outcome is sent on to saveResultHandler.
 */
private Handler saveBitmapHandler = new Handler() {

    public void handleMessage(Message msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    saveBitmap(bitmap, fileName);
                    // Reached only if saveBitmap returns without throwing. Any IOException leaves
                    // code 2.
                    saveResult = 1;
                }
                catch (IOException e) {
                    saveResult = 2;
                    e.printStackTrace();
                }
                saveResultHandler.sendMessage(saveResultHandler
                        .obtainMessage(saveResult));
            }
        }).start();
    }

};

/**
 * Reads album or clubPhotos directly instead of holding its own list. refreshView's
 * notifyDataSetChanged makes the pager ask getCount again.
 */
class PhotoPagerAdapter extends PagerAdapter{
    @Override
    public int getCount() {
        if (album != null) {
            return album.getPhotos().size();
        }
        return clubPhotos != null ? clubPhotos.getPhotos().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view that instantiateItem returns, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Uses the same album-first rule as the rest of the activity. The pager only asks for
        // positions below getCount, so one of the two holders is set here.
        final Photo photo = (album != null ? album.getPhotos() : clubPhotos.getPhotos()).get(position);

        View view = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.item_photo_show, container, false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.imgShow);
        ImageView avatarImage = (ImageView) view.findViewById(R.id.imgAvatar);

        TextView nickName = (TextView) view.findViewById(R.id.tvNickName);
        nickName.setText(photo.getNickname());

        TextView createAt = (TextView) view.findViewById(R.id.tvCreateAt);
        createAt.setText(DateUtil.formatTime(photo.getCreateAt()));

        // If loading the main photo throws IllegalArgumentException, the exception is swallowed
        // and the PhotoView stays empty.
        try {
            RequestCreator fetchRequest = Picasso.with(BaseApp.getContext()).load(photo.getUrl());
            fetchRequest.fit();
            fetchRequest.centerInside();
            fetchRequest.into(photoView);
        }
        catch (IllegalArgumentException e) {

        }

        // If the avatar load throws IllegalArgumentException, the default icon is loaded instead,
        // with the same fit and center-crop.
        try {
            RequestCreator fetchRequest = Picasso.with(BaseApp.getContext()).load(photo.getAvatar());
            fetchRequest.fit();
            fetchRequest.centerCrop();
            fetchRequest.into(avatarImage);
        }
        catch (IllegalArgumentException e) {
            RequestCreator fetchRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.defaulticon);
            fetchRequest.fit();
            fetchRequest.centerCrop();
            fetchRequest.into(avatarImage);
        }

        // The user id is boxed into the tag and unboxed in the click handler to build the user
        // detail intent.
        avatarImage.setTag(photo.getUserId());
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AppUtils.getUserDetailIntent((int) v.getTag(), PhotoDetailsActivity.this);
                startActivity(intent);
            }
        });




        WithIconTextView commentCount = (WithIconTextView) view.findViewById(R.id.tvCommentCount);
        commentCount.setText("" + photo.getCommentCount());
        // The photo id travels in the tag and is passed as the "photoId" extra, with request code
        // 0.
        commentCount.setTag(photo.getPhotoId());
        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toComment = new Intent(PhotoDetailsActivity.this, PhotoCommentsListActivity.class);
                toComment.putExtra("photoId", (Integer) v.getTag());
                startActivityForResult(toComment, 0);
            }
        });

        CheckableWithIconTextView likeCount = (CheckableWithIconTextView) view.findViewById(R.id.tvLikesCount);
        likeCount.setText("" + photo.getLikeCount());
        likeCount.setChecked(photo.isLike());
        // The tag is the Photo object from the loaded list itself. Like changes therefore update
        // that model, and a page rebuilt later starts from the new count and state.
        likeCount.setTag(photo);
        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableWithIconTextView checkableWithIconTextView = (CheckableWithIconTextView) v;
                // The view toggles first and then redraws its icon from the new checked state. The
                // count is moved by one in the same direction: a photo with 5 likes that is not
                // liked becomes 6 and liked.
                checkableWithIconTextView.toggle();
                checkableWithIconTextView.refreshIcon(checkableWithIconTextView.isChecked());

                if (checkableWithIconTextView.isChecked()){
                    ((Photo) v.getTag()).setLikeCount(((Photo) v.getTag()).getLikeCount() + 1);
                }else{
                    ((Photo) v.getTag()).setLikeCount(((Photo) v.getTag()).getLikeCount() - 1);
                }
                ((Photo) v.getTag()).setLike(checkableWithIconTextView.isChecked());

                // The server call follows the local change, and no code here ties the local state
                // to the call's outcome.
                setPhotoLiked(checkableWithIconTextView.isChecked(),((Photo) v.getTag()).getPhotoId());

            }
        });



        // The view must be added to the container by the adapter itself; destroyItem removes it
        // again when the page leaves the pager's window.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}

/**
 * Picks the like or unlike endpoint by the new state and sends the id as a string. Responses go
 * only to ApiCallback's default handling.
 */
private void setPhotoLiked(boolean isLiked, int photoId){
    Call call;
    if (isLiked) {
        call = ServiceClient.getService().likePhoto(photoId + "");
        call.enqueue(new ApiCallback(){
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
            }
        });
    }else{
        call = ServiceClient.getService().unlikePhoto(photoId + "");
        call.enqueue(new ApiCallback(){
            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
            }
        });
    }
}

/**
 * Deletes the photo at currentIndex by its album id and photo id. A successful body sets RESULT_OK
 * and closes the screen. A transport failure shows a toast, while a response with no body or
 * isSuccess false does neither and leaves the screen open.
 */
private void deletePhoto(){
    ApiClient2.getService().deletePhoto((album != null ? album.getPhotos() : clubPhotos.getPhotos()).get(currentIndex).getAlbumId() + "",
            (album != null ? album.getPhotos() : clubPhotos.getPhotos()).get(currentIndex).getPhotoId() + "")
            .enqueue(new ApiCallback<DummiStringResponse>(){
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(BaseApp.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);

                    if (response.body() != null && response.body().isSuccess()){
                        Toast.makeText(BaseApp.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });


}

/**
 * Asks for page 0 with a page size of wholeCount to get every photo at once. For example,
 * wholeCount 12 gives page=0 and count=12.
 */
private void loadPhotos() {

    HashMap<String, String> params = new HashMap<>();
    params.put("page", 0 + "");
    params.put("count", wholeCount + "");


    // The club path keys the request by clubId and expects ClubWholePhotos. The album path keys it
    // by albumId and expects Album, matching the cast in dataHandler.
    if (albumId == 0){
        params.put("clubId", clubId + "");
        dataWrapper.setClazz(ClubWholePhotos.class);
    }else {
        params.put("albumId", albumId + "");
        dataWrapper.setClazz(Album.class);
    }

    dataWrapper.setParams(params);
    Request req = RequestManager.getInstance().createRequest(dataWrapper);
    // The handler is attached before execute so that the result is delivered to dataHandler.
    req.setHandler(dataHandler);
    req.execute();
}


/**
 * Builds a JSON report naming the current user, the current photo's id and the type "PHOTO", and
 * posts it. Both callbacks only defer to ApiCallback.
 */
private void reportPhoto(){
    Report report = new Report();
    report.setUserId(ApiClient2.getUserId());
    report.setReportedObjectId((album != null ? album.getPhotos() : clubPhotos.getPhotos()).get(currentIndex).getPhotoId());
    report.setReportType("PHOTO");

    String json = new Gson().toJson(report);
    RequestBody response= RequestBody.create(MediaType.parse("application/json"),json);
    ApiClient2.getService().report(response).enqueue(new ApiCallback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
            super.onResponse(call, response);
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            super.onFailure(call, t);
        }
    });

}

/**
 * Creates the download directory when it is missing, one level only. fileName is appended to
 * downloadDir with no separator added.
 */
public void saveBitmap(Bitmap bm, String fileName) throws IOException
{
    File file = new File(PhotoShowActivity.downloadDir);
    if (!file.exists())
        file.mkdir();

    File photoFile = new File(PhotoShowActivity.downloadDir + fileName);
    BufferedOutputStream bos = null;
    try {
        bos = new BufferedOutputStream(new FileOutputStream(photoFile));
        // The image is written as JPEG at quality 80. The finally block closes the stream even if
        // compress or flush throws, and the exception still reaches the save thread, which records
        // code 2.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
    } finally {
        if (bos != null) {
            bos.close();
        }
    }

}

/**
 * Connects with a 5-second connect timeout. Only HTTP 200 returns the body stream. Any other
 * status disconnects and returns null, which decodeStream turns into a null bitmap and the failure
 * path in onClick. URL and connection errors propagate to the caller's catch.
 */
public InputStream openImageStream(String path) throws Exception
{
    URL url = new URL(path);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setConnectTimeout(5 * 1000);
    connection.setRequestMethod("GET");
    if (connection.getResponseCode() == 200)
    {
        return connection.getInputStream();
    }
    connection.disconnect();
    return null;
}

/**
 * Notifies the adapter before moving to currentIndex so the pager already knows the loaded page
 * count. Index 2 with wholeCount 10 shows "3/10".
 */
void refreshView(){
    viewPager.getAdapter().notifyDataSetChanged();
    viewPager.setCurrentItem(currentIndex);

    countText.setText( (currentIndex + 1) + "/" + wholeCount);
}

@Override
public void onClick(View v) {
    switch (v.getId()){
        case R.id.ibBack:
            finish();
            break;
        case R.id.ibMenu:
            // The menu does nothing until a load has filled album or clubPhotos. After that, the
            // owner of the current photo gets the delete menu and anyone else gets the report
            // menu.
            if (album == null && clubPhotos == null){
                return;
            }
            (((album != null ? album.getPhotos() : clubPhotos.getPhotos()).get(currentIndex).getUserId() == ApiClient2.getUserId()) ? deleteMenu : reportMenu).show();
            break;
        case R.id.imgDownload:
            // The indeterminate dialog is shown before the thread starts and stays up until
            // saveResultHandler handles a result.
            progressDialog = ProgressDialog.show(PhotoDetailsActivity.this,
                    "保存图片", "图片正在保存中，请稍等...", true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String imgPath = (album != null ? album.getPhotos().get(currentIndex) : clubPhotos.getPhotos().get(currentIndex)).getUrl();
                        // The name is the last path segment of the URL with a fixed suffix
                        // appended. For example, ".../b.png" gives "b.pngSampleapp.jpg".
                        fileName = imgPath.substring(imgPath.lastIndexOf('/') + 1) + "Sampleapp.jpg";
                        timber.log.Timber.d("%s ::filename",fileName);
                        InputStream imageStream = openImageStream(imgPath);
                        try {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        } finally {
                            if (imageStream != null) {
                                imageStream.close();
                            }
                        }
                        if (bitmap == null) {
                            // nothing decodable came back, e.g. on a non-200 answer
                            saveResultHandler.sendMessage(saveResultHandler
                                    .obtainMessage(2));
                            return;
                        }
                        // Control passes to saveBitmapHandler only with a non-null bitmap, so
                        // saveBitmap always gets an image.
                        saveBitmapHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveResultHandler.sendMessage(saveResultHandler
                                .obtainMessage(2));
                    }
                }
            }).start();
            break;

    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_details);
    countText = (TextView) findViewById(R.id.tvPhotoCount);

    viewPager = (ViewPager) findViewById(R.id.viewPager);

    // The adapter is attached while both holders are null, so the pager starts empty until
    // refreshView.
    viewPager.setAdapter(new PhotoPagerAdapter());

    // A missing albumId defaults to 0, which selects the club path keyed by clubId.
    albumId = getIntent().getIntExtra("albumId", 0);

    wholeCount = getIntent().getIntExtra("wholeCount", 0);
    currentIndex = getIntent().getIntExtra("currentIndex", 0);

    clubId = getIntent().getIntExtra("clubId",0);

    // Keeps currentIndex and the counter in step with swipes. The menu, delete, report and
    // download actions all read currentIndex.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            countText.setText( (position + 1) + "/" + wholeCount);
            currentIndex = position;
        }
    });
    loadPhotos();


    ArrayList<String> reportMenuStrings = new ArrayList<>();
    reportMenuStrings.add("举报");
    reportMenuStrings.add("取消");

    ArrayList<String> deleteMenuStrings = new ArrayList<>();
    deleteMenuStrings.add("删除");
    deleteMenuStrings.add("取消");

    // Items are matched by their text, not their position. The first item reports the photo and
    // the second dismisses the dialog.
    MaterialDialog.Builder menuBuilder = new MaterialDialog.Builder(this);
    menuBuilder.items(reportMenuStrings);
    menuBuilder.itemsCallback(new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            switch (text.toString()) {
                case "举报":
                    // The toast appears as soon as the item is chosen, before and regardless of
                    // the request's outcome.
                    Toast.makeText(BaseApp.getContext(), "已举报", Toast.LENGTH_SHORT).show();
                    reportPhoto();
                    break;
                case "取消":
                    dialog.dismiss();
                    break;
            }
        }
    });
    menuBuilder.itemsGravity(GravityEnum.CENTER);
    reportMenu = menuBuilder.build();

    // The first item here calls deletePhoto, which acts on the photo at currentIndex, and the
    // second dismisses the dialog.
    MaterialDialog.Builder menuBuilder2 = new MaterialDialog.Builder(this);
    menuBuilder2.items(deleteMenuStrings);
    menuBuilder2.itemsCallback(new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            switch (text.toString()) {
                case "删除":
                    deletePhoto();
                    break;
                case "取消":
                    dialog.dismiss();
                    break;
            }
        }
    });
    menuBuilder2.itemsGravity(GravityEnum.CENTER);
    deleteMenu = menuBuilder2.build();

    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        // Asks again on each visit while the permission is missing.
        // Request code 1. No result handler for it exists in this class.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}

}
