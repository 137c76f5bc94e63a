package com.drarator.www.acegearneo.events;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: what one screen sends (login, logout, a change to reload), the screens that
 * listen get. Injected as rxBus and bus, or reached through getInstance().
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }

    public Subscription subscribe(Action1<Object> action) {
        return bus.subscribe(action);
    }
}
