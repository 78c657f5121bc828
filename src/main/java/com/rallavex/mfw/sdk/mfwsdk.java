package com.rallavex.mfw.sdk;

import android.hardware.Camera;

import java.io.Serializable;

/**
 * Java front of the native SDK. mCoreHandle is its identity for equals, hashCode and toString. It
 * also keeps the camera index and rotation used to work out capture angles.
 */
class mfwsdk implements Serializable{
	static
	{
			// Libraries load in this order so each one's dependencies are already in the process
			// when it loads; moving a line can make loadLibrary throw UnsatisfiedLinkError. Any
			// failure here fails class initialisation, and every later use of the class then
			// throws.
			System.loadLibrary("stlport_shared");
			System.loadLibrary("xml2");
			System.loadLibrary("crypto.1.0.2");
			System.loadLibrary("ssl.1.0.2");
			System.loadLibrary("security");
			System.loadLibrary("AFE");
			System.loadLibrary("control");
			System.loadLibrary("svcd_neon");
			System.loadLibrary("svce_neon");
			System.loadLibrary("h263dec_neon");
			System.loadLibrary("h263enc_neon");
			System.loadLibrary("svcd");
			System.loadLibrary("svce");
			System.loadLibrary("h263dec");
			System.loadLibrary("h263enc");
			System.loadLibrary("mediaprocessor");
			System.loadLibrary("transcoder");
			System.loadLibrary("transcoder_neon");
			System.loadLibrary("MFWSdk");
			System.loadLibrary("MFWSdk_jni");
			System.loadLibrary("curl");
	}

	
	/**
	 * Kept fixed so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 6176024807574690403L;
	/**
	 * Read by getLastErrorCode; stays -1 until something assigns it.
	 */
	protected int errorCode = -1;	
	protected mfwsdk()
	{
		super();
		// Camera 0 is the default until SetVideoDevice selects another; SetVideoRotationAngle
		// reads this index.
		mCamIndex = 0;
	}

	public static native String GetVersion();
	public static native PLCM_MFW_KVList CreateKVList();
	/**
	 * The destructor must be called on the object, which just released.
	 */
	public native void Destroy();

	public native void StartCamera();
	public native void StopCamera();
	public native void InstallLicenseKey(String key);
	/**
	 * Set SDK initialise environment, iLog.
	 *@brief This function is used for initialize the SDK.
	 *@param evtQ  The event queue for events comunication between native layer and application layer.
	 *@param cbLog The callback interface for logout SDK internal statu.
	 *@param param to tracedir for logging i.e /sdcard/mfwlogs/ 
	 *@param iLog to enable or disable logging.TRUE is enable. FALSE is disbale.
	 *@return 0 if success or other if failure.
	 */
	protected native int InitializeJNI(PLCM_MFW_EventQ evtQ, PLCM_MFW_LogCallback cbLog,PLCM_MFW_KVList param,Integer outCount,boolean iLog,String Dir);	

