/*
 * Shows a swipeable, zoomable gallery of the image addresses passed in the intent, opened at the
 * one matching "currentUrl" and labelled "position/total". The download button starts a background
 * thread that fetches and decodes the current picture, then posts to saveHandler. saveHandler
 * writes the picture into downloadDir on another thread and posts to dismissHandler, which closes
 * the progress dialog and reports the outcome. pendingBitmap, fileName and saveResult carry the
 * state between these threads and handlers.
 */
package com.drarator.www.acegearneo.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.senab.photoview.PhotoView;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PhotoShowActivity extends BaseActivity implements View.OnClickListener {
    ImageView returnButton, downloadButton;
    ArrayList<String> urls;
    String currentUrl;
    TextView indicatorText;
    /**
     * Set once from urls in onCreate and used as the indicator's total.
     */
    int urlCount;
    ViewPager photoPager;

    private ProgressDialog progressDialog = null;
    /**
     * The index of the page on show; the download reads it to choose which address to fetch.
     */
    private int currentIndex = 0;
    private Bitmap pendingBitmap;
    private String fileName;
    /**
     * Built from the external storage root when the class loads. saveBitmap creates this directory
     * if it is missing.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/Drarator_download/";
    private String saveResult;

    /**
     * Created on the main thread as a field initializer, so the dismissal and the result message
     * run there even though the save thread posts them. saveResult is null when no picture came.
     */
    private Handler dismissHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            Toast.makeText(PhotoShowActivity.this, saveResult == null ? "图片保存失败！" : saveResult, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Also created on the main thread. Its only job is to start the writer thread, which keeps the
     * file write off the UI thread and then hands back to dismissHandler.
     */
    private Handler saveHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed write sets the failure text; on both paths dismissHandler then
                        // closes the dialog.
                        saveBitmap(pendingBitmap, fileName);
                        saveResult = "图片保存成功！";
                    } catch (IOException e) {
                        saveResult = "图片保存失败！";
                        e.printStackTrace();
                    }
                    dismissHandler.sendMessage(dismissHandler.obtainMessage());
                }
            }).start();
        }
    };

    /**
     * Returns null after disconnecting when the server answers anything but 200. The connect
     * timeout is 5 seconds, and no read timeout is set.
     */
    public InputStream openStream(String imageUrl) throws Exception {
        URL url = new URL(imageUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5 * 1000);
        connection.setRequestMethod("GET");
        InputStream inputStream = null;
        if (connection.getResponseCode() == 200) {
            inputStream = connection.getInputStream();
        } else {
            connection.disconnect();
        }
        return inputStream;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into downloadDir under bitName, replacing any file
     * of that name. The stream is closed even when compress or flush throws.
     */
    public void saveBitmap(Bitmap bitmap, String bitName) throws IOException {

        File ScanDir = new File(downloadDir);
        // mkdir creates only the last directory level, and its result is not checked; if the
        // directory is still absent, opening the file throws an IOException.
        if (!ScanDir.exists()) {
            ScanDir.mkdir();
        }

        String fileName;
        File file;
        fileName = downloadDir + bitName;
        file = new File(fileName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.imgDownload:
                // The dialog is indeterminate, and every path below ends with dismissHandler
                // closing it.
                progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
                // Cleared so that an earlier success is not reported for this attempt.
                saveResult = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = urls.get(currentIndex);
                            // Named after the address's last segment, so the file stays in
                            // downloadDir, with "Drarator.png" appended.
                            fileName = url.substring(url.lastIndexOf('/') + 1) + "Drarator.png";
                            InputStream stream = openStream(url);
                            try {
                                pendingBitmap = BitmapFactory.decodeStream(stream);
                            } finally {
                                if (stream != null) {
                                    stream.close();
                                }
                            }
                            // When decoding gives no bitmap, the dialog closes with the failure
                            // text, because saveResult is still null.
                            if (pendingBitmap != null) {
                                saveHandler.sendEmptyMessage(0);
                            } else {
                                dismissHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            // Any error while fetching, including a malformed address, ends here
                            // and closes the dialog with the failure text.
                            e.printStackTrace();
                            dismissHandler.sendEmptyMessage(0);
                        }
                    }
                }).start();
            break;
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * instantiateItem returns the view itself as the page key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // There are zero pages when no list is set.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page is a new zoomable PhotoView added to the container. If Picasso rejects the
            // address, the page stays blank.
            PhotoView imgView = new PhotoView(PhotoShowActivity.this);
            container.addView(imgView);
            try {
                Picasso.with(PhotoShowActivity.this).load(urls.get(position)).fit().centerInside().into(imgView);
            } catch (IllegalArgumentException e) {
            }
            return imgView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object); // 移出viewapager
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);

        indicatorText = (TextView) findViewById(R.id.textIndicator);
        photoPager = (ViewPager) findViewById(R.id.photoViewPager);
        returnButton = (ImageView) findViewById(R.id.imgReturn);

        downloadButton = (ImageView) findViewById(R.id.imgDownload);
        downloadButton.setOnClickListener(this);

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0
                && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 1);
        }


        urls = getIntent().getStringArrayListExtra("urls");
        currentUrl = getIntent().getStringExtra("currentUrl");
        urlCount = urls.size();
        indicatorText.setText("1/" + urlCount);
        photoPager.setAdapter(new PhotoPagerAdapter());
        // Finds the first entry equal to currentUrl, and currentIndex stays 0 if none matches. For
        // urls a, b, c with currentUrl b, currentIndex becomes 1 and the indicator reads "2/3".
        for (int i = 0; i < urlCount; i++) {
            if (urls.get(i).equals(currentUrl)) {
                currentIndex = i;
                break;
            }
        }
        indicatorText.setText((currentIndex + 1) + "/" + urlCount);
        photoPager.setCurrentItem(currentIndex);
        // onPageSelected keeps the indicator and currentIndex in step with the visible
        // page, which the download relies on.
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorText.setText((position + 1) + "/" + urlCount);
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
