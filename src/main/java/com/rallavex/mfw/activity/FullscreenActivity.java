package com.rallavex.mfw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.rallavex.mfw.sdk.PLCM_MFW_AnswerParam;

/**
 * Base of the call screens: no title, full screen, screen kept on. Subclasses set the content.
 */
public class FullscreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected PLCM_MFW_AnswerParam getAnswerParam() {
		return new PLCM_MFW_AnswerParam();
	}
}
