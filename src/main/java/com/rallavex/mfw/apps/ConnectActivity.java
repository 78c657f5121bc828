/*
 * Drives the call setup screen for an outgoing or incoming call until the call connects, closes or
 * is hung up. onCreate reads the intent extras, inflates the matching layout, logs the call as
 * unanswered, prepares the camera preview, wires the buttons, starts the dialing or incoming alert
 * and subscribes to application events. onMfwEvent reacts only to events for this screen's call
 * handle: connect-type events update the log entry and close the screen, and a close-type event
 * plays the closed alert and closes it. The answer button opens a choice dialog that calls
 * AnswerCall, while the end button and the back key terminate the call. The event subscription is
 * dropped in onDestroy.
 */
package com.rallavex.mfw.apps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.rallavex.mfw.adapter.AdapterHelper;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.tablet.setting.CommonFragment;

public class ConnectActivity extends FullScreenRingActivity implements mfwApplication.OnMfwEventListener {

	private TextView mCallUserInfo;

	private View mAnswerBtn;

	private View mEndCallBtn;

	private SurfaceView mPreview;

	private mfwLocalView mLocalView;

	/**
	 * Key returned by CalllogMan.addItem in onCreate; onMfwEvent narrows it to int to update that
	 * same log entry when the call connects.
	 */
	private long mKeyInCallLog;

	private String mCallUri;
	
	/**
	 * Chooses the outgoing or incoming layout, the initial log icon, the alert played in onCreate
	 * and the icon used once the call connects.
	 */
	boolean mIsOutcomeCall = false;
	
	private boolean mCallModeVideo = true;// default is video call type
	
	private PLCM_MFW_CallHandle mCurrentCall = null;
	
	/**
	 * Passed as the first argument of AnswerCall; the audio-only dialog always sets it to 1.
	 */
	private int mAcceptCallMode = 0;// 0: accept video, 1: accept audio

