/*
 * Defines the integer keys of the key-value list. Most values come from a private counter that is
 * incremented once per declaration in textual order, so a key's number depends on its position,
 * while the last four keys are fixed literals. Inserting or removing a counted key renumbers every
 * counted key declared after it. The counted constants are initialized from a non-final field, so
 * they are not compile-time constants and cannot be switch case labels; the literal ones can.
 */
package com.rallavex.mfw.sdk;

public final class PLCM_MFW_Key {
	/**
	 * Counter behind the numbering; static initializers run in declaration order, so each ++START
	 * yields one more than the previous counted key.
	 */
	private static int START = 0;

	/**
	 * Takes value 1; the SIP proxy server key below copies this value without incrementing, so
	 * both keys are 1.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_MINSYS = ++START;

	// account
	public static final int PLCM_MFW_KVLIST_KEY_SIP_ProxyServer = PLCM_MFW_KVLIST_KEY_MINSYS;
	/**
	 * First incremented key after the shared value, so it is 2; the account keys run from 1 to 8.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_SIP_Transport = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_ServerType = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_Register_Expires_Interval = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_UserName = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_Domain = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_SIP_Password = ++START;

	// call settings
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_MaxCallNum = ++START;
	/**
	 * The call settings keys start at 9 with the max call number key, so this one is 10 and the
	 * group ends at 17 with the TLS listening port.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_NetworkCallRate = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_AesEcription = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioStartPort = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioEndPort = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoStartPort = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoEndPort = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningPort = ++START;
	public static final int PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningTLSPort = ++START;

	// enable svc
	public static final int PLCM_MFW_KVLIST_KEY_EnableSVC = ++START;

	// log level
	public static final int PLCM_MFW_KVLIST_KEY_LogLevel = ++START;

	/**
	 * Value 20, after the SVC key at 18 and the log level key at 19.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_User_Agent = ++START;

	// QOS
	public static final int PLCM_MFW_KVLIST_QOS_ServiceType = ++START;
	/**
	 * The QoS keys run from 21 for the service type to 25 for the enable flag, so audio is 22.
	 */
	public static final int PLCM_MFW_KVLIST_QOS_Audio = ++START;
	public static final int PLCM_MFW_KVLIST_QOS_Video = ++START;
	public static final int PLCM_MFW_KVLIST_QOS_Fecc = ++START;
	public static final int PLCM_MFW_KVLIST_QOS_Enable = ++START;

	/**
	 * sdk
	 */
	// bandwidth allocation enable
	public static final int PLCM_MFW_KVLIST_DBA_Enable = ++START;
	// Local Presence reg id
	public static final int PLCM_MFW_KVLIST_KEY_REG_ID = ++START;
	// Local Presence Reporting enable
	public static final int PLCM_MFW_KVLIST_LPR_Enable = ++START;
	// ssl certificate path
	public static final int PLCM_MFW_KVLIST_CERT_PATH = ++START;
	// client check sever fqdn enable
	public static final int PLCM_MFW_KVLIST_CERT_CHECKFQDN = ++START;
	//HTTP
	public static final int PLCM_MFW_KVLIST_HttpConnect_Enable = ++START;//enable
	/**
	 * The HTTP proxy group spans 31 for its enable key through 39 for the media password, so this
	 * is 32.
	 */
	public static final int PLCM_MFW_KVLIST_SIP_HttpProxyServer = ++START;//server
	public static final int PLCM_MFW_KVLIST_SIP_HttpProxyPort = ++START;//port
	public static final int PLCM_MFW_KVLIST_SIP_HttpProxyUserName = ++START;  //username
	public static final int PLCM_MFW_KVLIST_SIP_HttpPassword = ++START;//pwd
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpProxyServer = ++START;//server
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpProxyPort = ++START;//port
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpProxyUserName = ++START;//username
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpPassword = ++START;//pwd

	/**
	 * Value 40, directly after the HTTP proxy group.
	 */
	public static final int PLCM_MFW_KVLIST_PRODUCT = ++START;

	public static final int PLCM_MFW_KVLIST_AutoZoom_Enable = ++START;

	/**
	 * The TLS offload keys take 42, 43 and 44, after auto zoom at 41.
	 */
	public static final int PLCM_MFW_KVLIST_TLSOffLoad_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_TLSOffLoad_Host = ++START;
	public static final int PLCM_MFW_KVLIST_TLSOffLoad_Port = ++START;

	public static final int PLCM_MFW_KVLIST_HttpTunnel_Enable = ++START;//enable
	public static final int PLCM_MFW_KVLIST_SIP_HttpTunnelProxyServer = ++START;//server
	public static final int PLCM_MFW_KVLIST_SIP_HttpTunnelProxyPort = ++START;//port
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpTunnelProxyServer = ++START;//server
	public static final int PLCM_MFW_KVLIST_MEDIA_HttpTunnelProxyPort = ++START;//port
	/**
	 * Value 50, following the HTTP tunnel keys at 45 to 49.
	 */
	public static final int PLCM_MFW_KVLIST_RTPMode = ++START;
	public static final int PLCM_MFW_KVLIST_TCPBFCPForced = ++START;
	public static final int PLCM_MFW_KVLIST_G729B_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_iLBCFrame = ++START;
	public static final int PLCM_MFW_KVLIST_BFCP_CONTENT_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_SUPPORT_PORTRAIT_MODE = ++START;
	public static final int PLCM_MFW_KVLIST_DISPLAY_NAME = ++START;
	public static final int PLCM_MFW_KVLIST_FECC_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_Comfortable_Noise_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_SIP_Header_Compact_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_Face_Brightening_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_Acoustic_Fence_Enable = ++START;
	public static final int PLCM_MFW_KVLIST_Symmetrical_Layout_Enable = ++START;
	/**
	 * Last counted key, value 63, and no key here takes 64; a key added after this one with
	 * ++START would get 64, and the next one 65, the same value as the RPRM address key.
	 */
	public static final int PLCM_MFW_KVLIST_Mute_Reminder_Enable = ++START;

	// RPRM
	public static final int PLCM_MFW_KVLIST_KEY_RPRM_ADDR = 65;
	/**
	 * The RPRM address, user and password keys are fixed literals 65, 66 and 67, apart from the
	 * counter.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_RPRM_USER = 66;
	public static final int PLCM_MFW_KVLIST_KEY_RPRM_PASS = 67;

	/**
	 * Fixed at 68, one above the highest key value in this class.
	 */
	public static final int PLCM_MFW_KVLIST_KEY_MAXSYS = 68;
}
