package com.rallavex.mfw.sdk;

/**
 * Event sink the engine fills: AppendEvent once per event, then Notify.
 */
public interface PLCM_MFW_EventQ {
	void AppendEvent(PLCM_MFW_Event event);

	void Notify();
}
