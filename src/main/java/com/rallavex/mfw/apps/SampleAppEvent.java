/*
 * Wraps one SDK event with a handled flag and an age counter so it can be offered to listeners
 * repeatedly. A listener that consumes the event calls setDirty, each pass calls setExpired, and
 * TimeOut reports when the age has passed the limit. Equality and hashing use the event and the
 * handled flag, not the age.
 */
package com.rallavex.mfw.apps;

import com.rallavex.mfw.sdk.PLCM_MFW_Event;

public class SampleAppEvent {
	
	private static final int TIMEOUT = 5;
	
	private PLCM_MFW_Event mEvent = null;
	
	private boolean mDirty = false;
	
	private int mExpired = 0;
	
	public SampleAppEvent(PLCM_MFW_Event evt) {
		mEvent = evt;
		mExpired = 0;
		mDirty = false;
	}
	
	public PLCM_MFW_Event getEvent() {
		return mEvent;
	}
	
	public void  setDirty() {
		mDirty = true;
	}
	
	public boolean isDirty() {
		return mDirty;
	}
	
	public void setExpired() {
		mExpired++;
	}
	
	/**
	 * True once the counter exceeds 5: after six setExpired calls mExpired is 6, so it times out.
	 */
	public boolean TimeOut() {
		return (mExpired > TIMEOUT);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Needs a non-null event, since both hashCode and equals call methods on it.
		result = prime * result + mEvent.hashCode();
		// The handled flag is part of both the hash and equality, so setDirty makes the instance
		// hash and compare differently than before.
		result = prime * result + Boolean.toString(mDirty).hashCode();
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
		SampleAppEvent other = (SampleAppEvent) obj;
		if (!mEvent.equals(other.mEvent))
			return false;
		if (mDirty != other.mDirty)
			return false;
		return true;
	}
}