	public ConnectActivity() {
		mAnswerBtn = null;
		mCurrentCall = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mfwsample", "[ConnectActivity] enter onCreate" + "\n");
		mfwApplication.setLocalRotationAngle(this);
		Bundle extras = getIntent().getExtras();
		// If the intent has no extras, the first getBoolean throws and is caught, so every field
		// keeps its default: incoming, null URI, null call, video mode.
		try {
			mIsOutcomeCall = extras.getBoolean("IsOutcomeCall", false);
			mCallUri = extras.getString("callName");
			mCurrentCall = (PLCM_MFW_CallHandle) extras.getSerializable("callInstance");
			// A missing "callMode" reads as 0, so video is the default; any nonzero value selects
			// the audio-only answer dialog.
			mCallModeVideo = (extras.getInt("callMode") == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts with the missed or no-response icon so an unanswered call stays logged that way;
		// onMfwEvent swaps it when the call connects.
		int resId = R.drawable.income_missed;
		if (mIsOutcomeCall) {
			initMoLayout();
			resId = R.drawable.call_to_no_response;
		} else {
			initMtLayout();
			resId = R.drawable.income_missed;
		}
		mKeyInCallLog = CalllogMan.addItem(mCallUri, resId);

		// Runs after a layout has been set by initMoLayout or initMtLayout, so both layouts need a
		// view with id connect_preview or the next line throws.
		mPreview = (SurfaceView) findViewById(R.id.connect_preview);
		mPreview.setVisibility(View.GONE);
		// The preview surface stays hidden; its holder callback is the local view, which onResume
		// starts and onPause stops.
		mLocalView = new mfwLocalView(mPreview);
		mPreview.getHolder().addCallback(mLocalView);

		// Needs mEndCallBtn and mAnswerBtn, which only the layout init methods assign.
		setupEvent();

		if (mIsOutcomeCall) {
			((mfwApplication) getApplication()).startPlayAlert(CommonFragment.REQUEST_DIALING, true, 2000);
		} else {
			((mfwApplication) getApplication()).startPlayAlert(CommonFragment.REQUEST_INCOMING, true, 2000);
		}
		Log.d("mfwsample", "[ConnectActivity] leave onCreate" + "\n");
		// Registration comes last and is undone in onDestroy, so no events reach this screen
		// before its views and call handle are set.
		mfwApplication.addMfwEventListener(this);
	}

	public void initMoLayout() {
		Log.d("mfwsample", "[ConnectActivity] enter initMoLayout" + "\n");
		setContentView(AdapterHelper.instance().getConnectMO());
		
		mEndCallBtn = findViewById(R.id.conn_mo_endcall_btn);
		mCallUserInfo = (TextView) findViewById(R.id.conn_mo_dial_to_text);
		mAnswerBtn = findViewById(R.id.conn_mo_answer_btn);
		// With a null URI the label shows the text "null" after the prefix.
		mCallUserInfo.setText(getResources().getString(R.string.call_out) + mCallUri);
		Log.d("mfwsample", "[ConnectActivity] leave initMoLayout" + "\n");
	}

	public void initMtLayout() {
		Log.d("mfwsample", "[ConnectActivity] enter initMtLayout" + "\n");
		setContentView(AdapterHelper.instance().getConnectMT());
		mEndCallBtn = findViewById(R.id.conn_mt_endcall_btn);
		mCallUserInfo = (TextView) findViewById(R.id.conn_mt_dial_from_text);
		mAnswerBtn = findViewById(R.id.conn_mt_answer_btn);
		mCallUserInfo.setText(getResources().getString(R.string.call_come) + mCallUri);
		Log.d("mfwsample", "[ConnectActivity] leave initMtLayout" + "\n");
	}

	@Override
	protected void onDestroy() {
		mfwApplication.removeMfwEventListener(this);
		super.onDestroy();
	}


	@Override
	public void onMfwEvent(SampleAppEvent info) {
		PLCM_MFW_Event evt = info.getEvent();
		int type = evt.GetEventType();
		Log.d("mfwsample", "[ConnectActivity] enter onMfwEvent" + "\n");
		// Events for any other call handle, or all of them when the screen has no call, are
		// ignored. setDirty marks the event as handled by this screen.
		if (type == 13 || type == 12) {
			if (mCurrentCall == null || !mCurrentCall.equals(evt.GetCallHandle()))
				return;
			// Icon for a connected call: the dialed icon for outgoing calls, the incoming icon
			// otherwise.
			int resId = R.drawable.dialed_call_normal;
			if (mIsOutcomeCall) {
				resId = R.drawable.dialed_call_normal;
			} else {
				resId = R.drawable.income;
			}
			CalllogMan.updateItem(((int) mKeyInCallLog), mCallUri, resId);
			info.setDirty();
			finish();
		}

		// Plays the closed alert once (no repeat, zero delay), then closes the screen without
		// touching the log entry, so it keeps its missed or no-response icon.
		if (type == 8) {
			if (mCurrentCall == null || !mCurrentCall.equals(evt.GetCallHandle()))
				return;
			((mfwApplication) getApplication()).startPlayAlert(CommonFragment.REQUEST_CLOSED, false, 0);
			finish();
		}
		Log.d("mfwsample", "[ConnectActivity] leave onMfwEvent" + "\n");
	}

	@Override
	protected void onPause() {
		// Leaving the screen stops the camera preview and the alert started in onCreate.
		if (mLocalView != null) {
			mLocalView.stopView();
		}
		stopIncomingRing();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mLocalView != null) {
			mLocalView.startView();
		}
		super.onResume();
	}

	protected void setupEvent() {
		mEndCallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endCall();
			}
		});

		mAnswerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurrentCall != null) {
					if (mCallModeVideo) {
						final CharSequence[] items = {"Accept Video", "Accept Audio", "Reject Call"};
						new AlertDialog.Builder(ConnectActivity.this)
										.setCancelable(false)
										.setItems(items, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// which is the index into items, so 0 is video and 1
												// is audio; index 2 rejects and returns before
												// AnswerCall.
												switch (which) {
												case 0: // Accept video call
													mAcceptCallMode = 0;
													break;

												case 1: // Accept audio call
													mAcceptCallMode = 1;
													break;
												case 2: // Reject the call
													endCall();
													return;

												default:
													endCall();
													break;
												}
												// Reached only after an accept choice, since the
												// reject case returns first.
												mCurrentCall.AnswerCall(mAcceptCallMode,
														getAnswerParam());		// Answer the call.
											}
										}).show();
					} else {
						final CharSequence[] items = {"Accept Audio", "Reject Call"};
						new AlertDialog.Builder(ConnectActivity.this)
								.setCancelable(false)
								.setItems(items, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0: // Accept audio call
												mAcceptCallMode = 1;
												break;
											case 1: // Reject the call
												endCall();
												return;
											default:
												endCall();
												break;
										}
										mCurrentCall.AnswerCall(mAcceptCallMode,
												getAnswerParam());
									}
								}).show();
					}
					
					// Runs as soon as the dialog is shown, before the user picks, because show()
					// does not wait for a choice.
					mfwApplication.holdUnholdCalls(mCurrentCall); // Hold the calls

				} else {// can not answer null call
					((mfwApplication) getApplication()).startPlayAlert(CommonFragment.REQUEST_CLOSED, false, 0);
					finish();
				}
				
				// Clearing the listener makes the answer button work once; the dialog cannot be
				// cancelled, so the user must pick an item.
				mAnswerBtn.setOnClickListener(null); // Disable the event.
			}
		});
	}

	protected void endCall() {
		Log.d("mfwsample", "[ConnectActivity] enter endCall" + "\n");
		if(mCurrentCall != null) {
			mCurrentCall.TerminateCall(); 
		}
		Log.d("mfwsample", "[ConnectActivity] leave endCall" + "\n");
		// Closes the screen through the default back handling instead of onKeyDown, which would
		// call endCall again.
		super.onBackPressed();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always hangs up; returning true keeps the default back handling from also
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endCall();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
