package com.rallavex.mfw.sdk;

/**
 * Log callback handed to InitializeJNI; the public path passes null.
 */
public interface PLCM_MFW_LogCallback {
}
