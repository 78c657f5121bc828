/*
 * Phone variant. It returns the shared ConversationActivity class and the phone-prefixed connect
 * layouts for getConnectMO and getConnectMT.
 */
package com.rallavex.mfw.adapter;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.tablet.ConversationActivity;

public class AdapterPhone extends AdapterHelper {

	@Override
	public Class getConversationActivity() {
		return ConversationActivity.class;
	}

	@Override
	public int getConnectMO() {
		return R.layout.phone_connect_mo;
	}
	
	@Override
	public int getConnectMT() {
		return R.layout.phone_connect_mt;
	}

}
