/*
 * Wraps one SQLite file, CONTACTPERSON.db, holding a single ContactPerson table whose
 * serial_number INTEGER key is autoincremented and whose thirty-one other columns are all text.
 * The public column-name constants serve both the CREATE statement and the ContentValues keys in
 * insert, so renaming one changes both together. Rows go in through insert, come out unfiltered
 * through select and leave by key through delete. drop and clearAll reset the table and then close
 * the shared database handle.
 */
package com.example.android.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactPersonDB extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which drops and
     * recreates the table and loses every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CONTACTPERSON.db";
    private static final String TABLE_NAME = "ContactPerson";

    public static final String SERIAL_NUMBER = "serial_number";
    public static final String UNITNO = "unitNo";
    public static final String USERNUM = "userNum";
    public static final String ISPARENT = "isParent";
    public static final String REGIONNAME = "regionName";
    public static final String PARENTUNITID = "parentUnitID";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String SONUNITNUM = "sonUnitNum";
    public static final String TELEPHONE = "telephone";
    public static final String ID = "id";
    public static final String POSITION = "position";
    public static final String DEVNUM = "devNum";
    public static final String DEPARID = "deparID";

    public static final String DEPARTMENTNO = "departmentNo";
    public static final String PARENTID = "parentID";
    public static final String UNITID = "unitID";
    public static final String USERID = "userId";
    public static final String USERNO = "userNo";
    public static final String USERNAME = "userName";
    public static final String LOGINNAME = "loginName";
    public static final String PASSWORD = "password";
    public static final String DEPARTMENTID = "departmentId";
    public static final String USERTYPE = "userType";
    public static final String USERTEL = "userTel";
    public static final String LASTLOGINTIME = "lastLoginTime";
    public static final String LASTLOGINIP = "lastLoginIp";
    public static final String USERIMAGEPATH = "userImagePath";
    public static final String USEREMAIL = "userEmail";
    public static final String UNITNAME = "unitName";
    public static final String DEPARTMENTNAME = "departmentName";
    public static final String EXTERNAL = "external";

    public ContactPersonDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS turns this into a no-op when the table is already present, which clearAll
        // relies on after deleting rows; the id column is plain text and separate from
        // serial_number, the only key.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + SERIAL_NUMBER + " INTEGER primary key autoincrement," +  UNITNO + " text,"
                + USERNUM + " text," + ISPARENT + " text," + REGIONNAME + " text,"
                + PARENTUNITID + " text," +TYPE + " text," + NAME + " text,"
                + SONUNITNUM + " text," + TELEPHONE + " text," + ID + " text,"
                + POSITION + " text," + DEVNUM + " text," + DEPARID + " text,"
                + DEPARTMENTNO + " text," + PARENTID + " text," + UNITID + " text,"
                + USERID + " text," + USERNO + " text," + USERNAME + " text,"
                + LOGINNAME + " text," + PASSWORD + " text," + DEPARTMENTID + " text,"
                + USERTYPE + " text," + USERTEL + " text," + LASTLOGINTIME + " text,"
                + LASTLOGINIP + " text," + USERIMAGEPATH + " text," + USEREMAIL + " text,"
                + UNITNAME + " text," + DEPARTMENTNAME + " text," + EXTERNAL + " text"
                + ");";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // 获得所有联系人数据
    public Cursor select() {
        // Returns every column of every row with no filter or ordering; the caller owns the Cursor
        // and must close it.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }

    public long insert(String unitNo, String userNum, String isParent, String regionName,
                       String parentUnitID, String type, String name, String sonUnitNum,
                       String telephone, String id, String position, String devNum,
                       String deparID, String departmentNo, String parentID,
                       String unitID, String userId, String userNo, String userName,
                       String loginName, String password, String departmentId,
                       String userType, String userTel, String lastLoginTime,
                       String lastLoginIp, String userImagePath, String userEmail,
                       String unitName, String departmentName, String external) {
        // Each argument fills the column of the same name, and a null argument is stored as SQL
        // NULL; the return value is the new serial_number, or -1 when SQLiteDatabase.insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(UNITNO, unitNo);
        cv.put(USERNUM, userNum);
        cv.put(ISPARENT, isParent);
        cv.put(REGIONNAME, regionName);
        cv.put(PARENTUNITID, parentUnitID);
        cv.put(TYPE, type);
        cv.put(NAME, name);
        cv.put(SONUNITNUM, sonUnitNum);
        cv.put(TELEPHONE, telephone);
        cv.put(ID, id);
        cv.put(POSITION, position);
        cv.put(DEVNUM, devNum);
        cv.put(DEPARID, deparID);

        cv.put(DEPARTMENTNO, departmentNo);
        cv.put(PARENTID, parentID);
        cv.put(UNITID, unitID);
        cv.put(USERID, userId);
        cv.put(USERNO, userNo);
        cv.put(USERNAME, userName);
        cv.put(LOGINNAME, loginName);
        cv.put(PASSWORD, password);
        cv.put(DEPARTMENTID, departmentId);
        cv.put(USERTYPE, userType);
        cv.put(USERTEL, userTel);
        cv.put(LASTLOGINTIME, lastLoginTime);
        cv.put(LASTLOGINIP, lastLoginIp);
        cv.put(USERIMAGEPATH, userImagePath);
        cv.put(USEREMAIL, userEmail);
        cv.put(UNITNAME, unitName);
        cv.put(DEPARTMENTNAME, departmentName);
        cv.put(EXTERNAL, external);
        return db.insert(TABLE_NAME, null, cv);
    }

    // 根据主键删除数据
    public void delete(int serialNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches serial_number alone, bound as a string argument; a number with no matching row
        // deletes nothing and reports nothing.
        String where = SERIAL_NUMBER + " = ?";
        String[] whereValue = {Integer.toString(serialNumber)};
        db.delete(TABLE_NAME, where, whereValue);
    }

    public void drop() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Plain DROP TABLE without IF EXISTS: if it throws, the stack trace is printed and
            // onCreate is skipped, and the finally block closes the database either way.
            db.execSQL("DROP TABLE " + TABLE_NAME);
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Synchronized on this helper so concurrent clearAll calls do not interleave. DELETE keeps the
     * AUTOINCREMENT counter, so new rows continue numbering after the highest serial_number used
     * before; the closed database is reopened by the next getWritableDatabase call.
     */
    public synchronized void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME);//清空数据保留表结构
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

}
