/*
 * Activity that shows another user's profile. onCreate installs the toolbar with an up arrow and a
 * fixed "Profile" title. It then places a PPOtherUsersProfileFragment, built from the USER_ID
 * intent extra, into fragment_container. The static startActivity is the entry point that puts
 * that extra.
 */
package com.melvato.movecoachlib.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class PPOtherUsersProfileActivity extends AppCompatActivity {

    private static final String TAG = "PPOtherUsersProfileActivity";
    private static final String FRAG_TAG = "FRAG_TAG";
    public static final String ARG_USER_ID = "USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplayout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is assumed non-null because setSupportActionBar has just installed
        // the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // userId is null when the extra is missing; it is passed to the fragment unchanged.
        String userId = getIntent() != null ?  getIntent().getStringExtra(ARG_USER_ID) : null;

        // replace under FRAG_TAG runs on every create, including recreation.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PPOtherUsersProfileFragment.newInstance(userId), FRAG_TAG)
                .commitAllowingStateLoss();
        actionBar.setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Profile");
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow simply finishes this activity, returning to whatever screen launched
            // it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startActivity(Context context, String userId) {
        // App.getContext only supplies the package for the component name; the launch itself goes
        // through the caller's context.
        Intent intent = new Intent(App.getContext(), PPOtherUsersProfileActivity.class);
        intent.putExtra(PPOtherUsersProfileActivity.ARG_USER_ID, userId);
        context.startActivity(intent);
    }

}
