package com.rallavex.mfw.apps;

import static com.rallavex.mfw.sdk.PLCM_MFW_Key.*;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.android.bean.Preference;
import com.example.android.utils.MessageEvent;
import com.rallavex.mfw.activity.CMadOrientationEventListener;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.utils.SettingUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Owns the single SDK core. Every engine event keeps the call list right first, then goes to every
 * listener, then is freed.
 */
public class mfwApplication extends Application
{
	public interface OnMfwEventListener
	{
		void onMfwEvent(SampleAppEvent event);
	}

	/**
	 * Cellular calls in progress, counted by PhoneStatusReceiver.
	 */
	public static int gCurrentActiveCellularCallNumber = 0;

	/**
	 * Strings LoginActivity waits for on EventBus, by register event 1, 2 and 3.
	 */
	private static final String[] REGISTER_STATES = {"PLCM_MFW_SIP_REGISTER_SUCCESS",
			"PLCM_MFW_SIP_REGISTER_FAILURE", "PLCM_MFW_SIP_REGISTER_UNREGISTERED"};

	/**
	 * Application parameters and their defaults (those of the account setup in onSetInfo). A null
	 * default sends only a stored value; "true"/"false" defaults are checkbox (boolean) keys.
	 */
	private static final Object[][] PARAMETERS = {
			{PLCM_MFW_KVLIST_KEY_SIP_ProxyServer, null}, {PLCM_MFW_KVLIST_KEY_SIP_Transport, "TCP"},
			{PLCM_MFW_KVLIST_KEY_SIP_ServerType, "standard"}, {PLCM_MFW_KVLIST_KEY_SIP_Register_Expires_Interval, "300"},
			{PLCM_MFW_KVLIST_KEY_SIP_UserName, null}, {PLCM_MFW_KVLIST_KEY_SIP_Domain, null},
			{PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName, null}, {PLCM_MFW_KVLIST_KEY_SIP_Password, null},
			{PLCM_MFW_KVLIST_KEY_CallSettings_MaxCallNum, "2"}, {PLCM_MFW_KVLIST_KEY_CallSettings_NetworkCallRate, "1024"},
			{PLCM_MFW_KVLIST_KEY_CallSettings_AesEcription, "off"},
			{PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioStartPort, "3230"}, {PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioEndPort, "3550"},
			{PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoStartPort, "3230"}, {PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoEndPort, "3550"},
			{PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningPort, "5060"},
			{PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningTLSPort, "5061"},
			{PLCM_MFW_KVLIST_KEY_EnableSVC, "true"}, {PLCM_MFW_KVLIST_KEY_LogLevel, "DEBUG"},
			{PLCM_MFW_KVLIST_KEY_User_Agent, "MFW_SDK"}, {PLCM_MFW_KVLIST_QOS_Enable, "false"},
			{PLCM_MFW_KVLIST_DBA_Enable, "false"}, {PLCM_MFW_KVLIST_LPR_Enable, "true"},
			{PLCM_MFW_KVLIST_CERT_PATH, "/sdcard/rallavex/"}, {PLCM_MFW_KVLIST_CERT_CHECKFQDN, "false"},
			{PLCM_MFW_KVLIST_HttpConnect_Enable, "false"}, {PLCM_MFW_KVLIST_PRODUCT, "PLCM_MFW_STANDARD"},
			{PLCM_MFW_KVLIST_AutoZoom_Enable, "false"}, {PLCM_MFW_KVLIST_TLSOffLoad_Enable, "false"},
			{PLCM_MFW_KVLIST_HttpTunnel_Enable, "false"}, {PLCM_MFW_KVLIST_RTPMode, "RTP/AVP"},
			{PLCM_MFW_KVLIST_TCPBFCPForced, "false"}, {PLCM_MFW_KVLIST_G729B_Enable, "false"},
			{PLCM_MFW_KVLIST_iLBCFrame, "30"}, {PLCM_MFW_KVLIST_BFCP_CONTENT_Enable, "true"},
			{PLCM_MFW_KVLIST_SUPPORT_PORTRAIT_MODE, "true"}, {PLCM_MFW_KVLIST_DISPLAY_NAME, null},
			{PLCM_MFW_KVLIST_FECC_Enable, "true"}, {PLCM_MFW_KVLIST_Comfortable_Noise_Enable, "true"},
			{PLCM_MFW_KVLIST_SIP_Header_Compact_Enable, "false"}, {PLCM_MFW_KVLIST_Symmetrical_Layout_Enable, "false"},
			{PLCM_MFW_KVLIST_KEY_RPRM_ADDR, null}, {PLCM_MFW_KVLIST_KEY_RPRM_USER, null},
			{PLCM_MFW_KVLIST_KEY_RPRM_PASS, null}};

	private static mfwApplication mApp = null;

	/**
	 * The reg id of the last successful registration; logout unregisters it.
	 */
	public String App_regId = "";

	private PLCM_MFW_CoreHandle mCore = null;

