/*
 * General settings screen: it loads the common preference XML into the active preference file,
 * gives several edit-text and list preferences summaries that track their values, and listens to
 * that file for changes while the fragment exists. Registration in onCreate is paired with
 * unregistration in onDestroy, and the change callback reads each changed value with the getter
 * that matches its stored type.
 */
package com.rallavex.mfw.tablet.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;
import com.rallavex.mfw.utils.SettingUtil;

/**
 * The Class CommonFragment for general setting page.
 */
public class CommonFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public static final int REQUEST_INCOMING = 1;
    public static final int REQUEST_DIALING = 2;
    public static final int REQUEST_CLOSED = 3;
    public static final int REQUEST_HOLD = 4;

    @Override
    public void onCreate(Bundle savedGlobalSetting)
    {
        super.onCreate(savedGlobalSetting);

        // Registers on the same file BaseFragment selected, so changes made on this screen reach
        // onSharedPreferenceChanged.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        addPreferencesFromResource(R.xml.setting_common);

        // Must run after addPreferencesFromResource because the summary helpers find preferences
        // by key.
        setGeneralSummary();
    }

    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onDestroy()
    {
        // Unregistering here, paired with the registration in onCreate, stops the preference file
        // from calling back into a destroyed fragment.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
                this);
        super.onDestroy();
    }

    private void setGeneralSummary()
    {
        // Each key here must name a preference of the matching type in setting_common, since the
        // helpers cast the lookup result.
        setEditTextPreferenceSummary(
                this,
                SettingUtil.getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_MaxCallNum),
                "",
                "",
                false);
        setListPreferenceSummary(this, "max_stream_num", "", "", false);
        setListPreferenceSummary(this, "camera_select", "", "", false);

        setRPRMSummary();
    }

    private void setRPRMSummary()
    {
        setEditTextPreferenceSummary(this, SettingUtil.getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_ADDR), "", "", false);
        setEditTextPreferenceSummary(this, SettingUtil.getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_RPRM_USER), "", "", false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // These keys hold booleans, and SharedPreferences.getString throws ClassCastException on a
        // boolean value, so they are read with getBoolean and all other keys as strings.
        if (key.equals("qos_enable")
                || key.equals("dba_enable")
                || key.equals("enable_svc")
                || key.equals("enable_portrait")
                || key.equals("lpr_enable")
                || key.equals("cert_check_fqdn")
                || key.equals("autozoom_enable")
                || key.equals("SIP_Header_Compact_Enable")
                || key.equals("Symmetrical_Layout_Enable"))
        {
            sharedPreferences.getBoolean(key, false);
        }
        else
        {
            sharedPreferences.getString(key, "");
        }
    }

}
