/*
 * Sets up a toolbar with an up arrow and a fixed settings title, then places one
 * SubSettingsFragment in the container, built from the launching intent's extra; pressing the up
 * arrow closes the activity.
 */
package com.melvato.movecoachlib.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SubSettingsFragment;
import com.melvato.movecoachlib.util.FontManager;

/**
 * Hosts the settings sub screen. The optional "PATH" extra (a deep-link path) is handed to the
 * fragment, which opens that sub page straight away.
 */
public class SubSettingsActivity extends AppCompatActivity {
    /**
     * Tag the fragment is registered under in the support fragment manager.
     */
    private static final String FRAG_TAG = "FRAG_TAG";
    /**
     * Intent extra key read in onCreate; when it is absent, getStringExtra returns null and that
     * null is passed to newInstance.
     */
    public static final String EXTRA_PATH = "PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The toolbar's own TextView carries the title, so the action bar title is turned off
        // while the up arrow stays visible.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.tab_settings);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        // A re-created activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, SubSettingsFragment.newInstance(getIntent().getStringExtra(EXTRA_PATH)), FRAG_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; finishing returns to the activity below in
        // the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
