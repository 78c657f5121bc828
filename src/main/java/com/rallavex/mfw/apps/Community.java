/*
 * Keeps community registration ids in a static list, plus a current id that falls back to
 * DEFAULT_COMMUNITY. Each item's status lives only in memory. Adding or removing an id notifies
 * listeners and calls saveDataToPreference on mManage, while status updates and setCurrentRegId
 * only notify. init sets the fallback current id, resets statuses, stores the context and reads
 * the saved ids. The overrides at the end give the DataManage base the "regid" key per item, plus
 * size, context and table name.
 */
package com.rallavex.mfw.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * management of community 
 *
 */
public class Community extends DataManage 
{
	/**
	 * Starts empty. initCurrentRegId, and setCurrentRegId called with null, replace it with
	 * DEFAULT_COMMUNITY.
	 */
	private static String currentRegId = "";
	
	public static List<CommunityItem> mCommunityList = new ArrayList<CommunityItem>();
	
	public static final String TABLE_NAME = "table_community";
	
	public final static String DEFAULT_COMMUNITY = "defaultSipRegId"; 
	
	public final static String COMMON_SETTINGS = "CommonPreference"; 
	
	public static DataManage mManage = new Community();
	
	public static Context mContext = null;
	
	private static Set<OnDataEventListener> dataListenerSet = new HashSet<OnDataEventListener>();
	
	/**
	 * add community 
	 * 
	 * @param communityName
	 * @return 0 : success  else : fail
	 * 
	 */	
	public static int addCommunity(Context context, String communityName)
	{	
		// An empty name returns 1, the only failure code. A name already in the list returns 0
		// without any change, so a duplicate counts as success.
		if (communityName.equals(""))
		{
			return 1;
		}
		
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			if (mCommunityList.get(i).mRegId.equals(communityName))
			{
				return 0;
			}
		}
		
		CommunityItem community = new CommunityItem(communityName,0);
			
		mCommunityList.add(community);	
		
		dispatchDbListener();
		
		mManage.saveDataToPreference();
		
		return 0;
	}
	
	public static void removeCommunity(String communityName)
	{
		// Each match triggers its own notify and save.
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			if (mCommunityList.get(i).mRegId.equals(communityName))
			{
				mCommunityList.remove(i);
				
				dispatchDbListener();
				
				mManage.saveDataToPreference();
			}
		}
	}
	
	/**
	 * Sets the status on every item whose id matches, and notifies even when none matched. Nothing
	 * is saved, and saveData never writes the status.
	 */
	public static void udpateRegStatus(Context context, String sipRegId, int status)
	{
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			CommunityItem item = mCommunityList.get(i);
			if (item.mRegId.equals(sipRegId))
			{
				item.mStatus = status;
			}
		}
		
		dispatchDbListener();
	}
	
	public static String getCurrentRegId()
	{
		return currentRegId;
	}
	
	/**
	 * get regid of next item
	 * @param regId
	 * @return
	 */
	public static String getNextRegId(String regId)
	{
		// Returns the id after the first match that has a successor. Example: with [a, b, c], b
		// gives c, while c or an unknown id gives null.
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			if (mCommunityList.get(i).mRegId.equals(regId))
			{
				if (i+1 < mCommunityList.size())
					return mCommunityList.get(i+1).mRegId;
			}
		}
		
		return null;
	}
	
	/**
	 * set current reg id
	 * 
	 * @param regId
	 */
	public static void setCurrentRegId(String regId)
	{
		// null falls back to DEFAULT_COMMUNITY without notifying listeners; any other value is
		// stored and notifies.
		if (regId == null)
		{
			currentRegId = DEFAULT_COMMUNITY;
			return;
		}
		
		currentRegId = regId;
		
		dispatchDbListener();
	}
	
	public static void initRegStatus(Context context)
	{		
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			CommunityItem item = mCommunityList.get(i);			
			item.mStatus = 0;		
		}
		
		dispatchDbListener();
	}
	
	public static void initCurrentRegId()
	{
		// Covers both null and "".
		if (currentRegId == null || currentRegId.isEmpty())
		{
			currentRegId = DEFAULT_COMMUNITY;
		}
	}
	
	
	public static void init(Context context)
	{
		// initRegStatus resets only the items already in memory, since it runs before the saved
		// ids are read. Items read later start at status 0 anyway.
		initCurrentRegId();
		
		initRegStatus(context);
		
		mContext = context;
		
		mManage.readDataFromPreference();
	}
	
	
	/**
	 * Examples: domain "host" with account "user" gives "user@host"; an account that already
	 * contains "@" is returned unchanged and the domain is ignored. Either value empty gives "".
	 */
	public static String formatRegId(String domain, String sipAccount)
	{
		String result = new String();
		if (domain.equals("") || sipAccount.equals(""))
		{
			return "";
		}
		
		if (!sipAccount.contains("@"))
		{
			result = sipAccount + "@" + domain;
		}
		else
		{
			result = sipAccount;
		}
		
		return result;
	}
	

	
	public static List<String> getAllRegId(Context context)
	{
		List<String> regIdList = new ArrayList<String>();
		
		// DEFAULT_COMMUNITY always comes first, followed by the stored ids in list order.
		regIdList.add(Community.DEFAULT_COMMUNITY);
		
		for (int i = 0; i < mCommunityList.size(); i++)
		{
			CommunityItem item = mCommunityList.get(i);
			regIdList.add(item.mRegId);
		}
		
		return regIdList;
	}
	
	/**
	 * Clears without notifying listeners or saving.
	 */
	public static void clearCommunity(Context context)
	{
		mCommunityList.clear();	
	}
	
	public static CommunityItem getItem(int index)
	{
		if (mCommunityList != null)
		{
			if (index < mCommunityList.size())
			{
				return mCommunityList.get(index);
			}
		}
		
		return null;
	}
	
	public static int getDataSize()
	{
		return mCommunityList.size();
	}
	
	public static void addDataEventListener(OnDataEventListener listener) 
	{
		dataListenerSet.add(listener);
	}
	
	
	public static void removeDataEventListener(OnDataEventListener listener) 
	{
		dataListenerSet.remove(listener);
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
		CommunityItem item = mCommunityList.get(index);
		if (item != null)
		{
			// Each saved item holds only its id under "regid".
			editor.putString("regid", item.mRegId);
		}		
	}
	
	@Override
	public void readData(SharedPreferences prefs) 
	{
		String regid = prefs.getString("regid", "");
		// A saved entry with an empty or missing regid is skipped, matching addCommunity's refusal
		// of empty names.
		if (regid.equals("")) 	{ return; }
		CommunityItem item = new CommunityItem(regid, 0);

		mCommunityList.add(item);
		dispatchDbListener();
	}
	
	@Override
	public int getSize() 
	{
		return mCommunityList.size();
	}
	
	@Override
	public void clearData() 
	{
		mCommunityList.clear();
	}
	
	@Override
	public Context getContext() 
	{
		return mContext;
	}
	
	@Override
	public String getTableName() 
	{
		return TABLE_NAME;
	}
}
