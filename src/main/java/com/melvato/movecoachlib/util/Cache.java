/*
 * Single-value store whose writes and clears complete as RxJava Completables and whose read
 * returns an Observable.
 */
package com.melvato.movecoachlib.util;

import rx.Completable;
import rx.Observable;

public interface Cache<T> {

    public abstract Completable put(T value);
    public abstract Observable<T> get();
    public abstract Completable clear();

}
