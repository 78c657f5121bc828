/*
 * Hosts the app's main screen: four fragment pages in a ViewPager, kept in step with a bottom
 * RadioGroup, plus one shared title bar that each page reconfigures. It also drives the calling
 * SDK. It registers and unregisters the SIP client, pushes codec and remote-stream preferences,
 * places outgoing calls and opens call screens when SDK events arrive. onCreate runs init (pages
 * and listeners), then initD (preference listener, SDK event listener, camera permission), then
 * onRegister and initQX, and onDestroy undoes those registrations. Several static fields act as
 * shared state between this activity, its receiver and other screens: isAlready, hasChanged,
 * mbReInitSDK, mbDefaultCameraChanged, mPeerName and mCallInst.
 */
package com.example.android.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.DB.ContactPersonDB;
import com.example.android.adapter.MainAdapter;
import com.example.android.bean.Preference;
import com.example.android.fragment.ContactPersonFragment;
import com.example.android.fragment.IndexFragment;
import com.example.android.fragment.QuickMeettingFragment;
import com.example.android.fragment.SettingFragment;
import com.example.android.utils.MessageEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallavex.mfw.activity.CMadOrientationEventListener;
import com.rallavex.mfw.adapter.AdapterHelper;
import com.rallavex.mfw.apps.CalllistMan;
import com.rallavex.mfw.apps.Community;
import com.rallavex.mfw.apps.ConnectActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.SampleAppEvent;
import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.apps.mfwMediaQoE;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Capability;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_Event;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;
import com.rallavex.mfw.utils.ScreenUtils;
import com.rallavex.mfw.utils.SettingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The preference listener interface only logs changes here. The SDK event listener interface is
 * what turns incoming SDK events into call screens through onMfwEvent.
 */
public class MainActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        mfwApplication.OnMfwEventListener {


    public static int MAIN_CINFERCE_ORDER_TAG = 0x01;
    /**
     * onResume compares isAlready against this value (2) and, on a match, switches back to the
     * first tab.
     */
    public static int MAIN_CONFERCE_CURRENT_TAG = 0x02;
    /**
     * Written by MeetingReceiver from a broadcast extra and read in onResume; it stays 0 until a
     * broadcast carries a value.
     */
    public static int isAlready = 0;
    /**
     * Extra key that MeetingReceiver reads into isAlready.
     */
    public static String MAIN_CONFERCE_CODE = "main_conferce_code";
    public static String MAIN_RECEVIER_ACTION = "com.meeting.receiver";

    /**
     * Default video codec order. setCodecPref reads one stored slot per index, so the array length
     * (5) fixes how many video slots are read, and each entry is the fallback when its slot was
     * never stored.
     */
    public static String[] videoPreferredCodec = {"H264-SVC", "H264", "H263", "H264High", "H264Base"};
    /**
     * Default audio codec order, used the same way as the video list: 9 slots, each falling back
     * to the entry at the same index.
     */
    public static String[] audioPreferredCodec = {"SAC", "Siren-LPR", "G722.1C", "G.729", "iLBC", "G7221-32000", "G7221-24000", "G7221-16000", "G.711"};

    /**
     * Double-back-to-exit state: set by the first back press and cleared by mHandler two seconds
     * later or by onResume.
     */
    private boolean isExit = false;
    @ViewInject(R.id.rg_activity_main)
    private RadioGroup rgBottom;
    @ViewInject(R.id.fl_main_content)
    private ViewPager vp;
    @ViewInject(R.id.rbt_activity_main_index)
    private RadioButton rbtIndex;
    @ViewInject(R.id.rbt_activity_main_meeting)
    private RadioButton rbtSecond;
    @ViewInject(R.id.rbt_activity_main_contact_person)
    private RadioButton rbtThird;
    @ViewInject(R.id.rbt_activity_main_setting)
    private RadioButton rbtSetting;
    @ViewInject(R.id.title_btm_view)
    private View titleBtmView;
    /**
     * Read by onActivityResult. When true, the camera device is set up again after the settings
     * screen returns.
     */
    public static boolean mbDefaultCameraChanged = false;
    /**
     * Read by onActivityResult. When true, the SDK is destroyed and initialized again even if an
     * instance already exists.
     */
    public static boolean mbReInitSDK = false;

    private IndexFragment indexFragment;
    private QuickMeettingFragment quickMeetingFragment;
    private ContactPersonFragment contactPersonFragment;
    private SettingFragment settingFragment;
    private ContactPersonDB dbHelper;
    private MainAdapter adapter;

    /**
     * onActivityResult acts only on results carrying this request code together with RESULT_OK.
     */
    static final int REQ_SETTING = 1;

