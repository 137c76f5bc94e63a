/*
 * Holds a video post's caption text and a VideoData carrying a cover string and a url, through
 * plain accessors that store whatever they are given.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class PostVideoInfo {
    String text;
    VideoData video;

    public String getText() {
        return text;
    }

    public VideoData getVideo() {
        return video;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideo(VideoData video) {
        this.video = video;
    }

    /**
     * Non-static inner class, so new VideoData() needs an enclosing PostVideoInfo instance; the
     * VideoData nested in PostNew is static instead.
     */
    public class VideoData {
        String cover;
        String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
