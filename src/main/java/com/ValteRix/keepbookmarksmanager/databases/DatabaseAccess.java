/*
 * Works on the bookmarks and password tables through one SQLiteOpenHelper per instance.
 * getInstance() shares a single instance across the app, but callers may also construct their own.
 * Each query method uses the database field that open() sets, so open() must come before them and
 * close() after. The bookmark methods take or return all eight columns: id, title, link, date,
 * favicon, fav, lock and folder.
 */
package com.ValteRix.keepbookmarksmanager.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.TextView;

import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.PasswordModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and writes the bookmarks and password tables of bookmark.db. Call open() before any query
 * and close() after; an instance that was closed opens again on the next open().
 */
public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Shared instance for getInstance(); it lives as long as the class is loaded.
     */
    private static DatabaseAccess instance;

    public DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Stores the application context, so the shared instance does not hold on to the activity that
     * first asked for it.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the database, or reopens it after close(), and keeps the handle in the field the
     * queries use.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        // close() before any open() does nothing.
        if (database != null) {
            this.database.close();
        }
    }

    public ArrayList<BookmarkModel> getLink() {
        ArrayList<BookmarkModel> list = new ArrayList<>();
        // The column order here fixes the getString indexes below: index 0 is id and index 7 is
        // folder.
        Cursor cursor = database.rawQuery("SELECT id, title, link, date, favicon, fav, lock, folder FROM bookmarks", null);
        while (cursor.moveToNext()) {
            list.add(new BookmarkModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return list;
    }

    /**
     * The map's keys are the column names: title, link, date, favicon, fav, lock and folder.
     */
    public void insertRecord(HashMap<String, String> hashMap) {
        ContentValues values = new ContentValues();
        values.put("title", hashMap.get("title"));
        values.put("link", hashMap.get("link"));
        values.put("date", hashMap.get("date"));
        values.put("favicon", hashMap.get("favicon"));
        values.put("fav", hashMap.get("fav"));
        values.put("lock", hashMap.get("lock"));
        values.put("folder", hashMap.get("folder"));
        // No id is put in the values, so the new row's id comes from the table; a missing map key
        // stores null in that column.
        database.insert("bookmarks", null, values);
    }

    public void UnpdateLink(String id, String title, String link, String date, String favicon, String fav, String lock, String folder) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("date", date);
        values.put("favicon", favicon);
        values.put("fav", fav);
        values.put("lock", lock);
        values.put("folder", folder);
        // Matches on id; an id with no row changes nothing and throws nothing.
        database.update("bookmarks", values, "id = ?", new String[]{id});
    }

    public void deletebookmark(String id) {
        database.delete("bookmarks", "id = ?", new String[]{id});
    }

    /**
     * Writes the live row count into the given view, for example "Total bookmarks: 12".
     */
    public void count(TextView textView) {
        textView.setText("Total bookmarks: " + DatabaseUtils.queryNumEntries(database, "bookmarks"));
    }

    public ArrayList<PasswordModel> comparepassword() {
        ArrayList<PasswordModel> list = new ArrayList<>();
        // Returns every row of the password table; callers do their own comparison with what the
        // user entered.
        Cursor cursor = database.rawQuery("SELECT email, password, confrim_password FROM password", null);
        while (cursor.moveToNext()) {
            list.add(new PasswordModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    /**
     * The map's keys are enter_email, enter_pasword and confrim_password.
     */
    public void insert_password(HashMap<String, String> hashMap) {
        ContentValues values = new ContentValues();
        values.put("email", hashMap.get("enter_email"));
        values.put("password", hashMap.get("enter_pasword"));
        values.put("confrim_password", hashMap.get("confrim_password"));
        database.insert("password", null, values);
    }

    public void deletepassword() {
        // With no where clause, every password row is removed.
        database.delete("password", null, null);
    }

    public void updatepassword(String email, String password, String confrim_password) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("confrim_password", confrim_password);
        // Changes the password fields of rows whose email matches exactly; the email itself is
        // left unchanged.
        database.update("password", values, "email = ?", new String[]{email});
    }
}
