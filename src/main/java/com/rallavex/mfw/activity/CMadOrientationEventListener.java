/*
 * Turns orientation sensor events into an angle for a callback. While system auto-rotate is on,
 * each known reading makes setCameraOrientation pass the display rotation, in degrees, to the
 * listener; the sensor angle itself is not used. Static helpers map Surface rotation constants to
 * 0, 90, 180 or 270. They also combine a camera's mounting angle with the display rotation to get
 * a preview orientation.
 */
package com.rallavex.mfw.activity;

import android.content.Context;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public class CMadOrientationEventListener extends OrientationEventListener {

	private CameraOrientationChangeListener mCustomerListener = null;

	private Context mContext;

	public CMadOrientationEventListener(Context context, CameraOrientationChangeListener listener) {
		super(context);
		mContext = context;
		mCustomerListener = listener;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN comes when the device lies near flat, and such readings are dropped.
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		// only follow the device when auto-rotate is enabled
		if (android.provider.Settings.System.getInt(mContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			setCameraOrientation();
		}
	}

	public static int getDisplayRotation(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int rotation = windowManager.getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		// Reached only if getRotation returns something other than the four Surface constants.
		return 0;
	}

	public static int getCameraDisplayOrientationDegree(Context context, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int result;
		int displayRotation = getDisplayRotation(context);
		// Front camera example: mounting 270 and display 90 give (270+90)%360 = 0, then
		// (360-0)%360 = 0. Subtracting from 360 accounts for the mirrored front preview. Back
		// camera example: mounting 90 and display 270 give (90-270+360)%360 = 180.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + displayRotation) % 360;
			result = (360 - result) % 360;
		} else {
			result = (info.orientation - displayRotation + 360) % 360;
		}
		return result;
	}

	public static int getCameraVideoOrientationDegree(Context context) {
		return getDisplayRotation(context);
	}

	/**
	 * Any exception, including one thrown by the listener, is swallowed.
	 */
	public void setCameraOrientation() {
		try {
			int angle = getCameraVideoOrientationDegree(mContext);

			if (mCustomerListener != null)
				mCustomerListener.onChanged(angle);
		} catch (Exception e) {
		}
	}
}
