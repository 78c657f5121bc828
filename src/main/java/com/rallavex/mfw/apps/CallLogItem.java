/*
 * Mutable holder for one call-log entry. CalllogMan stores a drawable resource id as its status.
 */
package com.rallavex.mfw.apps;

public class CallLogItem 
{
	public String mName; /**< host name*/ 
	
	public int mStatus; /**< call status*/
	
	public String mTime; /**< time*/
	
	public CallLogItem(String name, String time, int status)
	{
		mName = name;
		mTime = time;
		mStatus = status;
	}
}
