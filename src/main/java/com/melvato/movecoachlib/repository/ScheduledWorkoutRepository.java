/*
 * Stores scheduled workouts in the SQLite table scheduled_workouts, one row per workout holding
 * its id, its serialized JSON, its scheduled date as epoch millis and a refresh timestamp.
 * Inserts, updates, deletes by id and the reactive query go through SqlBrite's BriteDatabase.
 * getScheduledWorkout, getAllScheduledWorkoutsBetweenDates and deleteEverything use the raw
 * SQLiteDatabase from RuncoachDatabase, whose writes SqlBrite does not see. Every read rebuilds
 * the object with ScheduledWorkout.hydrate from the JSON column, then sets the refreshed timestamp
 * from its own column.
 */
package com.melvato.movecoachlib.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.melvato.movecoachlib.RuncoachDatabase;
import com.melvato.movecoachlib.SqlBriteSingleton;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.util.Log;
import com.squareup.sqlbrite.BriteDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class ScheduledWorkoutRepository {
    private static final String TAG = ScheduledWorkoutRepository.class.getSimpleName();

    public static final String SCHEDULED_WORKOUT_TABLE = "scheduled_workouts";
    public static final String COLUMN_SW_ID = "sw_id";
    public static final String COLUMN_SW_JSON = "sw_json";
    public static final String COLUMN_SW_DATE = "sw_date";
    public static final String COLUMN_REFRESHED_DATE_MILLIS = "refreshed_date_millis";

    private String[] allColumns = {COLUMN_SW_ID, COLUMN_SW_JSON, COLUMN_SW_DATE, COLUMN_REFRESHED_DATE_MILLIS};

    private RuncoachDatabase dbHelper;
    private SQLiteDatabase database;

    /**
     * Writes made through this handle make SqlBrite re-run any createQuery observers on the same
     * table.
     */
    private BriteDatabase db;

    public ScheduledWorkoutRepository() {
        dbHelper = RuncoachDatabase.getHelper();
        database = dbHelper.getWritableDatabase();

        db = SqlBriteSingleton.getInstance().getDb();
    }

    /**
     * Replaces every workout inside one transaction and returns the resulting row IDs in list
     * order, with -1 where an insert failed. Example: three workouts whose second insert fails
     * give [r1, -1, r3]. An empty list gives an empty array.
     */
    public long[] storeScheduledWorkouts(List<ScheduledWorkout> list) {
        long[] values = new long[list.size()];

        BriteDatabase.Transaction transaction = db.newTransaction();

        try {
            int index = 0;
            for(ScheduledWorkout sw: list) {
                long returned = deleteThenStoreScheduledWorkout(sw);
                values[index++] = returned;
            }
            transaction.markSuccessful();   // If we don't do this, everything will be rolled back
        } finally {
            // end runs in finally, so the transaction always closes; if an exception such as an
            // unparsable date escapes the loop before markSuccessful, every row written so far is
            // rolled back and the exception propagates.
            transaction.end();
        }

        return values;
    }

    /**
     * Inserts with CONFLICT_REPLACE, so a row conflicting under the table's constraints is
     * replaced. SQLite errors are only logged, but an unparsable dateScheduled throws from
     * DateTime.parse before the try.
     */
    public void storeScheduledWorkout(ScheduledWorkout scheduledWorkout) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SW_ID, scheduledWorkout.id());
        values.put(COLUMN_SW_JSON, scheduledWorkout.dehydrate().toString());
        // Stored as millis so the date-range queries compare plain numbers.
        values.put(COLUMN_SW_DATE, DateTime.parse(scheduledWorkout.dateScheduled()).getMillis());
        values.put(COLUMN_REFRESHED_DATE_MILLIS, scheduledWorkout.getmRefreshedDate());
        try {
            db.insert(SCHEDULED_WORKOUT_TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error inserting ScheduledWorkout in db: " + e.getMessage());
        }
    }

    /**
     * First deletes any row with the same id or the same scheduled date, then inserts, so a
     * workout moved onto an occupied day displaces the other one. Example: row "A" on day D and a
     * new workout "B" on day D leave only "B". Returns the new row ID, or -1 if the insert failed.
     */
    public long deleteThenStoreScheduledWorkout(ScheduledWorkout scheduledWorkout) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SW_ID, scheduledWorkout.id());
        values.put(COLUMN_SW_JSON, scheduledWorkout.dehydrate().toString());
        values.put(COLUMN_SW_DATE, DateTime.parse(scheduledWorkout.dateScheduled()).getMillis());
        values.put(COLUMN_REFRESHED_DATE_MILLIS, scheduledWorkout.getmRefreshedDate());
        try {
            // The date argument is computed the same way as the stored column value, so the
            // equality matches rows for exactly that instant.
            db.delete(SCHEDULED_WORKOUT_TABLE, COLUMN_SW_ID + " = ? OR "+ COLUMN_SW_DATE + " = ?",
                    scheduledWorkout.id(), String.valueOf(DateTime.parse(scheduledWorkout.dateScheduled()).getMillis()));
        } catch (SQLiteException e) {
            Log.e(TAG, "Error deleting ScheduledWorkout in db BEFORE inserting new ones: " + e.getMessage());
        }
        try {
            return db.insert(SCHEDULED_WORKOUT_TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error inserting ScheduledWorkout in db AFTER deleting old ones: " + e.getMessage());
        }

        return -1;
    }

    /**
     * Matches rows by workoutId but also rewrites the id column from scheduledWorkout.id(), so the
     * row takes that id if the two differ. When no row matches, nothing changes and no error is
     * raised.
     */
    public void updateScheduledWorkout(long workoutId, ScheduledWorkout scheduledWorkout) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SW_ID, scheduledWorkout.id());
        values.put(COLUMN_SW_JSON, scheduledWorkout.dehydrate().toString());
        values.put(COLUMN_SW_DATE, DateTime.parse(scheduledWorkout.dateScheduled()).getMillis());
        values.put(COLUMN_REFRESHED_DATE_MILLIS, scheduledWorkout.getmRefreshedDate());

        try {
            db.update(SCHEDULED_WORKOUT_TABLE, values,
                    COLUMN_SW_ID + " = ?", new String[]{String.valueOf(workoutId)});
        } catch (SQLiteException e) {
            Log.e(TAG, "Error updating ScheduledWorkout in db: " + e.getMessage());
        }
    }

    /**
     * Returns null when no row matches, when the JSON cannot be parsed, or when the query fails;
     * only the first matching row is used.
     */
    public ScheduledWorkout getScheduledWorkout(long workoutId) {
        ScheduledWorkout sWorkout = null;
        try {
            Cursor cursor = database.query(SCHEDULED_WORKOUT_TABLE, null,
                    COLUMN_SW_ID + " = ?", new String[]{String.valueOf(workoutId)}, null, null, null);
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                try {
                    String json = cursor.getString(cursor.getColumnIndex(COLUMN_SW_JSON));
                    JSONObject jsonObject = new JSONObject(json);
                    sWorkout= ScheduledWorkout.hydrate(jsonObject);
                    long refreshedDate = cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS));
                    sWorkout.setmRefreshedDate(refreshedDate);
                } catch (JSONException e) {
                    Log.e(TAG, "Error creating ScheduledWorkout from json :" + e.getMessage());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.e(TAG, "Error fetching ScheduledWorkout from db: " + e.getMessage());
        }
        return sWorkout;
    }

    /**
     * Deletes through BriteDatabase by the workout's own id and logs how many rows went.
     */
    public void deleteScheduledWorkout(ScheduledWorkout scheduledWorkout) {
        int deletedRows = db.delete(SCHEDULED_WORKOUT_TABLE, COLUMN_SW_ID + " = ?", scheduledWorkout.id());
        android.util.Log.i(TAG, "Deleted " + deletedRows + " rows after calling deleteScheduledWorkout");
    }

    /**
     * Same delete as the overload above, taking the id directly.
     */
    public void deleteScheduledWorkout(String id) {
        int deletedRows = db.delete(SCHEDULED_WORKOUT_TABLE, COLUMN_SW_ID + " = ?", id);
        android.util.Log.i(TAG, "Deleted " + deletedRows + " rows after calling deleteScheduledWorkout");
    }

    /**
     * SQL BETWEEN includes both ends, so with start 1000 and end 2000, rows at 1000 and 2000 are
     * both returned; a start after the end returns nothing. A JSON error on any row ends the loop,
     * and the rows parsed before it are still returned.
     */
    public ArrayList<ScheduledWorkout> getAllScheduledWorkoutsBetweenDates(DateTime startDate, DateTime endDate) {
        ArrayList<ScheduledWorkout> result = new ArrayList<>();
        ScheduledWorkout sW;
        Cursor cursor;
        // Query to get all scheduled workouts whose date lies between the given dates
        String query = "SELECT * FROM " + SCHEDULED_WORKOUT_TABLE + " WHERE " + COLUMN_SW_DATE
                + " BETWEEN "+ startDate.getMillis() + " AND " + endDate.getMillis();
        try {
            cursor = database.rawQuery(query, null);
            try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String json = cursor.getString(cursor.getColumnIndex(COLUMN_SW_JSON));

                JSONObject jsonObject = new JSONObject(json);
                sW = ScheduledWorkout.hydrate(jsonObject);
                long refreshedDate = cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS));
                sW.setmRefreshedDate(refreshedDate);
                result.add(sW);
                cursor.moveToNext();
            } // while row
            } finally {
                // Closes the cursor whether the loop finishes or a parse error escapes it.
                cursor.close();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error creating ScheduledWorkout from json :" + e.getMessage());
        }
        return result;
    }

    /**
     * Each change made through db to this table re-runs the query and emits a new full list, for
     * as long as the subscription lasts.
     */
    public rx.Observable<List<ScheduledWorkout>> rXGetAllScheduledWorkoutsBetweenDates(DateTime startDate, DateTime endDate) {
        String query = "SELECT * FROM " + SCHEDULED_WORKOUT_TABLE + " WHERE " + COLUMN_SW_DATE
                + " BETWEEN "+ startDate.getMillis() + " AND " + endDate.getMillis();

        return db.createQuery(SCHEDULED_WORKOUT_TABLE, query, (String[]) null)
                .mapToList(new Func1<Cursor, ScheduledWorkout>() {
                    @Override
                    public ScheduledWorkout call(Cursor cursor) {
                        String json = cursor.getString(cursor.getColumnIndex(COLUMN_SW_JSON));

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ScheduledWorkout scheduledWorkout = ScheduledWorkout.hydrate(jsonObject);
                        long refreshedDate = cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS));
                        scheduledWorkout.setmRefreshedDate(refreshedDate);

                        return scheduledWorkout;
                    }
                });
    }

    /**
     * RxJava 2 wrapper that runs the blocking query anew on each subscription, on whichever thread
     * the subscriber chooses.
     */
    public Single<List<ScheduledWorkout>> rX2GetAllScheduledWorkoutsBetweenDates(DateTime startDate, DateTime endDate) {
        return Single.fromCallable(() -> getAllScheduledWorkoutsBetweenDates(startDate, endDate));
    }

    /**
     * A null where clause removes every row.
     */
    public void deleteEverything() {
        database.delete(SCHEDULED_WORKOUT_TABLE, null, null);
    }

}
