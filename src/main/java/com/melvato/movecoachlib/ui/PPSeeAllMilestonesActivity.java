/*
 * Hosts one user's milestones web page. A caller launches it through startActivity with a user id,
 * and onCreate passes that id to a PPSeeAllMilestonesFragment placed in the fragment container
 * under a bold "Milestones" toolbar title. The up arrow closes the screen, and onWebViewSave,
 * called from the fragment, closes it with RESULT_OK and a slide animation.
 */
package com.melvato.movecoachlib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class PPSeeAllMilestonesActivity extends AppCompatActivity {
    private final static String TAG = PPSeeAllMilestonesActivity.class.getSimpleName();
    private static final String FRAG_TAG = "FRAG_TAG";
    public static final String ARG_USER_ID = "USER_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // The id stays null when the extra is absent, and the fragment then uses the signed-in
        // user's id.
        String userId = getIntent() != null ? getIntent().getStringExtra(PPSeeAllMilestonesActivity.ARG_USER_ID) : null;

        FragmentManager fm = getSupportFragmentManager();
        PPSeeAllMilestonesFragment frag = (PPSeeAllMilestonesFragment) PPSeeAllMilestonesFragment.newInstance(userId);
        // Replace rather than add, so each onCreate leaves one fragment under FRAG_TAG;
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        fm.beginTransaction().replace(R.id.fragment_container, frag, FRAG_TAG).commitAllowingStateLoss();

        // Hides the built-in title so only the custom toolbar_title text shows.
        ab.setDisplayShowTitleEnabled(false);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText("Milestones");
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public static void startActivity(Context ctx, String userId) {
        // The intent is built on the application context but started from ctx.
        Intent intent = new Intent(App.getContext(), PPSeeAllMilestonesActivity.class);
        intent.putExtra(ARG_USER_ID, userId);
        ctx.startActivity(intent);
    }


    public void onWebViewSave() {
        // Returns the launching intent unchanged as the result data.
        setResult(RESULT_OK, getIntent());
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
