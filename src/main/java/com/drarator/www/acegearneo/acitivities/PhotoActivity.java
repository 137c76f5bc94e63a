/*
 * Shows a swipeable set of photos passed in the intent, starting at a given index and restoring a
 * lock flag after re-creation.
 */
package com.drarator.www.acegearneo.acitivities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.views.HackyViewPager;

import org.parceler.Parcels;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        ArrayList photoList = (ArrayList) Parcels.unwrap(getIntent().getParcelableExtra("photos"));
        viewPager.setAdapter(new PhotoPagerAdapter(photoList));
        int index = getIntent().getIntExtra("index", 0);
        // The adapter is set before setCurrentItem so that the index from the intent, 0 when
        // absent, has pages to select.
        viewPager.setCurrentItem(index);
        // Only on re-creation: the cast requires the layout's viewPager to be a HackyViewPager,
        // and with no saved isLocked value the pager is left unlocked.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }
    }
}
