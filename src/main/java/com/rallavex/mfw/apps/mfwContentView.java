/*
 * Plays the call's content stream on a 640x480 surface labeled "Content". startView binds the
 * holder to stream type 3 of the call and stopView detaches it; both do nothing without a call
 * handle, and startView also needs a holder.
 */
package com.rallavex.mfw.apps;

import com.rallavex.mfw.sdk.PLCM_MFW_StreamInfo;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

public class mfwContentView extends mfwVideoPlayer {
	
	public mfwContentView()
	{
		mDisplayName = "Content";
		mSurfaceSize = new PLCM_MFW_WndSize(640, 480);
	}
	
	@Override
	public void startView()
	{
		if (mSurfaceHolder == null){
			return;
		}
		
		// media type 3: content stream
		PLCM_MFW_StreamInfo streamInfo=new PLCM_MFW_StreamInfo(3, 0);
		if(mCallHandle != null)
		{
			mCallHandle.SetStreamWnd(streamInfo, mSurfaceHolder, mSurfaceSize);
		}
	}
	
	@Override
	public void stopView()
	{
		PLCM_MFW_StreamInfo streamInfo=new PLCM_MFW_StreamInfo(3, 0);
		if(mCallHandle != null)
		{
			mCallHandle.DetachStreamWnd(streamInfo);
		}
	}
}
