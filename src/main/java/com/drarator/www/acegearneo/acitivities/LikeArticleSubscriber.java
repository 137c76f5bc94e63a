package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ArticleLike;
import com.drarator.www.acegearneo.beans.ArticleLikeReturn;

import rx.Subscriber;

/**
 * The article's like state from the server (also named LikeStatusSubscriber for the lookup and
 * DeleteLikeSubscriber for an unlike): 2 when the user likes it, 1 when not.
 */
class LikeArticleSubscriber extends Subscriber<Object> {
    final DetailArticleActivity activity;

    LikeArticleSubscriber(DetailArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(Object result) {
        boolean liked = result instanceof ArticleLikeReturn
                ? "true".equals(((ArticleLikeReturn) result).getLiked())
                : result instanceof ArticleLike;
        activity.likeStatus = liked ? 2 : 1;
        activity.imageButtonLike.setImageResource(liked ? R.drawable.main_ic_like_on : R.drawable.main_ic_like_off);
    }
}
