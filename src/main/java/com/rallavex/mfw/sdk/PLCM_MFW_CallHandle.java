package com.rallavex.mfw.sdk;

import android.view.SurfaceHolder;

import java.io.Serializable;

/**
 * \addtogroup INTERFACES
 * @{
 */

/**
 * \addtogroup CallHandle
 * CallHandle is the interface of the MFW SDK to access call-specific
 * operations to a call like answer, reject, hold, resume, terminate, multiway,
 * sendkeycode, request Idrp, capability, display, preview, statistics...
 * @{
 */

/**
 * @brief Class PLCM_MFW_CallHandle is the interface of the MFW SDK to access
 *        call specific operations to a call like answer, reject, hold, resume,
 *        terminate, multiway, sendkeycode, request Idrp, capability, display,
 *        preview, statistics This class contains public and private native
 *        functions to account of the call management,call capability,media
 *        management,recording,content
 */

public final class PLCM_MFW_CallHandle implements Serializable {

	/**
	 * A fixed serial ID keeps serialized handles readable across builds that keep the same field
	 * layout.
	 */
	private static final long serialVersionUID = -2829524211557127990L;

    /** @brief Indicates original sdk this class is based */
    private PLCM_MFW_CoreHandle msdk;

    /** @brief Indicates a place call handling */
    private int mCallHandle;

    /**
     * Stays -1 until a constructor sets it. It becomes 0 when wrapping an existing native handle,
     * or takes the core's PlaceCall result for a new call.
     */
    private int errorCode = -1;

    /**
     * Local record of the last mute state asked for through this object. It is never read back
     * from the native layer.
     */
    private boolean isMuteAudio = false;

    /**
     * @fn PLCM_MFW_CallHandle(PLCM_MFW_CoreHandle sdk, int handle) Initializes
     *     a new instance of the PLCM_MFW_CallHandle class.
     * @param sdk
     *            The MFW SDK instance
     * @param handle
     *            The calling address
     */
    PLCM_MFW_CallHandle(PLCM_MFW_CoreHandle sdk, int handle) {
        // Package-private. Wraps a handle the native layer already reports, such as one taken from
        // an event. It is marked successful without placing a call.
        this.msdk = sdk;
        this.mCallHandle = handle;
        this.errorCode = 0;
    }

    /**
     * @fn PLCM_MFW_CallHandle(PLCM_MFW_CoreHandle sdk, String remoteAddr,int
     *     callMode, PLCM_MFW_KVList kvList, Integer errorCode) Initializes a
     *     new instance of the PLCM_MFW_CallHandle class.
     * @param sdk
     *            The MFW SDK instance
     * @param remoteAddr
     *            The calling address
     * @param callMode
     *            The call mode is used for caller
     * @param kvList
     *            All initialize variables
     * @param errorCode
     *            The error code for failed
     */
    private PLCM_MFW_CallHandle(PLCM_MFW_CoreHandle sdk, String remoteAddr,
            int callMode, PLCM_MFW_KVList kvList, Integer errorCode) {
        this.msdk = sdk;
        // -1 stays the handle unless the core's PlaceCall, which receives this object, replaces
        // it. PLCM_MFW_Event.GetCallHandle also treats -1 as no call.
        this.mCallHandle = -1;
        // The native return value, not the errorCode argument, decides success in the static
        // PlaceCall below.
        this.errorCode =
                this.msdk.PlaceCall(this, remoteAddr, callMode, kvList,
                        errorCode);

    }

    /**
     * Package-private, so only SDK classes can see the raw native handle.
     */
    int GetCallHandle() {
        return mCallHandle;
    }

