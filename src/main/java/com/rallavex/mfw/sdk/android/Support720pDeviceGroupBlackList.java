/*
 * A special-device group named by this class's full name that identifies the current device by
 * Build.MODEL; both list getters return null rather than empty arrays.
 */
package com.rallavex.mfw.sdk.android;

import android.os.Build;

/**
 * Black list device group: no device is listed.
 */
public class Support720pDeviceGroupBlackList implements SpecialDeviceManager.ISpecialDeviceGroup {

	@Override
	public String getGroupName() {
		return this.getClass().getName();
	}

	@Override
	public String getCurrentDeviceInfo() {
		return Build.MODEL;
	}

	@Override
	public String[] getSpecialDeviceInfoList() {
		return null;
	}

	@Override
	public String[] getSpecialDevicePaticialInfoList() {
		return null;
	}
}
