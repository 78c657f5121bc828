package com.rallavex.mfw.sdk;

/**
* \addtogroup INTERFACES
* @{
*/


/**
* @brief Class PLCM_MFW_ErrorNumber contains all the available errors for MFW SDK
* All of the available errors listed here return negative integer codes
*/

public final class PLCM_MFW_ErrorNumber 
{
    /**
	 * Indicates success.
	 */
	public static final int PLCM_MFW_OK = 					0x00;
	
	/**
	 * Indicates that a handle argument was invalid.
	 */
	public static final int PLCM_MFW_ERR_INVALID_HANDLE = 	-1;
	
	/**
	 * Indicates that returned data are truncated
	 */
	public static final int PLCM_MFW_ERR_MOREDATA= 			-2;
	
	/**
	 * Indicates that specified device type doesn't match specific device type
	 */
	public static final int PLCM_MFW_ERR_INVALID_DEVICETYPE= -3;
	
	/**
	 * Indicates that required method is not implemented
	 */
	public static final int PLCM_MFW_ERR_NOTIMPLEMENTED = 	-4;
	/**
	 * Indicates that required method is not supported
	 */
	public static final int PLCM_MFW_ERR_NOTSUPPORTED = -5;
	/**
	 * Indicates that required message queue is invalid
	 */
	public static final int PLCM_MFW_ERR_INVALID_MESSAGEQ = -6;
	/**
	 * Indicates that required stream info is invalid
	 */
	public static final int PLCM_MFW_ERR_INVALID_STREAMINFO = -7;
	/**
	 * Indicates that required windows is invalid
	 */
	public static final int PLCM_MFW_ERR_INVALID_WND = -8;
	/**
	 * Indicates that internal error occured
	 */
	public static final int PLCM_MFW_ERR_INTERNAL = -9;
	/**
	 * Indicates that call is in invalid status
	 */
	public static final int PLCM_MFW_ERR_INVALIDCALL = -10;
	/**
	 * Indicates that call parameter is invalid
	 */
	public static final int PLCM_MFW_ERR_INVALID_PARAMETER = -11;
	
	/**
	 * warning when sending content
	 */
	public static final int PLCM_MFW_ERR_WARNING_SENDING_CONTENT = -12;
	
	/**
     * @brief Indicates the device is invalid.
     */
    public static final int PLCM_MFW_ERR_INVALID_DEVICE = -13;
    
    /**
     * @brief Indicates that PLCM original class do not have this function.
     */
    public static final int PLCM_MFW_ERR_INVALID_CAPS = -14;
	 /** 
     * @brief PLCM_MFW_ERR_INVALID_KVLIST indicates that key_value list does not exist.
     */
    public static final int PLCM_MFW_ERR_INVALID_KVLIST = -15;
    
    /**
     * @brief Indicates that Neon is not supported on the platform.
     */
    public static final int PLCM_MFW_ERR_UNSUPPORT_NEON = -16;
    
    /**
     * @brief Indicates that generic error is happened.
     */
    public static final int PLCM_MFW_ERR_GENERIC = -17;
    
    /**
     * @brief Indicates encryption is configured failed. 
     */
    public static final int PLCM_MFW_ERR_ENCRYPTION_CONFIG = -18;
    
    /**
     * @brief Indicates that exceed maximum calls
     */
    public static final int PLCM_MFW_ERR_CALL_EXCEED_MAXIMUM_CALLS = -19;
    
    /**
     * @brief Indicates that call failed for reason of registering. 
     */
    public static final int PLCM_MFW_ERR_CALL_IN_REGISTERING = -20;
    
    /**
     * @brief Code does not allow an outgoing call to flow all the way down
     */
    public static final int PLCM_MFW_ERR_CALL_INVALID_FORMAT = -21;
    
    /**
     * @brief call failed for remote side hasn't been connected
     */
    public static final int PLCM_MFW_ERR_CALL_NO_CONNECT = -22;
    
    /**
     * @brief Indicates unknown host name
     */
    public static final int PLCM_MFW_ERR_CALL_HOST_UNKNOWN = -23;
    
    /**
     * @brief Indicates that the call exists. 
     */
    public static final int PLCM_MFW_ERR_CALL_EXIST = -24;
    
    /**
     * @brief Indicates that invalid operation. 
     */
    public static final int PLCM_MFW_ERR_INVALID_OPERATION = -25;
    
    /**
     * @brief Indicates that Api Invoked when In Callback.
     */
    public static final int PLCM_MFW_ERR_INVOKEAPI_INCALLBACK = -26;
    
     /** 
     * @brief Indicates that the file does not exist.
     */
    public static final int PLCM_MFW_ERR_FILE_NON_EXIST = -27;
     
    /** 
     * @brief Indicates that Action is invalid when sending reply message.
     */
    public static final int PLCM_MFW_ERR_INVALID_RECPLY_ACTION = -28;
    
    /** 
     * @brief Indicates that PipeID is invalid.
     */
    public static final int PLCM_MFW_ERR_INVALID_PIPEID = -29;
    
    /** 
     * @brief Indicates that the format is unsupported.
     */
    public static final int PLCM_MFW_ERR_UNSUPPORTED_FORMAT = -30;
    
    /** 
     * @brief Indicates that profile name is no-exist.
     */
    public static final int PLCM_MFW_ERR_KVLIST_INVALID_NAME = -31;
    
    /** 
     * @brief Indicates that some port is invalid.
     */
    public static final int PLCM_MFW_ERR_KVLIST_INVALID_PORT = -32;
    
    /** 
     * @brief Indicates that port range is invalid.
     */
    public static final int PLCM_MFW_ERR_KVLIST_INVALID_PORTRANGE = -33;
    
    /** 
     * @brief Indicates that the TLS offload is invalid.
     */
    public static final int PLCM_MFW_ERR_KVLIST_INVALID_TLSOFFLOAD = -34;

	/**
	 * Wraps one code as an object. Every constant above is 0 for success or negative for an error,
	 * so any value below 0 from these methods marks a failure.
	 */
	private int errorCode;

	/* begin mmbr:public int getErrorCode()*/
	public int getErrorCode() {
		return errorCode;
	}
	/* end mmbr:public int getErrorCode()*/

	/* begin mmbr:public void setErrorCode(int errorCode)*/
	public void setErrorCode(int errorCode) {
		// No range check, so any int is stored, including values not listed above.
		this.errorCode = errorCode;
	}
	/* end mmbr:public void setErrorCode(int errorCode)*/
	
	/**
	 * @fn	public String toString()
	 * @brief	Method used for print errorcode to a string and output
	 * @return	Errorcode of each functions
	 */
	@Override
	public String toString() {
		// Prints only the number. For example, PLCM_MFW_ERR_UNSUPPORT_NEON prints as "-16".
		return errorCode+"";
	}
	/**
	 * @fn public boolean equals(Object o)
	 * @brief {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		// Two wrappers holding the same code are equal whatever their identity. A null argument
		// reaches Object.equals and yields false; an object of any other type is not equal.
		if(o!=null && !(o instanceof PLCM_MFW_ErrorNumber)){
			return false;
		}
		PLCM_MFW_ErrorNumber errNum= (PLCM_MFW_ErrorNumber) o;
		if(errNum!=null){
			return (errNum.errorCode==this.errorCode);
		}
		else{
			return super.equals(o);
		}
	}

	/**
	 * @fn public int hashCode()
	 * @brief {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Equal wrappers hold the same code, so the code is the hash.
		return errorCode;
	}

}
