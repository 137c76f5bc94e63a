/*
 * Holds a comment id, a floor number, a Reply and a PostComment; commentVO is the only field of
 * the four with a getter and setter.
 */
package com.drarator.www.acegearneo.beans;

public class ClubReply {

    int commentId;
    int floor;
    Reply commentVO;
    PostComment postComment;

    public void setCommentVO(Reply commentVO) {
        this.commentVO = commentVO;
    }

    public Reply getCommentVO() {
        return commentVO;
    }

    class PostComment {

    }
}
