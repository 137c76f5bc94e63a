package com.drarator.www.acegearneo.base;

import android.util.Log;

import com.drarator.www.acegearneo.beans.ReadReturn;

import rx.Subscriber;

/** Counts an article as read; nothing is shown, a failure is only logged. */
public class ReadArticleSubscriber extends Subscriber<ReadReturn> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.d("read", String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(ReadReturn readReturn) {
    }
}
