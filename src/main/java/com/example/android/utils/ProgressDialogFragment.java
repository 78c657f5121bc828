/*
 * newInstance saves the text in a static field that onCreateView reads, so the text of the latest
 * call is shown by whichever instance is inflated next. onResume posts a 20-second timeout and
 * onPause removes it, so each resume restarts the full wait. onStart clears the dimming behind the
 * dialog.
 */
package com.example.android.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallavex.mfw.apps.R;

/**
 * Waiting dialog showing a progress bar and a text; after 20 seconds it
 * shows an {@link ExitIOSDialog} and dismisses itself.
 */
public class ProgressDialogFragment extends DialogFragment {

	/**
	 * Create a new instance showing the given text.
	 */
	private static ProgressDialogFragment dialogFragment;
	private static String inpText;
	private View rootView;

	public static ProgressDialogFragment newInstance(String text) {
		dialogFragment = new ProgressDialogFragment();
		inpText = text;
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mNum is always 0 here, so (0 - 1) % 6 is -1 in Java; no case matches, theme stays 0, and
		// only STYLE_NO_TITLE applies.
		mNum = 0;
		// Pick a style based on the num.
		int style = DialogFragment.STYLE_NO_TITLE, theme = 0;
		switch ((mNum - 1) % 6) {
		case 4:
			theme = android.R.style.Theme_Holo;
			break;
		case 5:
			theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		case 6:

		case 8:
			theme = android.R.style.Theme_Holo_Light;
			break;
		case 7:
			theme = android.R.style.Theme_Holo_Light_Panel;
			break;
		}
		setStyle(style, theme);
	}

	private Handler handler;
	private Runnable runnable;

	@Override
	public void onResume() {
		super.onResume();
		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {

				// Checks the static instance from the last newInstance call, which may differ from
				// this fragment.
				if (dialogFragment != null && dialogFragment.isVisible()) {
					cannerConf(5);
				}
				try {
					// Runs whether or not the popup was shown; any exception from dismissing is
					// only printed.
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		handler.postDelayed(runnable, 20000);
		
		
	}

	private void cannerConf(final int flag) {
		ExitIOSDialog	ecc = new ExitIOSDialog(getActivity(), flag);
			ecc.show();
			ecc.setOkListener(new ExitIOSDialog.ExitIOSDialogOkListener() {

				@Override
				public void clickOk() {
				}
			});

	}

	int mNum;

	/**
	 * Create the dialog's view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.await_progressbar, container,
				false);
		// The layout must give its text view this id.
		TextView tView = (TextView) rootView.findViewById(R.id.text);
		tView.setText(inpText);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending timeout keeps it from firing while the fragment is paused.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			 // Exceptions here, such as a missing dialog, are ignored, and the window keeps its
			 // default dim.
			 Window window = getDialog().getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.dimAmount = 0;
			window.setAttributes(wlp);
		} catch (Exception e) {
			
		}
	}
	
}
