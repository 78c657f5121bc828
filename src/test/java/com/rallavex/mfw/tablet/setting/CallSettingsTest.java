package com.rallavex.mfw.tablet.setting;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.example.android.Activity.MainActivity;
import com.example.android.TestSupport;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.engine.ShadowMfwSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab opens the call settings, and what is picked there reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {

    // server-address row -> call settings (request 1); 2 streams and the back camera reach the engine on return
    @Test
    public void pickedCallSettingsReachTheEngine() throws Exception {
        TestSupport.login();
        MainActivity.hasChanged = MainActivity.mbDefaultCameraChanged = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbt_activity_main_setting).performClick();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.setting_server_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CallSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        ActivityController<CallSettingsActivity> settings = Robolectric.buildActivity(CallSettingsActivity.class, started.intent).setup();
        PreferenceFragment common = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.call_settings_common);
        pick(common, "max_stream_num", 2);
        pick(common, "camera_select", 0);
        settings.get().onBackPressed();
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(settings.get()).getResultCode(), shadowOf(settings.get()).getResultIntent());
        assertArrayEquals(new int[]{1, 2}, ShadowMfwSdk.remoteVideoStreamNumber());
        assertEquals("camera_0", ShadowMfwSdk.videoDevice());
        settings.pause().stop().destroy();
        main.pause().stop().destroy();
        MainActivity.hasChanged = MainActivity.mbDefaultCameraChanged = false;
    }

    private static void pick(PreferenceFragment page, String key, int item) {
        // as ListPreference.onDialogClosed does with the entry the user tapped
        ListPreference pref = (ListPreference) page.findPreference(key);
        String value = pref.getEntryValues()[item].toString();
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setValue(value);
        }
    }
}
