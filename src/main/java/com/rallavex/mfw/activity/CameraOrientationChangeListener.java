package com.rallavex.mfw.activity;

/**
 * Told the display rotation (0, 90, 180 or 270) when it changes.
 */
public interface CameraOrientationChangeListener {
	void onChanged(int angle);
}
