package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.ArticleCollectInfo;
import com.drarator.www.acegearneo.beans.ArticleCollectReturn;

import rx.Subscriber;

/**
 * The article's collect state from the server (also named CollectInfoSubscriber for the lookup and
 * DeleteCollectSubscriber for an uncollect): 2 when the user collected it, 1 when not.
 */
class CollectArticleSubscriber extends Subscriber<Object> {
    final DetailArticleActivity activity;

    CollectArticleSubscriber(DetailArticleActivity activity) {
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
        boolean collected = result instanceof ArticleCollectInfo
                ? "true".equals(((ArticleCollectInfo) result).collected)
                : result instanceof ArticleCollectReturn;
        activity.collectStatus = collected ? 2 : 1;
        activity.imageButtonCollect.setImageResource(collected ? R.drawable.g1_collect_on : R.drawable.g1_collect_off);
    }
}
