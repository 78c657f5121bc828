/*
 * Keeps the calls in progress in a static list, one CallItem per call handle. addItem, removeItem
 * and updateStatus notify every registered listener after a change, while updateContentStatus
 * changes its flag silently. Lookups scan the list linearly and compare handles with equals. An
 * unknown handle yields null, false or no change.
 */
package com.rallavex.mfw.apps;

import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * calllist operation 
 * 
 */
public class CalllistMan 
{
	/**
	 * Public, mutable and in insertion order. Indexes returned by addItem shift down when an
	 * earlier call is removed.
	 */
	public static List<CallItem> mCallList = new ArrayList<CallItem>();	
	
	private static Set<OnDataEventListener> dataListenerSet = new HashSet<OnDataEventListener>();
	
	/**
	 * init calllist
	 */
	public static void init()
	{
		mCallList.clear();
	}
	
	/**
	 * add call to a list  when make an incoming call or make an outgoing call
	 * 
	 */
	public static int addItem(String name, String status, PLCM_MFW_CallHandle call)
	{
		// A handle already in the list returns -1 without adding anything or notifying.
		CallItem item = findItem(call);
		if (item != null)
		{
			return -1;
		}
		
		item = new CallItem(name, status, call);
		
		mCallList.add(item);
		
		// Example: with two calls listed, a third addItem returns 2.
		int index = mCallList.size() - 1;
		
		dispatchDbListener();
		
		return index;
	}
	
	/**
	 * remove call from a list when hung up
	 * @param call
	 */
	public static void removeItem(PLCM_MFW_CallHandle call)
	{
		int len = mCallList.size();
		for (int i = 0; i < len; i++)
		{
			// Only the first match is removed. Returning right away keeps the loop from reading
			// past the list that just shrank.
			if (mCallList.get(i).mCallInst.equals(call))
			{
				mCallList.remove(i);
				
				dispatchDbListener();
				
				return;
				
			}
		}
	}
	
	/**
	 * find a item form the call list
	 * @param call
	 * @return
	 */
	public static CallItem findItem(PLCM_MFW_CallHandle call)
	{
		int len = mCallList.size();
		for (int i = 0; i < len; i++)
		{
			CallItem item = mCallList.get(i);
			if (item.mCallInst.equals(call))
			{
				return item;
			}
		}
		
		return null;
	}
	
	public static void updateStatus(PLCM_MFW_CallHandle call, String newStatus)
	{
		CallItem item = findItem(call);
		if (item != null)
		{
			// The old status moves to mPreStatus, so getPreStatus gives the status before the
			// latest update. Example: status A then B leaves mPreStatus A.
			item.mPreStatus = item.mStatus;
			item.mStatus = newStatus;
			dispatchDbListener();
		}
	}
	
	public static void updateContentStatus(PLCM_MFW_CallHandle call, boolean contentStatus)
	{
		CallItem item = findItem(call);
		if (item != null)
		{
			// No listener is notified of this change.
			item.isContentEnabled = contentStatus;
		}
	}
	
	public static boolean isContentEnabled(PLCM_MFW_CallHandle call)
	{
		CallItem item = findItem(call);
		if (item != null)
		{
			return item.isContentEnabled;
		}
		
		return false;
	}
	
	public static String getStatus(PLCM_MFW_CallHandle call)
	{
		CallItem item = findItem(call);
		if (item != null)
		{
			return item.mStatus;
		}
		
		return null;
	}
	
	public static String getPreStatus(PLCM_MFW_CallHandle call)
	{
		CallItem item = findItem(call);
		if (item != null)
		{
			return item.mPreStatus;
		}
		
		return null;
	}
	
	public static CallItem getItem(int index)
	{
		// Indexes at or past the end return null.
		if (index < mCallList.size())
		{
			return mCallList.get(index);
		}
		
		return null;
	}
	
	public static int getDataSize()
	{
		return mCallList.size();
	}
	
	public static void addDataEventListener(OnDataEventListener listener) 
	{
		dataListenerSet.add(listener);
	}
	
	private static void dispatchDbListener() 
	{
		// Listeners run in HashSet order, which has no defined sequence. Because a set ignores
		// re-adding, each listener runs once per change.
		Iterator<OnDataEventListener> iterator = dataListenerSet.iterator();
		while(iterator.hasNext())
		{
			iterator.next().onDataChange();
		}
	}
}
