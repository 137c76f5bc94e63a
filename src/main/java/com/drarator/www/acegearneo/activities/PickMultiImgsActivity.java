/*
 * Hosts a media picker that swaps an image grid and a folder list in one container, taking a
 * selection limit and image or video flags from the intent. On a fresh start it checks
 * read-storage permission and shows the grid at once or after a grant, and finishes if the request
 * is refused. The folder list reports a choice through onFolderSelected, which stores it in
 * currentFolder and brings the grid back; the grid reads that value through getCurrentFolder.
 */
package com.drarator.www.acegearneo.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.fragments.picker.FolderListFragment;
import com.drarator.www.acegearneo.fragments.picker.ImageGridFragment;

public class PickMultiImgsActivity extends BaseActivity implements View.OnClickListener
,ImageGridFragment.Host, FolderListFragment.Host
{

/**
 * Taken from the "restCount" extra, defaulting to 9, and passed to each new ImageGridFragment.
 */
int maxCount;

/**
 * Both flags are false when their extras are absent.
 */
public boolean imgOnly, videoOnly;


@Override
public String getCurrentFolder(Uri uri){
    return currentFolder;
}


@Override
public void onBackPressed() {
    finish();
}

@Override
public void onClick(View v) {
    switch (v.getId()){
        case R.id.ibBack:
            // The back button opens the folder list while the grid is showing, and closes the
            // picker otherwise.
            showFolderFragment();
            break;
        // closes the picker
        case R.id.tb_close:
            finish();
            break;
    }
}

String imgFragmentTag = "IMG_FRAGMENT";
String folderFragmentTag = "FOLDER_FRAGMENT";

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_multi_imgs);
        maxCount = getIntent().getIntExtra("restCount",9);
        imgOnly = getIntent().getBooleanExtra("imgOnly",false);
        videoOnly = getIntent().getBooleanExtra("videoOnly",false);
        // Only on a fresh start. After recreation, the fragment manager restores the existing
        // fragments, and adding the grid again would stack a second one.
        if (savedInstanceState == null) {
            checkStoragePermission();
        }
}

private void checkStoragePermission(){
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.READ_EXTERNAL_STORAGE)) {

        // Both branches make the same request with code 0. The rationale case only adds a log
        // line.
        timber.log.Timber.d("%s ::permission", "need permission");
        ActivityCompat.requestPermissions(this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
        0);
        } else {

        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
        0);

        }
        }else{
        showImageFragment();
        }
}


private void showImageFragment(){
        ImageGridFragment imgf = ImageGridFragment.newInstance(maxCount);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The grid is added and pushed on the back stack under the tag that replaceImageFragment
        // and showFolderFragment look up.
        transaction.add(R.id.fragment, imgf, imgFragmentTag);
        transaction.addToBackStack(imgFragmentTag);
        transaction.commit();
}



@Override
public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        switch (requestCode) {
        // Code 0 matches the request made in checkStoragePermission. Empty grantResults counts as
        // refused, and a refusal ends the activity.
        case 0: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            showImageFragment();

        } else {

            finish();

        }
        return;
        }
        }
        }


String currentFolder = "all";

@Override
public void onFolderSelected(String bucketId) {
        currentFolder = bucketId;

        replaceImageFragment();
        }

/**
 * Reuses the grid fragment found by its tag, or creates one if none is found. It then replaces
 * whatever is in the container, so the grid comes back after a folder is chosen.
 */
private void replaceImageFragment(){
    FragmentManager fm = getSupportFragmentManager();
    Fragment imgf = fm.findFragmentByTag(imgFragmentTag);
    if (imgf == null){
        timber.log.Timber.d("%s ::imgf","new");
        imgf = ImageGridFragment.newInstance(maxCount);
    }
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.fragment, imgf, imgFragmentTag);
    transaction.addToBackStack(imgFragmentTag);
    transaction.commit();
}

private void showFolderFragment(){
    FragmentManager fm = getSupportFragmentManager();
    Fragment imgf = fm.findFragmentByTag(imgFragmentTag);
    // The folder list opens only while the grid is visible. It reuses an existing folder fragment
    // if one is found and pushes it on the back stack; otherwise the picker is finished.
    if (imgf != null && imgf.isVisible()){
        timber.log.Timber.d("%s ::folderf","new");
        Fragment folderf = fm.findFragmentByTag(folderFragmentTag);
        if (folderf == null){
            folderf = new FolderListFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.fragment, folderf, folderFragmentTag);
        transaction.addToBackStack(folderFragmentTag);
        transaction.commit();
    }else{
        finish();
    }
}
}
