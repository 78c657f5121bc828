/*
 * Keeps the call log as a static list, oldest first, while list-view indexes count from the newest
 * end. Each change through addItem, updateItem, removeItem and clearAll notifies listeners and
 * then calls saveDataToPreference on the single mManage instance. The overrides at the end give
 * the DataManage base per-item keys, size, context and table name. init stores the context that
 * getContext returns before it reads saved data.
 */
package com.rallavex.mfw.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * management of call log  
 *
 */
public class CalllogMan extends DataManage
{
	public static final String TABLE_NAME = "table_calllog";
	
	public static List<CallLogItem> mCallLogList = new ArrayList<CallLogItem>();
	
	public static DataManage mManage = new CalllogMan();
	
	public static Context mContext = null;
	
	/**
	 * Call types are drawable resource ids. The type passed to addItem or updateItem becomes the
	 * item's status.
	 */
	public final static int CallTypeIn = R.drawable.income;
	
	public final static int CallTypeOut = R.drawable.dialed_call_normal;
	
	/** missed call*/
	public final static int CallTypeMiss = R.drawable.income_missed;
	
	/** error call */
	public final static int CallTypeFail = R.drawable.call_to_no_response;
	
	private static final String mPATTERN = "HH:mm  yyyy/MM/dd";  
    /**
     * One shared SimpleDateFormat produces hour:minute, two spaces, then year/month/day.
     * SimpleDateFormat is not thread-safe, so getCurrentTime should be called from one thread at a
     * time.
     */
    private static SimpleDateFormat mFORMATTER = new SimpleDateFormat(mPATTERN);
    
    private static Set<OnDataEventListener> dataListenerSet = new HashSet<OnDataEventListener>();
    
    /**
     * get current time 
     * 
     * @return time
     */
    public static String getCurrentTime()
    {
    	return mFORMATTER.format(new Date());
    }
	
    /**
     * init call log
     * 
     * @param context
     */
	public static void init(Context context)
	{
		mContext = context;
		mManage.readDataFromPreference();
	}
	
	public static CallLogItem getItemForListView(int index)
	{
		int size = mCallLogList.size();
		// Example: with size 5, index 0 maps to 4, the newest entry; index 4 maps to 0; index 5
		// maps to -1 and returns null.
		int realIndex = size - index - 1;
		
		if (realIndex >= 0)
		{
			return mCallLogList.get(realIndex);
		}
		
		return null;
	}
	
	public static int getDataSize()
	{
		return mCallLogList.size();
	}
	
	/**
	 * Here index is a storage index, oldest first, unlike getItemForListView and removeItem.
	 * Listeners are notified and the list is saved even when the index is out of range.
	 */
	public static void updateItem(int index, String name, int type)
	{
		if (index < mCallLogList.size())
		{
			CallLogItem item = mCallLogList.get(index);
			item.mName = name;
			item.mTime = getCurrentTime();
			item.mStatus = type;
		}
		
		dispatchDbListener();
		
		mManage.saveDataToPreference();
	}
	
	/**
	 * add item to call log
	 * 
	 * @param name ：host name
	 * @param type
	 * @return
	 */
	public static long addItem(String name, int type)
	{
		String time = getCurrentTime();
		CallLogItem item = new CallLogItem(name, time, type);
		
		mCallLogList.add(item);
		
		// Returns the storage index, size - 1, not the list-view index; the newest entry shows at
		// list-view index 0.
		int index = mCallLogList.size() - 1;
		
		dispatchDbListener();
		
		mManage.saveDataToPreference();
		
		return index;
	}
	
	/**
	 * remove item from call log
	 * 
	 * @param index
	 */
	public static void removeItem(int index)
	{
		int size = mCallLogList.size();
		if (index < size)
		{
			// Converts the list-view index to a storage index. Example: size 3 and index 0 remove
			// element 2, the newest.
			mCallLogList.remove(size - index - 1);
			
			dispatchDbListener();
			
			mManage.saveDataToPreference();
		}
	}
	
	/**
	 * clear call log 
	 * 
	 */
	public static void clearAll()
	{
		mCallLogList.clear();
		
		dispatchDbListener();
		
		mManage.saveDataToPreference();
	}
	
	public static void addDataEventListener(OnDataEventListener listener) 
	{
		dataListenerSet.add(listener);
	}
	
	private static void dispatchDbListener() 
	{
		Iterator<OnDataEventListener> iterator = dataListenerSet.iterator();
		while(iterator.hasNext()) {
			iterator.next().onDataChange();
		}
	}
	@Override
	public void saveData(int index, Editor editor) 
	{
		// index must be within the list, because get throws otherwise; the null check only covers
		// a null element.
		CallLogItem item = mCallLogList.get(index);
		if (item != null)
		{
			editor.putString("name", item.mName);
			editor.putString("time", item.mTime);
			editor.putInt("status", item.mStatus);
		}		
	}
	@Override
	public void readData(SharedPreferences prefs) 
	{
		// Reads the same keys that saveData writes. A missing key gives an empty string, or status
		// 0.
		String name = prefs.getString("name", "");
		String time = prefs.getString("time", "");
		int status = prefs.getInt("status", 0);
		CallLogItem item = new CallLogItem(name, time, status);
		
		mCallLogList.add(item);
		// Listeners are notified once for every item read.
		dispatchDbListener();
	}
	@Override
	public int getSize() {
		return mCallLogList.size();
	}
	
	@Override
	public void clearData() {
		// Unlike clearAll, this neither notifies listeners nor saves.
		mCallLogList.clear();
	}
	
	@Override
	public Context getContext() {
		return mContext;
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