    /**
     * \addtogroup Call_Base
     * Provides interface of the MFW SDK to access call-specific operations.
     * @{
     */
    /**
     * @fn PLCM_MFW_CallHandle PlaceCall(PLCM_MFW_CoreHandle sdk, String
     *     remoteAddr, int callMode, PLCM_MFW_KVList kvList, Integer errorCode)
     *     Places a call to a specific remote peer.
     * @param sdk
     *            The MFW SDK instance
     * @param remoteAddr
     *            The calling address
     * @param callMode
     *            The call mode is used for caller
     * @param kvList
     *            All initialize variables
     * @param errorCode
     *            The error code for failed
     * @return This function will return the call handle if successful, null on
     *         unsuccessful.
     */
    public static PLCM_MFW_CallHandle PlaceCall(PLCM_MFW_CoreHandle sdk,
            String remoteAddr, int callMode, PLCM_MFW_KVList kvList,
            Integer errorCode) {
        // A null core creates no call object and sends nothing to the native layer.
        if (sdk == null) {
            return null;
        }
        PLCM_MFW_CallHandle call =
                new PLCM_MFW_CallHandle(sdk, remoteAddr, callMode, kvList,
                        errorCode);
        // A failed placement yields null, so callers never get an object holding a failed handle.
        // The error code itself is not returned from here.
        if (call.errorCode == PLCM_MFW_ErrorNumber.PLCM_MFW_OK) {
            return call;
        } else {
            return null;
        }
    }

    /**
     * @fn public int RejectCall(int reasonCode, String reasonText) Rejects a
     *     call. An incoming call that is successfully rejected does not result
     *     in a call termination event.
     * @param reasonCode
     *            The reason code sent with the reject
     * @param reasonText
     *            The reason text sent with the reject
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int RejectCall(int reasonCode, String reasonText) {
        // Every operation below passes mCallHandle to the core unchanged and returns the core's
        // code, where 0 is success. No operation checks the handle first.
        return msdk.RejectCall(mCallHandle, reasonCode, reasonText);
    }

    /**
     * @fn public int AnswerCall(int callMode, PLCM_MFW_AnswerParam answerParam)
     *     Answers a call after a call ring event.
     * @param callMode
     *            The call mode is used to answer call
     * @param answerParam
     *            The Answer parameters to a call
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int AnswerCall(int callMode, PLCM_MFW_AnswerParam answerParam) {
        return msdk.AnswerCall(mCallHandle, callMode, answerParam);
    }

    /**
     * @fn public int TerminateCall() Terminates this call.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int TerminateCall() {
        return msdk.TerminateCall(mCallHandle);
    }

    /**
     * @fn public int HoldCall() Puts this call on hold.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int HoldCall() {
        // PhoneStatusReceiver calls this when a cellular call is dialled or answered.
        return msdk.Hold(mCallHandle);
    }

    /**
     * @fn public int ResumeCall() Resumes this call if on hold.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int ResumeCall() {
        return msdk.Resume(mCallHandle);
    }

    /**
     * @fn public int ChangeCallMode(int callMode) Change the call mode for a
     *     call. The function will change the current connected call to a new
     *     call mode.
     * @param callMode
     *            The call mode is used to change
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int ChangeCallMode(int callMode) {
        return msdk.ChangeCallMode(mCallHandle, callMode);
    }
    /** @} */

    /**
     * \addtogroup Media_Stats
     * Provides interface of the MFW SDK to access local controls operations.
     * @{
     */

    /**
     * @fn public int GetMediaStatistics(PLCM_MFW_MediaStatistics[]
     *     mediaStatistics) Gets the media statistics.
     * @param mediaStatistics
     *            The array of the media statistics
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int GetMediaStatistics(PLCM_MFW_MediaStatistics[] mediaStatistics) {
        return msdk.GetMediaStatistics(mCallHandle, mediaStatistics);
    }
    /** @} */

    /**
     * \addtogroup Key_Base Provides interface of the MFW SDK to access send key
     *             operations.
     * @{
     */
    /**
     * @fn public int SendFECCKey(int action, int keyCode) Sends the given far
     *     end camera control key code to a specific call. The FECC is valid for
     *     calls only when a video call is established. From the UI, sent on a
     *     button press of the F icon on the dialpad. Ignored in an audio-only
     *     call or if iDRP frame was not yet received.
     * @param action
     *            The action of the FECC required, as specified in
     *            PLCM_MFW_KeyAction.
     * @param keyCode
     *            The key code for FECC, as specified in PLCM_MFW_KeyCode.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int SendFECCKey(int action, int keyCode) {
        return msdk.SendFECCKey(mCallHandle, action, keyCode);
    }

    /**
     * @fn public int SendDTMFKey(int dtmfCharacter) Sends the given DTMF key
     *     code to the specific call.
     * @param dtmfCharacter
     *            The DTMF Character, as specified in PLCM_MFW_KeyCode.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int SendDTMFKey(int dtmfCharacter) {
        return msdk.SendDTMFKey(mCallHandle, dtmfCharacter);
    }
    /** @} */

