package com.drarator.www.acegearneo.image;

import android.net.Uri;
import android.widget.ImageView;

import com.drarator.www.acegearneo.R;
import com.squareup.picasso.Picasso;

/** Hears a picture that failed to load and leaves the placeholder in its view. */
public class ImageViewTarget implements Picasso.Listener {
    final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        imageView.setImageResource(R.drawable.placeholder);
    }
}
