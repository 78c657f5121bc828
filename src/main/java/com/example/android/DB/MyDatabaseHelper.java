/*
 * SQLiteOpenHelper whose file name and version come from the caller, creating a ContactPerson
 * table keyed by an autoincremented integer id followed by text columns, unlike ContactPersonDB
 * where id is text and serial_number is the key.
 */
package com.example.android.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    public static final String CREATE_CONTACTPERSON = "create table ContactPerson ("
            + "id integer primary key autoincrement, unitNo text, userNum text, "
            + "isParent text, regionName text, parentUnitID text, "
            + "type text, name text, sonUnitNum text, "
            + "telephone text, position text, "
            + "devNum text, deparID text, departmentNo text, "
            + "parentID text, unitID text, "
            + "userId text, userNo text, userName text, "
            + "loginName text, password text, departmentId text, "
            + "userType text, userTel text, lastLoginTime text, "
            + "lastLoginIp text, userImagePath text, userEmail text, "
            + "unitName text, departmentName text, external text"+")";

    private Context mContext;

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Kept only for the toast shown in onCreate.
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTPERSON);
        // onCreate runs only when the database file is first created, on whichever thread first
        // opens it, and Toast.makeText needs a thread with a Looper.
        Toast.makeText(mContext, "Create succeeded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade drops ContactPerson and Category and recreates ContactPerson empty.
        db.execSQL("drop table if exists ContactPerson");
        db.execSQL("drop table if exists Category");
        db.execSQL(CREATE_CONTACTPERSON);
    }
}
