/*
 * Serves as the SQLite helper for per-table subclasses that all share one database file at version
 * 14. Each instance is bound to one table, its fields and types, and a listener set the subclass
 * supplies. onCreate reads public static TABLE_NAME, FIELD_NAMES and FIELD_TYPES by reflection
 * from every class given to addDbClass and creates each table; onUpgrade drops them all and
 * recreates them. Write methods open a writable database, change rows, close it and, only on
 * success, tell each listener this table changed. Query methods keep their database and cursor in
 * mDb and mcursor until close().
 */
package com.rallavex.mfw.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BaseDbMan extends SQLiteOpenHelper {
	/**
	 * Called after each successful insert, update, delete or clear with the manager and its table
	 * name.
	 */
	public static interface OnDbEventListener{
		void onDatabaseChange(BaseDbMan dbman, String dbName);
	}

    private static final String DATABASE_NAME = "mfwPersist.db";
    /**
     * Raising this makes onUpgrade drop and recreate every registered table, losing all rows.
     */
    private static final int DATABASE_VERSION = 14;
    private String[] FIELD_TYPES = null;
    private String[] FIELD_NAMES = null;
    private String TABLE_NAME = "";
    /**
     * Time first, two spaces, then the date, as returned by getCurrentTime.
     */
    private static final String mPATTERN = "HH:mm  yyyy/MM/dd";
    private static SimpleDateFormat mFORMATTER = new SimpleDateFormat(mPATTERN); 
    /**
     * Classes whose tables onCreate builds; clear and deleteByKey also rerun onCreate, so a class
     * registered later still gets its table then.
     */
    private static Set<Class> childrenClasses = new HashSet<Class>();
    private Set<OnDbEventListener> mDbEventListener = null;
    public static void addDbClass(Class clazz) {
        childrenClasses.add(clazz);
    }

    public BaseDbMan(Context context, String table, String[] fields, String[] types, Set<OnDbEventListener> listenerSet) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.FIELD_NAMES = fields;
        this.FIELD_TYPES = types;
        this.TABLE_NAME = table;
        this.mDbEventListener = listenerSet;
    }

    public static String getCurrentTime(){
        return mFORMATTER.format(new Date());
    }
    
    // Creates the tables of all registered subclasses from their public static TABLE_NAME, FIELD_NAMES and FIELD_TYPES
    @Override
    public void onCreate(SQLiteDatabase db) {
        Object[] arrayChildrenClasses = childrenClasses.toArray();
        for (int i = 0; i < arrayChildrenClasses.length; i++) {
            Class childClass = (Class) arrayChildrenClasses[i];
            // A class lacking one of the static fields, or whose SQL fails, is skipped and gets no
            // table.
            try {
                // Example for CallLogDBMan: "create table if not exists CallLog( _id INTEGER
                // primary key autoincrement,name text,time text,callDir int);".
                String sql = "create table if not exists "+(String) childClass.getField("TABLE_NAME").get(childClass)+"( _id INTEGER primary key autoincrement,";
                String[] FIELD_NAMES = (String[]) childClass.getField("FIELD_NAMES").get(childClass);
                String[] FIELD_TYPES = (String[]) childClass.getField("FIELD_TYPES").get(childClass);
                for (int j = 0; j < FIELD_NAMES.length; j++) {
                    sql = sql + FIELD_NAMES[j] + " " + FIELD_TYPES[j];
                    // No comma after the last column.
                    if ((FIELD_NAMES.length - 1) == j) {
                        continue;
                    }
                    sql = sql + ",";
                }
                sql = sql + ");";
                db.execSQL(sql);
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Object[] arrayChildrenClasses = childrenClasses.toArray();
        for (int i = 0; i < arrayChildrenClasses.length; i++) {
            Class childClass = (Class) arrayChildrenClasses[i];
            try {
                // Tables of classes whose name cannot be read are left in place.
                db.execSQL("drop table if exists "+(String) childClass.getField("TABLE_NAME").get(childClass));
            } catch (Exception e) {
                continue;
            }
        }
        onCreate(db);
    }

    public String[] getFieldName() {
        return FIELD_NAMES;
    }

    /**
     * Set by the query methods and released by close(), so a caller reads the returned cursor
     * before calling close().
     */
    protected SQLiteDatabase mDb = null;
    protected Cursor mcursor = null;
    
    @Override
    public void close() {
    	if(mcursor != null) {
    		mcursor.close();
    	}
    	if(mDb != null) {
    		mDb.close();
    	}
    	mDb = null;
    	mcursor = null;
    }
    
    /**
     * Runs the given SQL with its arguments; on failure the database is closed and null returned.
     */
    public Cursor query(String sql, String[] arg) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
        	db = getReadableDatabase();
            cursor = db.rawQuery(sql, arg);
        } catch (Exception e) {
        	if(db != null)
        		db.close();
            return null;
        }
        mDb = db;
        mcursor = cursor;
        return cursor;
    }
    
    public Cursor query() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
        	// Releases any cursor and database kept by an earlier query first.
        	close();
        	db = getReadableDatabase();
            cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        } catch (Exception e) {
        	if(db != null)
        		db.close();
            return null;
        }
        mDb = db;
        mcursor = cursor;
        return cursor;
    }

    public long insert(String[] values) {
        // Values map by index onto all the table's fields.
        return insert(FIELD_NAMES, values);
    }

    public boolean clear() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME + ";");
            // Reruns the create statements; existing tables are kept as they are.
            onCreate(db);
        } catch (Exception e) {
            // On failure no listener is told.
            return false;
        } finally {
            if (db != null)
                db.close();
        }
        dispatchDbListener();
        return true;
    }

    public boolean deleteByKey(long key) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME + " where _id = " + key + ";");
            onCreate(db);
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null)
                db.close();
        }
        dispatchDbListener();
        return true;
    }

    public int update(long key, String[] values ) {
        return update(key, FIELD_NAMES, values);
    }

    /**
     * fields[i] pairs with values[i]; a values array shorter than fields throws and yields 0.
     * Returns the number of rows changed, and listeners are told even when that is 0.
     */
    public int update(long key, String[] fields, String[] values) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = getWritableDatabase();
            String[] whereArgs = { String.valueOf(key)};
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                cv.put(fields[i], values[i]);
            }
            result = db.update(TABLE_NAME, cv, "_id=?", whereArgs);
        } catch (Exception e) {
            return 0;
        } finally {
            if (db != null)
                db.close();
        }
        dispatchDbListener();
        return result;
    }

    public long insert(String[] fields, String[] values) {
        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                cv.put(fields[i], values[i]);
            }
            // insertOrThrow turns a failed insert into an exception, so -1 comes from the catch;
            // otherwise the new row id.
            result = db.insertOrThrow(TABLE_NAME, null, cv);
        } catch (Exception e) {
            return -1;
        } finally {
            if (db != null)
                db.close();
        }
        dispatchDbListener();
        return result;
    }

    private void dispatchDbListener() {
        // The set comes from the subclass constructor and must not be null.
        for(OnDbEventListener listener : mDbEventListener) {
            listener.onDatabaseChange(BaseDbMan.this, TABLE_NAME);
        }
    }

}
