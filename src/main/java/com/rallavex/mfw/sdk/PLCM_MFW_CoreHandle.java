package com.rallavex.mfw.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.view.SurfaceHolder;

import com.rallavex.mfw.sdk.android.SpecialDeviceManager;

/**
 * @file PLCM_MFW_CoreHandle.java
 * @brief Class PLCM_MFW_CoreHandle contains functions : Initialize the wrapper
 *        layer and expose interfaces to data model(UI)
 */

public final class PLCM_MFW_CoreHandle extends mfwsdk {

	/**
	 * A fixed serial ID keeps serialized cores readable across builds with the same field layout.
	 */
	private static final long serialVersionUID = 6491939004241651223L;

	private static int streamType = 1;

	 /** 
     * @fn private PLCM_MFW_CoreHandle()
     * Initializes a new instance of the PLCM_MFW_CoreHandle class.
     */
	private PLCM_MFW_CoreHandle() {
		
	}
	
	/** 
	 * @fn private PLCM_MFW_CoreHandle(PLCM_MFW_EventQ eventQ, PLCM_MFW_LogCallback logCallback, PLCM_MFW_KVList dependentComponents, Integer errorCode){
	 * Initializes a new instance of the PLCM_MFW_CoreHandle class.
	 * @param eventQ the Event Queue for sending events to application layer
	 * @param logCallback the callback routine used to create connections
	 * @param dependentComponents the vector used to transfer data between classes
	 * @param errorCode the error code used to check error message 
	 */
	private PLCM_MFW_CoreHandle(PLCM_MFW_EventQ eventQ, PLCM_MFW_LogCallback logCallback, PLCM_MFW_KVList dependentComponents, Integer errorCode) {
		// The 720p support flag and the manufacturer are read once, here, and passed to the native
		// initializer. Its return value becomes errorCode.
		this.errorCode = this.InitializeJNI(eventQ, logCallback, dependentComponents, errorCode, SpecialDeviceManager.isDeviceSupport720p(), SpecialDeviceManager.DeviceManufacture());
	}

	
	/** 
	 * @fn private PLCM_MFW_CoreHandle(PLCM_MFW_EventQ eventQ,PLCM_MFW_KVList dependentComponents, Integer errorCode)
	 * Initializes a new instance of the PLCM_MFW_CoreHandle class.
	 * @param eventQ the Event Queue for sending events to application layer
	 */
	private PLCM_MFW_CoreHandle(PLCM_MFW_EventQ eventQ, PLCM_MFW_KVList dependentComponents, Integer errorCode){
		// Same as the constructor above, with a null log callback.
		this.errorCode = this.InitializeJNI(eventQ, null, dependentComponents, errorCode, SpecialDeviceManager.isDeviceSupport720p(), SpecialDeviceManager.DeviceManufacture());
	}


	/** 
	 * @fn public static PLCM_MFW_CoreHandle Initialize(PLCM_MFW_EventQ eventQ, PLCM_MFW_KVList dependentComponents, Integer errorCode)
	 * Initializes the PLCM_MFW_CoreHandle object.
	 * @param eventQ the Event Queue for sending events to application layer
	 * @param dependentComponents the vector used to transfer data between classes
	 * @param errorCode the error code used to check error message 
	 * @return PLCM_MFW_CoreHandle
	 */
	public static PLCM_MFW_CoreHandle Initialize(PLCM_MFW_EventQ eventQ, PLCM_MFW_KVList dependentComponents, Integer errorCode) {
		PLCM_MFW_CoreHandle coreObj = new PLCM_MFW_CoreHandle(eventQ, dependentComponents, errorCode);
		// PLCM_MFW_ERR_UNSUPPORT_NEON is accepted alongside PLCM_MFW_OK. Every other code yields
		// null, and the new object is dropped.
		if ((coreObj.errorCode == PLCM_MFW_ErrorNumber.PLCM_MFW_OK) || (coreObj.errorCode == PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_UNSUPPORT_NEON)) {
			return coreObj;
		} else {
			return null;
		}
	}
	
	/** 
	 * @fn private static PLCM_MFW_CoreHandle Initialize(PLCM_MFW_EventQ eventQ, PLCM_MFW_LogCallback logCallback, PLCM_MFW_KVList dependentComponents, Integer errorCode)
	 * Initializes the PLCM_MFW_CoreHandle object.
	 * @param eventQ the Event Queue for sending events to application layer
	 * @param logCallback the callback routine used to create connections
	 * @param dependentComponents the vector used to transfer data between classes
	 * @param errorCode the error code used to check error message 
	 * @return PLCM_MFW_CoreHandle
	 */
	private static PLCM_MFW_CoreHandle Initialize(PLCM_MFW_EventQ eventQ, PLCM_MFW_LogCallback logCallback, PLCM_MFW_KVList dependentComponents, Integer errorCode) {
		PLCM_MFW_CoreHandle coreObj = new PLCM_MFW_CoreHandle(eventQ, logCallback, dependentComponents, errorCode);
		// Same acceptance rule as the public Initialize, for the variant that takes a log
		// callback.
		if ((coreObj.errorCode == PLCM_MFW_ErrorNumber.PLCM_MFW_OK) || (coreObj.errorCode == PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_UNSUPPORT_NEON)) {
			return coreObj;
		} else {
			return null;
		}
	}
	
	/** 
	 * @fn public int StartLocalPreview(SurfaceHolder view, PLCM_MFW_WndSize wndsize)()
	 * @brief prepare view size and stream info for local screen
	 * @param view the stream surface view
	 * @param wndsize the stream screen size
	 * @return int 
	 */
	public int StartLocalPreview(SurfaceHolder view, PLCM_MFW_WndSize wndsize) {
		// StreamInfo(1, 0) under call handle 0 identifies the local preview. StopLocalPreview
		// detaches the same values, so the two methods must change together.
		PLCM_MFW_StreamInfo streamInfo = new PLCM_MFW_StreamInfo(1, 0);
		return this.SetStreamWnd(0, streamInfo, view, wndsize);
	}
	
