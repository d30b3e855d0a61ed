/*
 * Small reusable RxJava operators: a Boolean negation for map or filter, and a transformer that
 * turns any upstream error into plain completion.
 */
package com.cydanix.api.rx;

import rx.Observable;
import rx.functions.Func1;

public final class RxFunctions {

    public static Func1<Boolean, Boolean> isFalse() {
        return new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean value) {
                // A null input cannot be negated; unboxing it throws NullPointerException.
                return !value;
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ignoreError() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Items emitted before the error still pass through; only the error itself is
                // replaced by an empty completion.
                return observable.onErrorResumeNext(Observable.<T>empty());
            }
        };
    }
}
