package com.melvato.movecoachlib.util;

import rx.Scheduler;

/**
 * RxJava 1 scheduler for the main thread, served by RxAndroid 1.
 */
public class AndroidSchedulers {

    public static Scheduler mainThread() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
