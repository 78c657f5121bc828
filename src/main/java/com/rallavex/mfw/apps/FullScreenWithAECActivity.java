/*
 * Routes call audio between the speakerphone, a wired headset and a Bluetooth headset for
 * full-screen screens. initAudioMode records the current speaker setting, registers a receiver for
 * headset-plug and Bluetooth headset connection broadcasts, then picks the first route. The
 * receiver re-routes as devices come and go, using the isBTPHeadSetConnected flag shared with
 * setBluetoothMonoState. uninitAudioMode unregisters the receiver, tears down Bluetooth SCO if it
 * was on, and restores the saved speaker setting, so it must follow a matching initAudioMode.
 */
package com.rallavex.mfw.apps;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.rallavex.mfw.activity.FullscreenActivity;

import java.util.logging.Logger;

@SuppressLint("DefaultLocale")
public class FullScreenWithAECActivity extends FullscreenActivity {

	private class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LOGGER.info("Bluetooth action:" + intent.getAction());
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				int state = intent.getIntExtra("state", 0);
				LOGGER.info("Bluetooth state:" + state + "  name:"
						+ intent.getStringExtra("name"));
				// While a Bluetooth headset is active, wired plug events leave the route alone.
				if (isBTPHeadSetConnected) {
					return;
				}
				// The plug broadcast sets state to 1 when a headset is plugged in; any other
				// value, including a missing extra read as 0, switches to the speaker.
				if (state != 1) {
					audioManager.setSpeakerphoneOn(true);
				} else {
					audioManager.setSpeakerphoneOn(false);
				}

			} else if (intent.getAction().equals(BLUETOOTH_CONNECT_ACTION)) {

				int connectState = intent
						.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);

				LOGGER.info("Bluetooth state:" + connectState);
				if (connectState == BluetoothProfile.STATE_CONNECTED) {
					setBluetoothMonoState(true);
				} else if (connectState == BluetoothProfile.STATE_DISCONNECTED) {
					setBluetoothMonoState(false);
					// After Bluetooth drops, audio goes to an A2DP or wired headset if one is
					// present and to the speaker otherwise.
					if (audioManager.isBluetoothA2dpOn()
							|| audioManager.isWiredHeadsetOn()) {
						audioManager.setSpeakerphoneOn(false);
					} else {
						audioManager.setSpeakerphoneOn(true);

					}
				}
			}
		}
	}

	private static final Logger LOGGER = Logger
			.getLogger(FullScreenWithAECActivity.class.getName());

	// constant definitions
	private static final String BLUETOOTH_CONNECT_ACTION = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";

	// private data
	private HeadsetPlugReceiver headsetPlugReceiver;
	/**
	 * Set only through setBluetoothMonoState and reset in initAudioMode; it gates the wired plug
	 * handling and the SCO teardown in uninitAudioMode.
	 */
	private boolean isBTPHeadSetConnected;
	/**
	 * Speaker setting saved by initAudioMode and restored by uninitAudioMode.
	 */
	private boolean oldSpeakerState;
	private IntentFilter intentFilter;

	/**
	 * Build.DEVICE values that isSpecialDevice compares case-insensitively.
	 */
	private String[] strHTCOneS = { "ville", "villec2" };

	private String[] strGalaxyNote = { "N7000", "N7003", "SHV-E160K",
			"SHV-E160L", "SHV-E160S", "SGH-I717", "SGH-I717D", "SGH-I717M",
			"SGH-I717R", "SC-05D", "SGH-N054" };

	private String[] strGalaxySII = new String[] { "GT-I9210", "GT-I9210T",
			"SHV-E120S", "GT-I9100G", "GT-I9108", "GT-I9100P", "SPH-D710",
			"SGH-T989", "SGH-I777", "SGH-I727", "SGH-I927", "SCH-R760",
			"SC-02C", "SHW-M250S", "SHW-M250K", "SHW-M250L", "SGH-i727R",
			"SGH-I927", "GT-I9100M", "SGH-I757M", "SGH-T989D", "GT-I9100T" };

	public FullScreenWithAECActivity() {
		headsetPlugReceiver = new HeadsetPlugReceiver();
		isBTPHeadSetConnected = false;
		oldSpeakerState = false;
		// Starts with only the headset-plug action; initAudioMode adds the Bluetooth connection
		// action before registering.
		intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	}

	@SuppressLint("NewApi")
	private boolean isBTHeadsetConnected() {

		int connectState = BluetoothProfile.STATE_DISCONNECTED;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// The profile query needs API 14 or later; on older systems, or with no adapter or a
		// disabled one, the headset counts as disconnected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			connectState = bluetoothAdapter
					.getProfileConnectionState(BluetoothProfile.HEADSET);

			LOGGER.info("Bluetooth adapter connectState:" + connectState);
			if (connectState == BluetoothProfile.STATE_CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turning on sets the SCO flag, starts SCO and enters communication mode (in-call mode before
	 * API 11); turning off goes back in reverse: normal mode, stop SCO, clear the flag.
	 */
	private void setBluetoothMonoState(boolean blState) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		isBTPHeadSetConnected = blState;
		if (isBTPHeadSetConnected) {
			audioManager.setBluetoothScoOn(true);
			audioManager.startBluetoothSco();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		} else {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.stopBluetoothSco();
			audioManager.setBluetoothScoOn(false);
		}
	}

	private boolean needSpecialAEC() {
		String curModule = Build.DEVICE;

		curModule = curModule.toLowerCase();
		LOGGER.info("Device:" + curModule);
		return true;
	}

	public void initAudioMode() {

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		oldSpeakerState = audioManager.isSpeakerphoneOn();

		intentFilter.addAction(BLUETOOTH_CONNECT_ACTION);
		// The receiver is registered before the first route is chosen, so device changes after
		// this point are handled by it.
		registerReceiver(headsetPlugReceiver, intentFilter);

		if (!isBTHeadsetConnected()) {

			isBTPHeadSetConnected = false;
			if (!audioManager.isBluetoothA2dpOn()
					&& !audioManager.isWiredHeadsetOn()) {
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setSpeakerphoneOn(false);

			}
		} else {
			setBluetoothMonoState(true);
		}
	}

	private boolean isHTCOneS() {
		return isSpecialDevice(strHTCOneS);
	}

	private boolean isGalaxyNote() {
		String curModule = Build.DEVICE;
		String manufacturerName = Build.BRAND;
		// Only the samsung brand qualifies; a device name starting with "gt-i92" in any case
		// matches, otherwise the exact list decides.
		if (!manufacturerName.equalsIgnoreCase("samsung")) {
			return false;
		}
		if (curModule.toLowerCase().startsWith("gt-i92")) {
			return true;
		}
		return isSpecialDevice(strGalaxyNote);
	}

	private boolean isGalaxySII() {
		String curModule = Build.DEVICE;
		String manufacturerName = Build.BRAND;
		if (!manufacturerName.equalsIgnoreCase("samsung")) {
			return false;
		}
		// Same structure as isGalaxyNote, with the prefix "gt-i91" and its own list.
		if (curModule.toLowerCase().startsWith("gt-i91")) {
			return true;
		}
		return isSpecialDevice(strGalaxySII);
	}

	private boolean isSpecialDevice(String[] specialStrings) {
		String curModule = Build.DEVICE;
		if (specialStrings == null || specialStrings.length == 0) {
			return false;
		}
		for (int i = 0; i < specialStrings.length; ++i) {
			// Exact match ignoring case, so a device name that only contains an entry does not
			// match.
			if (curModule.equalsIgnoreCase(specialStrings[i])) {
				return true;
			}
		}
		return false;
	}

	public void uninitAudioMode() {

		unregisterReceiver(headsetPlugReceiver);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// SCO is torn down only if a Bluetooth headset was in use; the speaker is then set back to
		// its state saved before initAudioMode.
		if (isBTPHeadSetConnected) {
			setBluetoothMonoState(false);
		}
		audioManager.setSpeakerphoneOn(oldSpeakerState);

	}
}
