// Stand-in for the native SIP/video engine behind mfwsdk (libMFWSdk_jni): calls, events, registration.
package com.rallavex.mfw.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rallavex.mfw.sdk.PLCM_MFW_AnswerParam;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_CallStatistics;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_ErrorNumber;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_EventQ;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.sdk.PLCM_MFW_LogCallback;
import com.rallavex.mfw.sdk.PLCM_MFW_MediaStatistics;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * Call-scoped natives are static (they also serve handles that lost their shadow in a Bundle);
 * the state is static too. Event numbers are those the handlers in mfwApplication, mfwActivity,
 * ConnectActivity and ConversationActivity switch on.
 */
@Implements(className = "com.rallavex.mfw.sdk.mfwsdk")
public class ShadowMfwSdk {
	public static final class Call {
		public final int id;
		public final String peer;
		public final boolean incoming;
		public boolean video, connected, held, micMuted;
		long connectedAt;

		Call(int id, String peer, boolean video, boolean incoming) {
			this.id = id;
			this.peer = peer;
			this.video = video;
			this.incoming = incoming;
		}
	}

	@RealObject protected Object real;

	private static final Map<Integer, Call> calls = new LinkedHashMap<Integer, Call>();
	private static PLCM_MFW_CoreHandle core;
	private static PLCM_MFW_EventQ queue;
	private static int cores, kvLists, events, nextCallId;
	private static int placed, received, connects;
	private static long lastCallMs, totalMs;
	private static boolean speakerMuted, localVideoMuted;
	private static String videoDevice;
	private static int[] remoteVideoStreamNumber;

	@Resetter
	public static void reset() {
		calls.clear();
		core = null;
		queue = null;
		nextCallId = 1;
		placed = received = connects = 0;
		lastCallMs = totalMs = 0;
		speakerMuted = localVideoMuted = false;
		videoDevice = null;
		remoteVideoStreamNumber = null;
		ShadowContentSendJNI.reset();
	}

	// hooks for runs and tests

	/** The far end calls in: event 4; returns the new call id. */
	public static int ringIn(String peer, boolean video) {
		Call c = new Call(nextCallId++, peer, video, true);
		calls.put(c.id, c);
		received++;
		send(event(4, c));
		return c.id;
	}

	/** The far end hangs up: event 8. */
	public static void hangUpRemote(int callId) {
		end(callId, "Remote hang up");
	}

	public static Call call(int id) { return calls.get(id); }
	public static Collection<Call> calls() { return Collections.unmodifiableCollection(calls.values()); }
	public static boolean speakerMuted() { return speakerMuted; }
	public static boolean localVideoMuted() { return localVideoMuted; }
	public static String videoDevice() { return videoDevice; }
	/** {callMode, maxVideoStreams} of the last SetRemoteVideoStreamNumber, or null. */
	public static int[] remoteVideoStreamNumber() { return remoteVideoStreamNumber; }

	// the native side

	@Implementation
	protected static void __staticInitializer__() {
		// no native libraries to load here
	}

