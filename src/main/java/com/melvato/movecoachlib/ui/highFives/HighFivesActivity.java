/*
 * Screen that hosts HighFivesFragment under a toolbar titled by the caller, for a list of hi-5s,
 * followers or following. startActivity stores the HighFiveData in HighFiveDataSingleton and
 * passes only the title in the Intent. onCreate reads the data back from the singleton and hands
 * it to the fragment as an argument. onDestroy clears the singleton only when the activity is
 * really finishing, so a recreated activity still finds the data.
 */
package com.melvato.movecoachlib.ui.highFives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.repository.HighFiveDataSingleton;
import com.melvato.movecoachlib.util.FontManager;

public class HighFivesActivity extends AppCompatActivity {
    private final static String TAG = HighFivesActivity.class.getSimpleName();
    private static final String ARG_HIGH_FIVE_DATA = "HIGH_FIVE_DATA";
    private static final String ARG_TITLE = "TITLE";
    /**
     * Titles for callers to pass to startActivity; the activity shows whatever string it receives,
     * these included.
     */
    public static final String TITLE_HIGH_FIVE = "Hi-5s";
    public static final String TITLE_FOLLOWERS = "Follower";
    public static final String TITLE_FOLLOWING = "Following";
    private static final String FRAG_TAG = "FRAG_TAG";
    private HighFiveData highFiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
         // The data comes from the singleton, not the Intent, so if nothing has set it the screen
         // closes at once without building the fragment.
         highFiveData = HighFiveDataSingleton.getInstance().getHighFiveData();
        if (highFiveData == null) {
            //error
            finish();
            return;
        }

        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, HighFivesFragment.newInstance(highFiveData), FRAG_TAG)
                .commitAllowingStateLoss();
        // The built-in title is hidden, and the page title is shown in the toolbar's own TextView
        // instead, with all caps turned off.
        actionBar.setDisplayShowTitleEnabled(false);
        String pageTitle = getIntent().getStringExtra(ARG_TITLE);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setAllCaps(false);
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(pageTitle);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The data must be in the singleton before the activity starts, because onCreate reads it from
     * there.
     */
    public static void startActivity(final Context context, final HighFiveData highFiveData, String title) {
        final Intent intent = new Intent(context, HighFivesActivity.class);
        HighFiveDataSingleton.getInstance().setHighFiveData(highFiveData);
        intent.putExtra(ARG_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // On a configuration change isFinishing is false, so the data is kept for the recreated
        // activity.
        if (isFinishing()) {
            HighFiveDataSingleton.getInstance().setHighFiveData(null);
        }
        super.onDestroy();
    }
}
