package com.rallavex.mfw.apps;

import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;

/**
 * One entry of CalllistMan.
 */
public class CallItem {
	public String mName;
	public String mStatus;
	/**
	 * Starts as the first status, so getPreStatus is non-null from the start.
	 */
	public String mPreStatus;
	public PLCM_MFW_CallHandle mCallInst;
	public boolean isContentEnabled = false;

	public CallItem(String name, String status, PLCM_MFW_CallHandle call) {
		mName = name;
		mStatus = status;
		mPreStatus = status;
		mCallInst = call;
	}
}
