/*
 * Describes one post as a flat record: ids, a ClubInfo, a LikeNumberVO, creation and update times,
 * deleted and top flags, tags, a list of Reply objects, the poster's ListUserInfo, and three
 * separate content holders for text with images, long text and video. Every accessor reads or
 * writes its field directly, with no validation or copying, so any list handed in or out is shared
 * with the caller. The content holder fields use the nested classes declared below, which shadow
 * the same-named package-level classes inside PostNew. Nothing in this class ties postType to
 * which holder is filled.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import java.util.ArrayList;

public class PostNew {
    ClubInfo clubInfo;
    /**
     * createAt and updateAt are longs and read 0 until set.
     */
    long createAt;
    boolean deleted;
    LikeNumberVO likeNumberVO;
    int postId;
    /**
     * Resolves to the nested PostNew.PostLongTextInfo below, not to the package-level class of the
     * same name. A value built from the top-level class therefore cannot be passed to
     * setPostLongTextInfo.
     */
    PostLongTextInfo postLongTextInfo;
    PostTextInfo postTextInfo;
    String postType;
    /**
     * Likewise resolves to the nested static PostNew.PostVideoInfo, not to the package-level one.
     */
    PostVideoInfo postVideoInfo;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    int relateId;
    String relateType;
    /**
     * Each element is a Reply from Reply.java; the field is null until setReplyInfo is called.
     */
    ArrayList<Reply> replyInfo;
    ArrayList<String> tags;
    boolean top;
    long updateAt;
    ListUserInfo userInfo;

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public long getCreateAt() {
        return createAt;
    }

    public LikeNumberVO getLikeNumberVO() {
        return likeNumberVO;
    }

    public int getPostId() {
        return postId;
    }

    public PostLongTextInfo getPostLongTextInfo() {
        return postLongTextInfo;
    }

    public PostTextInfo getPostTextInfo() {
        return postTextInfo;
    }

    public String getPostType() {
        return postType;
    }

    public PostVideoInfo getPostVideoInfo() {
        return postVideoInfo;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getRelateType() {
        return relateType;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes replies changes this post.
     */
    public ArrayList<Reply> getReplyInfo() {
        return replyInfo;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public ListUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * deleted and top use is-prefixed getters and read false until set.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public boolean isTop() {
        return top;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setLikeNumberVO(LikeNumberVO likeNumberVO) {
        this.likeNumberVO = likeNumberVO;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setPostLongTextInfo(PostLongTextInfo postLongTextInfo) {
        this.postLongTextInfo = postLongTextInfo;
    }

    public void setPostTextInfo(PostTextInfo postTextInfo) {
        this.postTextInfo = postTextInfo;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setPostVideoInfo(PostVideoInfo postVideoInfo) {
        this.postVideoInfo = postVideoInfo;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setReplyInfo(ArrayList<Reply> replyInfo) {
        this.replyInfo = replyInfo;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserInfo(ListUserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * Static nested, so it can be created without a PostNew instance. Its VideoData is static too,
     * unlike the VideoData inside the package-level PostVideoInfo.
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

    public static class PostTextInfo {
        ArrayList<Images> images;
        String text;

        /**
         * Returns the live list, so changes made by the caller show up in this object.
         */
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
         * Each image carries its url plus an int width and height, which read 0 when unset.
         * ShortPost's Images carries only the url.
         */
        public static class Images {
            int height;
            String url;
            int width;

            public int getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }

    /**
     * Non-static inner class, unlike its siblings above: creating it with new requires an
     * enclosing PostNew instance. The same holds for the Cover class inside it.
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
}
