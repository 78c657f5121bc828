/*
 * Network settings screen: after BaseFragment selects the active preference file, it loads the
 * network preference XML and gives its Wi-Fi field, audio and video port range fields and two list
 * preferences summaries that follow their values. Every summary uses an empty prefix and suffix,
 * so each shows just the entered text or the chosen entry's label.
 */
package com.rallavex.mfw.tablet.setting;

import android.os.Bundle;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;
import com.rallavex.mfw.utils.SettingUtil;

/**
 * The Class NetworkFragment for Network setting page.
 */
public class NetworkFragment extends BaseFragment
{

    /*
     * (non-Javadoc)
     * @see android.preference.PreferenceFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedGlobalSetting)
    {
        super.onCreate(savedGlobalSetting);
        // Loaded after super.onCreate so these preferences use the active file, and before
        // setNetworkSummary, whose helpers find preferences by key.
        addPreferencesFromResource(R.xml.setting_network);
        setNetworkSummary();
    }

    private void setNetworkSummary()
    {
        
        setEditTextPreferenceSummary(this, "network_wifi", "", "", false);

        // Port keys come from SDK key constants through SettingUtil.getString, and each must name
        // an EditTextPreference loaded from setting_network, since the helper casts the lookup
        // result.
        setEditTextPreferenceSummary(
                this,
                SettingUtil
                        .getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioStartPort),
                "",
                "",
                false);
        setEditTextPreferenceSummary(
                this,
                SettingUtil
                        .getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultAudioEndPort),
                "",
                "",
                false);
        setEditTextPreferenceSummary(
                this,
                SettingUtil
                        .getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoStartPort),
                "",
                "",
                false);
        setEditTextPreferenceSummary(
                this,
                SettingUtil
                        .getString(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_CallSettings_DefaultVideoEndPort),
                "",
                "",
                false);
        // These two keys must name ListPreferences, whose summaries show the label of the chosen
        // entry rather than its stored value.
        setListPreferenceSummary(this, "RTPMode", "", "", false);
        setListPreferenceSummary(this, "ILBCFrame", "", "", false);
    }
}
