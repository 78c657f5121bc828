/*
 * Tablet variant. It returns the same ConversationActivity class and the unprefixed connect
 * layouts for getConnectMO and getConnectMT.
 */
package com.rallavex.mfw.adapter;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.tablet.ConversationActivity;

public class AdapterTablet extends AdapterHelper {

	@Override
	public Class getConversationActivity() {
		return ConversationActivity.class;
	}

	@Override
	public int getConnectMO() {
		return R.layout.connect_mo;
	}

	@Override
	public int getConnectMT() {
		return R.layout.connect_mt;
	}

}
