/*
 * Opens and closes a local SQLite database named sellanor.db, at version 1, through an
 * SQLiteOpenHelper whose create and upgrade hooks make no tables and change nothing.
 */
package com.sellanor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's local SQLite database. */
public class DatabaseAdapter {

	private static final String DATABASE_NAME = "sellanor.db";
	private static final int DATABASE_VERSION = 1;

	private final SQLiteOpenHelper helper;

	public DatabaseAdapter(Context context) {
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * getWritableDatabase creates the database file on first use; the connection is kept inside
	 * the helper until close.
	 */
	public void open() {
		helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}
}
