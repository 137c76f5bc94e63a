// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public Uri contentUrl;
    public String contentTitle;
    public String contentDescription;
    public Uri imageUrl;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri uri) {
            content.contentUrl = uri;
            return this;
        }

        public Builder setContentTitle(String title) {
            content.contentTitle = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            content.contentDescription = description;
            return this;
        }

        public Builder setImageUrl(Uri uri) {
            content.imageUrl = uri;
            return this;
        }

        /**
         * Gives the builder's own object, which later setters change; the SDK makes a fresh one.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
