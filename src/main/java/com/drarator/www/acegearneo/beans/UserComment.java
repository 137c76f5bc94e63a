/*
 * Groups a Post with an ArrayList of Reply objects; both stay null until set, and the getters
 * return the stored references.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;

public class UserComment {
    ArrayList<Reply> comments;
    Post post;

    public ArrayList<Reply> getComments() {
        return this.comments;
    }

    public Post getPost() {
        return this.post;
    }

    public void setComments(ArrayList<Reply> comments) {
        this.comments = comments;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
