/*
 * A login screen that restores saved credentials, shows a privacy-agreement panel until it is
 * accepted, posts the account and password with BaseOkHttpClient, and opens MainActivity once the
 * reply parses with errcode 0. Network callbacks pass their results to a main-thread Handler as
 * Messages, and EventBus MessageEvents that carry SIP registration results become more Handler
 * messages. The same class also holds media SDK helpers: they write SIP settings into
 * per-registration SharedPreferences and an SDK key/value list, register and unregister, apply
 * codec preferences, and open call screens on SDK events. Call and settings state lives in static
 * fields. EventBus registration in onCreate is paired with unregister in onDestroy.
 */
package com.example.android.fragment.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.Activity.BaseActivity;
import com.example.android.Activity.MainActivity;
import com.example.android.DB.ContactPersonDB;
import com.example.android.LoginUtils.BaseCallBack;
import com.example.android.LoginUtils.BaseOkHttpClient;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.bean.UserLoginInfo;
import com.example.android.utils.ExitIOSDialog;
import com.example.android.utils.GSONUtils;
import com.example.android.utils.MessageEvent;
import com.example.android.utils.ProgressDialogUtlis;
import com.example.android.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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
import com.rallavex.mfw.utils.SettingUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclass held in the handler field
 * below.
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, mfwApplication.OnMfwEventListener {

	@ViewInject(R.id.login_btn)
	private ImageView login_btn ;

	@ViewInject(R.id.login_cancel)
	private Button login_cancel ;

	/**
	 * Its checked state is saved as the string "true" or "false" only after a login reply with
	 * errcode 0, and onCreate reads it back.
	 */
	@ViewInject(R.id.remember_pwd)
	private CheckBox remember_pwd ;

	@ViewInject(R.id.pass_word)
	private EditText pass_word ;

	@ViewInject(R.id.business_email)
	private EditText business_email ;

	/**
	 * Tapping this row or its label toggles remember_pwd in onLoginClick, which gives the small
	 * CheckBox a larger touch area.
	 */
	@ViewInject(R.id.rember_linear)
	private LinearLayout rember_linear ;

	@ViewInject(R.id.remeber_password)
	private TextView remeber_password ;

	/**
	 * An ImageView drawn as a tick box for the agreement; its state lives in isCheckBox, not in
	 * the view.
	 */
	@ViewInject(R.id.checkbox)
	private ImageView checkbox ;

	@ViewInject(R.id.checkbox_title)
	private TextView checkbox_title ;

	@ViewInject(R.id.checkbox_title1)
	private TextView checkbox_title1 ;

	@ViewInject(R.id.checkbox_title2)
	private TextView checkbox_title2 ;

	@ViewInject(R.id.checkbox_title3)
	private TextView checkbox_title3 ;

	/**
	 * Starts true, but initView sets it false whenever the agreement panel is shown, so the box
	 * must be tapped before determine will hide the panel.
	 */
	private boolean isCheckBox = true ;

	@ViewInject(R.id.user_privacy_agreement_relative)
	private LinearLayout user_privacy_agreement_relative;

	/**
	 * Shows a page bundled in the app's assets; links inside it stay in this view.
	 */
	@ViewInject(R.id.user_privacy_agreement_content)
	private WebView user_privacy_agreement_content ;

	@ViewInject(R.id.determine)
	private Button determine;

	/**
	 * Shared progress dialog, shown by loginWork and dismissed in each network callback and in the
	 * SIP failure cases of the handler.
	 */
	private ProgressDialogUtlis dialog ;

	/**
	 * Assigned in initView, which onCreate must call before it reads the remember flag.
	 */
	private Preference pref ;

	/**
	 * Starts as this activity; the error callbacks replace it with the top-most parent and keep
	 * that value for later calls.
	 */
	private Activity activity = LoginActivity.this ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws; here it runs
		// even before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);   //使控件随着软键盘的变化而进行响应变化。
		setContentView(R.layout.act_login);
		// Must follow setContentView so the injected views exist; the @OnClick binding for
		// onLoginClick is also made here.
		ViewUtils.inject(this);

		// Delivers MessageEvents to onMessageEvent; registering the same object twice makes
		// EventBus throw, and onDestroy undoes this.
		EventBus.getDefault().register(this);

		dialog = ProgressDialogUtlis.getInstance();

		// initView assigns pref, which the remember check below uses.
		initView();

		initSDKSetting();

		try {
			// Clears every stored contact each time the login screen is created; any exception is
			// ignored, and dbHelper may then stay null.
			dbHelper = new ContactPersonDB(this);
			dbHelper.clearAll();
		} catch (Exception e) {
		}

		// The flag has three cases: "true" restores account and password, "false" restores only
		// the account, and any other value (for example before the first login) empties both
		// fields and ticks the box.
		String isremeber = pref.getIsRemeber() ;
		if (isremeber.equals("true")){
			String account = pref.getLoginAccount() ;
			String password = pref.getLoginPass() ;

			business_email.setText(account);
			pass_word.setText(password);
			remember_pwd.setChecked(true);
		}else if (isremeber.equals("false")){
			String account = pref.getLoginAccount() ;
			business_email.setText(account);
			pass_word.setText("");
			remember_pwd.setChecked(false);
		}else {
			pass_word.setText("");
			business_email.setText("");
			remember_pwd.setChecked(true);
		}

	}

	private void initView(){

		// Preference is obtained as a shared instance bound to this context.
		pref = Preference.getInstance(LoginActivity.this);

		boolean data = pref.getUser_Privacy_Agreement() ;

		Log.e("用户协议" , ""+data);

		// A true stored flag means the agreement has not yet been accepted: determine with the box
		// ticked sets it false, and confirming cancel (dialog mode 1) sets it true again.
		if (data) {
			user_privacy_agreement_relative.setVisibility(View.VISIBLE);

			isCheckBox = false ;
			// Loads the agreement page from the APK's asset folder.
			user_privacy_agreement_content.loadUrl("file:///android_asset/about_ours.html");
			user_privacy_agreement_content.setHorizontalScrollBarEnabled(false);
			user_privacy_agreement_content.setVerticalScrollBarEnabled(false);
			// Returning true after loadUrl keeps each link inside this WebView rather than opening
			// another app.
			user_privacy_agreement_content.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}else {
			user_privacy_agreement_relative.setVisibility(View.GONE);
		}

		// Whenever the account field becomes blank after trimming, the password is cleared too, so
		// a restored password does not stay beside an empty account.
		business_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (business_email.getText().toString().trim().isEmpty()){
					pass_word.setText("");
				}
			}
		});

	}

	/**
	 * One handler serves every id listed here; xUtils binds it during ViewUtils.inject.
	 */
	@OnClick({R.id.login_btn , R.id.login_cancel , R.id.remember_pwd , R.id.determine,R.id.rember_linear,R.id.remeber_password, R.id.checkbox, R.id.checkbox_title, R.id.checkbox_title1, R.id.checkbox_title2, R.id.checkbox_title3})
	public void onLoginClick(View view){
		switch (view.getId()) {
			case R.id.login_btn:
				// Both trimmed fields must be non-empty, or the tap does nothing and shows no
				// message; the trimmed values are sent, so spaces at either end of the password
				// are dropped.
				if (!business_email.getText().toString().trim().isEmpty()&&!pass_word.getText().toString().trim().isEmpty()){
					loginWork(business_email.getText().toString().trim() , pass_word.getText().toString().trim());
				}

				break;
			case R.id.login_cancel:
				// Dialog mode 1: confirming it marks the agreement as not accepted and closes this
				// activity.
				cannerConf(1);
				break;
			case R.id.rember_linear:
			case R.id.remeber_password:
				// Both the row and its label toggle the real CheckBox, whose state onCreate and
				// the login handler read.
				if (remember_pwd.isChecked()){
					remember_pwd.setChecked(false);
				}else {
					remember_pwd.setChecked(true);
				}
				break;
			case R.id.determine:
				// With the box ticked, the agreement is recorded as accepted and the panel hidden
				// for good; unticked, dialog mode 3 is shown, and its OK has no action in this
				// class.
				if (isCheckBox){
					pref.setUser_Privacy_Agreement(false);
					user_privacy_agreement_relative.setVisibility(View.GONE);
				}else {
					cannerConf(3);
				}
				break;
			case R.id.checkbox:
			case R.id.checkbox_title:
			case R.id.checkbox_title1:
			case R.id.checkbox_title2:
			case R.id.checkbox_title3:
				// Each tap flips the flag and swaps the background between the checklist and
				// checklist2 images.
				if (isCheckBox){
					isCheckBox = false ;
					checkbox.setBackground(getResources().getDrawable(R.mipmap.checklist2));
				}else {
					isCheckBox = true ;
					checkbox.setBackground(getResources().getDrawable(R.mipmap.checklist));
				}

				break;
		}
	}

	/**
	 * Shows an ExitIOSDialog with a mode number; this class uses modes 1, 3, 4, 5 and 7, and only
	 * mode 1 gets an OK action here.
	 */
	private void cannerConf(final int flag) {
		// This local dialog hides the progress-dialog field of the same name inside this method.
		final ExitIOSDialog dialog = new ExitIOSDialog(this, flag);
		dialog.show();
		dialog.setOkListener(new ExitIOSDialog.ExitIOSDialogOkListener() {
			@Override
			public void clickOk() {
				if (flag == 1){
					pref.setUser_Privacy_Agreement(true);

					LoginActivity.this.finish();
				}
			}

		});
	}
	
	/**
	 * Builds a POST with form params loginName and password to Constants.Login_Token and enqueues
	 * it; the progress dialog stays up until one of the three callbacks dismisses it.
	 */
	private void loginWork(final String loginName , final String password){
		dialog.showProgressDialog(LoginActivity.this, 1);
		BaseOkHttpClient
				.newBuilder()
				.addParam("loginName" , loginName)
				.addParam("password" , password)
				.post()
				.url(Constants.Login_Token)
				.build()
				.enqueue(new BaseCallBack() {
					@Override
					public void onSuccess(Object obj) {
						
						obj.toString() ;
						try {
							dialog.dismissDialog(LoginActivity.this);
							// The account and password are stored on any successful HTTP reply,
							// before the handler checks errcode; the remember flag is written only
							// after that check passes.
							pref.setLoginAccount(loginName);
							pref.setLoginPass(password);
							// The raw reply is handed to the main-thread Handler, where it is
							// parsed and the UI is changed.
							Message message = new Message() ;
							message.what = Constants.CODE_LOGIN_SUCCESS ;
							message.obj = obj ;
							handler.sendMessage(message);
						} catch (Exception e) {
							Log.e("code:102","exception");
						}

					}

					@Override
					public void onError(int code) {
						Log.e("onError:" , "code" +code);
						dialog.dismissDialog(LoginActivity.this);
						// Walks getParent() up to the top-most activity and keeps the result in
						// the field.
						while(activity.getParent() != null) {
							activity = activity.getParent() ;
						}
						try {
							// Mode 4 covers an error code from the server; onFailure below uses
							// mode 5 for I/O failures.
							cannerConf(4);
						} catch (Exception e) {
							Log.e("code:103","exception");
						}
					}

					@Override
					public void onFailure(Call call, IOException e) {
						dialog.dismissDialog(LoginActivity.this);
						Log.e("call:" + call, "e" + e);

						while(activity.getParent() != null) {
							activity = activity.getParent() ;
						}
						try {
							cannerConf(5);
						} catch (Exception e1) {
							Log.e("code:104","exception");
						}
					}
				});
	}

	/**
	 * Built with the no-argument constructor on the thread that creates the activity, so it uses
	 * that thread's Looper and handleMessage runs on the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case Constants.CODE_LOGIN_SUCCESS:
					// Login counts as successful only when errcode is 0 and errmsg equals
					// "success" exactly; errcode 0 with errmsg "ok", a parse error, or a null
					// field all end in dialog mode 4.
					String data = msg.obj.toString();
					try {
						UserLoginInfo userLoginInfo = GSONUtils.fromJson(data, UserLoginInfo.class);
						int code = userLoginInfo.getErrcode();
						String message = userLoginInfo.getErrmsg();
						if (code == 0 && message.equals("success")){

							final String userId = userLoginInfo.getData().getUserId() ;
							userLoginInfo.getData().getUnitId() ;
							userLoginInfo.getData().getToken() ;

							// The whole parsed reply is stored, so later screens can read the user
							// data from Preference.
							pref.setUserLoginResponse(userLoginInfo);

							Log.e("userID" ,""+ userId );

							// Saved here, after errcode 0, so that onCreate can choose among its
							// three restore cases next time.
							pref.setIsRemeber(remember_pwd.isChecked() ? "true" : "false");

							// Goes on to code 9 directly, which opens MainActivity without waiting
							// for a SIP registration event.
							Message message1 = new Message();
							message1.what = Constants.CODE_SDK_REGISTER_SUCCESS_9;
							handler.sendMessage(message1);

						}else {
							cannerConf(4);
						}
					} catch (Exception e) {
						cannerConf(4);
					}
					break;
				// Reached both after a successful login and on a SIP-register-success event;
				// finishing keeps Back from returning to the login screen.
				case Constants.CODE_SDK_REGISTER_SUCCESS_9:
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, MainActivity.class);
					startActivity(intent);

					LoginActivity.this.finish();
					break;
				// A registration failure dismisses the progress dialog, then shows dialog mode 7
				// and a toast.
				case Constants.CODE_SDK_REGISTER_FAILURE_10:
					dialog.dismissDialog(LoginActivity.this);
					cannerConf(7);
					ToastUtils.showToast(LoginActivity.this,"SIP注册失败，请联系管理员！");
					break;
				case Constants.CODE_SDK_REGISTER_UNREGISTERED_11:
					dialog.dismissDialog(LoginActivity.this);
					ToastUtils.showToast(LoginActivity.this,"SIP初始化失败，请联系管理员！");
					break;
				case Constants.CODE_SDK_REGISTER_START_12:
					// Runs SIP registration on the main thread when code 12 is posted.
					onRegister();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * ThreadMode.MAIN makes EventBus call this on the main thread; only three exact strings are
	 * mapped to handler codes, and any other message is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent msg) {

		String data = msg.getMessage();

		final String COM_RALLAVEX_MEDIAFW_SIP_REGISTER_SUCCESS = "PLCM_MFW_SIP_REGISTER_SUCCESS";

		if (data.equals(COM_RALLAVEX_MEDIAFW_SIP_REGISTER_SUCCESS)) {
			Message message = new Message();
			message.what = Constants.CODE_SDK_REGISTER_SUCCESS_9;
			handler.sendMessage(message);
		} else if (data.equals("PLCM_MFW_SIP_REGISTER_FAILURE")) {
			Message message = new Message();
			message.what = Constants.CODE_SDK_REGISTER_FAILURE_10;
			handler.sendMessage(message);
		} else if (data.equals("PLCM_MFW_SIP_REGISTER_UNREGISTERED")) {
			Message message = new Message();
			message.what = Constants.CODE_SDK_REGISTER_UNREGISTERED_11;
			handler.sendMessage(message);

		}
	}

	private void initSDKSetting() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus no longer holds this finished
		// activity.
		EventBus.getDefault().unregister(this);
	}

	private ContactPersonDB dbHelper ;

	/**
	 * Static, so these live for the whole process and are shared by every instance of this
	 * activity.
	 */
	public static mfwMediaQoE mMediaQoE = new mfwMediaQoE();
	public static Community mCommunity = new Community();
	public static boolean m_bSpeaperMuted = false;

	/**
	 * Writes the SIP and RPRM account into a SharedPreferences file named by
	 * Community.formatRegId(server, user), then sends the same values plus fixed call settings to
	 * the SDK through mfwApplication.setParameters.
	 */
	private void onSetInfo(String server, String user, String pass, String domain) {
		String activeRegId = Community.formatRegId(server, user);
		SharedPreferences settings = getSharedPreferences(activeRegId, MODE_PRIVATE);
		Editor edit = settings.edit();

		// The defaults are copied into the editor first, so the explicit puts below override them
		// in the same commit.
		setCommunityPreferencesWithDefaultSettings(activeRegId, edit);
		
		// server is stored under both ProxyServer and Domain, while the domain argument is stored
		// as the authorization name.
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer], server);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName], user);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Domain], server);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_DISPLAY_NAME], user);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer], server);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName], user);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Password], pass);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName], domain);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_ADDR], server);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_USER], user);
		edit.putString(SettingUtil.StringKey[PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_PASS], pass);

		// commit writes to disk synchronously before the SDK list is built.
		edit.commit();

		//Update the latest parameters to SDK
		PLCM_MFW_KVList info  = PLCM_MFW_CoreHandle.CreateKVList();
		// The SDK key/value list repeats the account values keyed directly by PLCM_MFW_Key
		// constants instead of by their preference strings.
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Domain, server);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_DISPLAY_NAME, user);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ProxyServer, server);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_UserName, user);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Password, pass);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_AuthorizationName, domain);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_ADDR, server);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_USER, user);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_PASS, pass);

		// MaxCallNum
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_MaxCallNum, "2");

		// SIP监听端口
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningPort, "5060");
		// The TLS listening port is set next to the plain SIP port even though the transport set
		// below is TCP.
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_SIPClientListeningTLSPort, "5061");

		// Transport
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Transport, "TCP");

		// Expires_Interval
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Register_Expires_Interval, "300");

		//User_Agent
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_User_Agent, "MFW_SDK");

		//SVC
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_EnableSVC, String.valueOf(true));

		//PORTRAIT
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_SUPPORT_PORTRAIT_MODE, String.valueOf(true));

		//BFCP
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_BFCP_CONTENT_Enable, String.valueOf(true));

		//QoS
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_QOS_Enable, String.valueOf(false));

		//DBA
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_DBA_Enable, String.valueOf(false));
		
		//LPR
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_LPR_Enable, String.valueOf(true));

		//FECC
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_FECC_Enable, String.valueOf(true));

		//Comfortable_Noise
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_Comfortable_Noise_Enable, String.valueOf(true));

		//CERT
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_CERT_CHECKFQDN, String.valueOf(false));

		//AutoZoom
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_AutoZoom_Enable, String.valueOf(false));

		//CompactMode
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_SIP_Header_Compact_Enable, String.valueOf(false));

		//Symmetrical_Layout
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_Symmetrical_Layout_Enable, String.valueOf(false));

		// 证书路径
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_CERT_PATH, "/sdcard/rallavex/");

		//媒体端口
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioStartPort, "3230");
		// Audio media ports span 3230 through 3550.
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioEndPort, "3550");
		// Video uses the same 3230 to 3550 range as audio.
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoStartPort, "3230");
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoEndPort, "3550");

		// PRODUCT
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_PRODUCT, "PLCM_MFW_STANDARD");

		// SDK日志
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_LogLevel, "DEBUG");

		// CallRate
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_NetworkCallRate, "1024");

		// AesEcription
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_AesEcription, "off");

		// ServerType
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_ServerType, "standard");

		// RTPMode
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_RTPMode, "RTP/AVP");

		// iLBCFrame
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_iLBCFrame, "30");
		
		//HTTP_Tunnel
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_HttpConnect_Enable, String.valueOf(false));
		// Both HTTP connect and HTTP tunnel modes are turned off.
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_HttpTunnel_Enable, String.valueOf(false));

		// TCP BFCP
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TCPBFCPForced, String.valueOf(false));
		
		// G7.29B
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_G729B_Enable, String. valueOf(false));
		
		// Transport was set to "TCP" a few lines above, so this reads it back and takes the
		// branch; TLS offload is then set to "false", so the inner check does not match and host
		// and port are left unset.
		String cur_transport = info.GetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_SIP_Transport);
		if (cur_transport.equals("TCP")) {
			info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Enable, String. valueOf(false));
			if (info.GetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Enable).equals("true")) {
				info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Host, "");
				info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_TLSOffLoad_Port, "");
			}
		}
		
		((mfwApplication) getApplication()).setParameters(info);
	}

	/**
	 * Copies every Boolean and String entry of the "defaultSipRegId" file into the caller's
	 * editor, which the caller commits, then records activeRegId as ActiveCommunityID in the
	 * default file.
	 */
	private void setCommunityPreferencesWithDefaultSettings(String activeRegId, Editor edit) {

		Log.e("定位", "3？");

		String defaultRegId = "defaultSipRegId";
		SharedPreferences settings = getSharedPreferences(defaultRegId, MODE_PRIVATE);
		Map<String, ?> all = settings.getAll();

		Iterator<?> iterator = all.entrySet().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Entry<String, ?> entry = (Entry<String, ?>) iterator.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			// Only Boolean and String values are copied; int, long, float and string-set entries
			// of the default file are left out.
			if (value instanceof Boolean) {
				edit.putBoolean(key, (Boolean) value);
			} else if (value instanceof String) {
				edit.putString(key, (String) value);

			}
		}

		// A separate editor on the default file is committed here, apart from the caller's editor.
		Editor editor = settings.edit();
		editor.putString("ActiveCommunityID", activeRegId);
		editor.commit();

	}
	
	private void showToast(String s) {
		// Concatenating with "" turns a null argument into the text "null" instead of throwing.
		Toast.makeText(getApplicationContext(), "" + s, Toast.LENGTH_SHORT).show();
	}

	protected void setCameraDisplayDegree() {
		Log.e("定位", "8");

		// The listener is created once and then reused by later calls.
		if (null == mOrientationEventListener) {
			mOrientationEventListener = new CMadOrientationEventListener(this, null);
		}

		// The current camera orientation in degrees is passed to the SDK as the video rotation.
		int iDegree = CMadOrientationEventListener.getCameraVideoOrientationDegree(this);
		mfwApplication.instance().SetVideoRotationAngle(iDegree);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		Log.e("定位", "9");

		// getString throws ClassCastException for a non-string value; the catch leaves value as ""
		// so the log line still prints.
		String value = "";
		try {
			value = sharedPreferences.getString(key, value);
		} catch (Exception e) {
		}
		Log.v("修改监听", "[tabletActivity] onSharedPreferenceChanged" + key + ", value:" + value);
	}

	protected CMadOrientationEventListener mOrientationEventListener;

	public void initSDK() {

		Log.e("定位", "10");

		// Initializes the SDK only when there is no instance yet and the Application really is an
		// mfwApplication; otherwise it does nothing.
		if (mfwApplication.instance() == null) {
			Application application = this.getApplication();
			if (application instanceof mfwApplication) {
				((mfwApplication) application).initiallize(true);
			}
		}
	}

	public void onDestroySDK() {


		Log.e("定位", "11");


		// Sets the registration status to 0 for every stored registration id; with an empty list
		// it does nothing, and it does not tear down the SDK itself.
		List<String> regIdList = Community.getAllRegId(this);
		if (!regIdList.isEmpty()) {
			for (int i = 0; i < regIdList.size(); i++) {
				Community.udpateRegStatus(this, regIdList.get(i), 0);
			}
		}

	}

	public void onRegister() {


		Log.e("定位", "12");


		// The placeholder "defaultSipRegId" means no account has been chosen, so nothing is
		// registered.
		if (Community.getCurrentRegId().equals("defaultSipRegId")) {
			return;
		}

		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null) {
			Log.e("MainActivity", "#####===> MainActivity.onRegister(), mSdk == null <===#####");
			return;
		}
		// The SDK list is passed through setParameters before the registration id is added to it.
		PLCM_MFW_KVList info = PLCM_MFW_CoreHandle.CreateKVList();
		((mfwApplication) getApplication()).setParameters(info);
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, Community.getCurrentRegId());

		// A non-zero result only raises a notification; codec preferences and RegisterClient still
		// run.
		int res = mSdk.UpdateConfig(info);
		if (res != 0) {
			((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray, "Update configuration failed with error code " + res + ".");

		}
		// Codec preferences are applied after the configuration update and before RegisterClient.
		setCodecPref();

		res = mSdk.RegisterClient(info);
		if (res != 0) {
			((mfwApplication) getApplication()).showNotification(R.drawable.rallavex_gray, "注册SIP服务器失败 " + res + ".");

			Log.e("注册SIP服务器失败","错误码:"+res);
		}
		// The list is freed after both SDK calls and must not be used after this point.
		info.Destroy();
	}

	/**
	 * Follows the same guards as onRegister: the default placeholder id or a missing SDK returns
	 * early.
	 */
	public void onUnregister() {

		Log.e("定位", "13");

		Log.e("定位", "注册SIP服务器失败？");

		if (Community.getCurrentRegId().equals("defaultSipRegId")) {
			return;
		}

		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null) {
			return;
		}

		PLCM_MFW_KVList info = PLCM_MFW_CoreHandle.CreateKVList();
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, Community.getCurrentRegId());
		mSdk.UnRegisterClient(info);
		info.Destroy();
	}

	/**
	 * Unregisters the given id without the placeholder check, and can be called without an
	 * activity instance.
	 */
	public static void onUnregister(String regId) {

		Log.e("定位", "14");

		Log.e("定位", "注册SIP服务器失败!错误码:"+ regId);

		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null) {
			return;
		}

		PLCM_MFW_KVList info = PLCM_MFW_CoreHandle.CreateKVList();
		info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, regId);
		mSdk.UnRegisterClient(info);
		info.Destroy();
	}

	/**
	 * Each event type handled below ends by calling setDirty on the wrapper; unlisted types pass
	 * through untouched.
	 */
	@Override
	public void onMfwEvent(SampleAppEvent mfwEvent) {
		Log.e("定位", "15");

		PLCM_MFW_Event e = mfwEvent.getEvent();
		Log.d("mfwsample", "[MainActivity] enter onMfwEvent\n");

		int iEventType = e.GetEventType();
		switch (iEventType) {

		// Opens the conversation screen unless the call's previous status is null or "Held".
		case 12:
			PLCM_MFW_CallHandle holdCallInst = e.GetCallHandle();
			String prestatus = CalllistMan.getPreStatus(holdCallInst);
			if (prestatus != null && !prestatus.equals("Held")) {

				startConversationActivity(e.GetPeerName(), holdCallInst);
			}

			mfwEvent.setDirty();
			break;
		// Same rule as the case above: a null or "Held" previous status skips the conversation
		// screen.
		case 13:
			PLCM_MFW_CallHandle resumeCallInst = e.GetCallHandle();
			String resumeStatus = CalllistMan.getPreStatus(resumeCallInst);
			if (resumeStatus != null && !resumeStatus.equals("Held")) {
				startConversationActivity(e.GetPeerName(), resumeCallInst);
			}
			mfwEvent.setDirty();

			break;

		case 26:
			mfwEvent.setDirty();
			break;
		// Opens ConnectActivity as an incoming call (IsOutcomeCall false) with NO_HISTORY, so it
		// is not kept on the back stack after the user leaves it.
		case 4:
			Intent intent_callstarted = new Intent();
			intent_callstarted.setClass(this, ConnectActivity.class);
			intent_callstarted.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("IsOutcomeCall", false);

			bundle2.putString("callName", e.GetPeerName());
			bundle2.putSerializable("callInstance", e.GetCallHandle());
			bundle2.putInt("callMode", e.GetCallMode());

			intent_callstarted.putExtras(bundle2);
			startActivity(intent_callstarted);

			mfwEvent.setDirty();
			break;
		case 10:
			// Opens the conversation screen only when the previous status is exactly "DoubleHold".
			PLCM_MFW_CallHandle callInst2 = e.GetCallHandle();
			String prestatus2 = CalllistMan.getPreStatus(callInst2);
			if (prestatus2 != null && prestatus2.equals("DoubleHold")) {

				startConversationActivity(e.GetPeerName(), callInst2);
			}
			mfwEvent.setDirty();
			break;
		default:

			break;

		}

		Log.d("mfwsample", "[MainActivity] leave onMfwEvent\n");
	}

	/**
	 * Last peer name and call handle passed to startConversationActivity, kept as static fields.
	 */
	static String mPeerName = "";
	static PLCM_MFW_CallHandle mCallInst = null;

	/**
	 * Stores the peer and call in the static fields, then opens whichever activity class
	 * AdapterHelper supplies for conversations.
	 */
	public void startConversationActivity(String peerName, PLCM_MFW_CallHandle callInst) {
		mPeerName = peerName;
		mCallInst = callInst;
		Log.e("定位", "16");
		Intent intent = new Intent();
		intent.setClass(this, AdapterHelper.instance().getConversationActivity());
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("callInstance", mCallInst);
		bundle2.putString("callName", mPeerName);
		intent.putExtras(bundle2);
		startActivity(intent);
	}

	public void onOutcomecall(int iCallMode, String prefix, String callname) {

		Log.d("mfwsample", "[MainActivity] enter onOutcomecall\n");

		Log.e("定位", "17");

		// Prefix and name are joined with no separator: prefix "9" and name "1234" dial "91234".
		String callee = prefix + callname;
		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		if (mSdk == null) {
			return;
		}
		
		PLCM_MFW_KVList info = PLCM_MFW_CoreHandle.CreateKVList();
        String regid = Community.getCurrentRegId();
        info.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, regid);
		// PlaceCall's result code is read back from this object after the call.
		Integer errorCode = new Integer(0);

		PLCM_MFW_CallHandle callInstance = PLCM_MFW_CallHandle.PlaceCall(mSdk, callee, iCallMode, info, errorCode);
		int iResult = errorCode.intValue();
		// The list is freed before the result is checked, so neither path below uses it again.
		info.Destroy();
		if (iResult != 0) {
			System.out.print("PlaceCall " + callee + ", result= " + iResult + "\n");
			
			// Each known negative code gets its own alert; any other non-zero code shows the
			// generic message with the number, and the method returns without adding the call.
			switch(iResult){
				case -22:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("No connction, please make sure the connection can be used!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
				case -21:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The dial n!umber format is invalid, please make sure to use the correct format") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
				case -20:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Registering, please wait and try again!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
				case -19:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The max line number has reached, you can not call again except hang up an existing call!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
				case -18:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Encryption config error, please check the encryption config!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
						break;
			    case -24:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Place call failed. Call with the far site already exist!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
				default:
					new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The host name is unknown with error code " + iResult + ", please try again!") 
							.setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
					break;
			}
			
			return;
		}

		// On success the call is listed as "Active" under the bare call name, not the prefixed
		// callee string.
		CalllistMan.addItem(callname, "Active", callInstance);
		Intent intent = new Intent();
		intent.setClass(this, ConnectActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		Bundle bundle2 = new Bundle();
		bundle2.putBoolean("IsOutcomeCall", true);
		bundle2.putString("callName", callname);
		bundle2.putSerializable("callInstance", callInstance);
		intent.putExtras(bundle2);
		startActivity(intent);

		Log.d("mfwsample", "[MainActivity] leave onOutcomecall\n");

	}

	/**
	 * Builds codec lists from the active preference file: slot i reads a name under
	 * "audio_preferred_codec_list_" + i, defaulting to the built-in name, and keeps it unless its
	 * enable key holds something other than "enable".
	 */
	void setCodecPref() {

		Log.e("定位", "1？");

		String regid = mfwApplication.getActivePreferenceName();
		SharedPreferences settings = getSharedPreferences(regid, MODE_PRIVATE);
		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		PLCM_MFW_Capability capability = new PLCM_MFW_Capability();
		// Traced: slot 0 with nothing stored gives "SAC", its enable key defaults to "enable", so
		// SAC is added first.
		for (int i = 0; i < MainActivity.audioPreferredCodec.length; i++) {
			String codec = settings.getString("audio_preferred_codec_list_" + i, MainActivity.audioPreferredCodec[i]);
			String enable = settings.getString("audio_preferred_codec_list_enable_" + codec, "enable");

			if (enable.equals("enable")) {
				capability.getAudioCodecList().add(codec);
			}
		}

		// Video slots follow the same rule; the order of the lists sets the codec preference
		// order.
		for (int i = 0; i < MainActivity.videoPreferredCodec.length; i++) {
			String codec = settings.getString("video_preferred_codec_list_" + i, MainActivity.videoPreferredCodec[i]);
			String enable = settings.getString("video_preferred_codec_list_enable_" + codec, "enable");

			if (enable.equals("enable")) {
				capability.getVideoCodecList().add(codec);
			}
		}

		// Capabilities are set for the current registration id, not for the preference name read
		// above.
		mSdk.SetPreferencesCapabilities(Community.getCurrentRegId(), capability);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("定位", "2？");

		// Only a settings result (REQ_SETTING) returned with RESULT_OK is handled.
		if (REQ_SETTING != requestCode || (resultCode != RESULT_OK)) {
			return;
		}

		
		SharedPreferences settings = getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE);
		PLCM_MFW_CoreHandle mSdk = mfwApplication.instance();
		// The SDK is rebuilt when it is missing or when mbReInitSDK is set.
		if (mSdk == null || mbReInitSDK) {
			mfwApplication.destroySDK();
			initSDK();
			mSdk = mfwApplication.instance();
		}
		
		if (mSdk == null) {
			Log.d("mfwApplication", "[MainActivity] onActivityResult(), SDK is null! ");
			return;
		}
		
		// The camera is set up again only when the default camera changed.
		if (mbDefaultCameraChanged) {
			// SetOrRestart the camera
			mfwApplication.setupCameraDevice();
		}

		// set Codec Preferences

		setCodecPref();

		
		// set stream No.
		String sVideoStreamNum = settings.getString("max_stream_num", "AUTO");
		// "1" to "4" request that many remote streams with the first argument 1; any other value,
		// including the default "AUTO", calls SetRemoteVideoStreamNumber(0, 4).
		if (sVideoStreamNum.equals("1")) {
			mSdk.SetRemoteVideoStreamNumber(1, 1);
		}
		else if (sVideoStreamNum.equals("2")) {
			mSdk.SetRemoteVideoStreamNumber(1, 2);
		}
		else if (sVideoStreamNum.equals("3")) {
			mSdk.SetRemoteVideoStreamNumber(1, 3);
		}
		else if (sVideoStreamNum.equals("4")) {
			mSdk.SetRemoteVideoStreamNumber(1, 4);
		}
		else {
			mSdk.SetRemoteVideoStreamNumber(0, 4);
		}

		
		// register again
		if (hasChanged) {
			// When settings changed and a real account is active, it unregisters and then
			// registers again so the SDK picks up the new configuration.
			if (!Community.getCurrentRegId().equals("defaultSipRegId")) {
				onUnregister();
				onRegister();
			}
		}
	}

	/**
	 * Request code that onActivityResult matches for the settings screen.
	 */
	static final int REQ_SETTING = 1;
	/**
	 * Static flags read by onActivityResult to choose whether to rebuild the SDK, re-register and
	 * reset the camera.
	 */
	public static boolean mbReInitSDK = false;
	public static boolean hasChanged = false;
	public static boolean mbDefaultCameraChanged = false;
	
	/**
	 * Codec names listed in preference order; setCodecPref reads MainActivity's arrays rather than
	 * these.
	 */
	public static String[] videoPreferredCodec = new String[] { "H264-SVC", "H264", "H263", "H264High", "H264Base" };
	public static String[] audioPreferredCodec = new String[] { "SAC", "Siren-LPR", "G722.1C", "G.729", "iLBC", "G7221-32000", "G7221-24000",
			"G7221-16000", "G.711" };


}
