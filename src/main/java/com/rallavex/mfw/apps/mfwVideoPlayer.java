/*
 * Base for surface-backed video views: as the SurfaceHolder callback it stores the holder and
 * calls the subclass's startView on surfaceChanged, and clears the holder on surfaceDestroyed.
 * Subclasses share the fields for holder, size, display name and call handle.
 */
package com.rallavex.mfw.apps;

import android.view.SurfaceHolder;

import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

public abstract class mfwVideoPlayer implements SurfaceHolder.Callback {
	protected SurfaceHolder mSurfaceHolder = null;
	protected PLCM_MFW_WndSize mSurfaceSize;
	protected String mDisplayName;
	protected PLCM_MFW_CallHandle mCallHandle;
	
	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format,	int width, int height) {
		mSurfaceHolder = holder;
		startView();
	}

	/**
	 * Only drops the holder; stopView is not called here, so detaching is left to the owner.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder = null;
	}

	public abstract void startView();

	public abstract void stopView();

	public PLCM_MFW_WndSize getSurfaceSize() {
		return mSurfaceSize;
	}

	public void setSurfaceSize(PLCM_MFW_WndSize size) {
		mSurfaceSize = size;
	}
	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String name) {
		mDisplayName = name;
	}

	public PLCM_MFW_CallHandle getCallHandle() {
		return mCallHandle;
	}

	public void setCallHandle(PLCM_MFW_CallHandle callHandle) {
		mCallHandle = callHandle;
	}
}
