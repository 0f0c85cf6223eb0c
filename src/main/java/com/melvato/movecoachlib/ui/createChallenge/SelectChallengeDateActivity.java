/*
 * Lets the user pick a start date and, for challenge types that set requiresEndDate, an end date,
 * and writes them as start-of-day millis into the ChallengeSetup shared through
 * ChallengeSetupSingleton. The challenge type is looked up from the setup's type id in the spec
 * from ChallengeSpecSingleton, the same way as on the activity-type screen. The date pickers only
 * enable the Next button; the button's click runs datesAreValid again and either opens
 * SelectChallengeNameActivity or shows the type's durationMessage in an error dialog. A missing
 * spec sends the user back to PPMainActivity with the setup cleared, and a missing type id closes
 * the screen.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.FontManager;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SelectChallengeDateActivity extends AppCompatActivity {

  private static final String TAG = SelectChallengeDateActivity.class.getSimpleName();

  private TextView title;
  private TextView startLabel;
  private TextView endLabel;
  private RelativeLayout startDateContainer;
  private TextView startDate;
  private RelativeLayout endDateContainer;
  private TextView endDate;
  private Button nextButton;

  private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
  private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();

  private ChallengeSpec challengeSpec;
  private ChallengeSpec.Type selectedChallengeType;
  private ChallengeSetup challengeSetup;

  /**
   * Display format for both date labels: the full month name, the day without a leading zero, then
   * the year.
   */
  private DateTimeFormatter dtf = DateTimeFormat.forPattern("MMMM d, YYYY");

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_select_challenge_date);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

    challengeSpec = challengeSpecSingleton.getChallengeSpec();
    // Without a spec, challenge creation stops: the setup is cleared and the back stack is reset
    // to the main screen, and the return skips the rest of onCreate.
    if(challengeSpec == null) {
      Log.e(TAG, "ChallengeSpec singleton was null! Aborting challenge creation!");
      challengeSetupSingleton.setChallengeSetup(null);
      PPMainActivity.startActivityAndClearTop(this);
      finish();
      return;
    }

    challengeSetup = challengeSetupSingleton.getChallengeSetup();

    nextButton = findViewById(R.id.next_button);

    title = findViewById(R.id.title);
    FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);

    startDateContainer = findViewById(R.id.start_date_container);
    endDateContainer = findViewById(R.id.end_date_container);

    startLabel = findViewById(R.id.start_label);
    endLabel = findViewById(R.id.end_label);
    startDate = findViewById(R.id.start_date);
    endDate = findViewById(R.id.end_date);

    FontManager.setTypeface(startLabel, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(endLabel, FontManager.OPENSANS_SEMIBOLD);
    FontManager.setTypeface(startDate, FontManager.OPENSANS_REGULAR);
    FontManager.setTypeface(endDate, FontManager.OPENSANS_REGULAR);

    // An empty type id means no challenge type was chosen, so the screen cannot decide whether an
    // end date is needed and closes.
    if (!challengeSetup.getTypeId().isEmpty()) {
      for (ChallengeSpec.Type type : challengeSpec.types) {
        if (type.id.equalsIgnoreCase(challengeSetup.getTypeId())) {
          selectedChallengeType = type;
        }
      }

      // The click checks the dates again because the pickers can leave Next enabled after a later
      // change makes the dates invalid.
      nextButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if(datesAreValid()) {
            SelectChallengeNameActivity.startActivity(SelectChallengeDateActivity.this);
          }
          else{
            showDateErrorMessage();
          }
        }
      });

      startDateContainer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DatePickerDialog dpd = new DatePickerDialog(SelectChallengeDateActivity.this, 0,
              new DatePickerDialog.OnDateSetListener() {
                @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                  // DatePicker months run from 0 to 11, so 1 is added for Joda's 1 to 12 (for
                  // example, picker month 2 is March). Starting from the start of today means the
                  // stored millis are local midnight of the picked day.
                  DateTime selectedDate = new DateTime().withTimeAtStartOfDay()
                      .withYear(year)
                      .withMonthOfYear(monthOfYear + 1)
                      .withDayOfMonth(dayOfMonth);
                  challengeSetup.setStartMillis(selectedDate.getMillis());
                  startDate.setText(selectedDate.toString(dtf));
                  // This only ever enables Next; moving the start past the end does not dim it.
                  if(datesAreValid()){
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1f);
                  }
                }
              }, DateTime.now().getYear(), DateTime.now().getMonthOfYear() - 1, DateTime.now().getDayOfMonth());
          // The earliest selectable date is one second before now, so earlier days cannot be
          // picked.
          dpd.getDatePicker().setMinDate(DateTime.now().getMillis() - 1000);
          dpd.show();
        }
      });

      // When this is false, the end row is hidden and datesAreValid accepts any start date.
      final boolean requiresEndDate = selectedChallengeType.requiresEndDate;

      if(!requiresEndDate){
        endDateContainer.setVisibility(View.GONE);
      }

      endDateContainer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DatePickerDialog dpd = new DatePickerDialog(SelectChallengeDateActivity.this, 0,
              new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                  DateTime selectedDate = new DateTime().withTimeAtStartOfDay()
                      .withYear(year)
                      .withMonthOfYear(monthOfYear + 1)
                      .withDayOfMonth(dayOfMonth);
                  // Stored as local midnight, the same way as the start date.
                  challengeSetup.setEndMillis(selectedDate.getMillis());
                  endDate.setText(selectedDate.toString(dtf));
                  // Next is enabled once the end is far enough after the start. It is never
                  // disabled here or in the start picker; the Next click checks the dates again.
                  if(datesAreValid()){
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1f);
                  }
                }
              }, DateTime.now().getYear(), DateTime.now().getMonthOfYear() - 1, DateTime.now().getDayOfMonth());
          // The end picker is limited only to today onward, not to the chosen start; the minimum
          // span is checked in datesAreValid.
          dpd.getDatePicker().setMinDate(DateTime.now().getMillis() - 1000);
          dpd.show();
        }
      });

      // A start of 0 means none was set yet; any other value comes from an earlier visit and is
      // shown again.
      if(challengeSetup.getStartMillis() != 0){
        DateTime date = new DateTime().withMillis(challengeSetup.getStartMillis());
        startDate.setText(date.toString(dtf));
      }
      else{
        // The default start is stored as the start of today, while the label formats the current
        // time, which shows the same date.
        challengeSetup.setStartMillis(DateTime.now().withTimeAtStartOfDay().getMillis());
        DateTime date = DateTime.now();
        startDate.setText(date.toString(dtf));
      }

      // A saved end date is shown again; if the type needs no end date, its row is hidden anyway.
      if(challengeSetup.getEndMillis() != 0){
        DateTime date = new DateTime().withMillis(challengeSetup.getEndMillis());
        endDate.setText(date.toString(dtf));
      }
      else if(requiresEndDate){
        endDate.setText("Choose Date");
        nextButton.setEnabled(false);
        nextButton.setAlpha(.3f);
      }
    }
    else{
      Log.e(TAG, "Error creating challenge: Cannot select challenge date with no Challenge Type selected!!");
      finish();
    }
  }

  /**
   * The message is the selected type's durationMessage; both cancelling and Ok only close the
   * dialog, so the user stays on this screen to fix the dates.
   */
  private void showDateErrorMessage(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Error")
        .setMessage(selectedChallengeType.durationMessage)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override public void onCancel(DialogInterface dialog) {
            return;
          }
        })
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * When the type needs no end date, the check returns true without reading either stored date.
   */
  private boolean datesAreValid(){
    // minDuration is in days. Whole calendar days between the local start and end dates are
    // counted, so a daylight-saving change between them does not shorten the span. With
    // minDuration 7, a day-1 start allows a day-8 end but rejects a day-7 end. An unset end (0)
    // gives a negative difference and fails.
    return !selectedChallengeType.requiresEndDate ||
        Days.daysBetween(new DateTime(challengeSetup.getStartMillis()).toLocalDate(),
            new DateTime(challengeSetup.getEndMillis()).toLocalDate()).getDays() >= selectedChallengeType.minDuration;
  }

  // Menu button press
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow closes this screen and returns to the activity-type screen; the chosen dates
    // stay in the shared setup.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * No extras are passed; the screen takes the type and any earlier dates from the singletons.
   */
  public static void startActivity(final Context context) {
    Intent intent = new Intent(context, SelectChallengeDateActivity.class);
    context.startActivity(intent);
  }
}
