/*
 * White-list group for 720p support that matches the current device's Build.MODEL against model
 * prefixes. With no exact list, SpecialDeviceManager.deviceIsInGroup relies on the
 * case-insensitive substring test, so a model such as "SM-G920F" matches "SM-G920".
 */
package com.rallavex.mfw.sdk.android;

import android.os.Build;

/**
 * Default white list device group.
 *
 */
public class Support720pDeviceGroup implements SpecialDeviceManager.ISpecialDeviceGroup {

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
		// A fresh array is built on every call.
		return new String [] {
				"SM-G900",
				"SM-T32",
				"SM-N910",
				"SM-P90",
                "SM-T80",
                "SM-T70",
                "SM-T81",
                "SM-T71",
                "SM-G906",
                "SM-G920",
                "SM-G925",
                "SM-G928",
                "SM-N920",
                "SM-G930",
                "SM-G935",
            };
	}
}
