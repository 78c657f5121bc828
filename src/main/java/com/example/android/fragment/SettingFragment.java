/*
 * Shows the cached login account and routes taps on the settings rows: about and ordering
 * instructions open their activities, change password only shows a toast, and the server-address
 * row opens the call settings screen. Logging out asks for confirmation in an ExitIOSDialog;
 * confirming posts CODE_EXIT_23 to the handler. The handler clears the saved password and remember
 * flag, runs the host MainActivity's unregister and SDK teardown, opens the login screen and
 * finishes the host.
 */
package com.example.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.Activity.MainActivity;
import com.example.android.DB.ContactPersonDB;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.fragment.Activity.LoginActivity;
import com.example.android.fragment.Activity.OrderingInstructionstActivity;
import com.example.android.fragment.Activity.PertainingToActivity;
import com.example.android.utils.ExitIOSDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.tablet.setting.CallSettingsActivity;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    @ViewInject(R.id.setting_about)
    private RelativeLayout setting_about;//关于
    @ViewInject(R.id.setting_logout)
    private Button setting_logout;//退出

    @ViewInject(R.id.setting_ordering_instructionst)
    private RelativeLayout setting_ordering_instructionst;//预约说明

    @ViewInject(R.id.setting_change_password)
    private RelativeLayout setting_change_password;//修改密码
    @ViewInject(R.id.setting_name)
    private TextView setting_name;// 名称
    @ViewInject(R.id.setting_email)
    private TextView setting_email;// 邮箱
    @ViewInject(R.id.setting_server_address)
    private TextView setting_server_address;//服务器地址

    private View view;

    private ContactPersonDB dbHelper;
    private Preference pref;//缓存

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_setting, null);
        ViewUtils.inject(SettingFragment.this, view);
        // Must be set before initData, which reads the login account from it.
        pref = Preference.getInstance(getActivity());
        initData();
        return view;
    }

    //初始化数据
    private void initData() {
        // The name field shows the saved login account with surrounding spaces trimmed.
        setting_name.setText(pref.getLoginAccount().toString().trim());


    }

    /*****
     *  设置 关于、预约说明、修改密码、退出登录、设置服务器地址
     * */
    @OnClick({R.id.setting_about, R.id.setting_logout, R.id.setting_ordering_instructionst, R.id.setting_change_password, R.id.setting_server_address})
    public void onSettingFragClick(View view) {
        switch (view.getId()) {
            case R.id.setting_about://关于
                Intent intent = new Intent();
                intent.setClass(getActivity(), PertainingToActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_logout://退出登录

                cannerConf(6);

                break;
            case R.id.setting_change_password://修改密码
                Toast.makeText(getContext(), "修改密码", Toast.LENGTH_SHORT).show();
                break;

            case R.id.setting_ordering_instructionst://预约说明
                Intent intent_1 = new Intent();
                intent_1.setClass(getActivity(), OrderingInstructionstActivity.class);
                startActivity(intent_1);
                break;

            case R.id.setting_server_address://设置服务器地址
                // Started through the host activity, so the result for request code 1 goes to that
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), CallSettingsActivity.class), 1);
                break;
            default:
                break;
        }
    }

    /********************************************
     * 退出提醒
    ********************************************/
    private void cannerConf(final int flag) {
        // flag picks the dialog variant and is checked again in the OK callback; only 6, the
        // logout case, posts the exit message.
        final ExitIOSDialog dialog = new ExitIOSDialog(getActivity(), flag);
        dialog.show();
        dialog.setOkListener(new ExitIOSDialog.ExitIOSDialogOkListener() {
            @Override
            public void clickOk() {
                if (flag == 6) {
                    Message msg = new Message();
                    msg.what = Constants.CODE_EXIT_23;
                    handler.sendMessage(msg);
                }
            }
        });
    }
    /********************************************
     * 消息处理handler
     ********************************************/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.CODE_EXIT_23:
                    try {
                        // Cleared first, so these stored values are gone even if the teardown or
                        // navigation below fails.
                        pref.setLoginPass("");
                        pref.setIsRemeber("false");
                        // The host must be a MainActivity; any other host throws here and lands in
                        // the outer catch, which logs and shows a toast.
                        MainActivity main = (MainActivity) getActivity();
                        // Teardown errors are only logged, so logout still moves on to the login
                        // screen.
                        try {
                            MainActivity.onUnregister(mfwApplication.getAppInstance().App_regId);
                            main.onDestroySDK();
                        } catch (Exception teardownException) {
                            Log.e("退出登录", "注销未完成", teardownException);
                        }
                        // Login is started from the host and the host is then finished, so it
                        // leaves the back stack.
                        final Intent mIntent = new Intent(main, LoginActivity.class);
                        startActivity(mIntent);
                        main.finish();
                    } catch (Exception localException) {
                        Log.e("退出登录", "退出登录未完成", localException);
                        // The application instance is used as the toast context, so it does not
                        // depend on the host activity.
                        Toast.makeText(mfwApplication.getAppInstance(), "退出登录未完成", Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };
}
