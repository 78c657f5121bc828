/*
 * Manages the Community table of a registration id and a registered flag, with a static listener
 * set shared by every instance, and adds a lookup of one row by registration id.
 */
package com.rallavex.mfw.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class CommunityDBMan extends BaseDbMan {
    public static final String TABLE_NAME = "Community";
    public static final String[] FIELD_NAMES = { "regId", "isRegistered"};
    public static final String[] FIELD_TYPES = { "text", "int"};
    private static Set<OnDbEventListener> dbListenerSet = new HashSet<OnDbEventListener>();

    public CommunityDBMan( Context ctx) {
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
     * Returns the cursor positioned on the first row whose regId equals the argument, and keeps it
     * in mcursor for close(). Returns null when no row matches (the cursor is closed then) or the
     * query fails.
     */
    public Cursor query(String regId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Releases any cursor and database held from an earlier query.
            close();
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from "+TABLE_NAME, null);

        } catch (Exception e) {
            if(db != null)
                db.close();
            return null;
        }
        // Kept before the search so close() also releases the database when no row matches.
        mDb = db;

        if(cursor.moveToFirst())
        {
            for (int i=0; i<cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Column 1 is regId, since column 0 is _id; equals gives an exact, case-sensitive
                // match.
                if(cursor.getString(1).equals(regId)) {
                    mcursor = cursor;
                    return cursor;
                }
            }
        }
        // With no match the cursor is closed and mcursor stays null, while the database stays in
        // mDb until close().
        cursor.close();
        return null;
    }

}
