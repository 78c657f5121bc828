package com.rallavex.mfw.apps;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.example.android.TestSupport;
import com.rallavex.mfw.contentsend.ContentSendJNI;
import com.rallavex.mfw.engine.ShadowMfwSdk;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_ErrorNumber;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.sdk.PLCM_MFW_TranscoderParam;
import com.rallavex.mfw.tablet.setting.CommonFragment;
import com.rallavex.mfw.utils.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.rallavex.mfw.sdk.PLCM_MFW_Key.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/** Rules the call layer rests on, and the cellular-call and mfwActivity jobs. */
@RunWith(RobolectricTestRunner.class)
public class CallLayerRulesTest {

    // each engine event reaches every listener after the call list took its state
    @Test
    public void eventsReachEveryListenerAndKeepCallList() {
        final List<String> a = new ArrayList<>(), b = new ArrayList<>();
        mfwApplication.addMfwEventListener(new mfwApplication.OnMfwEventListener() {
            public void onMfwEvent(SampleAppEvent e) {
                a.add(e.getEvent().GetEventType() + ":" + CalllistMan.getStatus(e.getEvent().GetCallHandle()));
                if (e.getEvent().GetEventType() == 8) {
                    mfwApplication.removeMfwEventListener(this);
                }
            }
        });
        mfwApplication.addMfwEventListener(e -> b.add(e.getEvent().GetEventType() + ":" + CalllistMan.getStatus(e.getEvent().GetCallHandle())));
        ShadowMfwSdk.ringIn("alice", false);
        ShadowLooper.idleMainLooper();
        PLCM_MFW_CallHandle call = CalllistMan.getItem(0).mCallInst;
        call.AnswerCall(1, null);
        ShadowLooper.idleMainLooper();
        call.HoldCall();
        ShadowLooper.idleMainLooper();
        call.ResumeCall();
        ShadowLooper.idleMainLooper();
        call.TerminateCall();
        ShadowLooper.idleMainLooper();
        List<String> expected = Arrays.asList("4:Incoming", "12:Active", "11:Held", "13:Active", "8:null");
        assertEquals(expected, a);
        assertEquals(expected, b);
        assertEquals(0, CalllistMan.getDataSize());
    }

