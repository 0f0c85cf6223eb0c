/*
 * Stores the latest notifications JSON as a string in the APP_PREFS shared preferences and
 * republishes it as parsed NotificationData. put writes the string, and get emits the current
 * value on subscription and then again after each later write to the same key.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.NotificationData;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class NotificationsRepository {

    public static final String KEY_NOTIFICATIONS = "NOTIFICATIONS";

    private static final String TAG = NotificationsRepository.class.getSimpleName();

    public NotificationsRepository() {
        preferences = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        rxPreferences = RxSharedPreferences.create(preferences);
    }

    RxSharedPreferences rxPreferences;
    SharedPreferences preferences;

    public Observable<NotificationData> get() {
        return rxPreferences.getString(KEY_NOTIFICATIONS)
                .asObservable()
                .map(new Func1<String, NotificationData>() {
                    @Override
                    public NotificationData call(String s) {
                        Log.i(TAG, "notification repo triggered!");
                        JSONObject jobj = null;
                        if (s != null && !s.equals("")) {

                            try {
                                jobj = new JSONObject(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return new NotificationData(jobj);
                        }
                        else {
                            return null;
                        }
                    }
                });
    }

    /**
     * commit writes synchronously, and the change reaches subscribers of get through the
     * preference change listener.
     */
    public void put(String jobj) {
        preferences.edit().putString(KEY_NOTIFICATIONS, jobj).commit();
    }
}