    /**
     * \addtogroup Audio_Ctrl Provides interface of the MFW SDK to access mic
     *             controls operations.
     * @{
     */
    /**
     * @fn public int MuteMic(boolean mute) Mute or unmute the microphones. This
     *     action is called locally on this endpoint. For calls containing more
     *     than two endpoints, this call will not change the mute status on any
     *     other endpoint
     * @param mute
     *            The flag to indicate if mic is mute
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int MuteMic(boolean mute) {
        // The local flag is set before the native call, so it holds the requested state even if
        // the core returns an error.
        isMuteAudio = mute;
        return msdk.MuteMic(mCallHandle, mute);
    }

    /**
     * Toggles from the locally recorded state, not from the device. It stays in step only while
     * every mute change goes through this object.
     */
    private int MuteMic() {
        isMuteAudio = !isMuteAudio;
        return msdk.MuteMic(mCallHandle, isMuteAudio);
    }

    /**
     * Reports the last requested state, which can differ from the device after a failed MuteMic
     * call.
     */
    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    /** @} */

    /** @addtogroup Call_Video_Display Provides interface of the MFW SDK to set
     *        remote view, detatch remote view.
     *        @see Display API Flow
     *        @see View & Stream Diagram
     *        @{
     */

    /**
     * @fn public int SetStreamWnd(PLCM_MFW_StreamInfo streamInfo, SurfaceHolder
     *     surfaceView, PLCM_MFW_WndSize streamWndSize) Sets the stream window.
     * @param streamInfo
     *            The streamInfo includes viewID and streamID
     * @param surfaceView
     *            The stream surface view
     * @param streamWndSize
     *            The stream screen size
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int SetStreamWnd(PLCM_MFW_StreamInfo streamInfo,
            SurfaceHolder surfaceView, PLCM_MFW_WndSize streamWndSize) {
        // Per the core's documentation for SetStreamWnd, a null surfaceView detaches the stream
        // from its view instead of attaching it.
        return msdk.SetStreamWnd(mCallHandle, streamInfo, surfaceView,
                streamWndSize);
    }

    /**
     * @fn public int DetachStreamWnd(PLCM_MFW_StreamInfo streamInfo) Detach the
     *     stream from the specified View.
     * @param streamInfo
     *            The streamInfo includes viewID and streamID
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int DetachStreamWnd(PLCM_MFW_StreamInfo streamInfo) {
        // The streamInfo must carry the same view and stream IDs used when the window was set, or
        // a different stream is detached.
        return msdk.DetachStreamWnd(mCallHandle, streamInfo);
    }
    /** @} */

    /**
     * \addtogroup RemoteVideoStream Provides interface of the MFW SDK to Set
     *             Remote Video Stream operations.
     * @{
     */

    /**
     * @fn public int SetRemoteVideoStreamNum(int callMode, int maxVideoStreams)
     *     Sets the number of remote video streams that the system should handle
     *     for the given call Mode.
     * @param callMode
     *            The call mode is used to set remote video stream
     * @param maxVideoStreams
     *            The max Video Streams
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int SetRemoteVideoStreamNum(int callMode, int maxVideoStreams) {
        // Passes this call's handle. PLCM_MFW_CoreHandle.SetRemoteVideoStreamNumber passes -1 in
        // the same slot instead.
        return msdk.SetRemoteVideoStreamNum(mCallHandle, callMode,
                maxVideoStreams);
    }

    /**
     * @fn public int SetRemoteOneSVCVideoStream(int localViewId, int layer,
     *     boolean isOnehalf) Max Video Streams
     * @param localViewId
     *            The sets the number of remote video streams that the system
     *            should handle for the given call ID.
     * @param layer
     *            The indicates the vertical resolution in number of layers; the
     *            default is -1.
     * @param isOnehalf
     *            The indicates whether the resolution is 1/2.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int SetRemoteOneSVCVideoStream(int localViewId, int layer,
            boolean isOnehalf) {
        return msdk.SetRemoteOneSVCVideoStream(mCallHandle, localViewId, layer,
                isOnehalf);
    }
    /** @} */

