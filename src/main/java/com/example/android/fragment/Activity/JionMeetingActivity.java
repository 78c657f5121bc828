/*
 * Collects a conference number and an optional password, lets the user set two switches for muting
 * and camera state on entry, and places an outgoing call through the core handle. Every click goes
 * through onJoinMeetingClick. The join case checks the number, builds the dial string, saves both
 * switch states to Preference, posts an "update" EventBus event and calls onOutcomecall.
 * onOutcomecall either shows an error dialog for a nonzero PlaceCall result, or records the call
 * in CalllistMan and opens ConnectActivity with the call handle. The two boolean fields are the
 * only state the switches and the join step share.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bean.Preference;
import com.example.android.utils.HintDialog;
import com.example.android.utils.MessageEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.CalllistMan;
import com.rallavex.mfw.apps.Community;
import com.rallavex.mfw.apps.ConnectActivity;
import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwApplication;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_CoreHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_KVList;
import com.rallavex.mfw.sdk.PLCM_MFW_Key;

import org.greenrobot.eventbus.EventBus;

public class JionMeetingActivity extends Activity {

    @ViewInject(R.id.linerlayout_join_meeting)
    private LinearLayout linerlayout_join_meeting;
    @ViewInject(R.id.linerlayout_schedule_meeting)
    private LinearLayout linerlayout_schedule_meeting;
    @ViewInject(R.id.back)
    private RadioButton back;
    @ViewInject(R.id.linerlayout_join_meeting_join_btn)
    private Button linerlayout_join_meeting_join_btn;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.slide_switch_1)
    private ImageView slide_switch_1;
    @ViewInject(R.id.slide_switch_2)
    private ImageView slide_switch_2;
    @ViewInject(R.id.conference_number)
    private EditText conference_number;
    @ViewInject(R.id.conference_paaaword)
    private EditText conference_paaaword;
    /**
     * Obtained in onCreate from the application context; the join step writes the two switch
     * choices into it as the strings "true" and "false".
     */
    private Preference pref;

    /**
     * Switch states, toggled by slide_switch_1 and slide_switch_2 and read only when the join
     * button is pressed; true draws the turn_on image, false the guan image.
     */
    private boolean Mute_automatically_when_joining=true;
    private boolean Turn_off_the_camera_after_joining_the_conference=true;
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_join_meeting);
        // Binds the @ViewInject fields and the @OnClick handler to views of the layout just set,
        // so it has to follow setContentView and precede initView, which uses title and the switch
        // images.
        ViewUtils.inject(this);

        pref = Preference.getInstance(getApplicationContext());
        initView();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.join_meeting));
        linerlayout_join_meeting.setVisibility(View.VISIBLE);
        linerlayout_schedule_meeting.setVisibility(View.GONE);
        // Both flags are reset to true here, so both switches open in the on position and the
        // images below are drawn to match.
        Mute_automatically_when_joining=true;
        Turn_off_the_camera_after_joining_the_conference=true;
        if (Mute_automatically_when_joining) {
            slide_switch_1.setImageResource(R.mipmap.turn_on);
        } else {
            slide_switch_1.setImageResource(R.mipmap.guan);
        }
        if (Turn_off_the_camera_after_joining_the_conference) {
            slide_switch_2.setImageResource(R.mipmap.turn_on);
        } else {
            slide_switch_2.setImageResource(R.mipmap.guan);
        }

    }


    @OnClick({R.id.back,
            R.id.linerlayout_join_meeting_join_btn, R.id.slide_switch_1, R.id.slide_switch_2, R.id.relativeLayout_back})
    public void onJoinMeetingClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_back:
            // The back button and the back area both just close the screen.
            case R.id.back:

                finish();
                break;
            case R.id.linerlayout_join_meeting_join_btn:
                //   呼叫入会操作
                if (conference_number.getText().toString().trim().isEmpty()){
                    // A number that is blank after trimming shows a hint dialog with flag 1 and
                    // returns, so no call is attempted and nothing is written to Preference.
                    cannerConf(1, getResources().getString(R.string.hint_input_conference_number));
                return;
                }
                String e164 = null;
                // A password, when present, is appended after "**": number " 1234 " with password
                // "99" gives "1234**99"; with no password the result is just "1234".
                if (conference_paaaword.getText().toString().trim().isEmpty()) {
                    e164 = conference_number.getText().toString().trim();
                } else {
                    e164 = conference_number.getText().toString().trim() + "**" + conference_paaaword.getText().toString().trim();
                }
                // The mute flag maps straight to the stored string, while the camera flag is
                // inverted: with Turn_off_the_camera_after_joining_the_conference true, Has_Camera
                // is stored as "false".
                if (Mute_automatically_when_joining){
                    pref.setHas_Mute("true");
                }else {
                    pref.setHas_Mute("false");
                }
                if (!Turn_off_the_camera_after_joining_the_conference){
                    pref.setHas_Camera("true");
                }else {
                    pref.setHas_Camera("false");
                }
                // Posted before the call is placed, so subscribers receive "update" even when
                // PlaceCall then fails.
                EventBus.getDefault().post(new MessageEvent("update"));
                // Call type 0 and the "sip: " prefix are passed as given; onOutcomecall joins the
                // prefix to the dial string unchanged, including its space.
                onOutcomecall(0, "sip: ", e164);
                break;
                // 选择 实现了 SET 1
            case R.id.slide_switch_1:
                // Each tap inverts the flag and swaps the image, so the picture always matches the
                // value read at join time.
                if (Mute_automatically_when_joining) {
                    Mute_automatically_when_joining = false;
                    slide_switch_1.setImageResource(R.mipmap.guan);
                } else {
                    Mute_automatically_when_joining = true;
                    slide_switch_1.setImageResource(R.mipmap.turn_on);
                }
                break;
            //   SET 2
            case R.id.slide_switch_2:
                if (Turn_off_the_camera_after_joining_the_conference) {
                    Turn_off_the_camera_after_joining_the_conference = false;
                    slide_switch_2.setImageResource(R.mipmap.guan);
                } else {
                    Turn_off_the_camera_after_joining_the_conference = true;
                    slide_switch_2.setImageResource(R.mipmap.turn_on);
                }
                break;
        }
    }

    /**
     * Dials in_enbloc + callName, with the current registration id as the only option; for example
     * "sip: " + "1234**99" gives "sip: 1234**99". A null core handle makes it return silently,
     * with no dialog. A nonzero result picks one of six specific error dialogs or a generic one
     * that shows the code. Zero registers the call as Active and opens ConnectActivity.
     */
    public void onOutcomecall(final int calltype, final String in_enbloc, String callName) {
        Log.d("mfwsample", "[MainActivity] enter onOutcomecall\n");
        Log.e("定位", "17");
        String address = in_enbloc + callName;
        PLCM_MFW_CoreHandle coreHandle = mfwApplication.instance();
        if (coreHandle == null) return;

        PLCM_MFW_KVList option = PLCM_MFW_CoreHandle.CreateKVList();
        String regId = Community.getCurrentRegId();
        option.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, regId);
        Integer result = new Integer(0);
        PLCM_MFW_CallHandle callinstance = PLCM_MFW_CallHandle.PlaceCall(coreHandle, address, calltype, option, result);
        int iresult = result;
        // The option list is destroyed right after PlaceCall and before the result is inspected,
        // so it is released on both the error and the success paths.
        option.Destroy();
        if (iresult != 0) {
            System.out.print("PlaceCall " + address + ", result= " + iresult + "\n");
            // Each listed code maps to its own message; any other nonzero code falls to the
            // default dialog, which prints the number.
            switch (iresult) {
                case -22:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("No connction, please make sure the connection can be used!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -19:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The max line number has reached, you can not call again except hang up an existing call!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -21:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The dial n!umber format is invalid, please make sure to use the correct format")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -24:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Place call failed. Call with the far site already exist!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -20:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Registering, please wait and try again!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                case -18:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("Encryption config error, please check the encryption config!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
                default:
                    new AlertDialog.Builder(this).setTitle("ERROR").setMessage("The host name is unknown with error code " + iresult + ", please try again!")
                            .setIcon(R.drawable.icon_warning).setNeutralButton("OK", null).show();
                    break;
            }
            return;
        }
        // The call is recorded under callName, the dial string without the prefix, before the call
        // screen starts.
        CalllistMan.addItem(callName, "Active", callinstance);
        Intent intent = new Intent();
        intent.setClass(this, ConnectActivity.class);
        // NO_HISTORY keeps ConnectActivity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Bundle bundle = new Bundle();
        // IsOutcomeCall, callName and the serializable callInstance are the extras this bundle
        // hands to ConnectActivity.
        bundle.putBoolean("IsOutcomeCall", true);
        bundle.putString("callName", callName);
        bundle.putSerializable("callInstance", callinstance);
        intent.putExtras(bundle);
        startActivity(intent);
        Log.d("mfwsample", "[MainActivity] leave onOutcomecall\n");
    }

    /**
     * Shows a HintDialog with the given flag and text. On OK, only flag 3 finishes this activity,
     * so the flag 1 used by the empty-number check leaves the screen open.
     */
    private void cannerConf(final int flag, String string) {
        HintDialog dialog = new HintDialog(JionMeetingActivity.this, flag, string);
        dialog.show();
        dialog.setOkListener(new HintDialog.HintDialogOkListener() {
            @Override
            public void clickOk() {
                switch (flag) {
                    case 3:
                        finish();
                        break;
                }

            }
        });
    }
}
