/*
 * Stores the latest TodayPageData as JSON under a single key in its own private SharedPreferences
 * file and reads it back. Each access is wrapped in a lazy Rx source that runs on subscription.
 */
package com.melvato.movecoachlib.repository.todayPage;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.util.Cache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.Completable;
import rx.Observable;

public class TodayPageCache implements Cache<TodayPageData> {
    private static final String TAG = "TodayPageCache";
    private static final String SHARED_PREF_NAME = "TodayPageDataCache";
    private static final String SHARED_PREF_KEY = "TodayPageData";

    private Gson gson = new GsonBuilder().create();
    private SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    @Override
    public Observable<TodayPageData> get() {
        // Until the first put the stored string is null, which Gson turns into a null
        // TodayPageData.
        return Observable.fromCallable(() -> gson.fromJson(sharedPreferences.getString(SHARED_PREF_KEY, null), TodayPageData.class));
    }
    @Override
    public Completable put(final TodayPageData todayPageData) {
        return Completable.fromAction(() -> {
            sharedPreferences.edit().putString(SHARED_PREF_KEY, gson.toJson(todayPageData, TodayPageData.class)).commit();
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> {
            // Clearing wipes the whole preferences file, which here holds only this one key.
            sharedPreferences.edit().clear().commit();
        });
    }
}
