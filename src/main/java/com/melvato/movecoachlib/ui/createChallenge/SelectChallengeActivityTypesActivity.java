/*
 * Lists the workout types of the challenge type picked earlier as rows the user can toggle on and
 * off, and records the picks in the ChallengeSetup held by ChallengeSetupSingleton. The type is
 * found by matching the setup's type id against the types in ChallengeSpecSingleton's spec. Each
 * toggle adds or removes one workout type id in that shared setup, and the Next button, which
 * opens SelectChallengeDateActivity, is enabled only while at least one id is stored. If there is
 * no spec, the setup is cleared and the user goes back to PPMainActivity; if no type id is set,
 * the screen just closes.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class SelectChallengeActivityTypesActivity extends AppCompatActivity {

  private static final String TAG = SelectChallengeActivityTypesActivity.class.getSimpleName();

  private TextView title;
  private TextView subtitle;
  private LinearLayout activityTypeContainer;
  private Button nextButton;

  /**
   * Both singletons are shared across the challenge-creation screens, so what this screen writes
   * into the setup is what the date screen reads next.
   */
  private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
  private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();

  private ChallengeSpec challengeSpec;
  private ChallengeSpec.Type selectedChallengeType;
  private ChallengeSetup challengeSetup;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_select_challenge_activities);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

    challengeSpec = challengeSpecSingleton.getChallengeSpec();
    // Without a spec, nothing can be built, so the half-built setup is discarded and the back
    // stack is cleared to the main screen; the return keeps the rest of onCreate from using the
    // null spec.
    if(challengeSpec == null) {
      Log.e(TAG, "ChallengeSpec singleton was null! Aborting challenge creation!");
      challengeSetupSingleton.setChallengeSetup(null);
      PPMainActivity.startActivityAndClearTop(this);
      finish();
      return;
    }

    // The code below reads getTypeId() straight away, so a setup must already exist by the time
    // this screen opens.
    challengeSetup = challengeSetupSingleton.getChallengeSetup();

    nextButton = findViewById(R.id.next_button);
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SelectChallengeDateActivity.startActivity(SelectChallengeActivityTypesActivity.this);
      }
    });

    activityTypeContainer = findViewById(R.id.activity_types_container);

    title = findViewById(R.id.title);
    FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);

    subtitle = findViewById(R.id.subtitle);
    FontManager.setTypeface(subtitle, FontManager.OPENSANS_REGULAR);

    // An empty type id means no challenge type was chosen on an earlier screen, so there are no
    // workout types to list.
    if (!challengeSetup.getTypeId().isEmpty()) {
      // The match ignores case, and if more than one type matches, the last one wins.
      for (ChallengeSpec.Type type : challengeSpec.types) {
        if (type.id.equalsIgnoreCase(challengeSetup.getTypeId())) {
          selectedChallengeType = type;
        }
      }

      for(final ChallengeSpec.Type.WorkoutType workoutType : selectedChallengeType.workoutTypes){
          // The row is inflated without being attached so it picks up the container's layout
          // params; it is added explicitly further down, after its text, tag and listener are set.
          final TextView activityTypeRow = (TextView) getLayoutInflater().inflate(R.layout.row_activity_type, activityTypeContainer, false);
          activityTypeRow.setText(workoutType.name);
          activityTypeRow.setTag(workoutType);
          // Rows are preselected from ids already in the setup, so coming back to this screen
          // shows the earlier picks.
          activityTypeRow.setSelected(challengeSetupSingleton.getChallengeSetup().getAllowedWorkoutTypeIds().contains(workoutType.id));

          activityTypeRow.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                  activityTypeRow.setSelected(!activityTypeRow.isSelected());
                  if (activityTypeRow.isSelected()) {
                      nextButton.setEnabled(true);
                      nextButton.setAlpha(1f);
                      // The id is read from the row's tag, which holds the WorkoutType set above.
                      challengeSetupSingleton.getChallengeSetup().addAllowedTypeId(((ChallengeSpec.Type.WorkoutType) activityTypeRow.getTag()).id);
                  } else {
                      challengeSetupSingleton.getChallengeSetup().removeAllowedTypeId(((ChallengeSpec.Type.WorkoutType) activityTypeRow.getTag()).id);
                      // Next is dimmed only when the last selected id is removed; turning off one
                      // row while others stay on leaves it enabled.
                      if(challengeSetupSingleton.getChallengeSetup().getAllowedWorkoutTypeIds().isEmpty()) {
                          nextButton.setEnabled(false);
                          nextButton.setAlpha(.3f);
                      }
                  }
              }
          });

          FontManager.setTypeface(activityTypeRow, FontManager.OPENSANS_REGULAR);
          // Each pass appends a row and then a divider, so the children alternate between rows and
          // dividers.
          activityTypeContainer.addView(activityTypeRow, activityTypeContainer.getChildCount());
          View lineBreak = getLayoutInflater().inflate(R.layout.row_line_break, activityTypeContainer, false);
          activityTypeContainer.addView(lineBreak, activityTypeContainer.getChildCount());
      }
      // Drops the divider after the last row; with 3 workout types there are 6 children, and
      // removing index 5 leaves 5.
      activityTypeContainer.removeViewAt(activityTypeContainer.getChildCount() - 1);
    }
    else{
      Log.e(TAG, "Error creating challenge: Cannot select challengeSetup activity types with no ChallengeSetup Type selected!!");
      finish();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Re-derives the Next state from the shared set each time the screen is shown, which covers
    // both the first display and a return from the date screen.
    if(thereAreTypesSelected()){
      nextButton.setEnabled(true);
      nextButton.setAlpha(1f);
    }
    else{
      nextButton.setEnabled(false);
      nextButton.setAlpha(.3f);
    }
  }

  private boolean thereAreTypesSelected(){
    return !challengeSetupSingleton.getChallengeSetup().getAllowedWorkoutTypeIds().isEmpty();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  // Menu button press
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow just closes the screen; the picks stay in the shared setup.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * No extras are passed; the screen takes all of its state from the singletons.
   */
  public static void startActivity(final Context context) {
    Intent intent = new Intent(context, SelectChallengeActivityTypesActivity.class);
    context.startActivity(intent);
  }
}
