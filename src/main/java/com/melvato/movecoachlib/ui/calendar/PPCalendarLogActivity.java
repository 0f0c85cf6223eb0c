/*
 * Hosts a PPLogFragment for logging a workout on a given date and shows that date as the toolbar
 * subtitle. startActivity stores the date in the intent, and onCreate reads it back and hands it
 * to the fragment. When the fragment reports an add, the activity closes with a slide animation.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.PPLogFragment;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class PPCalendarLogActivity extends AppCompatActivity implements PPLogFragment.PPLogFragmentListener {
    private static final String TAG = "PPCalendarLogActivity";

    /**
     * Intent extra key shared by startActivity and onCreate.
     */
    private static final String EXTRA_DATE = "EXTRA_DATE";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // getExtras() must be non-null, which startActivity ensures by always putting this extra.
        // A missing or null date falls back to App.today().
        String startDateString = getIntent().getExtras().getString(EXTRA_DATE, App.today());

        // commitAllowingStateLoss avoids an exception if state was already saved, but then this
        // transaction can be lost.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, PPLogFragment.newInstance(startDateString, true))
                .commitAllowingStateLoss();

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbarSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);

        toolbarTitle.setText(R.string.log_a_workout);
        // The string must match App.dateTimeFormatter, or parse throws and the activity fails to
        // open.
        DateTime dateTime = DateTime.parse(startDateString, App.dateTimeFormatter);
        // Shown as the full month name, an unpadded day and a four-digit year.
        toolbarSubtitle.setText(dateTime.toString(DateTimeFormat.forPattern("MMMM d, yyyy")));
        toolbarSubtitle.setVisibility(View.VISIBLE);

        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStartActivityForAdd() {
        finish();
        // Called right after finish, so closing uses the push-left animations instead of the
        // default.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void startActivity(Context context, String date) {
        Intent intent = new Intent(App.getContext(), PPCalendarLogActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        context.startActivity(intent);
    }
}
