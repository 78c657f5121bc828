/*
 * Manages the Call_List table of username, status and a call handle number. Listeners added here
 * sit in one static set shared by every instance and are told after each successful write.
 */
package com.rallavex.mfw.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class CallListDBMan extends BaseDbMan {
    public static final String TABLE_NAME = "Call_List";
    public static final String[] FIELD_NAMES = { "username", "status", "callhandle" };
    public static final String[] FIELD_TYPES = { "text", "text", "int" };
    private static Set<OnDbEventListener> dbListenerSet = new HashSet<OnDbEventListener>();

    public CallListDBMan( Context ctx) {
        super(ctx, TABLE_NAME, FIELD_NAMES, FIELD_TYPES, dbListenerSet);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    public static void addDbEventListener( OnDbEventListener listener) {
        dbListenerSet.add(listener);
    }

    public static void removeDbEventListener( OnDbEventListener listener) {
        dbListenerSet.remove(listener);
    }

    /**
     * Scans all rows for the one whose _id in column 0 equals key and rewrites it through update,
     * which opens its own writable database and notifies listeners. With no match nothing is
     * written.
     */
    public void updateStatus(long key, String status) {
    	SQLiteDatabase db = null;
		Cursor mCursor = null;
        try {			
            db = getReadableDatabase();
            mCursor = db.rawQuery("select * from "+TABLE_NAME, null);

        } catch (Exception e) {
        	if(db != null)
        		db.close();
            return;
        }
        
		// False on an empty table, so the loop is skipped.
		if(mCursor.moveToFirst())
		{
			for (int i=0; i<mCursor.getCount(); i++) {
				mCursor.moveToPosition(i);
				
				if(mCursor.getLong(0) == key) {
					String [] values = new String[3];
					// Columns follow the created table: 0 _id, 1 username, 2 status, 3 callhandle;
					// username and handle are kept, status replaced.
					values[0] = mCursor.getString(1);
					values[1] = status;
					values[2] = String.valueOf(mCursor.getInt(3));
					update(key, values);
				}
			}
		}
		mCursor.close();
		db.close();
    }
}
