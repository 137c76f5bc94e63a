/*
 * Shows one article passed in as a Parceler-wrapped "article" extra: its page loads in a WebView,
 * a read is reported, and for a logged-in user the like and collect states are fetched. Like,
 * collect and comment first require auth status 2; otherwise they open LoginTransparentActivity
 * for a result, and onActivityResult then reloads both states. On the comment path it also goes on
 * to the comment screen. The share button opens a grid dialog whose items lead to the share
 * methods here. Network calls run on the io scheduler and deliver their results to subscribers on
 * the main thread.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.component.ActivityComponent;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.ReadArticleSubscriber;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.ArticleCollectInfo;
import com.drarator.www.acegearneo.beans.ArticleCollectReturn;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DeleteReturn;
import com.drarator.www.acegearneo.beans.ReadReturn;
import com.drarator.www.acegearneo.events.BusEvent;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.parceler.Parcels;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

public class DetailArticleActivity extends BaseActivity implements IWeiboHandler.Response {
    Observable<ReadReturn> readRequest;

    Observable<ArticleCollectReturn> collectRequest;
    Observable<DeleteReturn> deleteCollectRequest;

    Observable<ArticleCollectInfo> collectInfoRequest;

    @Bind(R.id.toolbar)
    LinearLayout toolbar;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.imageButtonCollect)
    ImageButton imageButtonCollect;

    @Bind(R.id.imageViewClub)
    ImageView imageViewClub;

    @Bind(R.id.textClubName)
    TextView textClubName;

    @Bind(R.id.imageHeader)
    ImageView imageViewHeader;

    @Bind(R.id.fab)
    FloatingActionButton fab;


    IWXAPI wxApi;

    /**
     * Within this class both statuses are only set to -1, in loadUserStatus when the user is not
     * logged in; any value other than 1 or 2 makes like() and save() show the loading toast.
     */
    int collectStatus = 0; //0:未載入 1:可收藏 2:可取消收藏
    int likeStatus = 0;   //0:未載入 1:可點讚 2:可取消點讚

    Article article;
    @Bind(R.id.imageButtonLike)
    ImageButton imageButtonLike;

    CallbackManager callbackManager;
    ShareDialog shareDialog;


    private IWeiboShareAPI weiboApi = null;

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void initWebView() {
        String url = article.getWeb();
        // An empty address skips all WebView setup, so the view stays blank; JavaScript and DOM
        // storage are enabled before the page starts loading.
        if (!url.isEmpty()) {
            Log.d("url", url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new ArticleWebViewClient(this));
        }
    }

    @OnClick(R.id.imageButtonBack)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.imageButtonComment)
    public void comment() {

        int authStatus = BaseApp.authInfo.getAuthStatus();

        // Only auth status 2 counts as logged in. Any other value opens the login screen with
        // request code 0, so a successful login continues into openComment from onActivityResult.
        if (authStatus != 2) {
            Intent intent = new Intent(this, LoginTransparentActivity.class);
            startActivityForResult(intent, 0);
        } else {
            openComment();
        }
    }


    @OnClick(R.id.fab)
    void goClubDetail() {
        // Without an article this tap does nothing. Request code 2 makes a successful return
        // reload the like and collect states.
        if (article != null) {
            Intent intent = new Intent(this, ClubDetailActivity.class);
            // The club is rebuilt from the article's club id, logo and name and passed on as JSON
            // under "clubJson".
            Club club = new Club(article.getClubId(), article.getClubLogo(), article.getClubName());
            intent.putExtra("clubJson", club.toJson());
            startActivityForResult(intent, 2);
        }
    }


    void loadLikeStatus() {
        // The answer goes to a LikeArticleSubscriber holding this activity, the same kind of
        // subscriber used for the like and unlike requests in like().
        apiService.isArticleLiked(BaseApp.deviceId, BaseApp.authInfo.getCurrentUser().getAccessToken(),
                String.valueOf(BaseApp.authInfo.getCurrentUser().getUserId()), article.getArticleId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new LikeArticleSubscriber(this));
    }

    void loadCollectStatus() {
        // The request is kept in a field and then subscribed; its result is delivered on the main
        // thread to a CollectArticleSubscriber holding this activity.
        collectInfoRequest = Article.getArticleCollectInfo(article.getArticleId());
        collectInfoRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new CollectArticleSubscriber(this));
    }

    @OnClick(R.id.imageButtonLike)
    public void like() {

        int authStatus = BaseApp.authInfo.getAuthStatus();

        // Status 1 sends a like, 2 removes it, and 0 (not yet loaded) or -1 falls through to the
        // loading toast; a user who is not logged in goes to login with request code 2.
        if (authStatus != 2) {
            Intent intent = new Intent(this, LoginTransparentActivity.class);
            startActivityForResult(intent, 2);
        } else if (likeStatus == 1) {
            apiService.likeArticle(BaseApp.deviceId, BaseApp.authInfo.getCurrentUser().getAccessToken(),
                    String.valueOf(BaseApp.authInfo.getCurrentUser().getUserId()), article.getArticleId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new LikeArticleSubscriber(this));
        } else if (likeStatus == 2) {
            apiService.delArticleLike(BaseApp.deviceId, BaseApp.authInfo.getCurrentUser().getAccessToken(),
                    String.valueOf(BaseApp.authInfo.getCurrentUser().getUserId()), article.getArticleId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new LikeArticleSubscriber(this));
        } else {
            BaseApp.showToast("载入中请稍后");
        }
    }

    public void shareToWeChatSession() {
        // A null or empty thumbnail URL stops the share with a failure toast; otherwise the second
        // ShareThumbTask argument selects the target, here 0, with 1 for the timeline and 2 for
        // Qzone.
        if (article.getThumb() == null || article.getThumb().equals("")) {
            BaseApp.showToast("分享失败");
        } else {
            new ShareThumbTask(DetailArticleActivity.this, 0).execute(article.getThumb());
        }
    }

    final void shareToWeChatTimeline() {
        if (article.getThumb() == null || article.getThumb().equals("")) {
            BaseApp.showToast("分享失败");
        } else {
            new ShareThumbTask(DetailArticleActivity.this, 1).execute(article.getThumb());
        }
    }

    final void shareToQzone() {
        if (article.getThumb() == null || article.getThumb().equals("")) {
            BaseApp.showToast("分享失败");
        } else {
            new ShareThumbTask(DetailArticleActivity.this, 2).execute(article.getThumb());
        }
    }

    final void shareToWeibo() {
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createWebpageObject();
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id of the request. weiboApi
        // is created only in onCreate when an article was found.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboApi.sendRequest(this, request);
    }

    private WebpageObject createWebpageObject() {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = article.getTitle();
        webpageObject.description = article.getIntroduction();

        // The Weibo card uses the app logo drawable as its thumbnail, not the article thumbnail;
        // the title comes from the article and the introduction fills both the description and the
        // default text.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ag_logo);
        webpageObject.setThumbImage(bmp);

        webpageObject.actionUrl = article.getShareWeb();
        webpageObject.defaultText = article.getIntroduction();
        return webpageObject;
    }

    public void shareToFacebook() {
        // If the Facebook dialog cannot show link content, the tap does nothing and gives no
        // message. A missing thumbnail leaves the image URL null.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(article.getShareWeb()))
                    .setContentTitle(article.getTitle())
                    .setContentDescription(article.getIntroduction())
                    .setImageUrl(article.getThumb() == null ? null : Uri.parse(article.getThumb()))
                    .build();

            shareDialog.show(content);
        }
    }

    public Uri saveBitmapToUri(Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bitmap is first compressed at full JPEG quality into an in-memory stream.
        // insertImage then stores the bitmap in the device's image store under the title
        // "TwitterTemp" and returns its content URI as a string, which is parsed here.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(BaseApp.context.getContentResolver(), inImage, "TwitterTemp", null);
        return Uri.parse(path);
    }

    public void openComment() {
        Intent intent = new Intent(this, CommentActivity.class);

        String articleId = article.getArticleId();
        // A null article id shows an error toast instead; otherwise the comment screen opens with
        // request code 1, which onActivityResult does not handle itself.
        if (articleId != null) {
            intent.putExtra("articleId", articleId);
            startActivityForResult(intent, 1);
        } else {
            BaseApp.showToast("文章ID错误请重试");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 2 (login from like or collect, or a return from club
        // detail) reloads both states and sets the global refresh flag; code 0 does the same and
        // then opens the comment screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    loadCollectStatus();
                    loadLikeStatus();
                    BaseApp.needRefresh = true;
                    break;
                case 0:
                    // login requested from comment(): continue to the comment screen
                    loadCollectStatus();
                    loadLikeStatus();
                    BaseApp.needRefresh = true;
                    openComment();
                    break;
            }
        }

        // Every result, whatever its code, is also forwarded to the Facebook CallbackManager so
        // share-dialog outcomes reach it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up the views
        // by id in that layout.
        setContentView(R.layout.activity_detail_article);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("article")) {
            Parcelable parcelable = getIntent().getParcelableExtra("article");
            article = (Article) Parcels.unwrap(parcelable);
        }

        // Without an article only a toast is shown: the web view, Weibo API, CallbackManager and
        // ShareDialog are never set up.
        if (article != null) {
            initWebView();
            loadArticle();
            Picasso.with(this).load(article.getClubLogo())
                    .fit().centerCrop().into(fab);


            textClubName.setText(article.getClubName());
            loadUserStatus();
            weiboApi = WeiboShareSDK.createWeiboAPI(this, "1");
            weiboApi.registerApp();
            // A non-null saved state means the activity was recreated, and in that case the
            // launching intent is passed to the Weibo SDK so it can deliver a pending share
            // response to onResponse.
            if (savedInstanceState != null) {
                weiboApi.handleWeiboResponse(getIntent(), this);
            }

            // The Facebook SDK is initialised before the CallbackManager and ShareDialog are
            // created.
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
        } else {
            BaseApp.showToast("无此文章");
        }
    }

    private void loadUserStatus() {
        int authStatus = BaseApp.authInfo.getAuthStatus();

        // A logged-out user gets -1 for both statuses and no requests are sent; the states are
        // fetched only after a successful login, through onActivityResult.
        if (authStatus != 2) {
            collectStatus = -1;
            likeStatus = -1;
        } else {
            loadCollectStatus();
            loadLikeStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("url", String.valueOf(webView.getUrl()));
        // Pauses the WebView's own processing along with the activity.
        webView.onPause();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response is ignored, and error codes other than OK, cancel and fail show no
        // toast.
        if (baseResponse == null) {
            return;
        }

        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "success", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, "cancel", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, "fail" + "Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    void loadArticle() {
        // Reports the article as read; the ReadArticleSubscriber is built without a reference to
        // this activity.
        readRequest = Article.readArticle(article.getArticleId());
        readRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ReadArticleSubscriber());
    }

    void postBusEvent() {
        // A BusEvent is sent only when the bus has observers; otherwise the event is dropped and
        // the fact is logged.
        if (bus.hasObservers()) {
            bus.send(new BusEvent());
        } else {
            Log.d("bus", "no observer");
        }
    }

    @OnClick(R.id.imageButtonCollect)
    public void save() {
        final int authStatus = BaseApp.authInfo.getAuthStatus();
        // This mirrors like(): collect status 1 collects the article and 2 removes it, both
        // answered through CollectArticleSubscriber, and a user who is not logged in goes to login
        // with request code 2.
        if (authStatus != 2) {
            Intent intent = new Intent(this, LoginTransparentActivity.class);
            startActivityForResult(intent, 2);
        } else if (collectStatus == 1) {

            collectRequest = BaseApp.authInfo.getCurrentUser().collectArticle(article.getArticleId());

            collectRequest.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new CollectArticleSubscriber(this));

        } else if (collectStatus == 2) {
            deleteCollectRequest = BaseApp.authInfo.getCurrentUser()
                    .delectCollectArticle(article.getArticleId());

            deleteCollectRequest.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new CollectArticleSubscriber(this));


        } else {
            BaseApp.showToast("载入中请稍后");
        }
    }


    /**
     * GridHolder(5) lays the share targets out in five columns, and the dialog is anchored to the
     * bottom and closes on cancel.
     */
    @OnClick(R.id.imageButtonShare)
    public void shared() {
        // Opens the bottom share panel. Item clicks go to ShareItemClickListener, which maps
        // positions 0 to 4 to the share methods.
        DialogPlus.newDialog(this)
                .setAdapter(new ShareAdapter(this))
                .setContentHolder(new GridHolder(5))
                .setOnItemClickListener(new ShareItemClickListener(this))
                .setExpanded(false).setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setMargin(0, 0, 0, 0)
                .create().show();
    }


}
