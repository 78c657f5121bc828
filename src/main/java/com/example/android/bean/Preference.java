package com.example.android.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.utils.GSONUtils;

/**
 * Singleton over one private SharedPreferences file holding the login state and the call
 * options, so it survives a restart.
 */
public class Preference {

    private static Preference instance = null;
    private Context context;

    private SharedPreferences sp() {
        return context.getSharedPreferences("user_login_params", Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // commit() writes synchronously and returns only once the value is stored.
        sp().edit().putString(key, value).commit();
    }

    // 是否已经注册成功
    public void setRegisterStatus(String register_status) {
        putString("sdk_register_status", register_status);
    }

    // 登录账号
    public String getLoginAccount() {
        return sp().getString("LoginAccount", "");
    }

    public void setLoginAccount(String loginAccount) {
        putString("LoginAccount", loginAccount);
    }

    // 登录密码
    public String getLoginPass() {
        return sp().getString("LoginPass", "");
    }

    public void setLoginPass(String loginPass) {
        putString("LoginPass", loginPass);
    }

    // 记住密码: "true", "false", or "" before the first choice
    public String getIsRemeber() {
        return sp().getString("IsRemeber", "");
    }

    public void setIsRemeber(String isRemeber) {
        putString("IsRemeber", isRemeber);
    }

    // 是否显示用户隐私协议, true on the first run
    public boolean getUser_Privacy_Agreement() {
        return sp().getBoolean("User_Privacy_Agreement", true);
    }

    public void setUser_Privacy_Agreement(boolean show) {
        sp().edit().putBoolean("User_Privacy_Agreement", show).commit();
    }

    // 登录返回的用户信息, stored as JSON; null before the first login
    public void setUserLoginResponse(UserLoginInfo userLoginInfo) {
        putString("UserLoginResponse", GSONUtils.toJson(userLoginInfo));
    }

    public UserLoginInfo getUserLoginResponse() {
        String json = sp().getString("UserLoginResponse", null);
        return json == null ? null : GSONUtils.fromJson(json, UserLoginInfo.class);
    }

    // 入会时是否静音
    public void setHas_Mute(String has_Mute) {
        putString("Has_Mute", has_Mute);
    }

    public String getHas_Mute() {
        return sp().getString("Has_Mute", "false");
    }

    // 入会时的摄像头选项
    public void setHas_Camera(String has_Camera) {
        putString("Has_Camera", has_Camera);
    }

    public String getHas_Camera() {
        return sp().getString("Has_Camera", "false");
    }

    // Keeps the application context, so an Activity passed in is not leaked.
    private Preference(Context context) {
        this.context = context.getApplicationContext();
    }

    // A new application (a restart) gets a new instance over the same stored file.
    public static Preference getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Preference(context);
        }
        return instance;
    }
}
