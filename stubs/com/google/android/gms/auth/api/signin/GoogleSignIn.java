// Stand-in for Google Play services' GoogleSignIn: the user accepts every permission request at
// once, and the account with its granted scopes is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.FitnessOptions;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignIn {

    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_SCOPES = "scopes";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /**
     * Null until permissions were granted once.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Set<String> scopes = prefs(context).getStringSet(KEY_SCOPES, null);
        return scopes == null ? null : new GoogleSignInAccount(scopes);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.getGrantedScopes().containsAll(options.getScopes());
    }

    /**
     * Grants the scopes, signing in if needed, then starts the consent screen for a result with
     * requestCode as the real one does; no screen answers here (a test answers through the
     * activity's shadow).
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        Set<String> scopes = new HashSet<>(options.getScopes());
        if (account != null) {
            scopes.addAll(account.getGrantedScopes());
        }
        prefs(activity).edit().putStringSet(KEY_SCOPES, scopes).apply();
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
