/*
 * Process-wide singleton that persists two values, an SDK registration status string and a
 * disconnected Boolean, each in its own private SharedPreferences file. getInstance keeps the
 * Context from its first call, and later calls return the same object and ignore their argument.
 */
package com.example.android;

import android.content.Context;
import android.content.SharedPreferences;

public class KvListPreference {

    private static KvListPreference instance = null;
    private Context context;

    // 是否已经注册成功
    public void setRegisterStatus(String register_status) {
        // commit writes synchronously and its success result is discarded; getRegisterStatus
        // returns an empty string until this has been called once.
        SharedPreferences preferences = context.getSharedPreferences("sdk_register_status_params", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sdk_register_status", register_status);
        editor.commit();
    }

    public String getRegisterStatus() {
        SharedPreferences preferences = context.getSharedPreferences("sdk_register_status_params", Context.MODE_PRIVATE);
        return preferences.getString("sdk_register_status", "");
    }

    // 设置终端是否之前注册失败
    public void setHas_disconnected(Boolean Has_disconnected) {
        SharedPreferences preferences = context.getSharedPreferences("Has_disconnected_params", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Has_disconnected", Has_disconnected);
        editor.commit();
    }

    public Boolean getHas_disconnected() {
        Boolean Has_disconnected = false;
        // Falls back to false when the flag has never been written.
        SharedPreferences preferences = context.getSharedPreferences("Has_disconnected_params", Context.MODE_PRIVATE);
        return preferences.getBoolean("Has_disconnected", Has_disconnected);
    }

    // Restrict the constructor from being instantiated
    private KvListPreference(Context context) {
        this.context = context;
    }

    public static KvListPreference getInstance(Context context) {
        if (instance == null) {
            instance = new KvListPreference(context);
        }
        return instance;
    }
}
