package com.rallavex.mfw.sdk;

/**
* \addtogroup INTERFACES
* @{
*/

/**
* \addtogroup Media_Stats
* @{
*/

/**
* @brief Class PLCM_MFW_CallStatistics is used to indicate the basic information
* about the call events, such as the connected calls duration, call placed number,
* call received number and call connected number. 
*
*/

public final class PLCM_MFW_CallStatistics {
	
   /**
	* @brief Indicates the duration time for the last call, in seconds.
	*/
	private int timeInLastCall;
	
	/**
	* @brief Indicates the total duration time of connected calls, in. seconds
	*/
	private int totalTime;
	
	/**
	* @brief Indicates the number of outgoing call placed.
	*/
	private int callPlaced;
	
	/**
	* @brief Indicates the number of incoming call.
	*/
    private int callReceived;
    
    /**
     * @brief Indicates the number of outgoing call connected.
     */
    private int callConnected;
    
	/**
	 * Leaves every count and duration at 0.
	 */
	public PLCM_MFW_CallStatistics(){
	}

    /** 
     * @fn public PLCM_MFW_CallStatistics(int timeInLastCall, int totalTime,int callPlaced, int callReceived, int callConnected)
     * Initializes a new instance of the PLCM_MFW_CallStatistics class.
     * @param timeInLastCall The duration time for the last call, in seconds.
	 * @param totalTime The total duration time of connected calls, in. seconds
	 * @param callPlaced The number of outgoing call placed.
	 * @param callReceived The number of incoming call.
	 * @param callConnected The number of outgoing call connected
     */
	
	public PLCM_MFW_CallStatistics(int timeInLastCall, int totalTime,int callPlaced, int callReceived, int callConnected) {
		// Goes through the package-private setters, which store each value as given with no range
		// check.
		setTimeInLastCall(timeInLastCall);
		setTotalTime(totalTime);
		setCallPlaced(callPlaced);
		setCallReceived(callReceived);
		setCallConnected(callConnected);
	}
	/** 
	 * @fn public int getTimeInLastCall()
	 * Gets the timeInLastCall.
	 * @return Returns the timeInLastCall.
	 */

	public int getTimeInLastCall() {
		return timeInLastCall;
	}
	/** 
	 * @fn public int getTotalTime()
	 * Gets the totalTime.
	 * @return Returns the totalTime.
	 */

	public int getTotalTime() {
		return totalTime;
	}
	/** 
	 * @fn public int getCallPlaced()
	 * Gets the callPlaced.
	 * @return Returns the callPlaced.
	 */

	public int getCallPlaced() {
		return callPlaced;
	}
	/** 
	 * @fn public int getCallReceived()
	 * Gets the callReceived.
	 * @return Returns the callReceived.
	 */

	public int getCallReceived() {
		return callReceived;
	}
	/** 
	 * @fn public int getCallConnected()
	 * Gets the callConnected.
	 * @return Returns the callConnected.
	 */

	public int getCallConnected() {
		return callConnected;
	}
	/** 
	 * @fn void setTimeInLastCall(int timeInLastCall_t)
	 * Sets the timeInLastCall.
	 * @param timeInLastCall_t The timeInLastCall is to be set
	 */

	@SuppressWarnings("unused")
	void setTimeInLastCall(int timeInLastCall_t) {
		// Package-private. Code outside com.rallavex.mfw.sdk can read these statistics but not
		// change them.
		timeInLastCall = timeInLastCall_t;
	}
	/** 
	 * @fn void setTotalTime(int totalTime_t)
	 * Sets the totalTime.
	 * @param totalTime_t The totalTime is to be set
	 */


	@SuppressWarnings("unused")
	void setTotalTime(int totalTime_t) {
		totalTime = totalTime_t;
	}
	/** 
	 * @fn void setCallPlaced(int callPlaced_t)
	 * Sets the callPlaced.
	 * @param callPlaced_t The callPlaced is to be set
	 */


	@SuppressWarnings("unused")
	void setCallPlaced(int callPlaced_t) {
		callPlaced = callPlaced_t;
	}
	/** 
	 * @fn void setCallReceived(int callReceived_t)
	 * Sets the callReceived.
	 * @param callReceived_t The callReceived is to be set
	 */

	@SuppressWarnings("unused")
	void setCallReceived(int callReceived_t) {
		callReceived = callReceived_t;
	}
	/** 
	 * @fn void setCallConnected(int callConnected_t)
	 * Sets the callConnected.
	 * @param callConnected_t The callConnected is to be set
	 */


	@SuppressWarnings("unused")
	void setCallConnected(int callConnected_t) {
		callConnected = callConnected_t;
	}
	/* begin mmbr:public int hashCode()*/
	@Override
	public int hashCode() {
		// All five fields are hashed in a fixed order. For example, all zeros gives 31^5 =
		// 28629151.
		final int prime = 31;
		int result = 1;
		result = prime * result + callConnected;
		result = prime * result + callPlaced;
		result = prime * result + callReceived;
		result = prime * result + timeInLastCall;
		result = prime * result + totalTime;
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
		// Two snapshots are equal only when all three counts and both durations match. The checks
		// stop at the first difference.
		PLCM_MFW_CallStatistics other = (PLCM_MFW_CallStatistics) obj;
		if (callConnected != other.callConnected) {
			return false;
		}
		if (callPlaced != other.callPlaced) {
			return false;
		}
		if (callReceived != other.callReceived) {
			return false;
		}
		if (timeInLastCall != other.timeInLastCall) {
			return false;
		}
		if (totalTime != other.totalTime) {
			return false;
		}
		return true;
	}
	
	/** 
	 * @fn public String toString()
	 */
	@Override
    public String toString() {
        // Prints each field by its own name, in declaration order.
        return "PLCM_MFW_CallStatistics [timeInLastCall=" + this.timeInLastCall
                + ", totalTime=" + this.totalTime + ", callPlaced=" + this.callPlaced
                + ", callReceived=" + this.callReceived + ", callConnected=" + this.callConnected + "]";
    }

}
