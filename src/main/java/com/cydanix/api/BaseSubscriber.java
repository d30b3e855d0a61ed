/*
 * Subscriber with empty callbacks, so subclasses override only the ones they need. Errors reach
 * the empty onError and are dropped there.
 */
package com.cydanix.api;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
