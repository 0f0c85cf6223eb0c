/*
 * Lets the user pick a goal for the challenge type already stored in the shared setup and, when
 * that type needs an amount, enter the amount and a distance unit. The challenge spec and the
 * in-progress ChallengeSetup come from two singletons, and every choice is written straight into
 * that setup so later screens see it. Row clicks, text edits and the units switch each update the
 * setup and then refresh the Next button through validGoalSet. When the setup already holds a goal
 * type, a one-shot layout listener replays the row click and restores the saved amount once the
 * rows exist.
 */
package com.melvato.movecoachlib.ui.createChallenge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectChallengeGoalActivity extends AppCompatActivity {
    private static final String TAG = SelectChallengeGoalActivity.class.getSimpleName();

    private SwitchCompat unitsSwitch;
    private TextView kmsUnitLabel;
    private TextView milesUnitLabel;
    private EditText setGoalEditText;
    private ListView listviewOptions;
    private TextView title;
    private Button nextButton;
    /**
     * The highlighted row; null until the first row click. It gates the whole body of
     * updateGoalInputState and triggers the one-time margin change in the click handler.
     */
    private View currentSelectedView;
    private ChallengeSpec.Type.GoalType selectedGoalType;
    private ChallengeSpec.Type selectedChallengeType;
    private ChallengeSetup challengeSetup;

    private View goalInputContainer;
    private View unitsInputContainer;

    private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
    private ChallengeSpec challengeSpec;
    private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();

    /**
     * True only when the setup already carries a goal type id; cleared on the first layout pass so
     * the restore runs at most once.
     */
    private boolean needsToLoadData = false;

    /**
     * Keyed by goal type id, with later duplicate ids replacing earlier ones; used only to turn
     * the saved id back into a name that can be matched against row text.
     */
    private HashMap<String, ChallengeSpec.Type.GoalType> hm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_challenge_goal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        challengeSpec = challengeSpecSingleton.getChallengeSpec();
        // Without a spec the flow cannot continue: the shared setup is cleared and the main screen
        // is opened with the back stack cleared. The return matters because everything below
        // dereferences challengeSpec.
        if (challengeSpec==null) {
            Log.e(TAG, "ChallengeSpec singleton was null! Aborting challenge creation!");
            challengeSetupSingleton.setChallengeSetup(null);
            PPMainActivity.startActivityAndClearTop(this);
            finish();
            return;
        }
        challengeSetup = challengeSetupSingleton.getChallengeSetup();


        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types without an amount skip the range check; the button is only enabled once
                // validGoalSet has seen a goal type id.
                if (!selectedChallengeType.requiresAmount) {
                    SelectChallengeActivityTypesActivity.startActivity(SelectChallengeGoalActivity.this);
                    return;
                }

                // Both bounds are inclusive: with minimum 1 and maximum 100, an amount of 100
                // proceeds and 0.5 shows the error. After the error, updateGoalInputState rewrites
                // the field from the stored amount.
                if (
                    challengeSetup.getAmount() >= selectedGoalType.minimum
                    && challengeSetup.getAmount() <= selectedGoalType.maximum
                ) {
                    SelectChallengeActivityTypesActivity.startActivity(SelectChallengeGoalActivity.this);
                } else {
                    showGoalValueErrorMessage(selectedGoalType.minimum, selectedGoalType.maximum);
                    updateGoalInputState();
                }
            }
        });


        title = findViewById(R.id.title);
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);

        setGoalEditText = findViewById(R.id.set_goal_edittext);
        unitsSwitch = findViewById(R.id.units_switch);

        kmsUnitLabel = findViewById(R.id.kms_label);
        milesUnitLabel = findViewById(R.id.miles_label);
        FontManager.setTypeface(setGoalEditText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(kmsUnitLabel, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(milesUnitLabel, FontManager.OPENSANS_REGULAR);

        goalInputContainer = findViewById(R.id.goal_input_container);
        unitsInputContainer = findViewById(R.id.units_container);

        // Keeps the last type whose id matches, ignoring case; the code below relies on one of
        // them matching.
        for (ChallengeSpec.Type t : challengeSpec.types) {
            if (t.id.equalsIgnoreCase(challengeSetup.getTypeId())) {
                selectedChallengeType = t;
            }
        }

        // Entries follow goalTypes order and hold names only, so the click handler has to match
        // the row text back to a goal type by name.
        ArrayList<String> entries = new ArrayList<String> ();
        hm = new HashMap<String, ChallengeSpec.Type.GoalType>();
        for(ChallengeSpec.Type.GoalType g : selectedChallengeType.goalTypes) {
            entries.add(g.name);
            hm.put(g.id,  g);
        }

        listviewOptions = (ListView) findViewById(R.id.goal_option_list);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
            getBaseContext(),
            R.layout.challenge_goal_type_row,
            R.id.option_button,
            entries
        );

        listviewOptions.setAdapter(adapter);

        needsToLoadData = !challengeSetup.getGoalTypeId().isEmpty();
        listviewOptions.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes this body run on the first layout only, when
                // the list has created its visible rows; only those visible children are searched.
                listviewOptions.removeOnLayoutChangeListener(this);
                if (needsToLoadData ) {
                    needsToLoadData = false;
                    for (int c=0; c<listviewOptions.getChildCount(); c++) {
                        View gt = listviewOptions.getChildAt(c);
                        TextView text = gt.findViewById(R.id.option_button);
                        // Rows hold names, so the saved id is mapped to a name through hm before
                        // comparing.
                        if ( hm.get(challengeSetup.getGoalTypeId()).name.equals(text.getText().toString())) {
                            // The switch is set before the replayed click, because the click
                            // handler reads it to pick the unit; its own listener also writes the
                            // unit here.
                            unitsSwitch.setChecked(challengeSetup.getDistanceUnit().equals("kms"));
                            // The string is built before the click because the click handler
                            // resets the amount to 0. For example, a saved 5.0 with allowDecimal
                            // false becomes "5". Setting the text afterwards fires the
                            // TextWatcher, which stores the amount again.
                            String amStr = hm.get(challengeSetup.getGoalTypeId()).allowDecimal ?
                                    String.valueOf(challengeSetup.getAmount()) :
                                    String.valueOf((int) (challengeSetup.getAmount()));
                            listviewOptions.performItemClick(gt, c, listviewOptions.getAdapter().getItemId(c));
                            setGoalEditText.setText(amStr);
                        }
                    }
                }
            }
        });

        final View listOptionBreak = findViewById(R.id.list_option_break);


        listviewOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unhighlight the previously selected row when another row is chosen
                if (currentSelectedView !=null && currentSelectedView !=view) {
                    unhighlightCurrentRow(currentSelectedView);
                }

                if (currentSelectedView==null) {
                    // On the first selection, add a bottom margin to the list view and pull the
                    // option break up over it
                    ((ViewGroup.MarginLayoutParams)listviewOptions.getLayoutParams()).
                        setMargins(0,0,0, App.dpToPixels(getBaseContext(), 65));
                    ((ViewGroup.MarginLayoutParams)listOptionBreak.getLayoutParams()).
                        setMargins(0,App.dpToPixels(getBaseContext(), 64) * -1,0,0);
                }

                if (currentSelectedView != view) {
                    currentSelectedView = view;
                    highlightCurrentRow(currentSelectedView);
                }

                // Every goal type whose name equals the row text is applied in turn, so with
                // duplicate names the last one wins.
                String item = (String) parent.getItemAtPosition(position);
                listviewOptions.setItemChecked(position, true);

                for (ChallengeSpec.Type.GoalType goalType : selectedChallengeType.goalTypes) {
                    if (item.equals(goalType.name)) {
                        selectedGoalType = goalType;
                        challengeSetup.setGoalTypeId(goalType.id);
                        // Each selection clears the amount, so switching goal types drops the
                        // previous entry and updateGoalInputState then empties the field.
                        challengeSetup.setAmount(0D);

                        // A checked switch means kms, unchecked means miles; goal types without
                        // distances store a null unit.
                        if (goalType.requiresDistanceUnit) {
                            ChallengeSetup.DistanceUnits units = unitsSwitch.isChecked() ?
                                    ChallengeSetup.DistanceUnits.kms :
                                    ChallengeSetup.DistanceUnits.miles;
                            challengeSetup.setDistanceUnit(units);
                        } else {
                            challengeSetup.setDistanceUnit(null);
                        }

                        updateNextButtonState();
                        updateGoalInputState();
                    }
                }
            }
        });

        // Each toggle writes the unit into the setup, whatever goal type is selected.
        unitsSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    challengeSetup.setDistanceUnit( isChecked ?
                        ChallengeSetup.DistanceUnits.kms : ChallengeSetup.DistanceUnits.miles
                    );
                }
        });

        // No row is selected yet at this point, so this call only refreshes the Next button.
        updateGoalInputState();

        setGoalEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field stores 0, which validGoalSet treats as no amount. "12.5" stores
                // 12.5, while unparseable text leaves the previous amount in place.
                if (editable != null && !editable.toString().isEmpty()) {
                    try {
                        Double amount = Double.parseDouble(editable.toString());
                        challengeSetup.setAmount(amount);
                    } catch (NumberFormatException e) {
                        // Incomplete input such as a lone decimal point; keep the previous amount
                    }
                } else {
                    challengeSetup.setAmount(0D);
                }
                updateNextButtonState();
            }
        });
    }

    /**
     * Reverts a row's option text to unselected on a white background.
     */
    private void unhighlightCurrentRow(View rowToUnhighlight) {
        TextView tv = (TextView) rowToUnhighlight.findViewById(R.id.option_button);
        tv.setSelected(false);
        tv.setBackgroundColor( App.getColor(getBaseContext(), R.color.white));
    }

    /**
     * Marks a row's option text as selected on the orange background.
     */
    private void highlightCurrentRow(View currentSelectedView) {
        TextView tv = (TextView) currentSelectedView.findViewById(R.id.option_button);
        tv.setSelected(true);
        tv.setBackgroundColor( App.getColor(getBaseContext(), R.color.runcoach_orange));
    }

    /**
     * The message shows the same inclusive bounds that the Next button checks; cancelling or
     * pressing Ok only closes the dialog.
     */
    private void showGoalValueErrorMessage(int min, int max) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Error")
            .setMessage("You must enter a number between "+min+" and "+max)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            })
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        alert.create().show();
    }

    /**
     * Does nothing to the input until a row has been selected. It then rewrites the field from the
     * stored amount (7.0 shows as "7" without decimals or "7.0" with them), and that setText fires
     * the TextWatcher, which parses the value back into the setup. It always ends by refreshing
     * the Next button.
     */
    private void updateGoalInputState() {
        if (currentSelectedView !=null) {
            if (!selectedChallengeType.requiresAmount) {
                goalInputContainer.setVisibility(View.GONE);
            } else {
                if (challengeSetup.getAmount()!=0) {
                    setGoalEditText.setText(selectedGoalType.allowDecimal ? "" + challengeSetup.getAmount() : "" + (int)challengeSetup.getAmount(), TextView.BufferType.EDITABLE);
                } else {
                    setGoalEditText.setText("", TextView.BufferType.EDITABLE);
                }

                // The decimal flag is added only for goal types that allow fractions; otherwise
                // the keyboard offers whole numbers.
                if (selectedGoalType.allowDecimal) {
                    setGoalEditText.setInputType(
                        InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL
                    );
                } else {
                    setGoalEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                goalInputContainer.setVisibility(View.VISIBLE);
                setGoalEditText.setHint("Enter " + selectedGoalType.name.toLowerCase());

                if (selectedGoalType.requiresDistanceUnit) {
                    unitsInputContainer.setVisibility(View.VISIBLE);
                } else {
                    unitsInputContainer.setVisibility(View.GONE);
                }
            }
        }
        updateNextButtonState();
    }

    /**
     * Next is enabled at full opacity when a valid goal is set, otherwise disabled and dimmed to
     * 30%.
     */
    private void updateNextButtonState() {
        if (validGoalSet()) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(.3f);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the button when returning from a later step, since the shared setup may have
        // changed.
        updateNextButtonState();
    }

    /**
     * Needs a goal type id and, for types that require one, a nonzero amount. The minimum and
     * maximum are checked only when Next is clicked.
     */
    private boolean validGoalSet() {
        if (selectedChallengeType.requiresAmount) {
            return !challengeSetup.getGoalTypeId().isEmpty() && challengeSetup.getAmount()!=0;
        } else {
            return !challengeSetup.getGoalTypeId().isEmpty();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow only finishes this screen; choices already written to the shared setup stay
        // in place.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens this step; it reads everything it needs from the singletons, so no extras are passed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectChallengeGoalActivity.class);
        context.startActivity(intent);
    }
}
