/*
 * Holds one registration id and its status. Community resets the status to 0 and never saves it.
 */
package com.rallavex.mfw.apps;

public class CommunityItem 
{
	public String mRegId;

	public int mStatus;
	
	public CommunityItem(String regId, int status)
	{
		mRegId = regId;
		mStatus = status;
	}
	
}