    public static boolean m_bSpeaperMuted = false;

    /**
     * @Desc is the video preferred codec list has been already modified by
     * users.
     */
    public static boolean hasChanged = false;

    //<------------media Qoe ------------>
    public static mfwMediaQoE mMediaQoE = new mfwMediaQoE();

    //<------------Community------------>
    public static Community mCommunity = new Community();

    /**
     * @Desc Sync status activity
     */
    static String mPeerName = "";
    /**
     * Set together with mPeerName by startConversationActivity just before the conversation screen
     * is started.
     */
    static PLCM_MFW_CallHandle mCallInst  = null;


    @ViewInject(R.id.rl_main_title)
    private View view;
    /**
     * The add order in init fixes the page indices 0 to 3 that both the page listener and the
     * radio listener rely on. It stays null when onCreate finishes early, and onDestroy uses that
     * to decide whether to clear contacts.
     */
    private List<Fragment> listFragment;
    private Preference pref;
    @ViewInject(R.id.title_btm_view)
    private View mainLine;

    protected CMadOrientationEventListener mOrientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before finish() below, because the activity lifecycle requires
        // it even for an instance that closes at once.
        super.onCreate(savedInstanceState);

        // 解決后面启动的问题
        if (!isTaskRoot()) {
            // 取得启动当前Activity的Action
            Intent intent = getIntent();
            // getAction can return null, so the comparison below checks for null before calling
            // equals.
            String action = intent.getAction();

            // 假如Action是MAIN就执行finish()并返回
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action != null && action.equals(Intent.ACTION_MAIN)) {
                // Returning here skips every registration and leaves listFragment null, so
                // onDestroy knows this instance never reached init.
                finish();

                return;
            }
        }


        // Subscribes onMessageEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // startConversationActivity later asks AdapterHelper.instance() which activity class to
        // open, so this runs before any SDK event can be handled.
        AdapterHelper.Initialize(this);

        setContentView(R.layout.act_main);
        // Fills the @ViewInject fields. It must come after setContentView, which creates those
        // views, and before init, which uses them.
        ViewUtils.inject(this);

        // Order matters: init needs the injected views, and onRegister runs only after initD has
        // set up the preference and event listeners.
        init();
        initD();
        onRegister();
        initQX();
    }

    private void initQX() {

        // Runtime permissions exist only from API 23. Request code 123 is kept apart from
        // REQUEST_CAMERA_PERMISSION (6), which getPermission uses earlier in initD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }


    }

    /**
     * Resets the stored registration status to an empty string. It then listens to the active
     * preference file, adds this activity as an SDK event listener and checks the camera
     * permission.
     */
    private void initD() {
        initActionBar();

        pref = Preference.getInstance(getApplicationContext());
        pref.setRegisterStatus("");

        SharedPreferences sp = getSharedPreferences(mfwApplication.getActivePreferenceName(),
                Context.MODE_PRIVATE);
        // onDestroy unregisters this listener using the same active preference name.
        sp.registerOnSharedPreferenceChangeListener(this);

        // Paired with removeMfwEventListener in onDestroy, so no SDK events reach this activity
        // after it is destroyed.
        mfwApplication.addMfwEventListener(this);
        getPermission();
    }


    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set first
     * to a square of 20 dp converted to pixels by dip2px. The drawable is then placed above the
     * button text.
     */
    private void setRadioButtonDrawable(RadioButton rbt, int drawableId) {
        Drawable checkDraw = ContextCompat.getDrawable(MainActivity.this, drawableId);

        int dp20 = dip2px(MainActivity.this, 20);
        checkDraw.setBounds(0, 0, dp20, dp20);
        rbt.setCompoundDrawables(null, checkDraw, null, null);
    }

    /**
     * Example: the first back press sets isExit, shows the hint and posts a message for 2000 ms. A
     * second press within that window finds isExit true and finishes. After the message runs,
     * isExit is false again and the cycle restarts.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getString(R.string.main_back_hint),
                    Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }


    /**
     * RadioGroup.check returns early when the button is already checked. A call while the first
     * tab is already selected therefore moves neither the pager nor the title.
     */
    public void setRgBottom() {
        rgBottom.check(rbtIndex.getId());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed, so the default back handling never finishes
        // the activity directly; exit() decides instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. Any message clears isExit, and exit() is the only sender, with what = 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Icons, pages and the two cross-linked listeners are set up before the first page is
     * selected, so the initial selection already runs through them.
     */
    private void init() {
        //为底部添加图标
        setRadioButtonDrawable(rbtIndex, R.drawable.main_botton_index);

        setRadioButtonDrawable(rbtSecond, R.drawable.main_botton_second);

        setRadioButtonDrawable(rbtThird, R.drawable.main_botton_third);

        setRadioButtonDrawable(rbtSetting, R.drawable.main_botton_setting);

        listFragment = new ArrayList<>();

        indexFragment = new IndexFragment();
        quickMeetingFragment = new QuickMeettingFragment();

        contactPersonFragment = new ContactPersonFragment();

        settingFragment = new SettingFragment();

        listFragment.add(indexFragment);
        listFragment.add(quickMeetingFragment);
        listFragment.add(contactPersonFragment);
        listFragment.add(settingFragment);

        adapter = new MainAdapter(getSupportFragmentManager(), listFragment);


        // With four pages, a limit of 4 means no page is ever torn down while swiping, so each
        // fragment keeps its state.
        vp.setOffscreenPageLimit(4);

        vp.setAdapter(adapter);

        // A swipe checks the matching radio button. That fires the radio listener, which calls
        // setCurrentItem on the page already shown and updates the title, so the title is
        // refreshed on both swipes and taps.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbtIndex.setChecked(true);
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        rbtSecond.setChecked(true);
                        view.setVisibility(View.VISIBLE);

                        showHintDialog();


                        break;
                    case 2:
                        rbtThird.setChecked(true);
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view.setVisibility(View.VISIBLE);
                        rbtSetting.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setCurrentItem on the current page does not fire onPageSelected again, and checking an
        // already checked button does not fire this listener, so the two listeners do not loop.
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {

                    case R.id.rbt_activity_main_index:
                        vp.setCurrentItem(0);
                        view.setVisibility(View.VISIBLE);
                        onIndexTitle();
                        break;
                    case R.id.rbt_activity_main_meeting:
                        vp.setCurrentItem(1);
                        view.setVisibility(View.VISIBLE);
                        onQuictMeet();
                        break;
                    case R.id.rbt_activity_main_contact_person:
                        vp.setCurrentItem(2);
                        view.setVisibility(View.VISIBLE);
                        onContactPersonTitle();
                        break;
                    case R.id.rbt_activity_main_setting:
                        vp.setCurrentItem(3);
                        view.setVisibility(View.VISIBLE);
                        onMeTitle();
                        break;
                }

            }
        });

        // rbtIndex.setChecked fires the radio listener only if the button was not already checked.
        // In that case page 0 is selected and onIndexTitle runs a second time, which has no
        // further effect.
        vp.setCurrentItem(0);
        onIndexTitle();
        rbtIndex.setChecked(true);
    }

    /**
     * Each title method looks up the shared title bar's children again and clears the click
     * listeners on the right and back buttons, so handlers set for another page do not stay
     * attached. The first page also hides the divider and removes the back button from layout with
     * GONE.
     */
    private void onIndexTitle() {
        mainLine.setVisibility(View.GONE);

        TextView tvMid = (TextView) view.findViewById(R.id.tv_main_title_mid);
        RadioButton rbtRight = (RadioButton) view.findViewById(R.id.rbt_main_title_right);
        RadioButton rbtBack = (RadioButton) view.findViewById(R.id.rbt_main_title_back);
        rbtRight.setOnClickListener(null);
        tvMid.setText(getResources().getString(R.string.bottom_index));
        rbtBack.setOnClickListener(null);
        rbtBack.setVisibility(View.GONE);
        rbtBack.setButtonDrawable(null);
    }

    /**
     * Uses INVISIBLE for both side buttons, so they keep their space and the middle title stays
     * where it is. Their drawables and text are cleared, not just hidden.
     */
    private void onQuictMeet() {
        mainLine.setVisibility(View.VISIBLE);

        TextView tvMid = (TextView) view.findViewById(R.id.tv_main_title_mid);
        tvMid.setText(getResourcesString(R.string.main_act_meeting));

        RadioButton rbtRight = (RadioButton) view.findViewById(R.id.rbt_main_title_right);
        RadioButton rbtBack = (RadioButton) view.findViewById(R.id.rbt_main_title_back);
        rbtRight.setOnClickListener(null);
        rbtBack.setOnClickListener(null);
        rbtRight.setVisibility(View.INVISIBLE);

        rbtBack.setBackgroundDrawable(null);
        rbtBack.setButtonDrawable(null);
        rbtBack.setText("");
        rbtBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Same reset as the meeting title, except the back button is GONE and is then given an empty
     * click listener.
     */
    private void onContactPersonTitle() {
        mainLine.setVisibility(View.VISIBLE);

        TextView tvMid = (TextView) view.findViewById(R.id.tv_main_title_mid);
        tvMid.setText(getResourcesString(R.string.main_act_contact_person));

        RadioButton rbtRight = (RadioButton) view.findViewById(R.id.rbt_main_title_right);
        RadioButton rbtBack = (RadioButton) view.findViewById(R.id.rbt_main_title_back);
        rbtRight.setOnClickListener(null);
        rbtBack.setOnClickListener(null);
        rbtRight.setVisibility(View.INVISIBLE);
        rbtBack.setBackgroundDrawable(null);
        rbtBack.setButtonDrawable(null);
        rbtBack.setText("");

        rbtBack.setVisibility(View.GONE);
        rbtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Only hides the side buttons and clears their listeners. Their drawables and text are left as
     * the previous title method set them.
     */
    private void onMeTitle() {
        mainLine.setVisibility(View.VISIBLE);

        TextView tvMid = (TextView) view.findViewById(R.id.tv_main_title_mid);
        tvMid.setText(getResourcesString(R.string.main_act_mine));

        RadioButton rbtRight = (RadioButton) view.findViewById(R.id.rbt_main_title_right);
        RadioButton rbtBack = (RadioButton) view.findViewById(R.id.rbt_main_title_back);
        rbtRight.setOnClickListener(null);
        rbtBack.setOnClickListener(null);
        rbtRight.setVisibility(View.INVISIBLE);
        rbtBack.setVisibility(View.INVISIBLE);
    }


    /**
     * Stores one account in a preference file named by Community.formatRegId(domain, userName),
     * with domain doubling as proxy, SIP domain and RPRM address and userName doubling as display
     * name. It then builds an SDK key-value list with the same account plus fixed call settings
     * and passes it to the application's setParameters.
     */
    private void onSetInfo(String domain, String userName, String password, String authName) {
        String regId = Community.formatRegId(domain, userName);
        SharedPreferences sharedPref = getSharedPreferences(regId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Copies the defaults into this editor first, because the puts below then override any
        // default stored under the same key; a later put wins.
        setCommunityPreferencesWithDefaultSettings(regId, editor);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer], domain);


        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName], userName);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Domain], domain);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_DISPLAY_NAME], userName);


        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer], domain);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName], userName);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Password], password);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName], authName);

        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_ADDR],
                domain);
        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_USER], userName);
        editor.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_PASS],
                password);

        // commit writes synchronously, so the account file is complete before the SDK list is
        // built.
        editor.commit();


        PLCM_MFW_KVList list = PLCM_MFW_CoreHandle.CreateKVList();
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Domain, domain);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_DISPLAY_NAME, userName);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer, domain);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName, userName);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Password, password);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName, authName);

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_ADDR, domain);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_USER, userName);
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_PASS, password);

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_MaxCallNum, "2");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningPort, "5060");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningTLSPort, "5061");

        // 调用方式
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Transport, "TCP");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Register_Expires_Interval, "300");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_User_Agent, "MFW_SDK");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_EnableSVC, String.valueOf(true));
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_SUPPORT_PORTRAIT_MODE, String.valueOf(true));

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_BFCP_CONTENT_Enable, String.valueOf(true));

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_QOS_Enable, String.valueOf(false));

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_DBA_Enable, String.valueOf(false));

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_LPR_Enable, String.valueOf(true));

        // FECC Enable
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_FECC_Enable, String.valueOf(true));

        // Background Noise
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_Comfortable_Noise_Enable,
                String.valueOf(true));

        // Certificate check FQDN
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_CERT_CHECKFQDN, String.valueOf(false));

        // Auto Zoom
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_AutoZoom_Enable, String.valueOf(false));

        // SIP Compact Enable
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_SIP_Header_Compact_Enable, String.valueOf(false));

        // symmetrical layout Enable
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_Symmetrical_Layout_Enable, String.valueOf(false));

        // Certificate file path
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_CERT_PATH, "/sdcard/rallavex/");

        // Audio and video port ranges
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioStartPort, "3230");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioEndPort, "3550");

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoStartPort, "3230");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoEndPort, "3550");


        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_PRODUCT, "PLCM_MFW_STANDARD");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_LogLevel, "DEBUG");

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_NetworkCallRate, "1024");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_AesEcription, "off");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ServerType, "standard");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_RTPMode, "RTP/AVP");

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_iLBCFrame, "30");
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_HttpConnect_Enable, String.valueOf(false));
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_HttpTunnel_Enable, String.valueOf(false));
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TCPBFCPForced, String.valueOf(false));
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_G729B_Enable, String.valueOf(false));


        if (list.GetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Transport)
                .equals("TCP")) {
            list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Enable, String.valueOf(false));
            if (list.GetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Enable).equals("true")) {
                list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Host, "");
                list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Port, "");
            }
        }

        ((mfwApplication) getApplication()).setParameters(list);
    }


    /**
     * The empty-string concatenation turns a null argument into the text "null" instead of passing
     * null to the Toast.
     */
    private void showToast(String string) {
        Toast.makeText(getApplicationContext(), "" + string, Toast.LENGTH_SHORT).show();
    }


    /**
     * The orientation listener is created once and kept in the field. The rotation angle is read
     * from this activity on every call and passed to the SDK instance.
     */
    protected void setCameraDisplayDegree() {
        Log.e("定位", "8");
        if (null == mOrientationEventListener) {
            mOrientationEventListener = new CMadOrientationEventListener(this, null);
        }
        int nDeg = CMadOrientationEventListener.getCameraVideoOrientationDegree(this);
        mfwApplication.instance().SetVideoRotationAngle(nDeg);
    }


    /**
     * Only logs the change. getString throws for keys holding non-String values, and the catch
     * keeps value as "" in that case.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e("定位", "9");
        String value = "";
        try {
            value = sharedPreferences.getString(key, "");
        } catch (Exception e) {
        }
        Log.v("修改监听", "[tabletActivity] onSharedPreferenceChanged" + key + ", value:" + value);

    }

    /**
     * @desc: initial SDK
     */

    public void initSDK() {
        Log.e("定位", "10");
        // Initializes only when no SDK instance exists and the Application really is the app's own
        // application subclass; otherwise it does nothing.
        if (mfwApplication.instance() == null) {
            Application app = getApplication();
            if (app instanceof mfwApplication) {
                ((mfwApplication) app).initiallize(true);
            }
        }
    }

    /**
     * @Desc: resets the registration status of all reg ids
     */
    public void onDestroySDK() {
        // Writes status 0 for every reg id Community.getAllRegId returns, one call per id. An
        // empty list means no updates.
        Log.e("定位", "11");
        List<String> regList = Community.getAllRegId(this);
        if (!regList.isEmpty()) {
            for (int i = 0; i < regList.size(); i++) {
                Community.udpateRegStatus(this, regList.get(i), 0);
            }
        }

    }


    /**
     * Skips registration for the "defaultSipRegId" id, the same preference name used as the
     * template for account defaults. It then sends configuration, codec preferences and
     * registration to the SDK in that order, using one key-value list.
     */
    public void onRegister() {
        Log.e("定位", "12");
        if (Community.getCurrentRegId().equals("defaultSipRegId")) {
            return;
        }
        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        if (sdk == null) {
            Log.e("MainActivity", "#####===> MainActivity.onRegister(), mSdk == null <===#####");
            return;
        }
        PLCM_MFW_KVList list = PLCM_MFW_CoreHandle.CreateKVList();

        ((mfwApplication) getApplication()).setParameters(list);

        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID,
                Community.getCurrentRegId());

        // A non-zero result only raises a notification. Codec preferences and registration are
        // still attempted afterwards.
        int result = sdk.UpdateConfig(list);
        if (result != 0) {
            ((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray,
                    "Update configuration failed with error code " + result + ".");
        }

        // Codec preferences are sent between the config update and registration, keyed by the
        // current reg id.
        setCodecPref();


        result = sdk.RegisterClient(list);
        if (result != 0) {
            ((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray,
                    "注册SIP服务器失败 " + result + ".");

            Log.e("注册SIP服务器失败", "错误码:" + result);

        }
        // The list is destroyed only after both SDK calls have used it.
        list.Destroy();
    }

    /**
     * Sends only the current reg id to UnRegisterClient. It does nothing for the default id or
     * when no SDK instance exists.
     */
    public void onUnregister() {
        Log.e("定位", "13");
        Log.e("定位", "注册SIP服务器失败？");
        if(Community.getCurrentRegId().equals("defaultSipRegId"))
            return;
        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        if(null == sdk) {
            return;

        }

        PLCM_MFW_KVList list = PLCM_MFW_CoreHandle.CreateKVList();
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, Community.getCurrentRegId());

        sdk.UnRegisterClient(list);
        list.Destroy();
    }
    /**
     * Unlike the instance method, this overload has no default-id check, so any reg id passed in
     * is sent to UnRegisterClient.
     */
    public static void onUnregister(String strRegId){

        Log.e("定位", "14");
        Log.e("定位", "注册SIP服务器失败!错误码:" + strRegId);
        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        if(null == sdk) {
            return;

        }

        PLCM_MFW_KVList list = PLCM_MFW_CoreHandle.CreateKVList();
        list.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, strRegId);
        sdk.UnRegisterClient(list);
        list.Destroy();

    }


    /**
     * Handles events by their numeric type. Each handled case marks the wrapper with setDirty,
     * while any other type leaves it untouched.
     */
    @Override
    public void onMfwEvent(SampleAppEvent evt) {

        Log.e("定位", "15");

        PLCM_MFW_Event event = evt.getEvent();
        Log.d("mfwsample", "[MainActivity] enter onMfwEvent\n");
        // Only type 4 carries an explanation in this code; the other numeric types are handled by
        // the rules in their cases.
        int eType = event.GetEventType();
        switch (eType) {
            case 26:
                evt.setDirty();
                break;
            case 4: {
                // incoming call
                Intent contanctIntent = new Intent();
                contanctIntent.setClass(this, ConnectActivity.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps ConnectActivity out of the back stack once the
                // user leaves it.
                contanctIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Bundle contactBundle = new Bundle();
                contactBundle.putBoolean("IsOutcomeCall", false);
                contactBundle.putString("callName", event.GetPeerName());
                contactBundle.putSerializable("callInstance", event.GetCallHandle());
                contactBundle.putInt("callMode", event.GetCallMode());
                contanctIntent.putExtras(contactBundle);
                this.startActivity(contanctIntent);
                evt.setDirty();

                break;

            }
            // Opens the conversation screen only when the call's previous status in CalllistMan is
            // exactly "DoubleHold". A null status opens nothing.
            case 10: {
                PLCM_MFW_CallHandle callInst = event.GetCallHandle();
                String prevStatus = CalllistMan.getPreStatus(callInst);
                if (null != prevStatus && prevStatus.equals("DoubleHold")) {
                    startConversationActivity(event.GetPeerName(), callInst);
                }
                evt.setDirty();
                break;
            }
            // Types 12 and 13 share this branch. The conversation screen opens for any known
            // previous status other than "Held", while a null status opens nothing.
            case 12:
            case 13: {
                PLCM_MFW_CallHandle callInst = event.GetCallHandle();
                String prevStatus = CalllistMan.getPreStatus(callInst);

                if (null != prevStatus && !prevStatus.equals("Held")) {
                    startConversationActivity(event.GetPeerName(), callInst);
                }

                evt.setDirty();
                break;
            }
            default:
                break;
        }

        Log.d("mfwsample", "[MainActivity] leave onMfwEvent\n");
    }


    /**
     * Stores the peer name and call handle in the static fields first, then starts whichever
     * conversation activity class AdapterHelper supplies, passing the same two values as extras.
     */
    public void startConversationActivity(String strPeerName, PLCM_MFW_CallHandle callInst) {

        mPeerName = strPeerName;
        mCallInst = callInst;
            Log.e("定位", "16");
            Intent contanctIntent = new Intent();
            contanctIntent.setClass(this, AdapterHelper.instance().getConversationActivity());

            Bundle contactBundle = new Bundle();
            contactBundle.putSerializable("callInstance", mCallInst);
            contactBundle.putString("callName", mPeerName);
            contanctIntent.putExtras(contactBundle);
            this.startActivity(contanctIntent);

    }


    public  void onOutcomecall(int callMode,String conf, String pExtTag) {
        Log.d("mfwsample", "[MainActivity] enter onOutcomecall\n");
        Log.e("定位", "17");
        String callExtTag = conf + pExtTag;

        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        if(null == sdk) {
            return;
        }

        PLCM_MFW_KVList extInfo = PLCM_MFW_CoreHandle.CreateKVList();
        String strRegId = Community.getCurrentRegId();
        extInfo.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, strRegId);

        // PlaceCall reports its network error through pNetError, which is unboxed into netError
        // right after the call.
        Integer pNetError = new Integer(0);
        PLCM_MFW_CallHandle callInstance = PLCM_MFW_CallHandle.PlaceCall(sdk, callExtTag, callMode,
                extInfo, pNetError);
        int netError = pNetError;
        // The key-value list is destroyed straight after PlaceCall, before the error is examined.
        extInfo.Destroy();

        // Any non-zero error shows one warning dialog and returns, so no CalllistMan entry is made
        // and no screen opens. Codes -22, -19, -21, -24, -20 and -18 have their own messages, and
        // any other code shows the unknown-host message with the number included.
        if (netError != 0) {
            System.out.print("PlaceCall " + callExtTag + ", result= " + netError + "\n");
            switch (netError) {
                case -22:
                    new AlertDialog.Builder(this).setTitle("ERROR")
                            .setMessage("No connction, please make sure the connection can be used!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -19:
                    new AlertDialog.Builder(this)
                            .setTitle("ERROR")
                            .setMessage(
                                    "The max line number has reached, you can not call again except hang up an existing call!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -21:
                    new AlertDialog.Builder(this)
                            .setTitle("ERROR")
                            .setMessage(
                                    "The dial n!umber format is invalid, please make sure to use the correct format")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -24:
                    new AlertDialog.Builder(this).setTitle("ERROR")
                            .setMessage("Place call failed. Call with the far site already exist!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;

                case -20:
                    new AlertDialog.Builder(this).setTitle("ERROR")
                            .setMessage("Registering, please wait and try again!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -18:
                    new AlertDialog.Builder(this).setTitle("ERROR")
                            .setMessage("Encryption config error, please check the encryption config!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;

                default:
                    new AlertDialog.Builder(this)
                            .setTitle("ERROR")
                            .setMessage(
                                    "The host name is unknown with error code " + netError
                                            + ", please try again!").setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null).show();
                    break;
            }
            return;
        } else {
            // On success the call is recorded under pExtTag with status "Active" before
            // ConnectActivity starts. Unlike the incoming-call case, no callMode extra is passed.
            CalllistMan.addItem(pExtTag, "Active", callInstance);
            Intent contanctIntent = new Intent();
            contanctIntent.setClass(this, ConnectActivity.class);
            contanctIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Bundle contactBundle = new Bundle();
            contactBundle.putBoolean("IsOutcomeCall", true);
            contactBundle.putString("callName", pExtTag);
            contactBundle.putSerializable("callInstance", callInstance);
            contanctIntent.putExtras(contactBundle);
            this.startActivity(contanctIntent);
        }
        Log.d("mfwsample", "[MainActivity] leave onOutcomecall\n");
    }

    private void showHintDialog() {
    }

    /**
     * Only keeps the soft keyboard hidden when the window opens.
     */
    private void initActionBar() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Callers reach this only after confirming the SDK instance is non-null. Example: with nothing
     * stored, all 9 audio and 5 video codecs are sent in array order. If slot 0 stores "G.711" and
     * its enable key holds "disable", slot 0 adds nothing, while the other slots still fall back
     * to their array entries.
     */
    void setCodecPref() {
        Log.e("定位", "1？");

        SharedPreferences sharedPref = getSharedPreferences(mfwApplication.getActivePreferenceName(), Context.MODE_PRIVATE);
        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        int i = 0;
        PLCM_MFW_Capability capability = new PLCM_MFW_Capability();
        for (i = 0; i < audioPreferredCodec.length; i++) {
            String key = "audio_preferred_codec_list_" + i;
            String codecName = sharedPref.getString(key, audioPreferredCodec[i]);
            // The enable flag is keyed by codec name, not slot index, so moving a codec to another
            // slot keeps its enabled state. Any value other than "enable" disables it.
            boolean lFlag = sharedPref.getString("audio_preferred_codec_list_enable_" + codecName,
                    "enable").equals("enable");
            if (lFlag) {
                capability.getAudioCodecList().add(codecName);
            }
        }
        for (i = 0; i < videoPreferredCodec.length; i++) {
            String key = "video_preferred_codec_list_" + i;
            String codecName = sharedPref.getString(key, videoPreferredCodec[i]);
            boolean lFlag = sharedPref.getString("video_preferred_codec_list_enable_" + codecName,
                    "enable").equals("enable");
            if (lFlag) {
                capability.getVideoCodecList().add(codecName);
            }
        }
        sdk.SetPreferencesCapabilities(Community.getCurrentRegId(),
                capability);
    }

    /**
     * After a settings result it reinitializes the SDK if needed, reapplies camera, codec and
     * stream preferences, and re-registers when hasChanged is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("定位", "2？");

        if ((REQ_SETTING != requestCode) || (RESULT_OK != resultCode)) {
            return;
        }
        SharedPreferences sharedPref = getSharedPreferences(
                mfwApplication.getActivePreferenceName(), Context.MODE_PRIVATE);
        PLCM_MFW_CoreHandle sdk = mfwApplication.instance();
        // A missing instance or the mbReInitSDK flag triggers a full destroy and init. The
        // instance is then fetched again, because initSDK creates it only through the application.
        if (sdk == null || mbReInitSDK) {
            mfwApplication.destroySDK();

            initSDK();

            sdk = mfwApplication.instance();
        }
        if (sdk == null) {
            Log.d("mfwApplication", "[MainActivity] onActivityResult(), SDK is null! ");
            return;
        }
        if (mbDefaultCameraChanged) {
            mfwApplication.setupCameraDevice();
        }
        setCodecPref();

        // "1" to "4" map to SetRemoteVideoStreamNumber(1, n). "AUTO", the default when nothing is
        // stored, and any other value map to (0, 4).
        String maxVideoStreamValue = sharedPref.getString("max_stream_num", "AUTO");
        if (maxVideoStreamValue.equals("1")) {
            sdk.SetRemoteVideoStreamNumber(1, 1);
        } else if (maxVideoStreamValue.equals("2")) {
            sdk.SetRemoteVideoStreamNumber(1, 2);
        } else if (maxVideoStreamValue.equals("3")) {
            sdk.SetRemoteVideoStreamNumber(1, 3);
        } else if (maxVideoStreamValue.equals("4")) {
            sdk.SetRemoteVideoStreamNumber(1, 4);
        } else {
            sdk.SetRemoteVideoStreamNumber(0, 4);
        }

        // Re-registration unregisters first so the new settings are sent in a fresh RegisterClient
        // call. The default id is skipped here and in both methods.
        if (hasChanged) {
            if (!Community.getCurrentRegId().equals("defaultSipRegId")) {
                onUnregister();
                onRegister();
            }
        }
    }


    /**
     * Copies every Boolean and String entry from the "defaultSipRegId" file into the caller's
     * editor, skipping other types such as ints. That editor is committed by the caller, not here.
     */
    private void setCommunityPreferencesWithDefaultSettings(String strRegId,
                                                            SharedPreferences.Editor editor) {
        Log.e("定位", "3？");

        SharedPreferences sharedPref = getSharedPreferences("defaultSipRegId",
                Context.MODE_PRIVATE);
        Map<String, ?> keys = sharedPref.getAll();

        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof String) {
                editor.putString(key, (String) obj);
            }
        }

        // Reassigning the parameter only changes the local reference, since Java passes references
        // by value. The caller's editor is untouched, and this second editor writes
        // ActiveCommunityID into the defaults file and commits it.
        editor = sharedPref.edit();
        editor.putString("ActiveCommunityID", strRegId);
        editor.commit();
    }


    //----------------Message receiver------------------------------------------------------------

    public static class MeetingReceiver extends BroadcastReceiver {
        /**
         * Being static, the receiver needs no activity instance. It stores the extra in isAlready,
         * or 0 when the extra is absent, and onResume acts on it later.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            isAlready = intent.getIntExtra(MAIN_CONFERCE_CODE, 0);


        }
    }


    /**
     * The check is true from API 23, the same range as initQX. Only CAMERA is checked: when it is
     * missing, camera and storage are requested together with code 6, and when it is granted,
     * nothing is requested here.
     */
    private void getPermission() {


        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                return;
            } else {
                Log.i("MainActivity", "已经获取了权限");

            }

        } else {
            Log.i("MainActivity", "这个说明系统版本在6.0之下，不需要动态获取权限。");

        }
    }

    //用来标示请求Camera权限的requestCode
    private static final int REQUEST_CAMERA_PERMISSION = 6;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The orientation is set before super.onResume. Values of 6 or less give portrait, values
     * above 6 and below 9 give landscape, and 9 or more leave it unchanged. A NaN size fails both
     * comparisons and gives landscape.
     */
    @Override
    protected void onResume() {
        float diagonal = new ScreenUtils(this).getSize();
        if (!(diagonal >= 9)) {
            if (diagonal <= 6) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.onResume();
        isExit = false;
        // Only a broadcast value of 2 sends the user back to the first tab. The stored value is
        // not reset, so each later resume does the same.
        if (isAlready == MAIN_CONFERCE_CURRENT_TAG)
            rgBottom.check(rbtIndex.getId());

    }

    @Override
    protected void onDestroy() {
        // Listener removal mirrors initD, using the same active preference name.
        getSharedPreferences(mfwApplication.getActivePreferenceName(),
                Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);

        mfwApplication.removeMfwEventListener(this);
        // 启动时即结束的重复实例不清空正在运行的实例所缓存的联系人
        if (listFragment != null) {
            // Only an instance that reached init clears the contact database, so a duplicate
            // instance that finished in onCreate leaves another instance's contacts alone.
            dbHelper = new ContactPersonDB(MainActivity.this);
            dbHelper.clearAll();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * ThreadMode.MAIN delivers posts from any thread on the main thread, so the view calls below
     * are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The message "ToSecond" opens the meeting page. Checking its radio button afterwards can
        // fire the radio listener, which repeats the same page and title changes.
        if(event.getMessage().equals("ToSecond")){
            vp.setCurrentItem(1);
            onQuictMeet();
            rbtSecond.setChecked(true);
        }
    }
}
