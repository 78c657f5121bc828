package com.rallavex.mfw.sdk;

/**
* \addtogroup INTERFACES
* @{
*/

/**
* \addtogroup CallHandle
* @{
*/

/**
* @brief Class PLCM_MFW_DeviceInfo is used to indicate the mic and audio output devices available to the endpoint.. 
*
*/

public final class PLCM_MFW_DeviceInfo {
	
    /**
     * @brief Indicates device handle
     */
	private String mDeviceHandle;
	
	 /**
     * @brief Indicates device name
     */
	private String mDeviceName;
	
	/** 
	 * @fn public PLCM_MFW_DeviceInfo(String deviceHandle, String deviceName)
	 * Initializes a new instance of the PLCM_MFW_DeviceInfo class.
	 * @param deviceHandle the device handle
	 * @param deviceName the string name of the audio device
	 */
	public PLCM_MFW_DeviceInfo(String deviceHandle, String deviceName) {
		// Both values are stored as given. Null is allowed, and hashCode and equals treat null as
		// a value of its own.
		mDeviceHandle = deviceHandle;
		mDeviceName = deviceName;
	}
	/** 
	 * @fn public String getDeviceHandle()
	 * Gets the mDeviceHandle.
	 * @return Returns the mDeviceHandle.
	 */
	public String getDeviceHandle() {
		return mDeviceHandle;
	}
	/** 
	 * @fn public void setDeviceHandle(String deviceHandle)
	 * Sets the mDeviceHandle.
	 * @param deviceHandle The mDeviceHandle is to be set
	 */
	public void setDeviceHandle(String deviceHandle) {
		// Both setters change fields used by hashCode and equals. An instance must not be modified
		// while it sits in a hash-based collection.
		mDeviceHandle = deviceHandle;
	}
	/** 
	 * @fn public String getDeviceName()
	 * Gets the mDeviceName.
	 * @return Returns the mDeviceName.
	 */
	public String getDeviceName() {
		return mDeviceName;
	}
	/** 
	 * @fn public void setDeviceName(String deviceName)
	 * Sets the mDeviceName.
	 * @param deviceName The mDeviceName is to be set
	 */
	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	/* begin mmbr:public int hashCode()*/
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The handle is hashed first, then the name. With both null the hash is 31 × (31 × 1 + 0)
		// + 0 = 961.
		result =
				prime
						* result
						+ ((mDeviceHandle == null) ? 0 : mDeviceHandle
								.hashCode());
		result =
				prime
						* result
						+ ((mDeviceName == null) ? 0 : mDeviceName.hashCode());
		return result;
	}
	/* end mmbr:public int hashCode()*/
	/* begin mmbr:public boolean equals(Object obj)*/
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PLCM_MFW_DeviceInfo other = (PLCM_MFW_DeviceInfo) obj;
		// Two null handles count as equal. A null and a non-null handle do not.
		if (mDeviceHandle == null) {
			if (other.mDeviceHandle != null) {
				return false;
			}
		} else if (!mDeviceHandle.equals(other.mDeviceHandle)) {
			return false;
		}
		if (mDeviceName == null) {
			if (other.mDeviceName != null) {
				return false;
			}
		} else if (!mDeviceName.equals(other.mDeviceName)) {
			return false;
		}
		return true;
	}
	/* end mmbr:public boolean equals(Object obj)*/
	/* begin mmbr:public String toString()*/
	@Override
	public String toString() {
		return "PLCM_MFW_DeviceInfo [mDeviceHandle=" + mDeviceHandle
				+ ", mDeviceName=" + mDeviceName + "]";
	}
	/* end mmbr:public String toString()*/

	
}
