/*
 * Opens bookmark.db at version 1 through SQLiteAssetHelper, which supplies the database from the
 * app's assets.
 */
package com.ValteRix.keepbookmarksmanager.databases;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "bookmark.db";

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
