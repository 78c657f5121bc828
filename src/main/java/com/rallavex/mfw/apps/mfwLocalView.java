/*
 * Shows the local camera video. During a call the holder is bound to stream type 1 of the call
 * handle; with no call, the SDK's own local preview is started or stopped. Both methods return
 * early when no SDK instance exists, and startView also needs a surface holder.
 */
package com.rallavex.mfw.apps;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_StreamInfo;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

public class mfwLocalView extends mfwVideoPlayer
{
	public mfwLocalView(SurfaceView sv)
	{
		mDisplayName = "Local";
		mSurfaceSize = new PLCM_MFW_WndSize(640, 480);
		// Only the holder's surface type is set on the passed SurfaceView; the view itself is not
		// stored.
		sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void startView()
	{
		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null){
			return;
		}
		
		if (mSurfaceHolder == null){
			return;
		}

		// media type 1: local video stream
		PLCM_MFW_StreamInfo streamInfo=new PLCM_MFW_StreamInfo(1, 0);
		if(mCallHandle != null)
		{
			mCallHandle.SetStreamWnd(streamInfo, mSurfaceHolder, mSurfaceSize);
		}
		else
		{		
			mSdk.StartLocalPreview(mSurfaceHolder,mSurfaceSize);
		}
	}
	
	@Override
	public void stopView()
	{
		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null){
			return;
		}
		
		PLCM_MFW_StreamInfo streamInfo=new PLCM_MFW_StreamInfo(1, 0);
		if(mCallHandle != null)
		{
			mCallHandle.DetachStreamWnd(streamInfo);
		}
		else
		{
			mSdk.StopLocalPreview();
		}
	}
}
