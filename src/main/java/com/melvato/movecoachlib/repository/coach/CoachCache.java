/*
 * Persists a single Coach as a JSON string under one key of a private SharedPreferences file,
 * offering read, write and wipe as lazy Rx sources. Storage is touched only when a caller
 * subscribes, and each new subscription repeats the read or write.
 */
package com.melvato.movecoachlib.repository.coach;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.util.Cache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.Completable;
import rx.Observable;

public class CoachCache implements Cache<Coach> {
    private static final String TAG = "CoachCache";
    private static final String SHARED_PREF_NAME = "CoachCache";
    private static final String SHARED_PREF_KEY = "Coach";

    private Gson gson = new GsonBuilder().create();
    private SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

    @Override
    public Observable<Coach> get() {
        // Before anything is stored the key is absent, the string is null, and Gson turns that
        // into a null Coach.
        return Observable.fromCallable(() -> gson.fromJson(sharedPreferences.getString(SHARED_PREF_KEY, null), Coach.class));
    }
    @Override
    public Completable put(final Coach coach) {
        return Completable.fromAction(() -> {
            // commit writes synchronously, so the Completable finishes only after the value is on
            // disk.
            sharedPreferences.edit().putString(SHARED_PREF_KEY, gson.toJson(coach, Coach.class)).commit();
        });
    }
    @Override
    public Completable clear() {
        return Completable.fromAction(() -> {
            sharedPreferences.edit().clear().commit();
        });
    }
}