	@Implementation
	protected int InitializeJNI(PLCM_MFW_EventQ evtQ, PLCM_MFW_LogCallback cbLog, PLCM_MFW_KVList param, Integer outCount, boolean iLog, String Dir) {
		reset();
		ReflectionHelpers.setField(real, "mCoreHandle", ++cores);
		core = (PLCM_MFW_CoreHandle) real;
		queue = evtQ;
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static void Destroy() {
		reset();
	}

	@Implementation
	protected static PLCM_MFW_KVList CreateKVList() {
		PLCM_MFW_KVList list = ReflectionHelpers.callConstructor(PLCM_MFW_KVList.class);
		ReflectionHelpers.setField(list, "mKvHandle", ++kvLists);
		return list;
	}

	@Implementation
	protected static int RegisterClient(PLCM_MFW_KVList param) {
		// the list is destroyed right after this call: take the values now
		final String regId = value(param, PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID);
		// Success here depends only on the proxy server and user name being non-blank, and no SIP
		// request goes out, so a wrong password or an unreachable proxy still gives event 1 after
		// 1 s.
		final boolean ok = value(param, PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer).length() > 0
				&& value(param, PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName).length() > 0;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				ShadowEvent e = event(ok ? 1 : 2, null);
				e.regId = regId;
				if (!ok) e.reason = "No proxy server or user name";
				send(e);
			}
		}, 1000);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int UnRegisterClient(PLCM_MFW_KVList param) {
		ShadowEvent e = event(3, null);
		e.regId = value(param, PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID);
		send(e);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int PlaceCall(PLCM_MFW_CallHandle callHandle, String dialString, int callMode, PLCM_MFW_KVList param, Integer outCallId) {
		String peer = dialString == null ? "" : dialString.trim();
		if (peer.regionMatches(true, 0, "sip:", 0, 4)) peer = peer.substring(4).trim();
		if (peer.length() == 0) {
			// the callers read the error code from the Integer
			writeInt(outCallId, PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_INVALID_FORMAT);
			return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_INVALID_FORMAT;
		}
		// Every non-blank dial string gets a call, and nothing is dialled, so an unknown or
		// unreachable peer still connects after the timer below.
		final Call c = new Call(nextCallId++, peer, callMode == 0, false);
		ReflectionHelpers.setField(callHandle, "mCallHandle", c.id);
		calls.put(c.id, c);
		placed++;
		// the far end answers after 2 s
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (calls.get(c.id) == c && !c.connected) connect(c, 12);
			}
		}, 2000);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int AnswerCall(int answerCallId, int ansType, PLCM_MFW_AnswerParam answerParam) {
		Call c = calls.get(answerCallId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		c.video &= ansType == 0;
		connect(c, 12);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int TerminateCall(int terminateCallId) {
		return end(terminateCallId, "Call terminated");
	}

	@Implementation
	protected static int RejectCall(int rejCallId, int rejReason, String rejHeader) {
		return end(rejCallId, "Call rejected");
	}

	@Implementation
	protected static int Hold(int onHoldCallId) {
		Call c = calls.get(onHoldCallId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		c.held = true;
		send(event(11, c));
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int Resume(int onResumeCallId) {
		Call c = calls.get(onResumeCallId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		c.held = false;
		// the streams come back with the call
		connect(c, 13);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int MuteMic(int callId, boolean bMute) {
		Call c = calls.get(callId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		c.micMuted = bMute;
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int MuteSpeaker(boolean bMute) {
		speakerMuted = bMute;
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int MuteLocalVideo(boolean mute) {
		localVideoMuted = mute;
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int SetVideoDeviceNative(String deviceName) {
		videoDevice = deviceName;
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static int SetRemoteVideoStreamNum(int remoteCallId, int streamNum, int lowQualityStreamType) {
		// PLCM_MFW_CoreHandle.SetRemoteVideoStreamNumber(callMode, maxVideoStreams) lands here
		remoteVideoStreamNumber = new int[] {streamNum, lowQualityStreamType};
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	@Implementation
	protected static PLCM_MFW_CallStatistics GetCallStatistics() {
		long now = SystemClock.uptimeMillis(), last = lastCallMs, total = totalMs, latest = -1;
		for (Call c : calls.values()) {
			if (!c.connected) continue;
			total += now - c.connectedAt;
			if (c.connectedAt > latest) {
				latest = c.connectedAt;
				last = now - c.connectedAt;
			}
		}
		return new PLCM_MFW_CallStatistics((int) (last / 1000), (int) (total / 1000), placed, received, connects);
	}

	@Implementation
	protected static int GetMediaStatistics(int streamId, PLCM_MFW_MediaStatistics[] mediastatistics) {
		// streamId carries the call handle (PLCM_MFW_CallHandle.GetMediaStatistics)
		Call c = calls.get(streamId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		PLCM_MFW_MediaStatistics ms = new PLCM_MFW_MediaStatistics(PLCM_MFW_MediaStatistics.getCount());
		String[] values = ReflectionHelpers.getField(ms, "mStatictis");
		// nothing is measured here: only the channel and the participant are known
		Arrays.fill(values, "(null)");
		values[0] = c.video ? "video" : "audio";
		values[2] = c.peer;
		mediastatistics[0] = ms;
		return 1;
	}

	// helpers

	static int startContent(int callId) {
		Call c = calls.get(callId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		send(event(35, c));
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	private static void connect(final Call c, int type) {
		if (!c.connected) {
			c.connected = true;
			c.connectedAt = SystemClock.uptimeMillis();
			connects++;
		}
		send(event(type, c));
		if (!c.video) return;
		// the streams follow 0.5 s later, once the in-call screen opened on 12 listens
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (calls.get(c.id) == c && !c.held) streams(c);
			}
		}, 500);
	}

	private static void streams(Call c) {
		// one remote stream, id 1, which is also the active speaker
		ShadowEvent e = event(30, c);
		e.streamNum = 1;
		e.activeStreamId = 1;
		send(e);
		e = event(31, c);
		e.streamId = 1;
		e.displayName = c.peer;
		send(e);
		e = event(32, c);
		e.streamId = 1;
		e.size = new PLCM_MFW_WndSize(1280, 720);
		send(e);
	}

	private static int end(int callId, String reason) {
		Call c = calls.remove(callId);
		if (c == null) return PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_INVALIDCALL;
		if (c.connected) {
			lastCallMs = SystemClock.uptimeMillis() - c.connectedAt;
			totalMs += lastCallMs;
		}
		ShadowEvent e = event(8, c);
		e.reason = reason;
		send(e);
		return PLCM_MFW_ErrorNumber.PLCM_MFW_OK;
	}

	private static ShadowEvent event(int type, Call c) {
		PLCM_MFW_Event evt = ReflectionHelpers.callConstructor(PLCM_MFW_Event.class,
				ClassParameter.from(PLCM_MFW_CoreHandle.class, core));
		ReflectionHelpers.setField(evt, "mEventHandle", ++events);
		ShadowEvent e = Shadow.extract(evt);
		e.type = type;
		if (c != null) {
			e.callId = c.id;
			e.peer = c.peer;
			e.callMode = c.video ? 0 : 1;
		}
		return e;
	}

	private static void send(ShadowEvent e) {
		if (queue == null) return;
		queue.AppendEvent(e.real);
		queue.Notify();
	}

	private static String value(PLCM_MFW_KVList list, int key) {
		String v = list.GetValue(key);
		return v == null ? "" : v.trim();
	}

	private static void writeInt(Integer out, int value) {
		// JNI writes Integer.value in place; a cached Integer must never be touched
		if (out == null || out == Integer.valueOf(out.intValue())) return;
		try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			Unsafe u = (Unsafe) f.get(null);
			u.putInt(out, u.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
