/*
 * Attaches a remote video stream to an Android surface. The stream id, surface holder, surface
 * size and call handle are kept in fields; startView passes them to the call handle's
 * SetStreamWnd, and stopView detaches the stream. Attaching waits until isResolutionSet is true,
 * so a surface change before then only stores the holder.
 */
package com.rallavex.mfw.apps;

import android.util.Log;
import android.view.SurfaceHolder;

import com.rallavex.mfw.sdk.PLCM_MFW_StreamInfo;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

public class mfwRemoteView extends mfwVideoPlayer { 
	private int mSteamId;
	private String TAG = "VideoGroup";

	/**
	 * Set from outside; until it is true, surfaceChanged and startView do not attach the stream.
	 */
	public boolean isResolutionSet;
	
	public mfwRemoteView()
	{
		super();
		mDisplayName = "Remote";
		// 640x480 until setSurfaceSize gives another size.
		mSurfaceSize = new PLCM_MFW_WndSize(640, 480);
		isResolutionSet = false;
		mSteamId = 0;
	}

	public mfwRemoteView(int streamId)
	{
		super();
		mDisplayName = "Remote";
		mSurfaceSize = new PLCM_MFW_WndSize(640, 480);
		isResolutionSet = false;
		mSteamId = streamId;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		mSurfaceHolder = holder;
		if(isResolutionSet)
			startView();
	}

	public void setSurfaceSize(PLCM_MFW_WndSize size) {
		mSurfaceSize = size;
	}
	
	public void startView() {
		String callHandleText = "null";
		if ( mCallHandle != null )
			callHandleText = mCallHandle.toString();
		
		Log.d(TAG,"[mfwRemoteView] enter startView " + mSteamId + ",callhandle:" + callHandleText);
		if(!isResolutionSet) {
			Log.d(TAG,"[mfwRemoteView] startView return for resolutioin is not set yet.");
			return;
		}
		
		// Stream id 0 or a missing holder returns without attaching; with no call handle it still
		// logs leaving but attaches nothing.
		if (  (mSurfaceHolder != null) && (mSteamId != 0) ){
			PLCM_MFW_StreamInfo streamInfo = new PLCM_MFW_StreamInfo(2, mSteamId);
			if ( mCallHandle != null ) {
				Log.d(TAG,"[mfwRemoteView] set stream window ");
				mCallHandle.SetStreamWnd(streamInfo, mSurfaceHolder, mSurfaceSize);
			}
			Log.d(TAG,"[mfwRemoteView] leave startView ");
		} else {
			Log.d(TAG,"[mfwRemoteView] startView, fail return. ");
		}
	}

	public void stopView() {
		String callHandleText = "null";
		if ( mCallHandle != null )
			callHandleText = mCallHandle.toString();

		Log.d(TAG,"[mfwRemoteView] enter stopView " + mSteamId + ",callhandle:" + callHandleText);
		// Detaching needs only a non-zero stream id; the holder is not checked.
		if(mSteamId == 0) {
			Log.d(TAG,"[mfwRemoteView] stopView, fail return. ");
			return;
		}
		
		PLCM_MFW_StreamInfo streamInfo = new PLCM_MFW_StreamInfo(2, mSteamId);
		if ( mCallHandle != null ) {
			Log.d(TAG,"[mfwRemoteView] dettach stream window. ");
			mCallHandle.DetachStreamWnd(streamInfo);
		}
		Log.d(TAG,"[mfwRemoteView] leave stopView ");
	}

	public void setStreamId(int steamId) {
		mSteamId = steamId;
	}
	
	public int getStreamId() {
		return mSteamId;
	}
	
}