	/**
	 * Kept in order of registration; listeners add and remove themselves while events are handed
	 * out, so dispatch runs over a copy.
	 */
	private Set<OnMfwEventListener> mListeners = new LinkedHashSet<OnMfwEventListener>();

	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == mfwEventQueueUI.ADDID)
			{
				onEngineEvent((PLCM_MFW_Event) msg.obj);
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		mApp = this;
		Community.init(this);
		CalllogMan.init(this);
		CalllistMan.init();
		initiallize(true);
	}

	public static mfwApplication getAppInstance()
	{
		return mApp;
	}

	public static PLCM_MFW_CoreHandle instance()
	{
		return mApp == null ? null : mApp.mCore;
	}

	/**
	 * The per-account preference file is named after the current reg id ("defaultSipRegId" until an
	 * account is set).
	 */
	public static String getActivePreferenceName()
	{
		return Community.getCurrentRegId();
	}

	public static void addMfwEventListener(OnMfwEventListener listener)
	{
		mApp.mListeners.add(listener);
	}

	public static void removeMfwEventListener(OnMfwEventListener listener)
	{
		mApp.mListeners.remove(listener);
	}

	/**
	 * Creates the core with the application parameters (every caller passes true).
	 */
	public void initiallize(boolean bLog)
	{
		PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();
		setParameters(kvList);
		mCore = PLCM_MFW_CoreHandle.Initialize(new mfwEventQueueUI(mHandler), kvList, new Integer(0));
		kvList.Destroy();
		if (mCore == null)
		{
			showNotification(R.drawable.rallavex_gray, "Initialize SDK failed.");
			return;
		}
		setupCameraDevice();
	}

	public static void destroySDK()
	{
		if (instance() != null)
		{
			mApp.mCore.Destroy();
			mApp.mCore = null;
		}
	}

	public void setParameters(PLCM_MFW_KVList kvList)
	{
		SharedPreferences prefs = getSharedPreferences(getActivePreferenceName(), MODE_PRIVATE);
		for (Object[] param : PARAMETERS)
		{
			int key = (Integer) param[0];
			String def = (String) param[1];
			String name = SettingUtil.StringKey[key];
			String value = ("true".equals(def) || "false".equals(def))
					? String.valueOf(prefs.getBoolean(name, Boolean.parseBoolean(def)))
					: prefs.getString(name, def);
			if (value != null)
			{
				kvList.SetValue(key, value);
			}
		}
	}

	/**
	 * Applies the camera chosen in the settings ("camera_0" back, "camera_1" front).
	 */
	public static void setupCameraDevice()
	{
		if (instance() == null)
		{
			return;
		}
		SharedPreferences prefs = mApp.getSharedPreferences(getActivePreferenceName(), MODE_PRIVATE);
		mApp.mCore.SetVideoDevice(prefs.getString("camera_select", "camera_1"));
	}

	public static void setLocalRotationAngle(Context context)
	{
		if (instance() != null)
		{
			mApp.mCore.SetVideoRotationAngle(CMadOrientationEventListener.getCameraVideoOrientationDegree(context));
		}
	}

	/**
	 * Holds every other active call, so only the given one stays active once answered.
	 */
	public static void holdUnholdCalls(PLCM_MFW_CallHandle call)
	{
		for (CallItem item : CalllistMan.mCallList)
		{
			if (!item.mCallInst.equals(call) && "Active".equals(item.mStatus))
			{
				item.mCallInst.HoldCall();
			}
		}
	}

	public static PLCM_MFW_CallHandle getActiveCallHandle()
	{
		for (CallItem item : CalllistMan.mCallList)
		{
			if ("Active".equals(item.mStatus))
			{
				return item.mCallInst;
			}
		}
		return null;
	}

	public void showNotification(int icon, String text)
	{
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel("mfw", label, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "mfw");
		}
		else
		{
			builder = new Notification.Builder(this);
		}
		manager.notify(1, builder.setSmallIcon(icon).setContentTitle(label).setContentText(text).build());
	}

	/**
	 * type: 1 incoming, 2 dialing, 3 closed, 4 hold (CommonFragment.REQUEST_*). The engine plays
	 * its own tone for the ringer type, looping the ringing ones.
	 */
	public void startPlayAlert(int type, boolean loop, int intervalMs)
	{
		if (mCore != null)
		{
			mCore.StartPlayAlert(getAssets(), null, true, type);
		}
	}

	public void stopPlayAlert()
	{
		if (mCore != null)
		{
			mCore.StopPlayAlert();
		}
	}

	private void onEngineEvent(PLCM_MFW_Event evt)
	{
		int type = evt.GetEventType();
		PLCM_MFW_CallHandle call = evt.GetCallHandle();
		switch (type)
		{
			case 1: // register success
			case 2: // register failure
			case 3: // unregistered
				if (type == 1)
				{
					App_regId = evt.GetRegId();
				}
				Preference.getInstance(this).setRegisterStatus(REGISTER_STATES[type - 1]);
				EventBus.getDefault().post(new MessageEvent(REGISTER_STATES[type - 1]));
				break;
			case 4: // incoming call
				CalllistMan.addItem(evt.GetPeerName(), "Incoming", call);
				break;
			case 8: // call closed
				CalllistMan.removeItem(call);
				break;
			case 11: // call held
				CalllistMan.updateStatus(call, "Held");
				break;
			case 12: // call connected
			case 13: // call resumed
				CalllistMan.updateStatus(call, "Active");
				break;
			default:
				break;
		}

		SampleAppEvent event = new SampleAppEvent(evt);
		for (OnMfwEventListener listener : new ArrayList<OnMfwEventListener>(mListeners))
		{
			listener.onMfwEvent(event);
		}
		if (mCore != null)
		{
			mCore.FreeEvent(evt);
		}
	}
}
