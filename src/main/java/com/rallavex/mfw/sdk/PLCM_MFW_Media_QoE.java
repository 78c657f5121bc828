package com.rallavex.mfw.sdk;

/**
 * Media data hooks given to EnableMediaQoE; mfwMediaQoE implements them.
 */
public interface PLCM_MFW_Media_QoE {
}
