/*
 * Shows one question with its answer, taken from a TeachQA in the "qa" extra, and offers a phone
 * call or a new question. onCreate turns each answer Content into a view: TEXT parts become
 * WebViews rendering HTML with a bundled stylesheet, and IMAGE parts become ImageViews loaded by
 * Picasso. Other types are skipped. The phone icon fetches a service number and opens the dialer,
 * and the consulting button collects a question in a dialog and posts it.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.TeachQA;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.DisplayUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Response;

public class QADetailActivity extends BaseActivity implements View.OnClickListener{
    TeachQA teachQA;
    TextView questionView;
    LinearLayout answerContainer;

    /**
     * Sends the question only when it has non-whitespace text; blank input is dropped with no
     * message. A toast appears only when the body reports success, and failures are left to
     * ApiCallback's handling.
     */
    private void submitQuestion(String question){
        if(question.trim().length() > 0) {
            ApiClient2.getService().askTeachQA(question).enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                    if (response.body() != null && response.body().isSuccess()) {
                        Toast.makeText(BaseApp.getContext(), "提问成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_arrow:
                finish();
                break;
            case R.id.phone_icon:
                // The number is fetched on every tap; nothing happens if the body or its phone
                // field is null.
                ApiClient2.getService().getServicePhone().enqueue(new ApiCallback<DummiStringResponse>() {
                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                        super.onResponse(call, response);
                        if(response.body() != null && response.body().getServicePhone() != null){
                            // ACTION_DIAL only fills the number into the dialer, so the user still
                            // places the call and no call permission is needed.
                            Intent phoneIntent = new Intent("android.intent.action.DIAL");
                            phoneIntent.setData(Uri.parse("tel:"+response.body().getServicePhone()));
                            startActivity(phoneIntent);
                        }
                    }
                });
                break;
            case R.id.consulting_btn:
                // The input starts empty, and the entered text is passed to submitQuestion when
                // the user confirms.
                MaterialDialog dialog = new MaterialDialog.Builder(this).title("请输入想要咨询的问题")
                        .input("输入文字", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                submitQuestion(input.toString());
                            }
                        }).build();
                dialog.show();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_detail);
        // The caller must pass the TeachQA under "qa"; its question and answer list are used
        // directly below.
        teachQA = getIntent().getParcelableExtra("qa");
        questionView = findViewById(R.id.question);
        answerContainer = findViewById(R.id.answer_container);
        questionView.setText(teachQA.getQuestion());
        // Answer parts are appended to the container in list order.
        for(Content content: teachQA.getAnswer()){
            View answerView = null;
            switch (content.getType()){
                case "TEXT":
                    WebView webView = new WebView(QADetailActivity.this);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setBackgroundColor(Color.WHITE);

                    String data = content.getContent();

                    StringBuilder sb = new StringBuilder();
                    // The content is wrapped in a full HTML page so the head can link the
                    // stylesheet.
                    sb.append("<HTML><HEAD>");

                    // apply stylesheet
                    sb.append("<LINK href=\"");
                    sb.append("quill.css");
                    sb.append("\" type=\"text/css\" rel=\"stylesheet\"/>");
                    sb.append("</HEAD><body>");
                    sb.append(data);
                    sb.append("</body></HTML>");
                    Timber.d("%s ::html", sb.toString());
                    // With the base URL at the app's assets, the relative "quill.css" link
                    // resolves to a file bundled in assets.
                    webView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "UTF-8", null);
                    answerView = webView;
                    break;
                case "IMAGE":
                    ImageView imageView = new ImageView(QADetailActivity.this);
                    // Example: if dpToPx returns 28 on a 1080px-wide screen, the image is resized
                    // to 1080 - 56 = 1024px wide. A height of 0 lets Picasso keep the aspect
                    // ratio.
                    int margin = DisplayUtils.dpToPx(14, QADetailActivity.this);
                    // An IllegalArgumentException from Picasso for an unusable path is swallowed,
                    // leaving an empty ImageView in place.
                    try {
                        RequestCreator imageRequest = Picasso.with(QADetailActivity.this).load(content.getContent());
                        imageRequest.resize(DisplayUtils.getScreenWidth() - margin * 2, 0);
                        imageRequest.into(imageView);
                    }
                    catch(IllegalArgumentException e){}
                    answerView = imageView;
                    break;
                default:
                    // continue skips addView, so unknown part types add nothing and a null
                    // answerView is never added.
                    continue;
            }
            answerContainer.addView(answerView);
        }
    }
}
