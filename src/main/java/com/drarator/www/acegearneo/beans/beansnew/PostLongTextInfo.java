/*
 * Holds the parts of a long-text post: body contents, a cover that carries only an image url, a
 * document url, a summary and a title. Each part is read and written through plain accessors with
 * no checks, and unset fields stay null.
 */
package com.drarator.www.acegearneo.beans.beansnew;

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

    /**
     * Non-static inner class, so creating one with new needs an enclosing PostLongTextInfo
     * instance.
     */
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
