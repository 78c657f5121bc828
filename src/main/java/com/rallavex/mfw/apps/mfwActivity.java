/*
 * Runs the main screen that drives the calling SDK held by mfwApplication.instance(). On create it
 * listens to the active shared preferences and to application-wide SDK events, and asks for camera
 * permission. Registration methods put the current registration id from Community into a key-value
 * list for the SDK, and setCodecPref turns the stored codec order and enable flags into a
 * capability set. onMfwEvent sends incoming-call and call-state events to ConnectActivity or the
 * conversation activity, and onOutcomecall places calls and shows a dialog for each error code.
 * Returning from the settings screen can rebuild the SDK, reapply codecs and stream count, then
 * register again.
 */
package com.rallavex.mfw.apps;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.android.Activity.BaseActivity;
import com.example.android.bean.Preference;
import com.rallavex.mfw.activity.CMadOrientationEventListener;
import com.rallavex.mfw.adapter.AdapterHelper;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Capability;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_ErrorNumber;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;
import com.rallavex.mfw.utils.ScreenUtils;

import java.util.List;

public class mfwActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, mfwApplication.OnMfwEventListener {
    /**
     * Request code for the settings screen; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    static final int REQ_SETTING = 1;
    /**
     * This class only reads the flag, in onActivityResult: when true and the registration id is
     * not the default one, it unregisters and then registers again.
     */
    public static boolean hasChanged = false;
    /**
     * When true on return from settings, mfwApplication.setupCameraDevice() is called before the
     * codecs are reapplied.
     */
    public static boolean mbDefaultCameraChanged = false;
    /**
     * When true on return from settings, the SDK is destroyed and created again even if an
     * instance already exists.
     */
    public static boolean	mbReInitSDK = false;
    /**
     * Fallback video codec order: entry i is the default for preference key
     * "video_preferred_codec_list_"+i, and the array length (5) fixes how many slots setCodecPref
     * reads.
     */
    public static String [] videoPreferredCodec = {"H264-SVC","H264","H263","H264High","H264Base"};
    /**
     * Fallback audio codec order, used the same way as the video list but with the
     * "audio_preferred_codec_list_" keys and 9 slots.
     */
    public static String [] audioPreferredCodec = {"SAC","Siren-LPR","G722.1C","G.729","iLBC","G7221-32000","G7221-24000","G7221-16000","G.711"};
    public static mfwMediaQoE mMediaQoE = new mfwMediaQoE();
    public static Community mCommunity = new Community();
    /**
     * Together with mCallInst, holds the most recent peer name and call handle passed to
     * startConversationActivity; each call overwrites both.
     */
    static String mPeerName = "";
    static PLCM_MFW_CallHandle mCallInst = null;
    public static boolean m_bSpeaperMuted=false;
    protected CMadOrientationEventListener mOrientationEventListener;
    private Preference pref;
    /**
     * Request code sent with the camera and storage permission request in getPermission.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 6;

    /**
     * Register status is reset to empty on every create. Both listener registrations are undone in
     * onDestroy; without that, the application-wide event list and the preference file would keep
     * a reference to a destroyed activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdapterHelper.Initialize(this);
        setContentView(R.layout.main);
        initActionBar();
        pref = Preference.getInstance(getApplicationContext());
        pref.setRegisterStatus("");
        // The preference file name comes from mfwApplication; onDestroy looks up the name again to
        // unregister the listener.
        SharedPreferences prefs = getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        mfwApplication.addMfwEventListener(this);
        getPermission();
    }
    /*
     * toast
     * */
    private void showToast(String message) {
        // Prefixing with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(getApplicationContext(), "" + message,
                Toast.LENGTH_SHORT).show();
    }
    /**
     * Creates the orientation listener once, keeps it in the field, and passes the current camera
     * video orientation degree to the SDK as its rotation angle.
     */
    protected void setCameraDisplayDegree() {
        Log.e("定位","8");
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new CMadOrientationEventListener(this, null);
        }
        int rotation = CMadOrientationEventListener
                .getCameraVideoOrientationDegree(this);
        mfwApplication.instance().SetVideoRotationAngle(rotation);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Screen size decides orientation: 9 or more leaves it unchanged, 6 or less forces
        // portrait, and anything in between forces landscape. For example, a size of 7.5 fails
        // both the first and second tests and becomes landscape.
        float screenSize = new ScreenUtils(this).getSize();
        if(screenSize>=9){
        }else {
            if (screenSize<=6){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // The rotation is read after the orientation request and before super.onResume, so the SDK
        // is refreshed each time the activity comes back.
        setCameraDisplayDegree();
        super.onResume();
    }
    @Override
    protected void onDestroy()
    {
        SharedPreferences prefs = getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        mfwApplication.removeMfwEventListener(this);
        super.onDestroy();
    }

    /**
     * Only logs the change. getString throws ClassCastException when the key holds a non-string
     * value; the empty catch leaves value as "" in that case.
     */
    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key) {
        Log.e("定位","9");
        String value = "";
        try {
            value = sharedPreferences.getString(key, "");
        }
        catch(Exception e) {
        }
        Log.v("修改监听", "[tabletActivity] onSharedPreferenceChanged" + key + ", value:" + value);
    }

    /**
     * Creates the SDK only when no instance exists and the application is an mfwApplication;
     * otherwise nothing happens, so callers must check instance() again, as onActivityResult does.
     */
    public void initSDK()
    {
        Log.e("定位","10");
        //create sdk if null
        if ( mfwApplication.instance() == null )
        {
            Application app = getApplication();
            if ( app instanceof mfwApplication )
            {
                ((mfwApplication) app).initiallize(true);
            }
        }
    }
    public void onDestroySDK(){

        Log.e("定位","11");
        // Sets the stored status of every registration id to 0 through Community; the SDK object
        // itself is not touched. An empty list skips the loop.
        List<String> regidList = Community.getAllRegId(this);
        if(!regidList.isEmpty()) {
            for(int i = 0;i < regidList.size(); i++){
                Community.udpateRegStatus(mfwActivity.this,regidList.get(i),0);
            }
        }
    }
    /**
     * Steps: skip the default id, require an SDK, build a key-value list from the application
     * parameters plus the registration id, update the configuration, set codec preferences,
     * register, then free the list.
     */
    public void onRegister()
    {
        Log.e("定位","12");
        // The id "defaultSipRegId" is never registered or unregistered by the instance methods.
        if (Community.getCurrentRegId().equals("defaultSipRegId"))
        {
            return;
        }
        PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
        if (mSdk == null){
            Log.e("mfwActivity","#####===> mfwActivity.onRegister(), mSdk == null <===#####");
            return;
        }

        // The list is created after both early returns, so every path that creates it also reaches
        // Destroy at the end.
        PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();

        ((mfwApplication) getApplication()).setParameters(kvList);

        //set register value
        kvList.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, Community.getCurrentRegId());

        // A non-zero result from UpdateConfig only raises a notification; registration still goes
        // ahead.
        int nResult = mSdk.UpdateConfig(kvList);

        if( 0 != nResult ){
            ((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray,
                    "Update configuration failed with error code " + nResult + ".");
        }
        // Capabilities are set for the current registration id before RegisterClient is called
        // with the same list.
        setCodecPref();
        //register
        nResult = mSdk.RegisterClient(kvList);
        if( 0 != nResult )
        {
            //register failed.
            ((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray,"注册SIP服务器失败 " + nResult + ".");
            Log.e("注册SIP服务器失败","错误码:" + nResult);
        }

        kvList.Destroy();
    }

    public void onUnregister()
    {
        // Like onRegister, this skips the default id and a missing SDK, but the result of
        // UnRegisterClient is ignored.
        Log.e("定位","13");
        Log.e("定位","注册SIP服务器失败？");
        if (Community.getCurrentRegId().equals("defaultSipRegId"))
        {
            return;
        }

        PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
        if (mSdk == null)
        {
            return;
        }

        PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();
        kvList.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, Community.getCurrentRegId());
        mSdk.UnRegisterClient(kvList);
        kvList.Destroy();
    }
    //根据注册ID注销
    public static void onUnregister(String strregid){
        // Unlike the instance version, this sends any id, including the default one, and needs no
        // activity, so it can be called statically.
        Log.e("定位","14");
        Log.e("定位","注册SIP服务器失败!错误码:" + strregid);
        PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
        if (mSdk == null) {
            return;
        }
        PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();
        kvList.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, strregid);
        mSdk.UnRegisterClient(kvList);
        kvList.Destroy();
    }

    /**
     * Dispatches on the raw event type. Every handled case calls setDirty on the wrapper; unlisted
     * types pass through unmarked and open no screen.
     */
    @Override
    public void onMfwEvent(SampleAppEvent event)
    {
        Log.e("定位","15");
        PLCM_MFW_Event rawEvent = event.getEvent();
        Log.d("mfwsample", "[mfwActivity] enter onMfwEvent\n");

        Intent intent = new Intent();

        switch(rawEvent.GetEventType())
        {
            case 4://收到呼入请求
            {
                // Incoming call: ConnectActivity gets IsOutcomeCall=false, the peer name, the call
                // handle and the call mode. FLAG_ACTIVITY_NO_HISTORY keeps it out of the back
                // stack.
                intent.setClass(this, ConnectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsOutcomeCall", false);
                bundle.putString("callName", rawEvent.GetPeerName());
                bundle.putSerializable("callInstance", rawEvent.GetCallHandle());
                bundle.putInt("callMode", rawEvent.GetCallMode());
                intent.putExtras(bundle);
                startActivity(intent);
                event.setDirty();
                break;
            }

            // Type 26 is only marked and opens no screen.
            case 26:
            {
                event.setDirty();
                break;
            }

            case 12:
            case 13:
            {
                // Types 12 and 13 open the conversation only when the call has a known previous
                // status other than "Held". For example, "Active" opens it, while "Held" or a null
                // status does nothing.
                PLCM_MFW_CallHandle callHandle = rawEvent.GetCallHandle();

                // a call that was on hold is not reopened here
                String preStatus =  CalllistMan.getPreStatus(callHandle);
                if (preStatus != null && !preStatus.equals("Held"))
                {
                    startConversationActivity(rawEvent.GetPeerName(), callHandle);
                }

                event.setDirty();

                break;
            }
            case 10:
            {
                // Type 10 opens the conversation only when the previous status is exactly
                // "DoubleHold".
                PLCM_MFW_CallHandle callHandle = rawEvent.GetCallHandle();

                String preStatus =  CalllistMan.getPreStatus(callHandle);
                if (preStatus != null && preStatus.equals("DoubleHold"))
                {
                    startConversationActivity(rawEvent.GetPeerName(), callHandle);
                }

                event.setDirty();
                break;
            }
            default:
                break;
        }

        Log.d("mfwsample", "[mfwActivity] leave onMfwEvent\n");
    }

    /**
     * Saves the peer and handle in the static fields, then passes the same values in the bundle.
     * The target class comes from AdapterHelper, which onCreate initializes.
     */
    public void startConversationActivity(String peerName, PLCM_MFW_CallHandle callInst)
    {
        mPeerName = peerName;
        mCallInst = callInst;
        Log.e("定位","16");
        Intent intent = new Intent();
        intent.setClass(this, AdapterHelper.instance().getConversationActivity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("callInstance", mCallInst);
        bundle.putString("callName", mPeerName);

        intent.putExtras(bundle);
        this.startActivity(intent);
    }


    /**
     * The dial string joins protocol and address with no separator. For example, protocol "P" and
     * address "1001" give "P1001".
     */
    public void onOutcomecall(int type, String protocol, String address)
    {
        Log.d("mfwsample", "[mfwActivity] enter onOutcomecall\n");
        Log.e("定位","17");
        String fullAddress = protocol + address;

        PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
        if (mSdk == null)
        {
            return;
        }
        PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();
        String strRegId = Community.getCurrentRegId();
        kvList.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, strRegId);

        // The result code is read from callResult after PlaceCall. The list is destroyed before
        // the branch, so both the error path and the success path have freed it.
        Integer callResult = new Integer(0);
        PLCM_MFW_CallHandle callHandle = PLCM_MFW_CallHandle.PlaceCall(mSdk, fullAddress, type, kvList, callResult);

        int ret = callResult;
        kvList.Destroy();
        if(ret != 0 )
        {
            String message = "PlaceCall " + fullAddress + ", result= " + ret + "\n";
            System.out.print(message);

            // Each known error code gets its own dialog, and any other non-zero code falls to the
            // default message, which shows the number. The method then returns without recording
            // the call or opening ConnectActivity.
            switch (ret)
            {
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_INVALID_FORMAT:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The dial n!umber format is invalid, please make sure to use the correct format").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_EXCEED_MAXIMUM_CALLS:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The max line number has reached, you can not call again except hang up an existing call!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_NO_CONNECT:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("No connction, please make sure the connection can be used!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_IN_REGISTERING:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Registering, please wait and try again!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_CALL_EXIST:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Place call failed. Call with the far site already exist!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case PLCM_MFW_ErrorNumber.PLCM_MFW_ERR_ENCRYPTION_CONFIG:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Encryption config error, please check the encryption config!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                default:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The host name is unknown with error code " + ret + ", please try again!").setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
            }

            return;
        }

        // On success the call is recorded under the bare address, without the protocol, with
        // status "Active".
        CalllistMan.addItem(address, "Active", callHandle);

        Intent intent = new Intent();
        intent.setClass(this, ConnectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Bundle bundle = new Bundle();
        // The address passed as callName is the bare address, not the full dial string.
        bundle.putBoolean("IsOutcomeCall", true);
        bundle.putString("callName", address);
        bundle.putSerializable("callInstance", callHandle);
        intent.putExtras(bundle);
        startActivity(intent);

        Log.d("mfwsample", "[mfwActivity] leave onOutcomecall\n");
    }

    /**
     * keep the soft keyboard hidden
     */
    private void initActionBar()
    {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * For each slot i, reads the codec name from key "..._list_"+i, falling back to the array
     * entry, then its flag from "..._enable_"+name, falling back to "enable". Only names whose
     * flag is "enable" are added, in slot order. With empty preferences, all 9 audio and 5 video
     * codecs are added; a name stored in two slots is added twice.
     */
    void setCodecPref()
    {
        Log.e("定位","1？");
        SharedPreferences prefs = getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE);

        // Precondition: an SDK instance exists, because it is used without a null check; both
        // callers in this class check for null first.
        PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();

        PLCM_MFW_Capability capabilty = new PLCM_MFW_Capability();

        //audio
        for(int i=0;i < audioPreferredCodec.length;i++)
        {
            String strcodec = prefs.getString("audio_preferred_codec_list_"+i,audioPreferredCodec[i]);
            String strenable = prefs.getString("audio_preferred_codec_list_enable_"+strcodec, "enable");
            if (strenable.equals("enable"))
            {
                capabilty.getAudioCodecList().add(strcodec);
            }
        }

        //video
        for(int i=0;i < videoPreferredCodec.length;i++)
        {
            String strcodec = prefs.getString("video_preferred_codec_list_"+i,videoPreferredCodec[i]);
            String strenable = prefs.getString("video_preferred_codec_list_enable_"+strcodec, "enable");
            if (strenable.equals("enable"))
            {
                capabilty.getVideoCodecList().add(strcodec);
            }
        }

        // The capability set is bound to the current registration id.
        mSdk.SetPreferencesCapabilities(Community.getCurrentRegId(), capabilty);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("定位","2？");
        if (REQ_SETTING == requestCode && (resultCode == RESULT_OK))
        {
            SharedPreferences prefs = getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE);

            PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
            // The SDK is rebuilt when it is missing or when the settings asked for a
            // re-initialization.
            if (mSdk == null || mbReInitSDK)
            {
                mfwApplication.destroySDK();
                initSDK();
                mSdk = mfwApplication.instance();
            }
            // initSDK may not create an instance, so the check is repeated here.
            if (mSdk == null)
            {
                Log.d("mfwApplication", "[mfwActivity] onActivityResult(), SDK is null! ");
                return;
            }

            //设置摄像头设备
            if (mbDefaultCameraChanged)
            {
                mfwApplication.setupCameraDevice();
            }

            setCodecPref();

            //资源设置
            String streamnum = prefs.getString("max_stream_num", "AUTO");
            if (streamnum.equals("1"))
            {
                mSdk.SetRemoteVideoStreamNumber(1, 1);
            }
            else if(streamnum.equals("2"))
            {
                mSdk.SetRemoteVideoStreamNumber(1, 2);
            }
            else if(streamnum.equals("3"))
            {
                mSdk.SetRemoteVideoStreamNumber(1, 3);
            }
            else if(streamnum.equals("4"))
            {
                mSdk.SetRemoteVideoStreamNumber(1, 4);
            }
            else
            {
                mSdk.SetRemoteVideoStreamNumber(0, 4);
            }

            // Unregister runs before register so the id is registered again with the new settings;
            // the default id is left alone.
            if (hasChanged && (false == Community.getCurrentRegId().equals("defaultSipRegId")))
            {
                this.onUnregister();
                this.onRegister();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * * get permission
     */

    private void getPermission() {

        //6.0才用动态权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {


            // Runtime requests happen only above API 22. Only the camera grant is checked, but
            // camera and storage are requested together, so storage is not requested when the
            // camera is already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_CAMERA_PERMISSION);
            } else {
                Log.i("MainActivity", "已经获取了权限");

            }

        } else {
            // Below API 23 the manifest permissions are granted at install, so nothing is
            // requested.
            Log.i("MainActivity", "这个说明系统版本在6.0之下，不需要动态获取权限。");
        }

    }
}
