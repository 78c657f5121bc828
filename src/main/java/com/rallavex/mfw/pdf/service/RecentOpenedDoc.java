/*
 * Keeps a small SQLite history of document paths, each stored Base64-encoded beside the time it
 * was last saved. The constructor makes sure the table exists, so later reads and writes can
 * assume it. saveRecentDoc refreshes the timestamp of a known path, or inserts a new row and then
 * trims the table to the newest MAX_SAVE_COUNT timestamps. getRecentOpenedDoc reads rows newest
 * first, decodes them and keeps only paths whose files still exist.
 */
package com.rallavex.mfw.pdf.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentOpenedDoc {
    private final static String TAG = "RecentOpenedDoc";
    
	private static final String RECENT_OPEN_PDF_TABLE_NAME = "recent_pdf";
	private static final String COLUMN_FULLPATH = "full_path";
	private static final String COLUMN_LASTTIME = "last_time";
	public static final String RECENT_OPEN_PDF_DB_NAME = "recent_pdf.db";
	public static final int RECENT_OPEN_PDF_DB_VERSION = 1;

	public static final int MAX_SAVE_COUNT = 10;
	public static final int MAX_RETURN_COUNT = 3;
	
	private RecentOpenedDocHelper helper = null;
	
	
	/**
	 * Returns at most five paths, newest first. Rows that fail to decode or that point to missing
	 * files are skipped and do not count toward the five.
	 */
	public List<String> getRecentOpenedDoc(){
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase m_myDB = helper.getReadableDatabase();
		Cursor cur = m_myDB.rawQuery("select "+COLUMN_FULLPATH
				+" from " + RECENT_OPEN_PDF_TABLE_NAME
				+" order by "+COLUMN_LASTTIME+" desc", null);
		while(cur.moveToNext()){
			if(list.size() >= 5) break;
			// paths are stored Base64-encoded
			String full_path_base64 = cur.getString(0);
			byte[] full_path_base64_byte = null;
			try{
				full_path_base64_byte = Base64.decode(full_path_base64, Base64.DEFAULT);
				String full_path = new String(full_path_base64_byte);
				File file = new File(full_path);
				if (file.exists()) list.add(full_path);
			}catch(Exception e){
				// A malformed Base64 value makes decode throw, and only that row is dropped rather
				// than the whole list.
				continue;
			}
		}
		cur.close();
		
		return list;
	}
	
	
	/**
	 * Encoding the path exactly as stored rows were encoded lets the equality lookup find an
	 * earlier entry. Only the insert branch trims the table, since an update does not add a row.
	 */
	public void saveRecentDoc(String doc_full_path){
		String full_path_base64 = Base64.encodeToString( doc_full_path.getBytes(), Base64.DEFAULT);
		SQLiteDatabase m_myDB = helper.getReadableDatabase();
		String query_sql = "select "+COLUMN_FULLPATH
			+" from "+RECENT_OPEN_PDF_TABLE_NAME
			+" where "+COLUMN_FULLPATH+"='"+full_path_base64 + "'";
		Cursor cur = m_myDB.rawQuery(query_sql, null);
		boolean is_exist = cur.moveToNext();
		cur.close();
		if (is_exist){
			m_myDB = helper.getWritableDatabase();
			String update_sql = "update "+RECENT_OPEN_PDF_TABLE_NAME
				+" set "+COLUMN_LASTTIME+"="+System.currentTimeMillis()
				+" where "+COLUMN_FULLPATH+"='"+full_path_base64+"'";
			m_myDB.execSQL(update_sql);
		}else{
			m_myDB = helper.getWritableDatabase();
			String insert_sql = "insert into "+RECENT_OPEN_PDF_TABLE_NAME
			+" ( "+COLUMN_LASTTIME+", "+COLUMN_FULLPATH+" ) values ( "
			+ System.currentTimeMillis() + ", '" + full_path_base64 + "')";
			m_myDB.execSQL(insert_sql);
			clearOldData();
		}
	}
	
	// keeps only the most recent MAX_SAVE_COUNT entries
	private void clearOldData(){
		SQLiteDatabase m_myDB = helper.getWritableDatabase();
		// Deletes rows whose timestamp is not among the ten newest; with eleven rows, the oldest
		// goes. Rows sharing a timestamp are kept or deleted together.
		String delete_sql = "delete from "+RECENT_OPEN_PDF_TABLE_NAME
		+" where "+COLUMN_LASTTIME+" not in (select "+COLUMN_LASTTIME+" from "
		+RECENT_OPEN_PDF_TABLE_NAME+" order by "+COLUMN_LASTTIME+" desc limit 0," + MAX_SAVE_COUNT + ")";
		m_myDB.execSQL(delete_sql);
	}
	
	public RecentOpenedDoc(Context context){
		helper = new RecentOpenedDocHelper(context);
		createRecentOpenedTable();
	}

	private void createRecentOpenedTable(){
		SQLiteDatabase m_myDB = helper.getReadableDatabase();
		// Counts tables with this name in sqlite_master; zero means the table still has to be
		// created.
		String strSQL = "select count(*) as c from sqlite_master where type ='table' and name ='"+RECENT_OPEN_PDF_TABLE_NAME.trim()+"' ";
		
		boolean tableExist = false;
		
		Cursor cur = m_myDB.rawQuery(strSQL, null);
		if (cur.moveToNext() && cur.getInt(0) > 0){
			tableExist = true;
		}
		cur.close();
		
		if (tableExist) {
			Log.i(TAG, "createRecentOpenedTable existed, no need to create");
			return;
		} else{
			m_myDB = helper.getWritableDatabase();
			m_myDB.execSQL("create table " + RECENT_OPEN_PDF_TABLE_NAME + " ("
					+ COLUMN_FULLPATH + " text, "
					+ COLUMN_LASTTIME + " long" +
							")");
		}
		
	}

}
