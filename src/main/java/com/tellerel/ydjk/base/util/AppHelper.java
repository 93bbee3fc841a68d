package com.tellerel.ydjk.base.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus held by MainApplication: screens post events and observe them by type.
 */
public class AppHelper {
    /**
     * Serialized so post may be called from any thread; PublishSubject delivers only events posted
     * after a subscriber joins.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public void post(Object event) {
        bus.onNext(event);
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> toObservable() {
        return (Observable<T>) bus;
    }

    public Observable<Object> getEvents() {
        return bus;
    }

    public Observable<Object> observeEvents() {
        return bus;
    }
}
