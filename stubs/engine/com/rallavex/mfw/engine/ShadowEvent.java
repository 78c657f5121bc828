// Stand-in for the native engine: the data of one engine event (PLCM_MFW_Event's natives).
package com.rallavex.mfw.engine;

import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Filled by ShadowMfwSdk; -1 call handle means the event concerns no call, stream 0 none. */
@Implements(PLCM_MFW_Event.class)
public class ShadowEvent {
	@RealObject PLCM_MFW_Event real;
	int type, callId = -1, callMode, streamId, streamNum, activeStreamId = -1;
	String peer = "", regId = "", reason = "", displayName = "";
	PLCM_MFW_WndSize size;

	@Implementation protected int GetEventType() { return type; }
	@Implementation protected int GetCallHandleValue() { return callId; }
	@Implementation protected int GetCallMode() { return callMode; }
	@Implementation protected String GetPeerName() { return peer; }
	@Implementation protected String GetRegId() { return regId; }
	@Implementation protected String GetReasonText() { return reason; }
	@Implementation protected int GetRemoteVideoStreamNum() { return streamNum; }
	@Implementation protected int GetActiveSpeakerStreamId() { return activeStreamId; }
	@Implementation protected int GetStreamId() { return streamId; }
	@Implementation protected String GetRemoteDisplayName() { return displayName; }

	@Implementation
	protected PLCM_MFW_WndSize GetStreamWndSize() {
		return size != null ? size : new PLCM_MFW_WndSize(0, 0);
	}
}
