/*
 * Holds a compact post made of a club reference, text-with-images content and a post type string.
 * Its fields use the nested ClubInfo and PostTextInfo declared here, which are slimmer than their
 * PostNew counterparts: the club holds only an id, and each image holds only a url. Long-text and
 * video holders are also declared as nested types. All accessors read and write fields directly.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class ShortPost {

    /**
     * Resolves to the nested ShortPost.ClubInfo below, which shadows any other ClubInfo inside
     * this class.
     */
    ClubInfo clubInfo;
    /**
     * Resolves to ShortPost.PostTextInfo, which is a different type from PostNew.PostTextInfo, so
     * values cannot move between the two classes without copying.
     */
    PostTextInfo postTextInfo;
    String postType;

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public PostTextInfo getPostTextInfo() {
        return postTextInfo;
    }

    public String getPostType() {
        return postType;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setPostTextInfo(PostTextInfo postTextInfo) {
        this.postTextInfo = postTextInfo;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Static nested class; clubId is a primitive int and reads 0 when unset.
     */
    public static class ClubInfo {
        int clubId;

        public int getClubId() {
            return clubId;
        }

        public void setClubId(int clubId) {
            this.clubId = clubId;
        }
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing ShortPost instance, and
     * the Cover inside it needs an enclosing instance in turn.
     */
    public class PostLongTextInfo {
        String contents;
        Cover cover;
        String docUrl;
        String summary;
        String title;

        public String getContents() {
            return contents;
        }

        public Cover getCover() {
            return cover;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public class Cover {
            String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class PostTextInfo {
        ArrayList<Images> images;
        String text;

        public ArrayList<Images> getImages() {
            return images;
        }

        public String getText() {
            return text;
        }

        public void setImages(ArrayList<Images> images) {
            this.images = images;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Holds only a url per image, with no width or height as in PostNew.PostTextInfo.Images.
         */
        public static class Images {
            String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Static nested, like its VideoData, so both can be built without a ShortPost instance.
     */
    public static class PostVideoInfo {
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

        public static class VideoData {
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
}
