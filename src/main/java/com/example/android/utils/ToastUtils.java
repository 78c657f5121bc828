/*
 * Shows short toasts through one shared Toast that is reused across calls, swapping its text
 * instead of creating another. A new message replaces oldMsg and the text, then shows. A repeat of
 * oldMsg is reshown only when the current time is later than the stored stamp. The String variants
 * ignore text that StringUtils.isNull rejects.
 */
package com.example.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Built on first use from the application context and then kept for every later call.
	 */
	protected static Toast toast = null;
	private static long oneTime = 0;
	private static long twoTime = 0;
	private static String oldMsg;

	public static void showToast(Context context, String s) {
		if (StringUtils.isNull(s)) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			// oldMsg is not set when the toast is first created, so the first repeat of that first
			// message takes the else branch and stores it.
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		// This overwrites the stamp taken when the toast was created with twoTime, which is still
		// 0 on the very first call. Example: the first call leaves oneTime at 0, so a second call
		// at time T gives T - 0 > 0 and shows again.
		oneTime = twoTime;
	}

	public static void showToast(Context context, String s, int gravity) {
		if (StringUtils.isNull(s)) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
			toast.setGravity(gravity, 0, 0);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (s.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = s;
				toast.setText(s);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

	/**
	 * Unlike the String variants, there is no empty check.
	 */
	public static void showToast(Context context, int resId) {

		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), context.getText(resId), Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (context.getText(resId).equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = context.getText(resId).toString();
				toast.setText(context.getText(resId));
				toast.show();
			}
		}
		oneTime = twoTime;
	}

}
