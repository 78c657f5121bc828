package com.rallavex.mfw.tablet.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.example.android.Activity.MainActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwApplication;

/**
 * Hosts the call setting pages. It is started for result (MainActivity.REQ_SETTING) and always
 * answers RESULT_OK, so MainActivity.onActivityResult applies what the pages stored; the flags
 * tell it what changed while the pages were open.
 */
public class CallSettingsActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_settings);
        if (savedInstanceState == null)
        {
            getFragmentManager().beginTransaction()
                    .add(R.id.call_settings_common, new CommonFragment())
                    .add(R.id.call_settings_network, new NetworkFragment())
                    .commit();
        }
        getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy()
    {
        getSharedPreferences(mfwApplication.getActivePreferenceName(), MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        MainActivity.hasChanged = true;
        if ("camera_select".equals(key))
        {
            MainActivity.mbDefaultCameraChanged = true;
        }
    }
}
