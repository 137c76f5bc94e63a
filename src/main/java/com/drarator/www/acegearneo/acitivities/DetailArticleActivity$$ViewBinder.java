/*
 * ButterKnife binder for the article screen. bind looks up each view by id in the source, casts it
 * and stores it in the matching field of the target activity. It also installs the debounced
 * listeners that route taps on collect, club, like, back, comment and share to the activity's
 * handler methods. unbind nulls the same eight fields, so the activity keeps no views after it.
 */
package com.drarator.www.acegearneo.acitivities;

import android.view.View;

import com.drarator.www.acegearneo.R;

public class DetailArticleActivity$$ViewBinder<T extends DetailArticleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView fails when the id is missing from the inflated layout; the description
        // string names the field or method in that error message.
        target.toolbar = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.webView = (android.webkit.WebView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        // This view is looked up once and used both for the typed field and for its click
        // listener; the description names both uses.
        View view1 = (android.view.View) finder.findRequiredView(source, R.id.imageButtonCollect, "field 'imageButtonCollect' and method 'save'");
        target.imageButtonCollect = (android.widget.ImageButton) finder.castView(view1, R.id.imageButtonCollect, "field 'imageButtonCollect'");
        view1.setOnClickListener(new ArticleCollectClickListener(this, target));
        target.imageViewClub = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.imageViewClub, "field 'imageViewClub'"), R.id.imageViewClub, "field 'imageViewClub'");
        target.textClubName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textClubName, "field 'textClubName'"), R.id.textClubName, "field 'textClubName'");
        target.imageViewHeader = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.imageHeader, "field 'imageViewHeader'"), R.id.imageHeader, "field 'imageViewHeader'");
        View view2 = (android.view.View) finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'goClubDetail'");
        target.fab = (android.support.design.widget.FloatingActionButton) finder.castView(view2, R.id.fab, "field 'fab'");
        view2.setOnClickListener(new ArticleClubClickListener(this, target));
        View view3 = (android.view.View) finder.findRequiredView(source, R.id.imageButtonLike, "field 'imageButtonLike' and method 'like'");
        target.imageButtonLike = (android.widget.ImageButton) finder.castView(view3, R.id.imageButtonLike, "field 'imageButtonLike'");
        view3.setOnClickListener(new ArticleLikeClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'back'")).setOnClickListener(new ArticleBackClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.imageButtonComment, "method 'comment'")).setOnClickListener(new ArticleCommentClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.imageButtonShare, "method 'shared'")).setOnClickListener(new ArticleShareClickListener(this, target));
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.webView = null;
        target.imageButtonCollect = null;
        target.imageViewClub = null;
        target.textClubName = null;
        target.imageViewHeader = null;
        target.fab = null;
        target.imageButtonLike = null;
    }
}
