package com.melvato.movecoachlib.ui.createChallenge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.melvato.movecoachlib.model.ChallengeSpec;
import com.melvato.movecoachlib.repository.ChallengeSetupSingleton;
import com.melvato.movecoachlib.repository.ChallengeSpecSingleton;
import com.melvato.movecoachlib.repository.FetchChallengeSpec;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;

import java.util.ArrayList;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * First step of challenge creation. It fetches the challenge spec into ChallengeSpecSingleton,
 * which the later steps read, starts a new ChallengeSetup when none is in progress, and lets the
 * user pick the challenge type. Next opens the goal step.
 */
public class SelectChallengeTypeActivity extends AppCompatActivity {

    private static final String TAG = SelectChallengeTypeActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private Button nextButton;

    private ChallengeSpecSingleton challengeSpecSingleton = ChallengeSpecSingleton.getInstance();
    private ChallengeSetupSingleton challengeSetupSingleton = ChallengeSetupSingleton.getInstance();
    private FetchChallengeSpec fetchChallengeSpec = new FetchChallengeSpec();
    private Subscription specSubscription;

    private ChallengeSetup challengeSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_challenge_type);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        FontManager.setTypeface(toolbar, FontManager.OPENSANS_BOLD);

        // The Review screen reopens this step with the setup still in progress, so it is kept.
        if (challengeSetupSingleton.getChallengeSetup() == null) {
            challengeSetupSingleton.setChallengeSetup(new ChallengeSetup());
        }
        challengeSetup = challengeSetupSingleton.getChallengeSetup();

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectChallengeGoalActivity.startActivity(SelectChallengeTypeActivity.this);
            }
        });
        updateNextButtonState();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        specSubscription = fetchChallengeSpec.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChallengeTypes, throwable -> {
                    throwable.printStackTrace();
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    showLoadErrorMessage();
                });
    }

    private void showChallengeTypes(ChallengeSpec challengeSpec) {
        findViewById(R.id.loading).setVisibility(View.GONE);
        challengeSpecSingleton.setChallengeSpec(challengeSpec);

        ChallengeTypeAdapter adapter = new ChallengeTypeAdapter(challengeSpec.types, new ChallengeTypeAdapter.Callback() {
            @Override
            public void onTypeSelected(String typeId) {
                // Goals and workout types belong to a type, so a new type drops the old choices;
                // reselecting the same type keeps them.
                if (!typeId.equalsIgnoreCase(challengeSetup.getTypeId())) {
                    challengeSetup.setTypeId(typeId);
                    challengeSetup.setGoalTypeId("");
                    challengeSetup.setAmount(0D);
                    challengeSetup.setDistanceUnit(null);
                    challengeSetup.setAllowedWorkoutTypeIds(new ArrayList<String>());
                }
                updateNextButtonState();
            }
        });
        recyclerView.setAdapter(adapter);
        // Shows the earlier choice when the step is reopened. An empty id matches no type.
        adapter.setSelection(challengeSetup.getTypeId());
    }

    private void updateNextButtonState() {
        boolean typeSelected = !challengeSetup.getTypeId().isEmpty();
        nextButton.setEnabled(typeSelected);
        nextButton.setAlpha(typeSelected ? 1f : .3f);
    }

    /**
     * Without the spec no later step can run, so closing the error also closes this screen.
     */
    private void showLoadErrorMessage() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("We're sorry, we are unable to load the challenge types at this time. Please try again.")
                .setPositiveButton("Ok", null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        specSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is passed in the intent; the steps share their state through the singletons.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectChallengeTypeActivity.class);
        context.startActivity(intent);
    }
}
