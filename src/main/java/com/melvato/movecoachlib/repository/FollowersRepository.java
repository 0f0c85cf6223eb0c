/*
 * Keeps a local SQLite table of follower summaries through the BriteDatabase taken from
 * SqlBriteSingleton. Writes insert with CONFLICT_REPLACE inside a transaction, so a row that
 * clashes on a unique key is replaced. Deletes remove rows by id or clear the table.
 * rXgetAllFollowers is a live query that emits the whole list again, newest date_millis first,
 * whenever this BriteDatabase reports a change to the table. Rows are mapped back to FollowUser
 * objects by column name.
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

public class FollowersRepository {
	private static final String TAG = FollowersRepository.class.getSimpleName();

	/**
	 * These column names are used both to build ContentValues and to read cursors, so a rename
	 * affects writes and reads alike.
	 */
	public static final String TABLE_FOLLOWER = "followers";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_FIRST_NAME = "first_name";
	public static final String COLUMN_LAST_NAME = "last_name";
	public static final String COLUMN_IMAGE_URL = "image_url";
	public static final String COLUMN_LOCATION = "location";
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_CITY = "city";
	public static final String COLUMN_DATE_MILLIS = "date_millis";
	public static final String COLUMN_FOLLOW = "follow";

	private BriteDatabase db;

	public FollowersRepository() {
		db = SqlBriteSingleton.getInstance().getDb();
	}

	/**
	 * One ContentValues is cleared and refilled for each user. All inserts share one transaction,
	 * so query observers are notified once when it ends rather than once per row. An empty list
	 * commits with no change.
	 */
	public void storeFollowerList(List<FollowersSummary.FollowUser> followerList) {
		ContentValues values = new ContentValues();

		BriteDatabase.Transaction transaction = db.newTransaction();

		for (FollowersSummary.FollowUser user : followerList) {
			values.clear();
			values.put(COLUMN_ID, user.id);
			values.put(COLUMN_FIRST_NAME, user.firstName);
			values.put(COLUMN_LAST_NAME, user.lastName);
			values.put(COLUMN_IMAGE_URL, user.imageUrl);
			values.put(COLUMN_LOCATION, user.location);
			values.put(COLUMN_STATE, user.state);
			values.put(COLUMN_CITY, user.city);
			values.put(COLUMN_DATE_MILLIS, user.dateMillis);
			values.put(COLUMN_FOLLOW, user.follow);

			db.insert(TABLE_FOLLOWER, values, SQLiteDatabase.CONFLICT_REPLACE);
		}

		transaction.markSuccessful();
		transaction.end();
	}

	/**
	 * Uses the same field-to-column mapping as storeFollowerList, for a single user in its own
	 * transaction.
	 */
	public void storeFollower(FollowersSummary.FollowUser user) {
		ContentValues values = new ContentValues();
		BriteDatabase.Transaction transaction = db.newTransaction();

		values.clear();
		values.put(COLUMN_ID, user.id);
		values.put(COLUMN_FIRST_NAME, user.firstName);
		values.put(COLUMN_LAST_NAME, user.lastName);
		values.put(COLUMN_IMAGE_URL, user.imageUrl);
		values.put(COLUMN_LOCATION, user.location);
		values.put(COLUMN_STATE, user.state);
		values.put(COLUMN_CITY, user.city);
		values.put(COLUMN_DATE_MILLIS, user.dateMillis);
		values.put(COLUMN_FOLLOW, user.follow);

		db.insert(TABLE_FOLLOWER, values, SQLiteDatabase.CONFLICT_REPLACE);

		transaction.markSuccessful();
		transaction.end();
	}

	/**
	 * The query emits the current rows first and then again after each change to the followers
	 * table. mapToList turns each cursor row into a FollowUser.
	 */
	public Observable<List<FollowersSummary.FollowUser>> rXgetAllFollowers() {
		String query = "SELECT * FROM " + TABLE_FOLLOWER + " "
				+ "ORDER BY " + COLUMN_DATE_MILLIS + " DESC";

		return db.createQuery(TABLE_FOLLOWER, query)
				.mapToList(new Func1<Cursor, FollowersSummary.FollowUser>() {
					@Override
					public FollowersSummary.FollowUser call(Cursor cursor) {
						return cursorToFollowUser(cursor);
					}
			});
	}

	/**
	 * All deletes by id run in one transaction. An id with no matching row deletes nothing.
	 */
	public void deleteFollowers(List<FollowersSummary.FollowUser> deleteList) {
		BriteDatabase.Transaction transaction = db.newTransaction();

		for(FollowersSummary.FollowUser user : deleteList) {
			db.delete(TABLE_FOLLOWER, COLUMN_ID + " = ?", user.id);
		}

		transaction.markSuccessful();
		transaction.end();
	}

	/**
	 * A null where clause deletes every row. It runs outside a transaction, so observers are
	 * notified as soon as it finishes.
	 */
	public void deleteEverything() {
		db.delete(TABLE_FOLLOWER, null, null);
	}

	/**
	 * Columns are looked up by name, so the mapping does not depend on the column order of SELECT
	 * *.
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