	/**
	 * deviceList must have at least as many slots as there are cameras, or the loop throws
	 * ArrayIndexOutOfBoundsException. On the camera path outCount is not touched and the count is
	 * the return value.
	 */
	public int EnumerateDevices(int type, PLCM_MFW_DeviceInfo[] deviceList, Integer outCount) 
	{
		// type 3 is video capture: cameras are enumerated on the Java side
		if (type == 3) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();			
			int numCameras = Camera.getNumberOfCameras();
			for (int i = 0; i < numCameras; i++) {
				// This id is what SetVideoDevice expects back. Two cameras facing the same way get
				// the same display name, so only the id tells them apart.
				String camIndex = "camera_" + i;
				PLCM_MFW_DeviceInfo deviceInfo = new PLCM_MFW_DeviceInfo(camIndex, camIndex);
				try {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
						deviceInfo.setDeviceName("Front_camera");
					else
						deviceInfo.setDeviceName("Primary_camera");
				} catch (Exception e) {
					e.printStackTrace();
					// If the camera cannot be queried, the id doubles as the name so the entry is
					// still listed.
					deviceInfo.setDeviceName(camIndex);
				}
				deviceList[i] = deviceInfo;
			}
			return numCameras;
		}
		return EnumerateDevicesNative(type, deviceList, outCount);
	}

	protected int mCamIndex;
	protected int mRotationAngle = 0;
	
	/**
	 * deviceName must not be null. Only "camera_0" and "camera_1" move mCamIndex; any other name
	 * is still passed to native code while the previous index stays in use for rotation.
	 */
	public int SetVideoDevice(String deviceName){
		
		if (deviceName.equals("camera_0"))
			mCamIndex = 0;
		else if (deviceName.equals("camera_1"))
			mCamIndex = 1;
		
		int ret = SetVideoDeviceNative(deviceName);			
		// The stored angle is re-applied because the new camera may have a different mount
		// orientation, which changes the angles sent below.
		SetVideoRotationAngle(mRotationAngle);
        return ret;
	}
	
	/**
	 * angle is the device rotation, expected as 0, 90, 180 or 270. Front cameras add their mount
	 * orientation; back cameras subtract the angle from it. E.g. back camera mounted at 90 with
	 * angle 270: (360 - 270 + 90) % 360 = 180; front mounted at 270 with angle 90: (270 + 90) %
	 * 360 = 0.
	 */
	public int SetVideoRotationAngle(int angle) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int angleForMP = angle;
		try {
			Camera.getCameraInfo(mCamIndex, info);		
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				angleForMP = (info.orientation + angle) % 360;
			} else {  // back-facing
				angleForMP = (360 - angle + info.orientation) % 360;
			}
		} catch (Exception e) {
			// If the camera cannot be queried, angleForMP keeps the raw angle.
			e.printStackTrace();
		}
		// When angleForMP and angle differ by 90 or 270, the native side gets angle + 90,
		// otherwise the raw angle. E.g. back camera at 90 with angle 0: MP angle 90, difference
		// 90, so 90 is sent; with angle 90: MP angle 0, difference 270, so 180 is sent.
		int angleForNativeHW = ((angleForMP - angle + 360) % 360) % 180 != 0 ? ((angle + 90) % 360) : angle;
		
		// The raw angle goes as the FECC angle and the hardware angle as the encode angle; the MP
		// is told before the native capture angle changes.
		SetRotationAngleToMP(angleForMP, angle, angleForNativeHW);
		int retValue = SetVideoRotationAngleNative(angleForNativeHW);			
        // Stored whatever the native call returns, so the next SetVideoDevice re-applies it.
        mRotationAngle = angle;
        
        return retValue;
	}
	
	
	public native int EnumerateDevicesNative(int type, PLCM_MFW_DeviceInfo[] deviceList, Integer outCount);	
	public native int SetAudioDevice(String cptDev, String rdrDev);
	public native int SetVideoDeviceNative(String deviceName);
	public native int SetVideoRotationAngleNative(int angle);
	
	public native void FreeEvent(PLCM_MFW_Event evt);
	public native int RegisterClient(PLCM_MFW_KVList param);
	public native int UnRegisterClient(PLCM_MFW_KVList param);
	public native int UpdateConfig(PLCM_MFW_KVList list);
	public native int SetContentBuffer(int sndSid, byte[] pBuffer, int bufSize, int width, int height, int rotation, int srcSid);
	public native int SetStaticImage(byte[] pBuffer, int bufSize, int width, int height);
	public native int EnableMediaQoE(PLCM_MFW_Media_QoE media_QoE, int streamId);
	public native int DisableMediaQoE(int streamId); 

	native int PlaceCall(PLCM_MFW_CallHandle callHandle, String dialString, int callMode, PLCM_MFW_KVList param, Integer outCallId);
	native int DetachStreamWnd(int streamId, PLCM_MFW_StreamInfo streamInfo);
	native int RejectCall(int rejCallId, int rejReason, String rejHeader);  
	native int TerminateCall(int terminateCallId);
	native int Hold(int onHoldCallId);
	native int Resume(int onResumeCallId);
    native int ChangeCallMode(int rateCallId, int rate);
	native int SetSpeakerVolume(int volume);
    @Deprecated
    native int StopContent(int callId);
    native int StartRecord(int callId, int recordType, String filePath);
    native int PauseRecord(int recordId, int recordType);
    native int ResumeRecord(int recordId, int recordType);
    native int StopRecord(int recordId, int recordType);
    native int MuteMic(int callId, boolean bMute);
    public native int MuteSpeaker(boolean bMute);
    native int AnswerCall(int answerCallId, int ansType, PLCM_MFW_AnswerParam answerParam); 
	native int SendDTMFKey(int dialCallId, int dtmfKey);
	native int SendFECCKey(int fECCCallId, int fECCKey, int moveFlag);
    native int StartTranscoder(PLCM_MFW_TranscoderParam transParam, Integer outRecId);
    native int PauseTranscoder(int stopRecId);
	native int ResumeTranscoder(int resumeRecId);
    native int GetProgressOfTranscoder(int recorderId, Integer progress);
    native int StopTranscoder(int stopRecId);
    native int GetMediaStatistics(int streamId, PLCM_MFW_MediaStatistics[] mediastatistics);
    native int GetSpeakerVolume(Integer mVolume);
    native int GetRecordStatus(int recordId, Integer msRecorded, Integer speedRecorded, String[] filePath);
    native int SetRemoteOneSVCVideoStream(int remoteCallId, int mLayerSwitch, int streamType, boolean isNeedKeyFrame);
    native int SetRemoteVideoStreamNum(int remoteCallId, int streamNum, int lowQualityStreamType);
	
	//LocalFile Playback Section Begin
	
	/**
	 * This function is used to start play a local audio file in the local system
	 * @param mfwStorePath the local store path.
	 * @param isLoop is whether need to repeat play the file.
	 * @param deviceId which Audio device is used to play.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int StartPlayAlert(String mfwStorePath, boolean isLoop, int deviceId);
	
	/** 
	 * This function is used to stop play alert message.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int StopPlayAlert();
	
	/**
	 * This function is used to start play a local file in the local system
	 * @param mfwStorePath the local store path.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int StartPlayback(String mfwStorePath);
	
	/** 
	 * This function is used to stop playback.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int StopPlayback();
	
	/** 
	 * This function is used to resume playback.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int ResumePlayback();
	
	/** 
	 * This function is used to pause playback.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int PausePlayback();
	
	/** 
	 * This function is used to get playback duration.
	 * @return duration, indicate playback duration, unit is micro seconds, duration returns -1 if playback is failed.
	 */
	public native int GetFileDuration(Integer duration);

	/** 
	 * This function is used to set playback current position.
	 * @return result, if success, return 0, other set failed.
	 */
	public native int SetPlayPosition(int position);
	
	/** 
	 * This function is used to get playback current position.
	 * @return position, if success, return position, value range is [0, duration]
	 */
	public native int GetPlayPosition(Integer position);

	/**
	 * This function is used to install some certificate used in tls/ssl
	 * @param certDirPath the certificate folder
	 * @param certFormat TLS use P12 format and SSL use STDPEM format
	 * @param sslMethod TLS use CERT_TLS_SPEC and SSL use its corresponding version
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int SetCertificateChoice(String certDirPath,int certFormat,int sslMethod);	
	/**
	 * This function is used to set microphone volume
	 * @param volumeValue the microphone volume value, which is between [0,255]
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int SetMicphoneVolume(int volumeValue);
    /**
     * This function is used to get microphone volume
     * @param mVolume the microphone volume value, which is between [0, 255]
     * @return 0 indicates success, otherwise will return the exact error code.
     */
    public native int GetMicphoneVolume(Integer mVolume);
	/**
	 * This function is used to set application path
	 * @param appPath the application path for mfw recourse.
	 * @return 0 indicates success, otherwise will return the exact error code.
	 */
	public native int SetAppPath(String appPath);
    /**
     * This function is used to get  SDK's last error code
      * @return The last error code, indicating the last error duration run evry SDK function. 
     */
    public int getLastErrorCode(){return errorCode;}
    
	/*
	 * This function is used to get call statistics information
	*/
	public native PLCM_MFW_CallStatistics GetCallStatistics();
    
    /**
     * Gets supported capabilities property from acceleration
     * @param bParams[in] bParams isn't null or
     * the previous set IsSendH264HighProfile is taken into account
     * @return Returns capabilities instance which are supported by acceleration 
     * or have been previously set
     */
    @Deprecated
	public native PLCM_MFW_Capability GetSupportedCapabilities(Integer bParams);
    
    /**
     * Allows set supported capabilities for acceleration call
     * @param name[in] C++ name of method, used name mangling procedure
     * @param params[in] capabilities for acceleration
     * @return 0 indicates success, otherwise will return the exact error code.
     */
    @Deprecated
	public native int SetCapabilitiesToEnable(String name, PLCM_MFW_Capability params);
    

       /**
     * Allows SDK to set some preferences capabilities
     * @param name[in] C++ name of method, used name mangling procedure
     *                 "Java_com_rallavex_mfw_sdk_mfwsdk_SetPreferencesCapabilities"
     * @param params[in] preferences capabilities
     * @return 0 indicates success, otherwise will return the exact error code.
     */
 	public native int SetPreferencesCapabilities(String name, PLCM_MFW_Capability params);

    /**
     * Allows SDK to set rotation angle to MP
     * @param rotationAngleForMP
     * @param rotationAngleForFECC
     * @return 0 indicates success, otherwise will return the exact error code.
     */
 	public native int SetRotationAngleToMP(int rotationAngleForMP, int rotationAngleForFECC, int rotationAngleForEncode);
    
    /**
     * Allows to enable/disable logging local/remote video
     * @param mute[in] 0 unmute, 1 mute
     * @return 0 indicates success, otherwise will return the exact error code.
     */
    public native int MuteLocalVideo(boolean mute);
    
    /**
     * Writes a message to the SDK log.
     * @param message the message to log
     */
    public static native void Log( String message);
    /**
     * Hash depends only on mCoreHandle, matching equals; e.g. a handle of 5 gives 31 + 5 = 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mCoreHandle;
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass instance never equals a base instance with the same
        // handle.
        if (getClass() != obj.getClass())
            return false;
        mfwsdk other = (mfwsdk) obj;
        if (mCoreHandle != other.mCoreHandle)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "mfwsdk [mCoreHandle=" + mCoreHandle + "]";
    }

    public static native void DestroyKVList(PLCM_MFW_KVList kvList);

    /**
     * Native handle this object stands for. Changing it while the object sits in a hash-based
     * collection makes it unreachable there.
     */
    protected int mCoreHandle;
	}
