/*
 * Pairs a stream type with a stream ID as two mutable ints; equality and hashing use both, so two
 * instances are equal exactly when type and ID both match.
 */
package com.rallavex.mfw.sdk;

public final class PLCM_MFW_StreamInfo {
	private int mStreamType;
	private int mStreamID;
	public PLCM_MFW_StreamInfo(int type, int id) {
		this.mStreamType = type;
		this.mStreamID = id;
	}
	public int getStreamType() {
		return mStreamType;
	}
	/**
	 * Both setters change fields that feed hashCode, so changing an instance kept as a HashMap key
	 * or HashSet element leaves it under its old hash.
	 */
	public void setStreamType(int type) {
		this.mStreamType = type;
	}
	public int getStreamID() {
		return mStreamID;
	}
	public void setStreamID(int id) {
		this.mStreamID = id;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mStreamID;
		result = prime * result + mStreamType;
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
		PLCM_MFW_StreamInfo other = (PLCM_MFW_StreamInfo) obj;
		if (mStreamID != other.mStreamID)
			return false;
		if (mStreamType != other.mStreamType)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "PLCM_MFW_StreamInfo [mStreamType=" + mStreamType
				+ ", mStreamID=" + mStreamID + "]";
	}
}
