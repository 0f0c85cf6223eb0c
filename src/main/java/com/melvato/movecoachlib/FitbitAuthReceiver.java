/*
 * Routes the return from Fitbit authorization. With a stored user token it opens the main screen,
 * otherwise the web login screen, and it finishes itself in either case so it does not stay on the
 * back stack.
 */
package com.melvato.movecoachlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

public class FitbitAuthReceiver extends AppCompatActivity {

    private static final String TAG = "FitbitAuthReceiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (SharedPrefs.getLastUserToken() != null) {
            PPMainActivity.startActivityFromFitbitAuth(this);
            finish();
        }
        else  {
            LoginWebActivity.startActivityFromFitbitAuth(this);
            finish();
        }
    }
}
