// Stand-in for the native engine: the key/value store behind PLCM_MFW_KVList.
package com.rallavex.mfw.engine;

import com.rallavex.mfw.sdk.PLCM_MFW_KVList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(PLCM_MFW_KVList.class)
public class ShadowKVList {
	private final Map<Integer, String> values = new HashMap<Integer, String>();

	@Implementation protected String GetValue(int key) { return values.get(key); }
	@Implementation protected void SetValue(int key, String str) { values.put(key, str); }
	@Implementation protected void Destroy() { values.clear(); }
}
