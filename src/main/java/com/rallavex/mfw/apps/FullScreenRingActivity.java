/*
 * Base screen for full-screen activities that play a ringtone, holding the MediaPlayer created
 * through RingUtils until releaseRingtone frees it. The incoming-ring helpers delegate to the
 * application's alert player instead of this MediaPlayer.
 */
package com.rallavex.mfw.apps;

import android.media.MediaPlayer;

import com.rallavex.mfw.activity.FullscreenActivity;
import com.rallavex.mfw.tablet.setting.CommonFragment;
import com.rallavex.mfw.utils.RingUtils;

public class FullScreenRingActivity extends FullscreenActivity {

	protected MediaPlayer mMediaPlayer;

	protected void beginToRing(int ringtoneType) {
		mMediaPlayer = RingUtils.beginToRing(this, ringtoneType);
	}

	protected void releaseRingtone() {
		if (mMediaPlayer != null) {
			RingUtils.releaseRingtone(mMediaPlayer);
			// Clearing the field means a second release call does nothing.
			mMediaPlayer =null;
		}
	}
	
	// Play Ring
	protected void startIncomingRing(){
		((mfwApplication) getApplication()).startPlayAlert(CommonFragment.REQUEST_INCOMING, true, 2000);
	}
	
	// Stop Ring
	protected void stopIncomingRing(){
		((mfwApplication) getApplication()).stopPlayAlert();
	}
}
