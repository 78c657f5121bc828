/*
 * Holds one set of media statistics as strings in an array indexed by position. The display names
 * in strResource and the constants of MediaItem list the same 28 items in the same order, so a
 * MediaItem ordinal and a name index point at the same slot. Named getters read a slot by ordinal,
 * while getName and getValue take a raw index and answer "Invalid" when it is too large. The array
 * size comes from the constructor argument, independent of the 28 items.
 */
package com.rallavex.mfw.sdk;

import java.util.Arrays;

public final class PLCM_MFW_MediaStatistics {
	/**
	 * Position matters, not spelling: entry 2 reads ParticipantName while its enum constant is
	 * strParticipantName.
	 */
	static final String []strResource = {
		"channelName",
		"SSRC",
		"ParticipantName",
		"remoteSystemId",
		"callRate",
		"packetsLost",
		"packetLoss",
		"videoProtocol",
		"videoRate",
		"videoRateUsed",
		"videoFrameRate",
		"videoPacketsLost",
		"videoJitter",
		"videoFormat",
		"errorConcealment",
		"audioProtocol",
		"audioRate",
		"audioPacketsLost",
		"audioJitter",
		"audioEncrypt",
		"videoEncrypt",
		"feccEncrypt",
		"audioReceivedPacket",
		"roundTripTime",
		"fullIntraFrameRequest",
		"intraFrameSent",
		"packetsCount",
		"overallCPULoad"
	};
	/**
	 * Package-private and filled with nulls at construction, so only classes in this package can
	 * store values, and a getter returns null for a slot never set.
	 */
	String []mStatictis;

	public static String getName(int no) {
		// Only the upper bound is checked: getName(27) returns overallCPULoad, getName(28) returns
		// Invalid, and a negative index throws ArrayIndexOutOfBoundsException.
		if (no >= strResource.length) {
			return "Invalid";
		}
		return strResource[no];
	}

	public String getValue(int no) {
		// Bounded by this instance's array, not by the name count: with itemCount 10, getValue(27)
		// returns Invalid rather than throwing.
		if (no >= mStatictis.length) {
			return "Invalid";
		}
		return mStatictis[no];
	}

	public static int getCount() {
		return strResource.length;
	}

	enum MediaItem {
		channelName,
		SSRC,
		strParticipantName,
		remoteSystemId,
		callRate,
		packetsLost,
		packetLoss,
		videoProtocol,
		videoRate,
		videoRateUsed,
		videoFrameRate,
		videoPacketsLost,
		videoJitter,
		videoFormat,
		errorConcealment,
		audioProtocol,
		audioRate,
		audioPacketsLost,
		audioJitter,
		audioEncrypt,
		videoEncrypt,
		feccEncrypt,
		audioReceivedPacket,
		roundTripTime,
		fullIntraFrameRequest,
		intraFrameSent,
		packetsCount,
		overallCPULoad
	};
	/**
	 * A negative itemCount throws NegativeArraySizeException, and a count below 28 leaves the
	 * later named getters out of range.
	 */
	public PLCM_MFW_MediaStatistics(int itemCount) {
		mStatictis = new String[itemCount];
	}
	/**
	 * The named getters skip the bounds check of getValue: with itemCount 10, getOverallCPULoad
	 * reads index 27 and throws ArrayIndexOutOfBoundsException.
	 */
	public String getChannelName() {
		return mStatictis[MediaItem.channelName.ordinal()];
	}
	public String getSSRC() {
		return mStatictis[MediaItem.SSRC.ordinal()];
	}
	public String getStrParticipantName() {
		return mStatictis[MediaItem.strParticipantName.ordinal()];
	}
	public String getRemoteSystemId(){
		return mStatictis[MediaItem.remoteSystemId.ordinal()];
	}
	public String getCallRate() {
		return mStatictis[MediaItem.callRate.ordinal()];
	}
	public String getPacketsLost() {
		return mStatictis[MediaItem.packetsLost.ordinal()];
	}
	public String getPacketLoss() {
		return mStatictis[MediaItem.packetLoss.ordinal()];
	}
	public String getVideoProtocol() {
		return mStatictis[MediaItem.videoProtocol.ordinal()];
	}
	public String getVideoRate() {
		return mStatictis[MediaItem.videoRate.ordinal()];
	}
	public String getVideoRateUsed() {
		return mStatictis[MediaItem.videoRateUsed.ordinal()];
	}
	public String getVideoFrameRate() {
		return mStatictis[MediaItem.videoFrameRate.ordinal()];
	}
	public String getVideoPacketsLost() {
		return mStatictis[MediaItem.videoPacketsLost.ordinal()];
	}
	public String getVideoJitter() {
		return mStatictis[MediaItem.videoJitter.ordinal()];
	}
	public String getVideoFormat() {
		return mStatictis[MediaItem.videoFormat.ordinal()];
	}
	public String getErrorConcealment() {
		return mStatictis[MediaItem.errorConcealment.ordinal()];
	}
	public String getAudioProtocol() {
		return mStatictis[MediaItem.audioProtocol.ordinal()];
	}
	public String getAudioRate() {
		return mStatictis[MediaItem.audioRate.ordinal()];
	}
	public String getAudioPacketsLost() {
		return mStatictis[MediaItem.audioPacketsLost.ordinal()];
	}
	public String getAudioJitter() {
		return mStatictis[MediaItem.audioJitter.ordinal()];
	}
	public String getAudioEncrypt() {
		return mStatictis[MediaItem.audioEncrypt.ordinal()];
	}
	public String getVideoEncrypt() {
		return mStatictis[MediaItem.videoEncrypt.ordinal()];
	}
	public String getFeccEncrypt() {
		return mStatictis[MediaItem.feccEncrypt.ordinal()];
	}
	public String getAudioReceivedPacket() {
		return mStatictis[MediaItem.audioReceivedPacket.ordinal()];
	}
	public String getRoundTripTime() {
		return mStatictis[MediaItem.roundTripTime.ordinal()];
	}
	public String getFullIntraFrameRequest() {
		return mStatictis[MediaItem.fullIntraFrameRequest.ordinal()];
	}
	public String getIntraFrameSent() {
		return mStatictis[MediaItem.intraFrameSent.ordinal()];
	}
	public String getPacketsCount(){
		return mStatictis[MediaItem.packetsCount.ordinal()];
	}
	public String getOverallCPULoad() {
		return mStatictis[MediaItem.overallCPULoad.ordinal()];
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the array contents rather than its identity, so instances holding equal values in
		// every slot hash alike, and storing a new value changes the hash.
		result = prime * result + Arrays.hashCode(mStatictis);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PLCM_MFW_MediaStatistics other = (PLCM_MFW_MediaStatistics) obj;
		// Compares slot by slot, so arrays of different lengths are unequal even if the shared
		// slots match.
		if (!Arrays.equals(mStatictis, other.mStatictis))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PLCM_MFW_MediaStatistics [mStatictis="
				+ Arrays.toString(mStatictis) + "]";
	}
}
