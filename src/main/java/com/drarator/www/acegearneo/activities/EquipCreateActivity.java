/*
 * Three-step publish flow inside one container: choose a type, add images, then fill in the info
 * form. Each step's fragment is added on top of the last; steps 1 and 2 are put on the back stack,
 * so back removes one step at a time. StageController mirrors the current step in the three stage
 * labels and the progress indicator. The fragments report through listener methods, and the
 * activity collects equipType, coverUri and imageUris and hands them to the info fragment as JSON
 * and file paths.
 */
package com.drarator.www.acegearneo.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.EquipType;
import com.drarator.www.acegearneo.equip.publish.EquipTypeFragment;
import com.drarator.www.acegearneo.equip.publish.ImageUpdateFragment;
import com.drarator.www.acegearneo.fragments.equip.EquipUpdateInfoFragment;
import com.drarator.www.acegearneo.util.UriUtils;
import com.drarator.www.acegearneo.views.EquipProgressIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 发布装备
 */
public class EquipCreateActivity extends BaseActivity
        implements EquipTypeFragment.OnTypeSelectedListener,
        ImageUpdateFragment.ImageUpdateListener,
        EquipUpdateInfoFragment.FinishClick {
    EquipProgressIndicator progressIndicator;
    TextView stage1Text;
    TextView stage2Text;
    TextView stage3Text;
    FrameLayout fragmentContainer;

    /**
     * Set by onTypeSelected; cover and images are set by onCoverSelected and onImageAdded and
     * cleared by onRelease.
     */
    EquipType equipType;
    Uri coverUri;
    ArrayList<Uri> imageUris;

    StageController stages;

    /**
     * Handles steps 0 to 2; any other value commits an empty transaction.
     */
    private void showStep(int step) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (step) {
            case 0:
                EquipTypeFragment typeFragment = new EquipTypeFragment();
                // Step 0 is not put on the back stack, so back from it leaves the activity.
                transaction.add(R.id.fragmentContainer, typeFragment);
                break;
            case 1:
                ImageUpdateFragment fragment = new ImageUpdateFragment();
                transaction.add(R.id.fragmentContainer, fragment);
                transaction.addToBackStack("2");
                break;
            case 2:
                // The info fragment takes strings, so the type is turned into JSON and each Uri
                // into a file path through UriUtils.
                Gson encoder = new Gson();
                String json = encoder.toJson(equipType);
                String cover = UriUtils.getPath(this, coverUri);
                ArrayList<String> images = new ArrayList<String>();
                for (Uri uri : imageUris) {
                    Log.d("uriStr", UriUtils.getPath(this, uri));
                    images.add(UriUtils.getPath(this, uri));
                }
                EquipUpdateInfoFragment infoFragment = EquipUpdateInfoFragment.newInstance(
                        json, cover, images
                );
                transaction.add(R.id.fragmentContainer, infoFragment);
                transaction.addToBackStack("3");
                break;
        }
        transaction.commit();
    }

    @Override
    public void onNext() {
        // The cover is checked before the images; step 2 opens only when a cover and at least one
        // image are set.
        if (coverUri == null) {
            Toast.makeText(this, "请添加装备封面", Toast.LENGTH_SHORT).show();
        } else if (imageUris == null || imageUris.size() == 0) {
            Toast.makeText(this, "请添加装备图片", Toast.LENGTH_SHORT).show();
        } else {
            showStep(2);
            stages.setStep(2);
        }
    }

    @Override
    public void onCoverSelected(Uri uri) {
        coverUri = uri;
    }

    /**
     * 当在第一个界面选择了装备类别时
     */
    @Override
    public void onTypeSelected(EquipType equipType) {
        this.equipType = equipType;
        showStep(1);
        stages.setStep(1);
    }

    @Override
    public void onPrevious2() {
        onBackPressed();
    }

    /**
     * 在第二个界面添加装备图片时
     */
    @Override
    public void onImageAdded(Uri uri) {
        if (imageUris == null) {
            imageUris = new ArrayList<>();
        }
        // contains keeps the same Uri from being listed twice.
        if (!imageUris.contains(uri)) {
            imageUris.add(uri);
        }
    }

    /**
     * 当在第二个界面移除装备图片时
     */
    @Override
    public void onRelease() {
        // Clears the cover and all images; the next onImageAdded starts a new list.
        coverUri = null;
        if (imageUris != null) {
            imageUris.clear();
            imageUris = null;
        }
    }

    @Override
    public void onPreviousClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // goBack runs before the pop so the labels follow the fragment that comes back, for
        // example from step 2 to step 1.
        stages.goBack();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_create);
        stage1Text = (TextView) findViewById(R.id.textStage1);
        stage2Text = (TextView) findViewById(R.id.textStage2);
        stage3Text = (TextView) findViewById(R.id.textStage3);
        progressIndicator = (EquipProgressIndicator) findViewById(R.id.indicator);
        stages = new StageController();
        stages.setStep(0); // first step

        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);

        if (savedInstanceState == null) showStep(0);
    }

    /**
     * Holds the current step and keeps the labels and indicator in line with it.
     */
    class StageController {
        int step = 0;
        public void setStep(int step) {
            this.step = step;

            // All three labels are reset to grey first, so only the current step is shown in
            // black; a step outside 0 to 2 leaves every label grey.
            stage1Text.setTextColor(getResources().getColor(R.color.color_warm_grey));
            stage2Text.setTextColor(getResources().getColor(R.color.color_warm_grey));
            stage3Text.setTextColor(getResources().getColor(R.color.color_warm_grey));
            switch (step) {
                case 0:
                    stage1Text.setTextColor(Color.BLACK);
                    break;
                case 1:
                    stage2Text.setTextColor(Color.BLACK);
                    break;
                case 2:
                    stage3Text.setTextColor(Color.BLACK);
                    break;
            }
            progressIndicator.setProgress(step);
        }

        void goBack() {
            setStep(step - 1);
        }
    }
}