	/** 
     * @fn public int StopLocalPreview()
	 * @brief Stop Local Preview and reset data
	 * @return int 
     */
	public int StopLocalPreview() {
		PLCM_MFW_StreamInfo si = new PLCM_MFW_StreamInfo(1, 0);
		return this.DetachStreamWnd(0, si);
	}

	/** 
     * @fn public int SetRemoteVideoStreamNumber(int callMode, int maxVideoStreams)()
	 * @brief Sets the number of remote video streams that the system should handle for the given call mode.
	 * @param callMode the call mode
	 * @param maxVideoStreams the Number of stream
     * Sets the stream number with maxVideoStreams.
	 * @return int 
     */ 
	public int SetRemoteVideoStreamNumber(int callMode, int maxVideoStreams) {
		// -1 goes in the call-handle slot, the same value PLCM_MFW_Event.GetCallHandle reads as no
		// call.
		return this.SetRemoteVideoStreamNum(-1, callMode, maxVideoStreams);
	}

	/** 
     * @fn public int SetSpeakerVolume(Context context, int volumeLevel)()
	 * @brief Sets the speaker volume for the endpoint.
	 * @param context the set speaker volume in context
	 * @param volumeLevel the set speaker value as level
     * Set the speaker volume with volumeLevel.
	 * @return int 
     */
	public int SetSpeakerVolume(Context context, int volumeLevel) {
		// a fresh Integer, filled in by the native getter
		Integer volume = new Integer(0);
		// The native level is set first and then read back. The value read back, not volumeLevel,
		// drives all three Android streams. The method returns 0 whatever the native calls report.
		SetSpeakerVolume(volumeLevel);
		GetSpeakerVolume(volume);
		adjustSpeakerVolume(context, AudioManager.STREAM_VOICE_CALL, volume);
		adjustSpeakerVolume(context, AudioManager.STREAM_MUSIC, volume);
		adjustSpeakerVolume(context, AudioManager.STREAM_SYSTEM, volume);
		return 0;
	}

	/** 
     * @fn public int GetSpeakerVolume(Context context, Integer volumeLevel)()
	 * @brief Gets the speaker volume.
	 * @param context the speaker volume in context
	 * @param volumeLevel receives the speaker volume
     * Get speaker volume .
	 * @return int 
     */ 
	public int GetSpeakerVolume(Context context, Integer volumeLevel) {
		// Also writes the voice-call, music and system stream volumes, so reading the level
		// changes them.
		GetSpeakerVolume(volumeLevel);
		adjustSpeakerVolume(context, AudioManager.STREAM_VOICE_CALL, volumeLevel);
		adjustSpeakerVolume(context, AudioManager.STREAM_MUSIC, volumeLevel);
		adjustSpeakerVolume(context, AudioManager.STREAM_SYSTEM, volumeLevel);
		return 0;
	}

	/** 
	 * @fn void adjustSpeakerVolume(Context context, int streamType, Integer Level)
	 * manage stream settings adjust speaker volume
	 * @param context the speaker volume adjust in context
	 * @param streamType the stream is AudioManager
	 * @param Level the set speaker value by level
	 */
	void adjustSpeakerVolume(Context context, int streamType, Integer Level) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(streamType);

		// Native levels run from 0 to 255 and are mapped onto each stream's own maximum. For
		// example, 128 with a maximum of 15 gives 128/255 × 15 = 7.53, truncated to 7. A null
		// Level throws NullPointerException when unboxed.
		double percentage = Level.intValue() / 255.0;
		int seVolume = (int) (percentage * maxVolume);
		// FLAG_REMOVE_SOUND_AND_VIBRATE cancels any queued or playing volume-change sound or
		// vibration.
		audioManager.setStreamVolume(streamType, seVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		
	}
	
	/**
	 * @fn native int SetStreamWnd(int callHandle, PLCM_MFW_StreamInfo si,  SurfaceHolder videoview, PLCM_MFW_WndSize wndsize)
	 * @brief Sets the stream window, detach the stream from an existing view (if any) 
	 * and attach the stream to the newly given surface view.
	 * @param callHandle
	 * @param si StreamInfo, includes StreamId and ViewId.
	 * @param videoview This can be null, then we're just detaching the stream from its view.
	 * @param wndsize This can be ignored for local preview.
	 * @return native returned value:0 - success, negative value - error code
	 */
	native int SetStreamWnd(int callHandle, PLCM_MFW_StreamInfo si,  SurfaceHolder videoview, PLCM_MFW_WndSize wndsize);
	
	@Deprecated
	native int ResizeStreamWnd(int callHandle, PLCM_MFW_StreamInfo si, SurfaceHolder videoview, PLCM_MFW_WndSize wndSize);
	
	@Deprecated
	native int StartContent(int callHandle, int contentType, SurfaceHolder contentView);
	
	/**
     * @fn native int StartBFCPContent(int callHandle)
     * @brief Start send content BFCP
     * @param callHandle : the call Handle
     * @return This function will return zero if successful, otherwise it will return an error code.
     * <br><br><b>Events:</b><br>
     * PLCM_MFW_events.h -<br>
	 * PLCM_MFW_EVENT_CONTENT_BFCP_START_ANSWER<br>
     * PLCM_MFW_EVENT_CONTENT_BFCP_START_FAILED.
     */
	native int StartBFCPContent(int callHandle);
	
	public native int StartPlayAlert(AssetManager assetManager, String filename, boolean iSLocal, int ringerType);
	
}
