/*
 * Receives the second tab's topic list from an Rx stream and writes it straight into the
 * fragment's package-level topics list and adapter, so each result replaces the whole list shown.
 */
package com.drarator.www.acegearneo.fragments;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Topic;

import java.util.List;

import rx.Subscriber;

/** Shows the topics the second tab asked for. */
class SecondTabTopicsSubscriber extends Subscriber<List<Topic>> {
    final MainSecondTabFragment fragment;

    SecondTabTopicsSubscriber(MainSecondTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On failure only the message is shown as a toast, and the topics already shown stay.
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(List<Topic> result) {
        // Clearing first makes a repeated load replace the list instead of extending it.
        fragment.topics.clear();
        fragment.topics.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
