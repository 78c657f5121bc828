/*
 * Buffers SDK events and passes them to a UI Handler. AppendEvent adds events under a lock on
 * eventList, and Notify empties the list in arrival order, sending each event as a message whose
 * what is ADDID. Because both methods lock the same list, an append waits while a drain is
 * running.
 */
package com.rallavex.mfw.apps;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_EventQ;

import java.util.ArrayList;

public class mfwEventQueueUI implements PLCM_MFW_EventQ 
{
	public static final int ADDID = 10*10000;
	public static final int NOTIFYID = 20*10000;
	private Handler mComHandler = null;
	
	private ArrayList<PLCM_MFW_Event> eventList = new ArrayList<PLCM_MFW_Event>(10);
	
	public mfwEventQueueUI(Handler handler)
	{
		mComHandler = handler;
	}
	
	@Override
	public void AppendEvent(PLCM_MFW_Event event) 
	{
		synchronized (eventList) {
			
			Log.d("mfwEventQueueUI", "AppendEvent: type is  " + event.GetEventType());
			eventList.add(event);
			Log.d("mfwEventQueueUI", "AppendEvent: current total = " + eventList.size());
		}
	}
	
	@Override
	public void Notify() 
	{
		synchronized (eventList) {
			Log.d("mfwEventQueueUI", "Notify: current total = " + eventList.size());
			
			while (eventList.size() > 0)
			{
				Message msg = new Message();

				// The head is sent and then removed, so the order is kept. The handler given to
				// the constructor must be non-null, because sendMessage is called on it directly.
				msg.obj = eventList.get(0);
				Log.d("mfwEventQueueUI", "Notify: type is  " + eventList.get(0).GetEventType());
				msg.what = ADDID;
				mComHandler.sendMessage(msg);
				
				eventList.remove(0);
			}
		}
	}
}
