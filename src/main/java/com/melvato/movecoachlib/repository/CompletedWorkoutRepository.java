/*
 * Keeps completed workouts in a local SQLite table, each stored as JSON alongside columns for id,
 * completion millis, upload state, refresh time and scheduled flag, and reads them back as lists,
 * maps or reactive streams. Inserts, updates and the live queries go through a shared SqlBrite
 * BriteDatabase, so the Observable and Flowable queries re-emit when rows change through it.
 * Single-row reads, blocking list reads and deletes use the plain SQLiteDatabase handle. Rows are
 * rebuilt with CompletedWorkout.hydrate.
 */
package com.melvato.movecoachlib.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.melvato.movecoachlib.RuncoachDatabase;
import com.melvato.movecoachlib.SqlBriteSingleton;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.util.Log;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CompletedWorkoutRepository {
    private static final String TAG = CompletedWorkoutRepository.class.getSimpleName();
    public static final String COMPLETED_WORKOUT_TABLE = "completed_workouts";
    public static final String COLUMN_CW_ID = "cw_id"; //workoutId
    public static final String COLUMN_CW_JSON = "cw_json"; //JSON representation of CompletedWorkout
    public static final String COLUMN_CW_UPLOAD_STATE = "cw_upload_state"; //UploadState of the completed workout
    public static final String COLUMN_CW_DATE = "cw_date"; //Completion date of the workout, in millis
    public static final String COLUMN_REFRESHED_DATE_MILLIS = "refreshed_date_millis"; //When the completed workout was refreshed from server
    public static final String COLUMN_WAS_SCHEDULED = "was_scheduled";
    
    private String[] allColumns = {
            COLUMN_CW_ID,
            COLUMN_CW_JSON,
            COLUMN_CW_UPLOAD_STATE,
            COLUMN_WAS_SCHEDULED,
            COLUMN_REFRESHED_DATE_MILLIS,
            COLUMN_CW_DATE
    };
    
    private SqlBrite sqlBrite = SqlBrite.create();
    private RuncoachDatabase dbHelper;
    /**
     * database is the helper's writable SQLiteDatabase, and db is the shared BriteDatabase used
     * for writes and live queries.
     */
    private SQLiteDatabase database;
    private BriteDatabase db;
    
    /**
     * Stored in the upload state column as the constant's name, for example "FETCHED".
     * storeCompletedWorkouts tags every row FETCHED, and rXGetAllCompletedWorkoutsBetweenDates
     * reads only FETCHED rows.
     */
    public enum UploadState {
        NONE,
        ACTIVE,
        SUCCESS,
        FETCHED
    }
    
    
    /**
     * Opening the writable database here means that constructing a repository already touches the
     * database file.
     */
    public CompletedWorkoutRepository() {
        dbHelper = RuncoachDatabase.getHelper();
        database = dbHelper.getWritableDatabase();
        db = SqlBriteSingleton.getInstance().getDb();
    }
    
    
    /**
     * Saves a batch in one SqlBrite transaction, tagging every row FETCHED, and ids[i] is the row
     * id of the i-th input or -1 if that insert failed. storeCompletedWorkout catches
     * SQLiteException itself, so one failed row doesn't stop the batch and the rest still commit.
     * Any other exception skips markSuccessful, and end() then rolls back the whole batch. An
     * empty list commits nothing and returns an empty array.
     */
    public long[] storeCompletedWorkouts(List<CompletedWorkout> completedWorkouts) {
        long[] ids = new long[completedWorkouts.size()];
        
        BriteDatabase.Transaction transaction = db.newTransaction();
        try {
        
        int i = 0;
        for(CompletedWorkout cw: completedWorkouts) {
            ids[i] = storeCompletedWorkout(cw, UploadState.FETCHED);
            i++;
        }
        
        transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        
        return ids;
    }
    
    /**
     * Inserts the row, or replaces an existing row with the same cw_id (CONFLICT_REPLACE), and
     * returns the new row id, or -1 when SQLiteException is caught. The completion date is parsed
     * with Joda and stored as epoch millis, so range and ordering queries compare numbers. An
     * unparsable date throws before anything is written.
     */
    public long storeCompletedWorkout(CompletedWorkout cw, UploadState uploadState) {
        long id = -1;
        //Try to insert into DB
        ContentValues values = new ContentValues();
        values.put(COLUMN_CW_JSON, cw.dehydrate().toString());
        values.put(COLUMN_CW_UPLOAD_STATE, uploadState.toString());
        values.put(COLUMN_REFRESHED_DATE_MILLIS, cw.getmRefreshedDate());
        values.put(COLUMN_CW_DATE, DateTime.parse(cw.dateCompleted()).getMillis());
        values.put(COLUMN_WAS_SCHEDULED, cw.assignmentCompleted());
        // A null or empty id leaves cw_id out of the values rather than writing an empty string.
        if (cw.id() != null && !cw.id().equals("")) {
            values.put(COLUMN_CW_ID, cw.id());
        }
        try {
            id = db.insert(COMPLETED_WORKOUT_TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            Log.e(TAG, "Error inserting CompletedWorkout in db: " + e.getMessage());
        }
        
        return id;
    }
    
    /**
     * Rewrites every column of the row whose cw_id equals workoutId. If cw has a non-empty id,
     * cw_id is also set to that id, which changes the row's key when the two differ. A workoutId
     * with no matching row updates nothing and reports nothing.
     */
    public void updateCompletedWorkout(long workoutId, CompletedWorkout cw, UploadState uploadState) {
        android.util.Log.i(TAG, "UPDATE completed workout");
        ContentValues values = new ContentValues();
        values.put(COLUMN_CW_JSON, cw.dehydrate().toString());
        values.put(COLUMN_CW_UPLOAD_STATE, uploadState.toString());
        values.put(COLUMN_REFRESHED_DATE_MILLIS, cw.getmRefreshedDate());
        values.put(COLUMN_CW_DATE, DateTime.parse(cw.dateCompleted()).getMillis());
        values.put(COLUMN_WAS_SCHEDULED, cw.assignmentCompleted());
        if (cw.id() != null && !cw.id().equals("")) {
            values.put(COLUMN_CW_ID, cw.id());
        }
        try {
            db.update(COMPLETED_WORKOUT_TABLE, values, COLUMN_CW_ID + " = ?", new String[]{String.valueOf(workoutId)});
        } catch (SQLiteException e) {
            Log.e(TAG, "Error updating CompletedWorkout in db: " + e.getMessage());
        }
    }
    
    /**
     * Returns the first matching row, or null when there is none, its JSON fails to parse, or the
     * query throws. The refreshed time and id are set from the row's columns after hydrate, so
     * they override whatever the JSON held.
     */
    public CompletedWorkout getCompletedWorkout(long workoutId) {
        CompletedWorkout cw = null;
        Cursor cursor;
        try{
            cursor = database.query(COMPLETED_WORKOUT_TABLE, null, COLUMN_CW_ID + " = ?", new String[]{String.valueOf(workoutId)}, null, null, null);
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                // found completed workouts
                try {
                    String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                    cw = CompletedWorkout.hydrate(new JSONObject(cwJson));
                    cw.setmRefreshedDate(cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS)));
                    cw.id(String.valueOf(cursor.getLong(cursor.getColumnIndex(COLUMN_CW_ID))));
                } catch (JSONException e) {
                    Log.e(TAG, "Error creating CompletedWorkout from json :" + e.getMessage());
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.e(TAG, "Error fetching CompletedWorkout from db: " + e.getMessage());
        }
        return cw;
    }

    /**
     * Live query for the newest n workouts by completion millis, with ties broken by the higher
     * cw_id. It re-emits the whole list whenever the table changes through db. The mapper returns
     * null for rows whose JSON fails to parse, and unlike the blocking reader it doesn't copy the
     * refreshed time. The RxJava 1 Observable from SqlBrite is adapted to a Flowable.
     */
    public Flowable<List<CompletedWorkout>> rXgetLastNCompletedWorkouts(int n) {
        String query = "SELECT * FROM " + COMPLETED_WORKOUT_TABLE + " ORDER BY " + COLUMN_CW_DATE + " DESC, " + COLUMN_CW_ID + " DESC" + " LIMIT " + n;
        return RxJavaInterop.toV2Flowable(db.createQuery(COMPLETED_WORKOUT_TABLE, query).mapToList(new Func1<Cursor, CompletedWorkout>() {
            @Override
            public CompletedWorkout call(Cursor cursor) {
                JSONObject jsonObject = null;
                String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                try {
                    jsonObject = new JSONObject(cwJson);
                } catch (JSONException e) {
                    return null;
                }
                return CompletedWorkout.hydrate(jsonObject);
            }
        }));
    }

    /**
     * Blocking read of rows whose millis lie between startDate and endDate, inclusive at both ends
     * because of BETWEEN, ordered by cw_id ascending. The JSON try wraps the whole loop, so the
     * first unparsable row ends the read and only the rows before it are returned. An empty result
     * gives an empty list.
     */
    public ArrayList<CompletedWorkout> getAllCompletedWorkoutsBetweenDates(DateTime startDate, DateTime endDate) {
        ArrayList<CompletedWorkout> completedWorkouts = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + COMPLETED_WORKOUT_TABLE + " WHERE " + COLUMN_CW_DATE + " BETWEEN " + startDate.getMillis() + " AND " + endDate.getMillis() + " ORDER BY " + COLUMN_CW_ID + " ASC";
            Cursor cursor = database.rawQuery(selectQuery, new String[]{});
            try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                CompletedWorkout cw = CompletedWorkout.hydrate(new JSONObject(cwJson));
                cw.setmRefreshedDate(cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS)));
                completedWorkouts.add(cw);
                cursor.moveToNext();
            }
            } finally {
                cursor.close();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error creating CompletedWorkout from json :" + e.getMessage());
        }

        return completedWorkouts;
    }

    /**
     * Blocking newest-n read with the same ordering as the live version. n = 0 gives LIMIT 0 and
     * an empty list, while a negative n means no limit in SQLite, so every row is returned. As in
     * the date-range read, parsing stops at the first bad JSON row.
     */
    public ArrayList<CompletedWorkout> getLastNCompletedWorkouts(int n) {
        ArrayList<CompletedWorkout> completedWorkouts = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + COMPLETED_WORKOUT_TABLE + " ORDER BY " + COLUMN_CW_DATE + " DESC, " + COLUMN_CW_ID + " DESC LIMIT " + n;
            Cursor cursor = database.rawQuery(selectQuery, new String[]{});
            try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                CompletedWorkout cw = CompletedWorkout.hydrate(new JSONObject(cwJson));
                cw.setmRefreshedDate(cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS)));
                completedWorkouts.add(cw);
                cursor.moveToNext();
            }
            } finally {
                cursor.close();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error creating CompletedWorkout from json :" + e.getMessage());
        }

        return completedWorkouts;
    }
    
    /**
     * Live query over FETCHED rows only, with the state bound as the single ? argument and the
     * date bounds written in as inclusive millis. Each change to the table through db re-runs the
     * query and emits a new list, which doOnNext logs.
     */
    public Observable<List<CompletedWorkout>> rXGetAllCompletedWorkoutsBetweenDates(DateTime startDate, DateTime endDate) {
        String query = "SELECT * FROM " + COMPLETED_WORKOUT_TABLE + " WHERE " + COLUMN_CW_UPLOAD_STATE + " = ? AND " +  COLUMN_CW_DATE + " BETWEEN " + startDate.getMillis() + " AND " + endDate.getMillis() + " ORDER BY " + COLUMN_CW_ID + " ASC";
        return db.createQuery(COMPLETED_WORKOUT_TABLE, query, UploadState.FETCHED.toString()).mapToList(new Func1<Cursor, CompletedWorkout>() {
            @Override
            public CompletedWorkout call(Cursor cursor) {
                JSONObject jsonObject = null;
                String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                try {
                    jsonObject = new JSONObject(cwJson);
                } catch (JSONException e) {
                    return null;
                }
                CompletedWorkout cw = CompletedWorkout.hydrate(jsonObject);
                cw.setmRefreshedDate(cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS)));
                return cw;
            }
        }).doOnNext(new Action1<List>() {
            @Override
            public void call(List list) {
                Log.d(TAG, "Emitting set of workouts");
            }
        });
    }

    /**
     * Wraps the blocking date-range read in an RxJava 2 Single that runs it on the subscribing
     * thread at subscription. Unlike the RxJava 1 variant, it includes every upload state and
     * emits only once.
     */
    public Single<List<CompletedWorkout>> rX2GetAllCompletedWorkoutsBetweenDates(final DateTime startDate, final DateTime endDate) {
        return Single.fromCallable(new Callable<List<CompletedWorkout>>() {
            @Override
            public List<CompletedWorkout> call() throws Exception {
                return getAllCompletedWorkoutsBetweenDates(startDate, endDate);
            }
        });
    }

    /**
     * Collects the rows in the given state into a map keyed by cw_id, setting each workout's id
     * and refreshed time from the columns. The JSON try sits inside the loop, so a bad row is
     * skipped and the rest are kept.
     */
    public HashMap<Long, CompletedWorkout> getCompletedWorkoutsByUploadState(UploadState uploadState) {
        HashMap<Long, CompletedWorkout> completedWorkouts = new HashMap<>();
        Cursor cursor;
        try {
            cursor = database.query(COMPLETED_WORKOUT_TABLE, null, COLUMN_CW_UPLOAD_STATE + " = ?", new String[]{uploadState.toString()}, null, null, null);
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                // found completed workouts
                
                while (!cursor.isAfterLast()) {
                    //Process for workout
                    try {
                        String cwJson = cursor.getString(cursor.getColumnIndex(COLUMN_CW_JSON));
                        CompletedWorkout cw = CompletedWorkout.hydrate(new JSONObject(cwJson));
                        cw.setmRefreshedDate(cursor.getLong(cursor.getColumnIndex(COLUMN_REFRESHED_DATE_MILLIS)));
                        cw.id(String.valueOf(cursor.getLong(cursor.getColumnIndex(COLUMN_CW_ID))));

                        completedWorkouts.put(cursor.getLong(cursor.getColumnIndex(COLUMN_CW_ID)), cw);
                    } catch (JSONException e) {
                        Log.e(TAG, "Error creating CompletedWorkout from json :" + e.getMessage());
                    }
                    cursor.moveToNext();
                }
                
            }
            cursor.close();
        } catch (SQLiteException e) {
            Log.e(TAG, "Error fetching CompletedWorkouts from db: " + e.getMessage());
        }
        return completedWorkouts;
    }
    
    
    /**
     * Changes only the upload state. Because the update goes through db, the live queries re-run,
     * so a row moved to FETCHED then appears in rXGetAllCompletedWorkoutsBetweenDates.
     */
    public void setCompletedWorkoutUploadState(long workoutId, UploadState uploadState) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CW_UPLOAD_STATE, uploadState.toString());
        
        try {
            db.update(COMPLETED_WORKOUT_TABLE, values, COLUMN_CW_ID + " = ?", new String[]{String.valueOf(workoutId)});
        } catch (SQLiteException e) {
            Log.e(TAG, "Error updating CompletedWorkout in db: " + e.getMessage());
        }
    }
    
    /**
     * The delete goes through the plain database handle, so SqlBrite is not notified and live
     * queries keep their last list until the next write through db.
     */
    public void deleteCompletedWorkout(long id) {
        database.delete(COMPLETED_WORKOUT_TABLE, COLUMN_CW_ID + " = ?", new String[]{String.valueOf(id)});
    }
    
    /**
     * Removes every row in the table, also without SqlBrite notifications.
     */
    public void deleteEverything() {
        database.delete(COMPLETED_WORKOUT_TABLE, null, null);
    }
    
}
