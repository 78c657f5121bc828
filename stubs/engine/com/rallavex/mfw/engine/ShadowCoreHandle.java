// Stand-in for the native engine: the natives PLCM_MFW_CoreHandle declares itself.
package com.rallavex.mfw.engine;

import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Extends the mfwsdk shadow so the inherited natives find their shadow on a core object. */
@Implements(PLCM_MFW_CoreHandle.class)
public class ShadowCoreHandle extends ShadowMfwSdk {
	@Implementation
	protected static int StartBFCPContent(int callHandle) {
		return startContent(callHandle);
	}
}
