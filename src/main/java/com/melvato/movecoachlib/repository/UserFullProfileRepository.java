/*
 * Keeps the full user profile as a raw JSON string under one key in the "APP_PREFS" shared
 * preferences. get exposes it as a stream of PPUserFullProfile, getAsObject reads it once, and put
 * replaces the stored string.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.util.SafeJsonObject;

import rx.Observable;
import rx.functions.Func1;

public class UserFullProfileRepository {

    private static final String TAG = UserFullProfileRepository.class.getSimpleName();

    public static final String KEY_FULL_USER_PROFILE = "FULL_USER_PROFILE";

    RxSharedPreferences rxPreferences;
    SharedPreferences preferences;

    public UserFullProfileRepository() {
        // Uses the same "APP_PREFS" file as UserFullStatsRepository, so the two keys share one
        // preferences store.
        this.preferences = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        rxPreferences = RxSharedPreferences.create(this.preferences);
    }

    public Observable<PPUserFullProfile> get() {
        // RxSharedPreferences emits the current value on subscribe and again each time this key
        // changes, so a put is seen by existing subscribers.
        return rxPreferences.getString(KEY_FULL_USER_PROFILE)
                .asObservable()
                .map(new Func1<String, PPUserFullProfile>() {
                    @Override
                    public PPUserFullProfile call(String s) {
                        // A missing or empty value maps to a null item instead of being parsed.
                        if (s == null || s.equals("")) return null;
                        return PPUserFullProfile.newInstance(new SafeJsonObject(s));
                    }
                });
    }

    public PPUserFullProfile getAsObject() {
        // Unlike get, a missing value is passed on as "" to the parser, so what comes back then
        // depends on SafeJsonObject and newInstance.
        return PPUserFullProfile.newInstance(new SafeJsonObject(preferences.getString(KEY_FULL_USER_PROFILE, "")));
    }

    public void put (String newUserProfile) {
        // commit writes synchronously, so the value is stored when put returns.
        preferences.edit().putString(KEY_FULL_USER_PROFILE, newUserProfile).commit();
    }
}
