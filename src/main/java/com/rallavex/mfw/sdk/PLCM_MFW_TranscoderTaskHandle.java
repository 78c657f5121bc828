/*
 * Keeps the task number that a core handle gives for one transcoding job, and sends each stop,
 * resume, pause or progress call back to that core handle with this number. The static
 * StartTranscoder is the public way in: it builds the handle, which asks the core handle to start
 * the job, and hands back null when there is no core handle or when the start reports -1.
 */
package com.rallavex.mfw.sdk;

public class PLCM_MFW_TranscoderTaskHandle {
	private PLCM_MFW_CoreHandle msdk;
	private int mTaskHandle;

	PLCM_MFW_TranscoderTaskHandle(PLCM_MFW_CoreHandle sdk, int taskHandle) {
		msdk = sdk;
		mTaskHandle = taskHandle;
	}

	/**
	 * The job starts inside the constructor, so the number stored here is whatever the core
	 * handle's StartTranscoder returns.
	 */
	private PLCM_MFW_TranscoderTaskHandle(PLCM_MFW_CoreHandle sdk, PLCM_MFW_TranscoderParam param, Integer taskHandle) {
		msdk = sdk;
		mTaskHandle = msdk.StartTranscoder(param, taskHandle);
	}

	public static PLCM_MFW_TranscoderTaskHandle StartTranscoder(PLCM_MFW_CoreHandle sdk, PLCM_MFW_TranscoderParam param,
			Integer taskHandle) {
		if (null == sdk)
			return null;
		PLCM_MFW_TranscoderTaskHandle handle = new PLCM_MFW_TranscoderTaskHandle(sdk, param, taskHandle);
		// A result of -1 means the start failed, so the caller gets null rather than a handle
		// holding -1.
		if (handle.mTaskHandle == -1)
			return null;
		return handle;
	}

	public int StopTranscoder() {
		int result = msdk.StopTranscoder(mTaskHandle);
		return result;
	}

	public int ResumeTranscoder() {
		int result = msdk.ResumeTranscoder(mTaskHandle);
		return result;
	}

	public int PauseTranscoder() {
		int result = msdk.PauseTranscoder(mTaskHandle);
		return result;
	}

	public int GetProgressOfTranscoder(Integer progressBar) {
		int result = msdk.GetProgressOfTranscoder(mTaskHandle, progressBar);
		return result;
	}

	/**
	 * Both the task number and the core handle take part in the hash and in equals, so the same
	 * number under two different core handles gives unequal handles.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mTaskHandle;
		result = prime * result + ((msdk == null) ? 0 : msdk.hashCode());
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
		PLCM_MFW_TranscoderTaskHandle other = (PLCM_MFW_TranscoderTaskHandle) obj;
		if (mTaskHandle != other.mTaskHandle)
			return false;
		if (msdk == null) {
			if (other.msdk != null)
				return false;
		} else if (!msdk.equals(other.msdk))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PLCM_MFW_TranscoderTaskHandle [msdk=" + msdk + ", mTaskHandle=" + mTaskHandle + "]";
	}

}
