/*
 * Holds the int handle of a list kept by native code. Value lookup, update, key listing and
 * destroy are all native methods, while equals, hashCode and toString use only the handle, so two
 * instances with the same handle compare equal.
 */
package com.rallavex.mfw.sdk;

public final class PLCM_MFW_KVList {
	protected int mKvHandle = 0;

	protected PLCM_MFW_KVList() {}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mKvHandle;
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
		PLCM_MFW_KVList other = (PLCM_MFW_KVList) obj;
		if (mKvHandle != other.mKvHandle)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PLCM_MFW_KVList [mKvHandle=" + mKvHandle + "]";
	}

	public native String GetValue(int key);
	public native void SetValue(int key, String str);
	public native int[] GetKeys();
	public native void Destroy();
}
