package com.rallavex.mfw.apps;

/**
 * Told when a manager's data changes.
 */
public interface OnDataEventListener {
	void onDataChange();
}
