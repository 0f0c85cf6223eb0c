/*
 * Creates, when the class loads, a single SqlBrite BriteDatabase that wraps the RuncoachDatabase
 * helper and delivers query notifications on the io scheduler, handed out through
 * getInstance().getDb(). The constructor calls getWritableDatabase, so the database is opened or
 * created at that point.
 */
package com.melvato.movecoachlib;

import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class SqlBriteSingleton {
    private static final String TAG = "SqlBriteSingleton";
    private BriteDatabase db;
    private SQLiteDatabase database;
    private SqlBrite sqlBrite;
    private RuncoachDatabase dbHelper;

    private static SqlBriteSingleton ourInstance = new SqlBriteSingleton();

    public static SqlBriteSingleton getInstance() {
        return ourInstance;
    }

    public SqlBriteSingleton() {
        sqlBrite = SqlBrite.create();
        dbHelper = RuncoachDatabase.getHelper();
        database = dbHelper.getWritableDatabase();
        // Queries issued through db run on Schedulers.io().
        db = sqlBrite.wrapDatabaseHelper(dbHelper, Schedulers.io());
    }

    public BriteDatabase getDb() {
        return db;
    }
}