    /**
     * \addtogroup Recording_Client Provides interface of the MFW SDK to access
     *             recording operations.
     * @{
     */
    /**
     * @fn public int StartRecord(int mode, String filePath) Starts recording
     * @param mode
     *            The record mode,1:both audio and video, 2:audio only, 0:video
     *            only.
     * @param filePath
     *            The recording file path.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int StartRecord(int mode, String filePath) {
        return msdk.StartRecord(mCallHandle, mode, filePath);
    }

    /**
     * @fn public int StopRecord(int key) Stops recording.
     * @param key
     *            The key that client got from StartRecord API.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int StopRecord(int key) {
        return msdk.StopRecord(mCallHandle, key);
    }

    /**
     * @fn public int PauseRecord(int key) Pause recording.
     * @param key
     *            The key that client got from StartRecord API.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int PauseRecord(int key) {
        return msdk.PauseRecord(mCallHandle, key);
    }

    /**
     * @fn public int ResumeRecord(int key) Resume pause recording.
     * @param key
     *            The key that client got from StartRecord API.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int ResumeRecord(int key) {
        return msdk.ResumeRecord(mCallHandle, key);
    }

    /**
     * @fn public int GetRecordStatus(Integer status, Integer round,
     *     String[] output) Gets recording status, recording duration and used
     *     capacity.
     * @param status
     *            The record status including:2 - NotRecording, 1 - Recording, 0
     *            - Recording and Paused.
     * @param round
     *            The record duration.
     * @param output
     *            The record path and file name.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int GetRecordStatus(Integer status, Integer round, String[] output) {
        return msdk.GetRecordStatus(mCallHandle, status, round, output);
    }
    /** @} */

    /**
     * \addtogroup Send_Content Provides interface of the MFW SDK to access
     *             Content operations.
     * @{
     */

    /**
     * @fn public int StartBFCPContent() StartBFCP content.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int StartBFCPContent() {
        // Zero only means the core accepted the request. Per the core's documentation, the result
        // arrives later as PLCM_MFW_EVENT_CONTENT_BFCP_START_ANSWER or
        // PLCM_MFW_EVENT_CONTENT_BFCP_START_FAILED.
        return msdk.StartBFCPContent(mCallHandle);
    }

    /**
     * @fn public int StopContent() Stop BFCP content.
     * @return This function will return zero if successful, otherwise it will
     *         return an error code
     */
    public int StopContent() {
        return msdk.StopContent(mCallHandle);
    }

    /** @} */

    /** @} */// end CallHandle, call control
    /** @} */

    /**
     * @fn public int hashCode()
     * @brief {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only the core and the native handle are hashed and compared. Two wrappers for the same
        // call, such as those built for separate events, are equal even when their mute flags or
        // error codes differ.
        final int prime = 31;
        int result = 1;
        result = prime * result + mCallHandle;
        result = prime * result + ((msdk == null) ? 0 : msdk.hashCode());
        return result;
    }

    /**
     * @fn public boolean equals(Object obj)
     * @brief {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class is final, so this exact-class test accepts the same objects as instanceof
        // would for non-null input.
        if (getClass() != obj.getClass())
            return false;
        PLCM_MFW_CallHandle other = (PLCM_MFW_CallHandle) obj;
        if (mCallHandle != other.mCallHandle) {
            return false;
        }
        if (msdk == null) {
            if (other.msdk != null)
                return false;
        } else if (!msdk.equals(other.msdk)) {
            return false;
        }
        return true;
    }

    /**
     * @fn public String toString()
     * @brief {@inheritDoc}
     */
    @Override
    public String toString() {
        // Includes the core's own toString, so the output grows with whatever the core prints.
        return "PLCM_MFW_CallHandle [msdk=" + msdk + ", mCallHandle="
                + mCallHandle + "]";
    }

}
