/*
 * Shows and hides one non-cancelable progress dialog through a shared instance that remembers the
 * last fragment it built. Both show methods toggle: if that fragment is visible, they dismiss it
 * instead of showing anything. Otherwise they build a new fragment and post its show to the
 * activity's UI thread. dismissDialog posts a dismiss of the same remembered fragment.
 */
package com.example.android.utils;

import android.app.Activity;
import android.app.DialogFragment;

import com.rallavex.mfw.apps.R;

public class ProgressDialogUtlis {
	/**
	 * Created lazily by getInstance. The synchronized getter makes concurrent first calls share
	 * one instance.
	 */
	private static ProgressDialogUtlis progressDialogUtlis;
	private DialogFragment dlgFragment;

	public static synchronized ProgressDialogUtlis getInstance() {
		if (progressDialogUtlis == null) {
			progressDialogUtlis = new ProgressDialogUtlis();
		}
		return progressDialogUtlis;
	}

	public void showProgressDialog(final Activity context, int id_string) {
		if (dlgFragment != null && dlgFragment.isVisible()) {
			dlgFragment.dismiss();
		} else {
			// id_string chooses one of four hint strings, 1 to 4. For any other value no new
			// fragment is built, and the steps below use whatever dlgFragment already holds.
			switch (id_string) {
			case 1:
				dlgFragment = ProgressDialogFragment.newInstance(context.getResources().getString(R.string.progressbar_hint1));
				break;
			case 2:
				dlgFragment = ProgressDialogFragment.newInstance(context.getResources().getString(R.string.progressbar_hint2));
				break;
			case 3:
				dlgFragment = ProgressDialogFragment.newInstance(context.getResources().getString(R.string.progressbar_hint3));
				break;
			case 4:
				dlgFragment = ProgressDialogFragment.newInstance(context.getResources().getString(R.string.progressbar_hint4));
				break;
			default:
				break;
			}
			dlgFragment.setCancelable(false);
			// Showing is posted to the UI thread, so callers may run on any thread. The runnable
			// reads dlgFragment when it runs, not when it is posted.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dlgFragment.show(context.getFragmentManager(), "dialog");
				}
			});
		}
	}

	public void showProgressDialog(final Activity context, String title) {
		if (dlgFragment != null && dlgFragment.isVisible()) {
			dlgFragment.dismiss();
		} else {
			dlgFragment = ProgressDialogFragment.newInstance(title);
			dlgFragment.setCancelable(false);
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dlgFragment.show(context.getFragmentManager(), "dialog");
				}
			});
		}
	}

	public void dismissDialog(Activity activity) {
		if (dlgFragment != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Any exception from dismiss is printed and swallowed.
					try {
						dlgFragment.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}
}
