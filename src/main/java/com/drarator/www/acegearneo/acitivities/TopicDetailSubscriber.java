/*
 * Copies the fields of a fetched topic into the topic object the activity already holds, then
 * redraws the list. Success and error both turn off the pull-to-refresh spinner.
 */
package com.drarator.www.acegearneo.acitivities;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Topic;

import rx.Subscriber;

/** The topic arrived: the screen's topic (which its list shows) takes its texts, articles and clubs. */
class TopicDetailSubscriber extends Subscriber<Topic> {
    final SetDetailActivity activity;

    TopicDetailSubscriber(SetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The spinner is stopped on error too, or it would keep spinning; the error's message is
        // shown as a toast.
        activity.swipeRefreshLayout.setRefreshing(false);
        BaseApp.showToast(e.getMessage());
    }

    @Override
    public void onNext(Topic result) {
        // Fields are written into the existing instance instead of reassigning activity.topic, so
        // anything already holding that object sees the new values.
        Topic topic = activity.topic;
        topic.setTopicId(result.getTopicId());
        topic.setTopicName(result.getTopicName());
        topic.setHotRate(result.getHotRate());
        topic.setBackground(result.getBackground());
        topic.setDescription(result.getDescription());
        topic.setArticles(result.getArticles());
        topic.setClubs(result.getClubs());
        activity.adapter.notifyDataSetChanged();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
