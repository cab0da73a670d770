package com.td.ispirit2017.module.schedule;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's calendar for tests (Robolectric has none): calendars, events and reminders tables of
 * the "com.android.calendar" authority, in a SQLite database with one local calendar.
 */
public class PhoneCalendar extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        // As the first row of an empty table, this calendar gets _id 1, which events can name as
        // calendar_id.
        db.execSQL("INSERT INTO calendars (name) VALUES ('phone')");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The last path segment is the table name, and no grouping or having clause is applied.
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends whatever id db.insert returns, the new row id on success or -1 on failure.
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getLastPathSegment(), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getLastPathSegment(), values, selection, args);
    }

    /** The titles of the phone's events, read as any app reads them. */
    static List<String> titles(Context context) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                new String[]{"title"}, null, null, null)) {
            // No sort order is given, so titles come back in whatever order SQLite returns the
            // rows.
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
