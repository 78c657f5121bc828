/*
 * Opens the recent-PDF database under the name and version that RecentOpenedDoc defines; onCreate
 * and onUpgrade are empty, so a version change leaves existing tables and rows untouched.
 */
package com.rallavex.mfw.pdf.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens recent_pdf.db. The table is created by RecentOpenedDoc itself.
 */
public class RecentOpenedDocHelper extends SQLiteOpenHelper {

	public RecentOpenedDocHelper(Context context) {
		super(context, RecentOpenedDoc.RECENT_OPEN_PDF_DB_NAME, null, RecentOpenedDoc.RECENT_OPEN_PDF_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
