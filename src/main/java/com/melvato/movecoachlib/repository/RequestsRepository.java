/*
 * Keeps a JSON array string of requests in the "APP_PREFS" shared preferences under KEY_REQUESTS
 * and exposes it as an RxJava 1 stream of Request lists. put writes the raw string, and get
 * watches that preference through RxSharedPreferences, so every later put makes the stream emit a
 * freshly parsed list. Array elements that carry a "follow" key are first built as
 * FollowersSummary.FollowUser and wrapped in a Request; other objects become a Request directly.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.model.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.functions.Func1;

public class RequestsRepository {

    /**
     * Created eagerly when the class loads, so App.getContext() must already return a context by
     * then; the constructor is public, so extra instances can exist and they all read and write
     * the same preference file.
     */
    private static RequestsRepository ourInstance = new RequestsRepository();
    private static final String TAG = RequestsRepository.class.getSimpleName();
    public static final String KEY_REQUESTS = "REQUESTS";

    SharedPreferences preferences;
    RxSharedPreferences rxPreferences;

    public static RequestsRepository getInstance() {
        return ourInstance;
    }

    public RequestsRepository() {
        preferences = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        rxPreferences = RxSharedPreferences.create(preferences);
    }

    public Observable<List<Request>> get() {
        // Emits null rather than an error when the stored string is missing, empty or not valid
        // JSON. Array entries that are not JSON objects are skipped, so "[{...}, 5, {...}]" yields
        // a list of two Requests.
        return rxPreferences.getString(KEY_REQUESTS).asObservable()
                .map(new Func1<String, List<Request>>() {
                    @Override
                    public List<Request> call(String jsonArrayStr) {

                        if (jsonArrayStr != null && !jsonArrayStr.equals("")) {
                            JSONArray json = null;
                            try {
                                json = new JSONArray(jsonArrayStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return null;
                            }
                            List<Request> users = new ArrayList<>();
                            for (int i=0; i<json.length(); i++) {
                                if (json.optJSONObject(i) != null) {
                                    // Check if it's a FollowUser object or a Request object
                                    if(json.optJSONObject(i).has("follow")) {
                                        FollowersSummary.FollowUser user = new FollowersSummary.FollowUser(json.optJSONObject(i));
                                        users.add(new Request(user));
                                    } else {
                                        users.add(new Request(json.optJSONObject(i)));
                                    }
                                }
                            }
                            return users;
                        }
                        return null;
                    }
                });
    }

    public void put(String jsonArrayString) {
        // commit writes synchronously on the calling thread, and the stored string then reaches
        // subscribers of get through the preference observable.
        preferences.edit().putString(KEY_REQUESTS, jsonArrayString).commit();
    }
}
