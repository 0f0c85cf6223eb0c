/*
 * Keeps step count records in "APP_PREFS" as Gson JSON lists under two keys: a main list that
 * deleteRecords clears and a backup list that is only appended to. A third key holds the step
 * value of the last saved record, so a record with the same value is not saved again. Each save
 * reads both lists, appends and rewrites both in full, so the cost grows with the number of stored
 * records.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.StepCountRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving all step count records to shared preferences.
 */
public class StepCounterRepository {

    private static final String TAG = StepCounterRepository.class.getSimpleName();

    /**
     * Used for saving all step count records.
     */
    private static final String PREF_STEP_COUNTER =
            "PREF_STEP_COUNTER";
    private static final String PREF_STEP_COUNTER_LAST_VALUE =
            "PREF_STEP_COUNTER_LAST_VALUE";
    private static final String PREF_STEP_COUNTER_BACKUP =
            "PREF_STEP_COUNTER_BACKUP";

    private static StepCounterRepository instance = new StepCounterRepository();
    public static StepCounterRepository getInstance() {
        return instance;
    }
    private StepCounterRepository() {}

    /**
     * Example: with a last saved value of 120, a record of 120 steps writes nothing, and a record
     * of 150 sets the last value to 150 and is appended to both lists. The stored default of -1
     * means the first record is saved unless it has -1 steps.
     */
    public void saveStepCountRecord(StepCountRecord record) {
        List<StepCountRecord> records = getRecords();
        if (records == null) {
            records = new ArrayList<>();
        }

        List<StepCountRecord> backupRecords = getBackupRecords();
        if (backupRecords == null) {
            backupRecords = new ArrayList<>();
        }

        // Only the single previous value is compared, so records of 100, 120 and 100 steps are all
        // saved.
        if (getLastStepCountValue() == record.getStepsTaken()) {
            return;
        }

        setLastStepCountValue(record.getStepsTaken());

        records.add(record);
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(PREF_STEP_COUNTER, gson.toJson(records)).apply();

        // Update backup
        backupRecords.add(record);
        preferences.edit().putString(PREF_STEP_COUNTER_BACKUP, gson.toJson(backupRecords)).apply();
    }

    /**
     * Gson returns null for the empty string left by deleteRecords or for a missing key, and that
     * becomes an empty list, so callers always get a list.
     */
    public List<StepCountRecord> getRecords() {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<StepCountRecord>>() {}.getType();
        List<StepCountRecord> records = gson.fromJson(
                preferences.getString(PREF_STEP_COUNTER, ""),
                type);
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Reads the backup list the same way; deleteRecords never clears this key.
     */
    public List<StepCountRecord> getBackupRecords() {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<StepCountRecord>>() {}.getType();
        List<StepCountRecord> records = gson.fromJson(
                preferences.getString(PREF_STEP_COUNTER_BACKUP, ""),
                type);
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Clears only the main list; the last saved value stays, so a record matching it is still
     * skipped after clearing.
     */
    public void deleteRecords() {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        preferences.edit().putString(PREF_STEP_COUNTER, "").apply();
    }

    private void setLastStepCountValue(long val) {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        preferences.edit().putLong(PREF_STEP_COUNTER_LAST_VALUE, val).apply();
    }

    private long getLastStepCountValue() {
        SharedPreferences preferences = App.getContext()
                .getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        return preferences.getLong(PREF_STEP_COUNTER_LAST_VALUE, -1);
    }
}
