package com.rallavex.mfw.sdk;

/**
 * Size of a video window, width first.
 */
public class PLCM_MFW_WndSize {
	private int width;
	private int height;

	public PLCM_MFW_WndSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
