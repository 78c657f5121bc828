/*
 * Reacts to telephony broadcasts by putting the app's active video call on hold whenever the phone
 * itself starts a call: straight away for an outgoing call, or when a ringing incoming call goes
 * off hook. Non-outgoing broadcasts are sorted by the call state that TelephonyManager reports at
 * receive time. Static fields carry the ringing state from one broadcast to the next, and
 * mfwApplication.gCurrentActiveCellularCallNumber is kept as a running cellular call count.
 */
package com.rallavex.mfw.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rallavex.mfw.apps.mfwApplication;

/**
 * @file PhoneStatusReceiver.java
 * @brief Utility class PhoneStatusReceiver contains functions to handle phone
 *        status
 */

public class PhoneStatusReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStatusReceiver";

    /**
     * Set while ringing and read only by the log lines.
     */
    private static String incoming_number;

    /**
     * Marks that the last ring has not been followed by an outgoing call; IDLE does not clear it,
     * only an outgoing-call broadcast does.
     */
    private static boolean incomingFlag = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // Clearing here keeps the off-hook broadcast that follows this outgoing call from
            // being logged as an accepted incoming call.
            incomingFlag = false;
            String phoneNumber =
                    intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.i(TAG, "call OUT:" + phoneNumber);
            // phone call out and hold vc
            if (mfwApplication.getActiveCallHandle() != null) {
                mfwApplication.getActiveCallHandle().HoldCall();
            }
        } else {
            TelephonyManager tm =
                    (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    incomingFlag = true;
                    incoming_number =
                            intent.getStringExtra("incoming_number");
                    Log.i(TAG, "RINGING :" + incoming_number);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // True only if a RINGING broadcast came first, so this branch means an
                    // incoming call was answered.
                    if (incomingFlag) {
                        // phone call accept and hold vc
                        if (mfwApplication.getActiveCallHandle() != null) {
                            mfwApplication.getActiveCallHandle().HoldCall();
                        }
                        Log.i(TAG, "incoming ACCEPT :" + incoming_number);

                    }
                    // Counted on every off-hook broadcast, incoming or outgoing, and reduced on
                    // an idle one; a call rejected or missed while ringing was never counted.
                    mfwApplication.gCurrentActiveCellularCallNumber++;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (incomingFlag) {
                        Log.i(TAG, "incoming IDLE");
                    }
                    // The guard keeps the count from going below zero when IDLE arrives with
                    // nothing counted, such as after a ring that was rejected.
                    if (mfwApplication.gCurrentActiveCellularCallNumber > 0) {
                        mfwApplication.gCurrentActiveCellularCallNumber--;
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
