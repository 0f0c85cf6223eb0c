/*
 * Caches weekly summaries in a SQLite table through SqlBrite, keyed by time in epoch milliseconds.
 * save writes a batch in one transaction. get returns the summaries in a time range as an RxJava 2
 * Flowable, which re-emits when the table changes.
 */
package com.melvato.movecoachlib.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvato.movecoachlib.SqlBriteSingleton;
import com.melvato.movecoachlib.model.WeeklySummary;
import com.squareup.sqlbrite.BriteDatabase;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public class WeeklySummaryRepository {

    private static final String TABLE = "weekly_summaries";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_DESCRIPT = "descript";

    private final BriteDatabase db;

    public WeeklySummaryRepository() {
        this.db = SqlBriteSingleton.getInstance().getDb();
    }

    public void save(List<WeeklySummary> summaries) {
        // All inserts share one transaction, so they commit together. markSuccessful must come
        // before end, or end rolls the batch back.
        BriteDatabase.Transaction tx = db.newTransaction();
        for (WeeklySummary summary : summaries) {
            // With CONFLICT_REPLACE, a row that breaks a table constraint replaces the stored one
            // instead of failing the batch.
            db.insert(TABLE, mapToContentValue(summary), SQLiteDatabase.CONFLICT_REPLACE);
        }
        tx.markSuccessful();
        tx.end();
    }

    public Flowable<List<WeeklySummary>> get(DateTime fromTime, DateTime toTime) {
        // BETWEEN includes both ends. For example, from 1000 to 2000 returns rows at 1000, 1500
        // and 2000.
        String query = "SELECT * FROM " + TABLE + " WHERE " + COLUMN_TIME + " BETWEEN " + fromTime.getMillis() + " AND " + toTime.getMillis();
        // The SqlBrite query is an RxJava 1 Observable that reruns on writes to TABLE.
        // RxJavaInterop converts it to an RxJava 2 Flowable.
        return RxJavaInterop.toV2Flowable(db.createQuery(TABLE, query)
                                                    .mapToList(cursor -> WeeklySummaryRepository.this.mapToWeeklySummary(cursor)))
                            .doOnNext(list -> Log.d("WeeklySummaryRepository", "get: " + list.size()));
    }

    private ContentValues mapToContentValue(WeeklySummary weeklySummary) {
        ContentValues values = new ContentValues();
        // Time is stored as the epoch millis of getDateTimeForAdapter, and mapToWeeklySummary
        // turns it back into a DateTime.
        values.put(COLUMN_TIME, weeklySummary.getDateTimeForAdapter().getMillis());
        values.put(COLUMN_DESCRIPT, weeklySummary.weeklyStatsDescription);
        return values;
    }

    /**
     * Columns are looked up by name, so the SELECT * column order does not matter.
     */
    final WeeklySummary mapToWeeklySummary(Cursor cursor) {
        return new WeeklySummary(
                cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPT)),
                new DateTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)))
        );
    }
}
