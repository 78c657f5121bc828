/*
 * onCreate takes the call handle and peer name from the intent extras, binds the views, applies
 * the microphone and camera choices stored before the call and registers for engine events last;
 * onDestroy unregisters first. Button clicks issue engine commands, and refreshButtons then
 * redraws every toggle from the state that is current. Hold state changes only when the engine
 * reports it, while mute, speaker, camera and sharing update on the click itself. The speaker flag
 * is a static field of MainActivity shared with other screens, and the camera is muted on the
 * whole core rather than on this call.
 */
package com.rallavex.mfw.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.Activity.MainActivity;
import com.example.android.bean.Preference;
import com.example.android.fragment.Activity.ParticipantActivity;
import com.rallavex.mfw.apps.ContentListMan;
import com.rallavex.mfw.apps.FullScreenWithAECActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.SampleAppEvent;
import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.contentsend.ContentSendJNI;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.widget.PDFRenderView;
import com.rallavex.mfw.widget.StatisticView;
import com.rallavex.mfw.widget.VideoGroupView;

/**
 * In-call screen of one call: its video tiles, statistics and call controls. It handles only the
 * engine events of its own call and closes on event 8.
 */
public class ConversationActivity extends FullScreenWithAECActivity implements mfwApplication.OnMfwEventListener,
		PDFRenderView.PDFLoadingProgressInterface, View.OnClickListener {

	private PLCM_MFW_CallHandle mCurrentCall = null;

	private VideoGroupView mVideoGroup;

	private StatisticView mStatisticView;

	private View mLoading;

	private Button mMuteBtn, mSpeakerBtn, mCameraBtn, mHoldBtn, mShareBtn, mStatsBtn;

	/**
	 * Local video is muted on the core, not on the call, so this flag is the only record of it
	 * here; it starts from Has_Camera.
	 */
	private boolean mCameraOff = false;

	/**
	 * Follows events 11 and 13, not the button, so it shows what the engine reported.
	 */
	private boolean mHeld = false;

	/**
	 * True from the moment a PDF is picked until the share button stops sharing; it drives the
	 * share button's label.
	 */
	private boolean mSharing = false;

	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mfwsample", "[ConversationActivity] enter onCreate" + "\n");
		setContentView(R.layout.conversation);
		// Sets the engine's camera rotation from the current device orientation before the local
		// preview starts below.
		mfwApplication.setLocalRotationAngle(this);
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry the handle as a Serializable under "callInstance" and the
		// peer name under "callName".
		mCurrentCall = (PLCM_MFW_CallHandle) extras.getSerializable("callInstance");
		((TextView) findViewById(R.id.conv_peer)).setText(extras.getString("callName"));

		mVideoGroup = (VideoGroupView) findViewById(R.id.conv_video_group);
		mStatisticView = (StatisticView) findViewById(R.id.conv_statistic);
		mLoading = findViewById(R.id.conv_loading);
		mMuteBtn = (Button) findViewById(R.id.conv_mute);
		mSpeakerBtn = (Button) findViewById(R.id.conv_speaker);
		mCameraBtn = (Button) findViewById(R.id.conv_camera);
		mHoldBtn = (Button) findViewById(R.id.conv_hold);
		mShareBtn = (Button) findViewById(R.id.conv_share);
		mStatsBtn = (Button) findViewById(R.id.conv_stats);
		// Every control, hang-up and participants included, goes through onClick, so
		// refreshButtons runs after each click.
		int[] ids = {R.id.conv_hangup, R.id.conv_mute, R.id.conv_speaker, R.id.conv_camera, R.id.conv_hold,
				R.id.conv_share, R.id.conv_stats, R.id.conv_participants};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}

		// The tile layout follows the orientation the activity has at creation.
		mVideoGroup.setIsPortrait(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
		mVideoGroup.setCallHandle(mCurrentCall);
		mStatisticView.setCurrentCall(mCurrentCall);
		mVideoGroup.showLocalPreview();
		// Page turning of a shared PDF: flings anywhere on the screen go to the content tile.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return mVideoGroup.onViewFling(e1, e2, velocityX, velocityY);
			}
		});
		// Set up before any share, because chooseContent reads ContentListMan's size and file
		// list.
		ContentListMan.init();

		// Choices stored before the call: Has_Mute "true" mutes the microphone, Has_Camera "true"
		// keeps the camera on.
		Preference pref = Preference.getInstance(this);
		// Only the exact string "true" mutes this call's microphone; "false", null or any other
		// value leaves it on.
		mCurrentCall.MuteMic("true".equals(pref.getHas_Mute()));
		// Has_Camera "true" gives mCameraOff false; any other value, null included, turns local
		// video off on the core.
		mCameraOff = !"true".equals(pref.getHas_Camera());
		mfwApplication.instance().MuteLocalVideo(mCameraOff);
		refreshButtons();

		initAudioMode();
		// Registered last, so no event reaches onMfwEvent before the views and state above exist.
		mfwApplication.addMfwEventListener(this);
		Log.d("mfwsample", "[ConversationActivity] leave onCreate" + "\n");
	}

	@Override
	protected void onDestroy() {
		mfwApplication.removeMfwEventListener(this);
		uninitAudioMode();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVideoGroup.onResume();
	}

	@Override
	protected void onPause() {
		mVideoGroup.onPause();
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only watches: its result is ignored, and every touch still goes on to the
		// views as usual.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Each toggle shows its state both as the selected flag and as the text of its next action.
	 */
	private void refreshButtons() {
		// Mute state is read back from the call rather than kept here, so the button matches
		// whatever MuteMic last set.
		mMuteBtn.setSelected(mCurrentCall.isMuteAudio());
		mMuteBtn.setText(mCurrentCall.isMuteAudio() ? R.string.conv_unmute : R.string.conv_mute);
		mSpeakerBtn.setSelected(MainActivity.m_bSpeaperMuted);
		mSpeakerBtn.setText(MainActivity.m_bSpeaperMuted ? R.string.conv_speaker_off : R.string.conv_speaker_on);
		mCameraBtn.setSelected(mCameraOff);
		mCameraBtn.setText(mCameraOff ? R.string.conv_camera_off : R.string.conv_camera_on);
		mHoldBtn.setSelected(mHeld);
		mHoldBtn.setText(mHeld ? R.string.conv_resume : R.string.conv_hold);
		mShareBtn.setSelected(mSharing);
		mShareBtn.setText(mSharing ? R.string.conv_stop_share : R.string.conv_share);
		mStatsBtn.setSelected(mStatisticView.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conv_hangup:
			// The screen closes on event 8 for this call.
			mCurrentCall.TerminateCall();
			break;
		case R.id.conv_mute:
			// Toggles from the call's own state; refreshButtons then reads the new value.
			mCurrentCall.MuteMic(!mCurrentCall.isMuteAudio());
			break;
		case R.id.conv_speaker:
			// The shared flag is flipped first and the new value is then passed to the core, so
			// other screens see the same state.
			MainActivity.m_bSpeaperMuted = !MainActivity.m_bSpeaperMuted;
			mfwApplication.instance().MuteSpeaker(MainActivity.m_bSpeaperMuted);
			break;
		case R.id.conv_camera:
			mCameraOff = !mCameraOff;
			mfwApplication.instance().MuteLocalVideo(mCameraOff);
			break;
		case R.id.conv_hold:
			// mHeld is not changed here; the label flips only when event 11 or 13 arrives.
			if (mHeld) {
				mCurrentCall.ResumeCall();
			} else {
				mCurrentCall.HoldCall();
			}
			break;
		case R.id.conv_share:
			if (mSharing) {
				// Stops the tile's rendering and the engine's sending, then clears the flag within
				// the same click.
				mVideoGroup.stopSendContent();
				ContentSendJNI.stopSendContent(mCurrentCall);
				mSharing = false;
			} else {
				// Starting is left to the dialog, so mSharing stays false until a file is picked.
				chooseContent();
			}
			break;
		case R.id.conv_stats:
			mStatisticView.setVisibility(mStatisticView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.conv_participants:
			startActivity(new Intent(this, ParticipantActivity.class));
			break;
		}
		// Runs after every click, including one that only opens the content dialog.
		refreshButtons();
	}

	/**
	 * Offers the PDFs ContentListMan found in /sdcard/rallavex/ and shares the one picked.
	 */
	private void chooseContent() {
		// With no files found, a toast is shown and no dialog opens.
		if (ContentListMan.getDataSize() == 0) {
			Toast.makeText(this, R.string.conv_no_content, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog's index picks from this same array, so the chosen name matches the row shown.
		final String[] items = ContentListMan.mContentFileList.toArray(new String[0]);
		new AlertDialog.Builder(this).setTitle(R.string.conv_share)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Example: picking "a.pdf" renders /sdcard/rallavex/a.pdf in the content
						// tile, and then the engine starts sending content on this call.
						mVideoGroup.startSendContent("/sdcard/rallavex/" + items[which]);
						ContentSendJNI.startSendContent(mCurrentCall);
						mSharing = true;
						refreshButtons();
					}
				}).show();
	}

	@Override
	public void onMfwEvent(SampleAppEvent info) {
		PLCM_MFW_Event evt = info.getEvent();
		// Events of other calls, or of no call, are left to the other listeners.
		if (!mCurrentCall.equals(evt.GetCallHandle()))
			return;
		switch (evt.GetEventType()) {
		case 8: // call closed
			// Content sending is told about the closed call before the screen finishes; onDestroy
			// then unregisters this listener.
			ContentSendJNI.onCallClosed();
			finish();
			break;
		case 11: // call held
			mHeld = true;
			mVideoGroup.onCallHeld();
			break;
		case 13: // call resumed
			mHeld = false;
			// Resuming shows the local preview again, as at creation.
			mVideoGroup.showLocalPreview();
			break;
		case 30: // remote video stream count
			// Passes the number of remote streams together with the active speaker's stream id.
			mVideoGroup.onRefreshChannalCount(evt.GetRemoteVideoStreamNum(), evt.GetActiveSpeakerStreamId());
			break;
		case 31: // one remote video stream
			mVideoGroup.addChannal(evt.GetStreamId(), evt.GetRemoteDisplayName());
			break;
		case 32: // remote video size
			mVideoGroup.onRefreshRemoteResolution(evt.GetStreamId(), evt.GetStreamWndSize());
			break;
		case 35: // content BFCP start answered
			ContentSendJNI.onContentSending();
			break;
		default:
			// Types not handled here return without setDirty or a button refresh.
			return;
		}
		// Only events this screen acted on reach here; for example, event 11 sets mHeld, so after
		// the refresh the hold button shows the resume text.
		info.setDirty();
		refreshButtons();
	}

	@Override
	public void showPDFLoadingFlag() {
		// PDFRenderView calls this and hidePDFLoadingFlag around loading a shared PDF, showing and
		// hiding the loading view.
		mLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePDFLoadingFlag() {
		mLoading.setVisibility(View.GONE);
	}
}
