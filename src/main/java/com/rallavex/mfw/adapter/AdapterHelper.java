/*
 * Picks a phone or tablet layout provider once per process from the size that ScreenUtils reports,
 * and sets the activity's orientation at the same time. instance() returns null until Initialize
 * has run.
 */
package com.rallavex.mfw.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.rallavex.mfw.utils.ScreenUtils;

public abstract class AdapterHelper {
	static AdapterHelper sInstance;

	public static AdapterHelper instance() {
		return sInstance;
	}

	public static void Initialize(Activity activity) {
		// Once an instance exists, later calls change neither the instance nor the orientation of
		// a new activity.
		if (sInstance == null) {
			ScreenUtils su = new ScreenUtils(activity);
			float fsize = su.getSize();
			// Examples: size 10 gives tablet and landscape; 7 gives phone and landscape; 5.5 gives
			// phone and portrait. Exactly 9 counts as tablet, and exactly 6 counts as portrait.
			if (fsize >= 9) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				sInstance = new AdapterTablet();
			} else {
				if (fsize <= 6) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				sInstance = new AdapterPhone();
			}
		}
	}

	protected AdapterHelper() {
	}

	public abstract Class getConversationActivity();
	public abstract int getConnectMO();
	public abstract int getConnectMT();
}
