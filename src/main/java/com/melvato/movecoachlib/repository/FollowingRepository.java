/*
 * Caches followed users in a local SQLite table through a shared BriteDatabase and exposes them
 * either as single lookups or as a live RxJava stream. The store methods upsert rows keyed by _id
 * inside a transaction, and the delete methods remove rows by id or all at once. Every read maps
 * rows back to FollowUser objects through cursorToFollowUser. Writes made through this same
 * BriteDatabase re-trigger rXgetAllFollowing, so a subscriber sees the list refreshed after each
 * store or delete.
 */
package com.melvato.movecoachlib.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvato.movecoachlib.SqlBriteSingleton;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FollowingRepository {

    public static final String TABLE_FOLLOWING = "following";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FIRST_NAME = "first_name";
    public static final String COLUMN_LAST_NAME = "last_name";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_DATE_MILLIS = "date_millis";
    public static final String COLUMN_FOLLOW = "follow";

    /**
     * Taken from SqlBriteSingleton in the constructor, so every instance of this repository writes
     * to and observes the same database.
     */
    private BriteDatabase db;

    private static final String TAG = "FollowingRepository";

    public FollowingRepository() {
        SqlBriteSingleton sqlBriteSingleton = SqlBriteSingleton.getInstance();
        db = sqlBriteSingleton.getDb();
    }

    /**
     * Upserts each user with CONFLICT_REPLACE, so a user whose _id is already present has its
     * whole row replaced; storing the same id twice leaves one row holding the later values.
     * Running all inserts in one transaction lets sqlbrite send a single change notification when
     * the transaction ends, instead of one per row.
     */
    public void storeFollowingList(List<FollowersSummary.FollowUser> users) {
        ContentValues contentValues = new ContentValues();
        BriteDatabase.Transaction transaction = db.newTransaction();
        for (int i=0; i<users.size(); i++) {
            FollowersSummary.FollowUser user = users.get(i);
            // The single ContentValues is reused across users, so it is cleared first to keep no
            // column from the previous user.
            contentValues.clear();
            contentValues.put(COLUMN_ID, user.id);
            contentValues.put(COLUMN_FIRST_NAME, user.firstName);
            contentValues.put(COLUMN_LAST_NAME, user.lastName);
            contentValues.put(COLUMN_IMAGE_URL, user.imageUrl);
            contentValues.put(COLUMN_LOCATION, user.location);
            contentValues.put(COLUMN_STATE, user.state);
            contentValues.put(COLUMN_CITY, user.city);
            contentValues.put(COLUMN_DATE_MILLIS, user.dateMillis);
            contentValues.put(COLUMN_FOLLOW, user.follow);

            db.insert(TABLE_FOLLOWING, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        transaction.markSuccessful();
        transaction.end();
    }

    /**
     * Same upsert as storeFollowingList, for a single user in its own transaction.
     */
    public void storeFollowing(FollowersSummary.FollowUser response) {
        ContentValues contentValues = new ContentValues();
        BriteDatabase.Transaction transaction = db.newTransaction();
        FollowersSummary.FollowUser user = response;
        contentValues.clear();
        contentValues.put(COLUMN_ID, user.id);
        contentValues.put(COLUMN_FIRST_NAME, user.firstName);
        contentValues.put(COLUMN_LAST_NAME, user.lastName);
        contentValues.put(COLUMN_IMAGE_URL, user.imageUrl);
        contentValues.put(COLUMN_LOCATION, user.location);
        contentValues.put(COLUMN_STATE, user.state);
        contentValues.put(COLUMN_CITY, user.city);
        contentValues.put(COLUMN_DATE_MILLIS, user.dateMillis);
        contentValues.put(COLUMN_FOLLOW, user.follow);

        db.insert(TABLE_FOLLOWING, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        transaction.markSuccessful();
        transaction.end();
    }

    /**
     * Looks up one row by _id, passing userId as a bound argument, and returns null when no row
     * matches. The cursor is closed in finally, including when mapping throws.
     */
    public FollowersSummary.FollowUser getFollowingUser(String userId) {
        String query="SELECT * FROM " + TABLE_FOLLOWING + " WHERE " + COLUMN_ID + " = ?";
        Cursor cursor = db.query(query, userId);
        try {
            if (cursor.moveToFirst()) {
                return cursorToFollowUser(cursor);
            }
            else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Emits the whole table, newest dateMillis first, on subscription and again each time
     * TABLE_FOLLOWING changes through this BriteDatabase. Each emission is a fresh list built row
     * by row with cursorToFollowUser.
     */
    public Observable<List<FollowersSummary.FollowUser>> rXgetAllFollowing() {
        String query = "SELECT * FROM " + TABLE_FOLLOWING + " ORDER BY " + COLUMN_DATE_MILLIS + " DESC";
        return db.createQuery(TABLE_FOLLOWING, query)
                .mapToList(new Func1<Cursor, FollowersSummary.FollowUser>() {
                    @Override
                    public FollowersSummary.FollowUser call(Cursor cursor) {
                        return cursorToFollowUser(cursor);
                    }
                });
    }

    /**
     * Deletes one row per user by id within one transaction. Ids that are not in the table delete
     * nothing, and an empty list commits an empty transaction.
     */
    public void deleteFollowing(List<FollowersSummary.FollowUser> followUsers) {
        BriteDatabase.Transaction transaction = db.newTransaction();
        for (FollowersSummary.FollowUser user : followUsers) {
            db.delete(TABLE_FOLLOWING, COLUMN_ID + " = ?", user.id);
        }
        transaction.markSuccessful();
        transaction.end();
    }

    public void deleteEverything() {
        // A null where clause deletes every row of the table in one statement.
        db.delete(TABLE_FOLLOWING, null, null);
    }

    /**
     * Reads columns by name, so it does not depend on the column order of SELECT *; dateMillis is
     * read as a long and every other field as a string.
     */
    private FollowersSummary.FollowUser cursorToFollowUser(Cursor cursor) {
        FollowersSummary.FollowUser user = new FollowersSummary.FollowUser();
        user.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
        user.firstName = cursor.getString(cursor.getColumnIndex(COLUMN_FIRST_NAME));
        user.lastName = cursor.getString(cursor.getColumnIndex(COLUMN_LAST_NAME));
        user.imageUrl = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_URL));
        user.location = cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION));
        user.city = cursor.getString(cursor.getColumnIndex(COLUMN_CITY));
        user.state = cursor.getString(cursor.getColumnIndex(COLUMN_STATE));
        user.dateMillis = cursor.getLong(cursor.getColumnIndex(COLUMN_DATE_MILLIS));
        user.follow = cursor.getString(cursor.getColumnIndex(COLUMN_FOLLOW));
        return user;
    }
}
