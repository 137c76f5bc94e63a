/*
 * Builds each page as a fresh ImageView loaded by Picasso and removes it when the pager lets it
 * go; the page view itself is the key the pager keeps.
 */
package com.drarator.www.acegearneo.acitivities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Photo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** One page per club photo, the picture fitted into the screen. */
class PhotoPagerAdapter extends PagerAdapter {
    final ArrayList<Photo> photos;

    PhotoPagerAdapter(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as its key, so an identity comparison is enough to
        // match a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // The placeholder shows until Picasso delivers the picture from that photo's URL.
        Picasso.with(container.getContext()).load(photos.get(position).getUrl()).placeholder(R.drawable.placeholder).into(view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
