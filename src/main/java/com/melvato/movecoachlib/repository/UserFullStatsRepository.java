/*
 * Keeps the full user stats as a raw JSON string in the "APP_PREFS" shared preferences. get parses
 * it into PPUserFullStats each time the key changes, and put replaces the stored string.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.PPUserFullStats;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class UserFullStatsRepository {

    private static final String TAG = UserFullStatsRepository.class.getSimpleName();

    public static final String KEY_FULL_USER_STATS = "FULL_USER_STATS";

    RxSharedPreferences rxPreferences;
    SharedPreferences preferences;

    public UserFullStatsRepository() {
        this.preferences = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        rxPreferences = RxSharedPreferences.create(this.preferences);
    }

    public Observable<PPUserFullStats> get() {
        return rxPreferences.getString(KEY_FULL_USER_STATS)
                .asObservable()
                .map(new Func1<String, PPUserFullStats>() {
                    @Override
                    public PPUserFullStats call(String s) {
                        // Only null is treated as missing. An empty or malformed string makes
                        // JSONObject throw, and that also yields null.
                        if (s == null) return null;
                        try {
                            return new PPUserFullStats(new JSONObject(s));
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                });
    }

    public void put(String newUserStats) {
        // commit writes synchronously, and subscribers of get receive the new value.
        preferences.edit().putString(KEY_FULL_USER_STATS, newUserStats).commit();
    }
}
