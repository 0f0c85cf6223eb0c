/*
 * Keeps the app's local SQLite store for completed and scheduled workouts, followers, following,
 * an auth token and weekly summaries, built from an ordered list of migrations. A schema version v
 * means migrations 0 to v-1 have run. onCreate runs them all, and onUpgrade runs only those from
 * the stored version up. onDowngrade handles a stored version newer than this code defines.
 * getHelper hands out one lazily created shared helper.
 */
package com.melvato.movecoachlib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvato.movecoachlib.util.Log;

public class RuncoachDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "runcoach.db";
    /**
     * Must equal MIGRATIONS.length, because onUpgrade indexes MIGRATIONS by version. A migration
     * added without raising this value never runs on upgraded installs, and raising the value
     * without adding a migration overruns the array.
     */
    private static final int DATABASE_VERSION = 5;
    private static RuncoachDatabase instance;
    private static final String TAG = "RuncoachDatabase";

    /**
     * Base class with no-op steps; each array entry overrides apply to move the schema up one
     * version and revert to undo that step.
     */
    private static class Migration
    {
        public void apply(SQLiteDatabase db){}
        public void revert(SQLiteDatabase db){}
    }

    /**
     * The order is the schema history: entry i takes version i to i+1. Entries may only be
     * appended, never reordered or removed.
     */
    private static final Migration MIGRATIONS[] = {
            new Migration() {
                @Override
                public void apply(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS completed_workouts");
                    db.execSQL(
                            "CREATE TABLE completed_workouts (" +
                                    "cw_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                    "cw_json TEXT, " +
                                    "cw_upload_state TEXT " +
                            ");"
                    );
                }

                @Override
                public void revert(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS completed_workouts");
                }
            },
            new Migration() {
                @Override
                public void apply(SQLiteDatabase db) {
                    db.execSQL("ALTER TABLE completed_workouts ADD COLUMN cw_date INTEGER");
                    db.execSQL("ALTER TABLE completed_workouts ADD COLUMN was_scheduled INTEGER");
                    db.execSQL("ALTER TABLE completed_workouts ADD COLUMN refreshed_date_millis INTEGER");

                    // sw_json has no declared type, so SQLite gives it no type affinity and stores
                    // values as supplied.
                    db.execSQL("CREATE TABLE scheduled_workouts (sw_id INTEGER UNIQUE, " +
                            "sw_date INTEGER, " +
                            "refreshed_date_millis INTEGER, " +
                            "sw_json)");

                }

                @Override
                public void revert(SQLiteDatabase db) {
                    db.execSQL("ALTER TABLE completed_workouts DROP COLUMN cw_date");
                    db.execSQL("ALTER TABLE completed_workouts DROP COLUMN was_scheduled");
                    db.execSQL("ALTER TABLE completed_workouts DROP COLUMN refreshed_date_millis");

                    db.execSQL("DROP TABLE IF EXISTS scheduled_workouts");

                }
            },
            new Migration() {
                @Override
                public void apply(SQLiteDatabase db) {
                    // _id is UNIQUE but not a primary key, so SQLite still keeps its own rowid for
                    // these rows; both tables have the same columns.
                    db.execSQL("CREATE TABLE followers (_id INTEGER UNIQUE, image_url TEXT, first_name TEXT, last_name TEXT, location TEXT, state TEXT, city TEXT, follow TEXT, date_millis INTEGER)");
                    db.execSQL("CREATE TABLE following (_id INTEGER UNIQUE, image_url TEXT, first_name TEXT, last_name TEXT, location TEXT, state TEXT, city TEXT, follow TEXT, date_millis INTEGER)");
                }

                @Override
                public void revert(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS followers");
                    db.execSQL("DROP TABLE IF EXISTS following");
                }
            },
            new Migration() {
                @Override
                public void apply(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE api_auth (token TEXT UNIQUE)");
                }

                @Override
                public void revert(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS api_auth");
                }
            },
            new Migration() {
                @Override
                public void apply(SQLiteDatabase db) {
                    // IF NOT EXISTS lets this step run on a database that already has the table
                    // without failing.
                    db.execSQL("CREATE TABLE IF NOT EXISTS weekly_summaries (time UNIQUE PRIMARY KEY, descript TEXT)");
                }

                @Override
                public void revert(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS weekly_summaries");
                }
            },
    };

    RuncoachDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first call builds the helper from App.getContext(), and later calls return the same
     * object. The method is synchronized so that two concurrent first calls cannot create two
     * instances.
     */
    public static synchronized RuncoachDatabase getHelper() {
        if (instance == null)
            instance = new RuncoachDatabase(App.getContext());

        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating DB");
        db.execSQL("DROP TABLE IF EXISTS completed_workouts");

        // Runs every migration in order on a fresh database. The log prints the index before and
        // after each step, so the first step shows as -1 --> 0.
        for(int i=0; i<MIGRATIONS.length; ++i) {
            Log.d(TAG, String.format("Applying migration: %d --> %d", i-1, i));
            MIGRATIONS[i].apply(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, String.format("Upgrading DB: %d --> %d", oldVersion, newVersion));

        // Upgrading from 3 to 5 applies MIGRATIONS[3] and then MIGRATIONS[4], the api_auth and
        // weekly_summaries steps, because entry i lifts version i to i+1.
        for(int i=oldVersion; i<newVersion; ++i)
            MIGRATIONS[i].apply(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, String.format("Downgrading DB: %d --> %d", oldVersion, newVersion));

        // SQLiteOpenHelper passes DATABASE_VERSION as newVersion, so this branch covers a stored
        // version above the one this code defines.
        if(oldVersion > DATABASE_VERSION) {
            Log.w(TAG, String.format("DB version is more recent than this application knows about: %d", oldVersion));
            Log.w(TAG, "Recreating DB from scratch.");

            // Reverting then reapplying migration 0 recreates completed_workouts empty and
            // discards its rows. The columns migration 1 adds to it are added again here, as the
            // later migrations are not rerun.
            MIGRATIONS[0].revert(db);
            MIGRATIONS[0].apply(db);
            db.execSQL("ALTER TABLE completed_workouts ADD COLUMN cw_date INTEGER");
            db.execSQL("ALTER TABLE completed_workouts ADD COLUMN was_scheduled INTEGER");
            db.execSQL("ALTER TABLE completed_workouts ADD COLUMN refreshed_date_millis INTEGER");
        }

        // Starting at min(oldVersion, MIGRATIONS.length) keeps the index inside the array. With
        // oldVersion 7 and newVersion 5 the start is 5, and the condition 5 > 5 is false, so no
        // revert runs.
        for(int i=Math.min(oldVersion, MIGRATIONS.length); i>newVersion; --i)
            MIGRATIONS[i-1].revert(db);
    }
}