    // every checkbox key CommonFragment reads as a boolean is that SDK key's name, and reaches the engine as one
    @Test
    public void booleanSettingKeysMatchTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(mfwApplication.getActivePreferenceName(), Context.MODE_PRIVATE);
        int[] keys = {PLCM_MFW_KVLIST_QOS_Enable, PLCM_MFW_KVLIST_DBA_Enable, PLCM_MFW_KVLIST_KEY_EnableSVC,
                PLCM_MFW_KVLIST_SUPPORT_PORTRAIT_MODE, PLCM_MFW_KVLIST_LPR_Enable, PLCM_MFW_KVLIST_CERT_CHECKFQDN,
                PLCM_MFW_KVLIST_AutoZoom_Enable, PLCM_MFW_KVLIST_SIP_Header_Compact_Enable, PLCM_MFW_KVLIST_Symmetrical_Layout_Enable};
        String[] names = {"qos_enable", "dba_enable", "enable_svc", "enable_portrait", "lpr_enable", "cert_check_fqdn",
                "autozoom_enable", "SIP_Header_Compact_Enable", "Symmetrical_Layout_Enable"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(names[i], SettingUtil.getString(keys[i]));
            prefs.edit().putBoolean(names[i], i % 2 != 0).commit();
            new CommonFragment().onSharedPreferenceChanged(prefs, names[i]);
        }
        PLCM_MFW_KVList list = PLCM_MFW_CoreHandle.CreateKVList();
        ((mfwApplication) app).setParameters(list);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(names[i], String.valueOf(i % 2 != 0), list.GetValue(keys[i]));
        }
    }

    // the call log lists newest first, and a position past the end gives null
    @Test
    public void calllogPositionsCountFromNewest() {
        int size = CalllogMan.getDataSize();
        CalllogMan.addItem("alice", CalllogMan.CallTypeIn);
        CalllogMan.addItem("bob", CalllogMan.CallTypeOut);
        assertEquals("bob", CalllogMan.getItemForListView(0).mName);
        assertEquals("alice", CalllogMan.getItemForListView(1).mName);
        assertNull(CalllogMan.getItemForListView(size + 2));
    }

    // a cleared call log stays empty when it is read again at the next start
    @Test
    public void calllogClearIsKept() {
        CalllogMan.addItem("alice", CalllogMan.CallTypeIn);
        CalllogMan.clearAll();
        CalllogMan.init(RuntimeEnvironment.getApplication());
        assertEquals(0, CalllogMan.getDataSize());
    }

    // a cellular call answered during a video call puts the video call on hold
    @Test
    public void cellularCallOffHookHoldsVideoCall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        int id = ShadowMfwSdk.ringIn("bob", true);
        ShadowLooper.idleMainLooper();
        CalllistMan.getItem(0).mCallInst.AnswerCall(0, null);
        ShadowLooper.idleMainLooper();
        int before = mfwApplication.gCurrentActiveCellularCallNumber;
        phone(app, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(ShadowMfwSdk.call(id).held);
        phone(app, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(ShadowMfwSdk.call(id).held);
        assertEquals("Held", CalllistMan.getItem(0).mStatus);
        assertEquals(before + 1, mfwApplication.gCurrentActiveCellularCallNumber);
        phone(app, TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(before, mfwApplication.gCurrentActiveCellularCallNumber);
        // a cellular call missed or rejected while ringing was never counted
        phone(app, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        phone(app, TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(before, mfwApplication.gCurrentActiveCellularCallNumber);
    }

    private static void phone(Application app, int state, String extra) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "10086");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        ShadowLooper.idleMainLooper();
    }

    // mfwActivity opens and hands an incoming call to ConnectActivity
    @Test
    public void mfwActivityHandsIncomingCallToConnect() throws Exception {
        TestSupport.login();
        ActivityController<mfwActivity> controller = Robolectric.buildActivity(mfwActivity.class).setup();
        ShadowMfwSdk.ringIn("carol", true);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("carol", started.getStringExtra("callName"));
        assertFalse(started.getBooleanExtra("IsOutcomeCall", true));
        assertEquals(CalllistMan.getItem(0).mCallInst, started.getSerializableExtra("callInstance"));
        controller.pause().stop().destroy();
    }

    // error numbers and transcoder params compare and hash by value, in sets too
    @Test
    public void sdkValuesCompareByValue() {
        PLCM_MFW_ErrorNumber e1 = new PLCM_MFW_ErrorNumber(), e2 = new PLCM_MFW_ErrorNumber();
        e1.setErrorCode(-21);
        e2.setErrorCode(-21);
        assertFalse(e1.equals("-21"));
        assertTrue(new HashSet<>(Arrays.asList(e1)).contains(e2));
        PLCM_MFW_TranscoderParam p1 = new PLCM_MFW_TranscoderParam(), p2 = new PLCM_MFW_TranscoderParam();
        p1.setInputFileName("in.mp4");
        p2.setInputFileName("in.mp4");
        assertEquals(p1, p2);
        assertEquals(p1.hashCode(), p2.hashCode());
        p2.getVideoParam().setBitRate(512);
        assertNotEquals(p1, p2);
    }

    // on a one-camera device a start asked for camera 1 turns the display by camera 0's orientation
    @Test
    public void singleCameraStartUsesFirstCameraInfo() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Object cam = ReflectionHelpers.callConstructor(Class.forName("com.rallavex.mfw.sdk.android.mfwCameraAndroid"), from(int.class, 0));
        ReflectionHelpers.callInstanceMethod(cam, "setLocalDisplayAngle", from(int.class, 0));
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(cam, "start", from(SurfaceHolder.class, null),
                from(int.class, 1), from(int.class, 320), from(int.class, 240)));
        shadowOf((Looper) ReflectionHelpers.getField(cam, "mServiceLooper")).idle();
        Camera opened = ReflectionHelpers.getField(cam, "mCamera");
        assertEquals(90, shadowOf(opened).getDisplayOrientation());
        ReflectionHelpers.callInstanceMethod(cam, "stop");
    }

    // a content frame of the encoder maximum, 1920x1088, is copied and sent whole
    @Test
    @Config(shadows = FrameContentSend.class)
    public void contentFrameOfEncoderMaximumIsSent() {
        ShadowMfwSdk.ringIn("dave", true);
        ShadowLooper.idleMainLooper();
        PLCM_MFW_CallHandle call = CalllistMan.getItem(0).mCallInst;
        call.AnswerCall(0, null);
        ShadowLooper.idleMainLooper();
        ContentSendJNI.onContentIdle(1920, 1088);
        ContentSendJNI.startSendContent(call);
        ContentSendJNI.setContentBuffer();
        ContentSendJNI.stopSendContent(call);
        ContentSendJNI.onContentIdle(1920, 1080);
    }

    /** The engine stand-in with a rendered page: getContentBuffer has a frame. */
    @Implements(ContentSendJNI.class)
    public static class FrameContentSend {
        @Implementation
        protected static int getContentBuffer(ByteBuffer byteBuffer, int type) { return 1; }
    }
}
