package com.melvato.movecoachlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;

public class AppLinkReceiver extends AppCompatActivity {

    private static final String TAG = "AppLinkReceiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A web-log link, or any link while no user is stored, goes to login; every other link to
        // the main screen. Either way this activity finishes at once and shows nothing itself.
        String path = getIntent().getData() != null ? getIntent().getData().getPath() : null;
        if (SharedPrefs.getLastUserToken() != null && !getString(R.string.path_web_log).equalsIgnoreCase(path)) {
            PPMainActivity.startActivityFromAppLink(this, getIntent());
            finish();
        }
        else {
            LoginWebActivity.startActivityFromAppLink(this, getIntent());
            finish();
        }
    }
}
