/*
 * Screen for starting an immediate meeting: it fills in a default subject and a two-hour duration,
 * lets the user change the duration with a two-column picker and toggle video, then posts the
 * meeting to the server. The OkHttp callbacks never touch the UI directly; they send codes to the
 * handler, which shows a HintDialog through cannerConf. Pressing OK on the success dialog (flag 4)
 * sends code 15 back to the handler, which saves mute and camera preferences and dials through
 * onOutcomecall. So the order is submitWork, server reply, success dialog, OK, then call
 * placement, which opens ConnectActivity when the return code is zero.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.bean.Constants;
import com.example.android.bean.ConferenceInformation;
import com.example.android.bean.Preference;
import com.example.android.framework.picker.LinkagePicker;
import com.example.android.framework.util.DateUtils;
import com.example.android.utils.ExpireDate;
import com.example.android.utils.GSONUtils;
import com.example.android.utils.HintDialog;
import com.example.android.utils.ProgressDialogUtlis;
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

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingNowActivity extends Activity {
    //创建一个日历对象
    private Calendar cal = Calendar.getInstance();
    /**
     * Shared progress dialog, shown by submitWork just before the request is queued and dismissed
     * in both the failure and response callbacks.
     */
    private ProgressDialogUtlis dialog;
    @ViewInject(R.id.act_meeting_new_two)
    private RelativeLayout act_meeting_new_two;
    //会议主题
    @ViewInject(R.id.conference_theme)
    private EditText conference_theme;
    //选择会议时长
    @ViewInject(R.id.select_a_meeting_duration)
    private TextView select_a_meeting_duration;
    //开启视频开关
    @ViewInject(R.id.slide_switch_3)
    private ImageView slide_switch_3;
    //启动会议按钮
    @ViewInject(R.id.linerlayout_meeting_now_join_btn)
    private Button linerlayout_meeting_now_join_btn;
    //顶部title信息
    @ViewInject(R.id.title)
    private TextView title;
    //后退
    @ViewInject(R.id.back)
    private RadioButton back;
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;
    /**
     * The initializer value does not last, because initView sets this to false; after that only
     * the slide_switch_3 click changes it, and handler case 15 reads it to store the camera
     * preference.
     */
    private boolean start_video_after_joining_the_conference = true;
    /**
     * hour and minute hold the chosen duration. initView sets them to 2 and 0, the picker
     * overwrites them, and submitWork reads them both for the end time and for the ExpireDate
     * limit checks.
     */
    private int hour = 0;
    private int minute = 0;
    private Activity activity = this;
    /**
     * username, password and UnitId are filled in submitWork from the stored login response (user
     * id, token, unit id); username and password become the basic-auth credentials, and UnitId and
     * username become owner fields in the request body.
     */
    private String username = "";
    private String password = "";
    private String UnitId = "";
    private Preference pref;
    // 消息处理：接收消息，并显示在界面上
    private Handler handler = new Handler() {

        // Runs on the thread whose looper the Handler was built with (the activity's construction
        // thread), so the network callbacks reach dialogs and activity launches only through these
        // codes.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //发起呼叫
                case Constants.CODE_QUEST_MEET_LIJI_SUCCESS_15:
                    // Mute is always stored as "true"; camera follows the video switch. Both are
                    // written before onOutcomecall so they are set before the call is placed.
                    pref.setHas_Mute("true");
                    if (start_video_after_joining_the_conference) {
                        pref.setHas_Camera("true");
                    } else {
                        pref.setHas_Camera("false");
                    }
                    // Dials a fixed address made by joining the prefix and name literals; callMode
                    // 0 is passed straight through to PlaceCall.
                    onOutcomecall(0, "sip: ", "6104");
                    break;
                case Constants.CODE_QUEST_ERROR_16:
                    String info = getResources().getString(R.string.request_error);
                    // Flag 1 has no case in cannerConf's OK listener, so this dialog only informs
                    // and does nothing when OK is pressed.
                    cannerConf(1, info);
                    break;
                case Constants.CODE_QUEST_SUCCESS_MESSAGE_ERROR_17:
                    cannerConf(1, msg.obj.toString());
                    break;
                case Constants.CODE_QUEST_SUCCESS_MESSAGE_SUCCESS_18:
                    String value2 = msg.obj.toString();
                    // Flag 4 is what later starts the call: its OK handler sends code 15 back to
                    // this handler. The server message in msg.obj is not shown here.
                    cannerConf(4, "成功");
                    break;
                case Constants.CODE_QUEST_CANSHU_ERROR_19:
                    cannerConf(1, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meeting_new);
        // Injection must follow setContentView so the @ViewInject fields can be found in the
        // layout, and initView must follow injection because it writes to those views.
        ViewUtils.inject(this);
        dialog = ProgressDialogUtlis.getInstance();
        pref = Preference.getInstance(this);
        initView();
    }

    private void initView() {
        //标题信息显示
        title.setText(getResources().getString(R.string.meeting_now));
        // Forces video off on every launch, whatever the field initializer says, so the icon below
        // always starts in the off state.
        start_video_after_joining_the_conference = false;
        //开启视屏显示状态
        if (start_video_after_joining_the_conference) {
            slide_switch_3.setImageResource(R.mipmap.turn_on);
        } else {
            slide_switch_3.setImageResource(R.mipmap.guan);
        }
        long year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; for example a zero-based 2 becomes 3.
        long month = cal.get(Calendar.MONTH) + 1;
        long day = cal.get(Calendar.DAY_OF_MONTH);
        String month_1 = "";
        String day_1 = "";
        // Pads month and day to two digits: month 3 and day 5 become "03" and "05", and 11 and 12
        // stay as they are, so the suffix is always year followed by four digits.
        if (month < 10) {
            if (day < 10) {
                month_1 = "0" + month;
                day_1 = "0" + day;
            } else {
                month_1 = "0" + month;
                day_1 = "" + day;
            }
        } else {
            if (day < 10) {
                month_1 = "" + month;
                day_1 = "0" + day;
            } else {
                month_1 = "" + month;
                day_1 = "" + day;
            }
        }
        // Default subject is the login account, a fixed label, and the compact date built above.
        conference_theme.setText(pref.getLoginAccount() + "的会议" + year + month_1 + day_1);
        // Default duration matches the label set next; if the picker is never opened, submitWork
        // uses these 2 hours.
        hour = 2;
        minute = 0;
        select_a_meeting_duration.setText(hour + "小时");
    }

    @OnClick({R.id.back, R.id.relativeLayout_back, R.id.act_meeting_new_two, R.id.slide_switch_3, R.id.linerlayout_meeting_now_join_btn,R.id.select_a_meeting_duration})
    public void onMeetNowClick(View v) {
        switch (v.getId()) {
            // Tapping the duration row or its text both open the same picker.
            case R.id.act_meeting_new_two:
            case R.id.select_a_meeting_duration:
                //选择默认时长
                onLinkagePicker();
                break;
            //后退到上页
            case R.id.back:
            case R.id.relativeLayout_back:
                finish();
                break;
            //加入会议按钮
            case R.id.linerlayout_meeting_now_join_btn:
                // The subject is trimmed before the empty check and again when passed on, so
                // spaces alone count as empty, and surrounding spaces never reach the server.
                if (conference_theme.getText().toString().trim().isEmpty()) {
                    //请输入会议主题信息！
                    showToast(getResources().getString(R.string.hint_conference_theme));
                } else if (select_a_meeting_duration.getText().toString().trim().isEmpty()) {
                    showToast(getResources().getString(R.string.please_select_a_meeting_duration));
                } else {
                    //启动会议操作
                    submitWork(conference_theme.getText().toString().trim());
                }
                break;
            //是否启动视频
            case R.id.slide_switch_3:
                // Flips the flag and swaps the icon together so the image always matches the value
                // read by handler case 15.
                if (start_video_after_joining_the_conference) {
                    start_video_after_joining_the_conference = false;
                    slide_switch_3.setImageResource(R.mipmap.guan);
                } else {
                    start_video_after_joining_the_conference = true;
                    slide_switch_3.setImageResource(R.mipmap.turn_on);
                }
                break;
        }
    }

    //显示吐司
    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 格式化日期
     *
     * @param date
     * @return
     */
    private static String formatDate(Date date) {
        // Uses the 24-hour HH pattern, so the end time sent as planEndTime is unambiguous even
        // though the calculation below edits the 12-hour field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sDate = sdf.format(date);
        return sDate;
    }

    //得到结束时间（当前时间加上会议时长）
    private static String onGetDate(int meetHour, int meetMinute) {
        int hours = meetHour;   //把h更改为算好的
        int minutes = meetMinute; //把m更改为算好的
        //获得当前时间
        Calendar cal = Calendar.getInstance();
        System.out.println("当前-没有修改:" + formatDate(cal.getTime()));
        //结束时间计算
        if (hours != 0) {
            // Calendar is lenient by default, so sums past the field's range roll into the next
            // half-day or day instead of failing; in the same way, minutes 55 + 10 become the next
            // hour plus 5.
            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + hours);
            System.out.println("当前-修改小时:" + formatDate(cal.getTime()));
        }
        if (minutes != 0) {
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + minutes);
            System.out.println("当前-修改分钟:" + formatDate(cal.getTime()));
        }
        return formatDate(cal.getTime());
    }

    //二级联动日期选择
    public void onLinkagePicker() {
        // Provides the picker columns: hours first, then minutes whatever hour is chosen, with no
        // third column.
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            @NonNull
            public List<String> provideFirstData() {
                // Hour choices are 0 to 12 followed by 24, 48 and 72; "0" gives a duration in
                // minutes only.
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("0");
                firstList.add("1");
                firstList.add("2");
                firstList.add("3");
                firstList.add("4");
                firstList.add("5");
                firstList.add("6");
                firstList.add("7");
                firstList.add("8");
                firstList.add("9");
                firstList.add("10");
                firstList.add("11");
                firstList.add("12");
                firstList.add("24");
                firstList.add("48");
                firstList.add("72");
                return firstList;
            }

            @Override
            @NonNull
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                // Twelve minute choices in steps of 5 (0, 5 ... 55), each passed through
                // DateUtils.fillZero; onPicked later parses them with Integer.parseInt.
                for (int i = 0; i < 12; i++) {
                    secondList.add(DateUtils.fillZero(i * 5));
                }
                return secondList;
            }

            @Override
            public boolean isOnlyTwo() {
                // Returning true limits the picker to two columns, which is why provideThirdData
                // can return null.
                return true;
            }

            @Override
            @Nullable
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker<String, String, String>(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("小时", "分");
        // Preselects hour index 0 ("0") and minute index 6, that is 6 × 5 = 30 minutes, so the
        // picker opens on 30 minutes even though the label shows 2 hours.
        picker.setSelectedIndex(0, 6);
        picker.setContentPadding(10, 0);

        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // Picking "0" and "30" shows "30分" and sets 0 hours 30 minutes. Picking "3" and
                // "00" shows "3小时" with minute 0. Picking "3" and "15" shows both parts and sets 3
                // and 15.
                if (first.equals("0")) {
                    select_a_meeting_duration.setText(second + "分");
                    hour = 0;
                    minute = Integer.parseInt(second);
                } else {
                    if (Integer.parseInt(second) == 0) {
                        select_a_meeting_duration.setText(first + "小时");
                        hour = Integer.parseInt(first);
                        minute = 0;
                    } else {
                        select_a_meeting_duration.setText(first + "小时" + second + "分");
                        hour = Integer.parseInt(first);
                        minute = Integer.parseInt(second);
                    }
                }
            }
        });
        picker.show();
    }

    private void submitWork(String name) {
        // Credentials come from the cached login response. The user id and token become the
        // basic-auth pair, and the user and unit ids become the meeting owner.
        username = pref.getUserLoginResponse().getData().getUserId();
        password = pref.getUserLoginResponse().getData().getToken();
        UnitId = pref.getUserLoginResponse().getData().getUnitId();
        Log.d("---TAG----", "username: " + username);
        Log.d("---TAG----", "UnitId: " + UnitId);
        //获取时间
        String time = onGetDate(hour, minute);
        Log.d("---TAG----", "time: " + time);
        //判断是否在设置时间内
        boolean onGetDateMAX = ExpireDate.onGetDateMAX(hour, minute, 4);
        boolean onGetDateMIN = ExpireDate.onGetDateMIN(hour, minute, 4);
        if (!onGetDateMAX) {
            Message message = new Message();
            message.what = Constants.CODE_QUEST_CANSHU_ERROR_19;
            message.obj = getResources().getString(R.string.immediate_meeting_up_to_4_hours);
            handler.sendMessage(message);
        } else if (!onGetDateMIN) {
            Message message = new Message();
            message.what = Constants.CODE_QUEST_CANSHU_ERROR_19;
            message.obj = getResources().getString(R.string.immediate_meeting_up_to_5_hours);
            handler.sendMessage(message);
        } else {
            Log.e("--TAG---",onGetDateMAX+"");
            try {
                URLEncoder.encode(name.trim(), "utf-8");
                // Request body: type "0", an empty planStartTime, the computed planEndTime, the
                // subject used for both name and subject, the owner ids, and the remaining fields
                // as empty strings.
                JSONObject dataObject = new JSONObject();
                try {
                    dataObject.put("type", "0");
                    dataObject.put("planStartTime", "");
                    dataObject.put("planEndTime", time);
                    dataObject.put("placeCount", "2");
                    dataObject.put("name", name);
                    dataObject.put("subject", name);
                    dataObject.put("password", "");
                    dataObject.put("period", "");
                    dataObject.put("roomNo", "");
                    dataObject.put("desc", "");
                    dataObject.put("ownerUnitId", UnitId);
                    dataObject.put("ownerId", username);
                    dataObject.put("ownerPhone", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String dataString = dataObject.toString();
                Log.d("---TAG----", "dataObject: " + dataString);
                Log.d("---TAG----", "username: " + username);
                // A new client is built for each submit so the interceptor carries the current
                // user id and token.
                final OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new BasicAuthInterceptor(username, password))
                        .build();
                // The dialog is shown before enqueue so it is already up when a callback tries to
                // dismiss it.
                dialog.showProgressDialog(activity, 4);
                Request request = new Request.Builder()
                        .url(Constants.Schedule_An_Immediate_Meeting)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataString))
                        .build();
                // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so
                // every result is passed to the main thread as a Message.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dialog.dismissDialog(MeetingNowActivity.this);
                        handler.sendEmptyMessage(Constants.CODE_QUEST_ERROR_16);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dialog.dismissDialog(MeetingNowActivity.this);
                        // The body can be read only once, so it is kept in info for logging and
                        // parsing.
                        String info = response.body().string();
                        Log.d("---TAG0----", "info: " + info);
                        try {
                            ConferenceInformation result = GSONUtils.fromJson(info, ConferenceInformation.class);
                            // Only the exact code string "210000" counts as success (code 18). Any
                            // other code sends code 17 with the server's message, which appears in
                            // a flag-1 dialog.
                            if (result.getCode().equals("210000")) {
                                Message message2 = new Message();
                                message2.what = Constants.CODE_QUEST_SUCCESS_MESSAGE_SUCCESS_18;
                                message2.obj = result.getMessage();
                                handler.sendMessage(message2);
                            } else {
                                Message message2 = new Message();
                                message2.what = Constants.CODE_QUEST_SUCCESS_MESSAGE_ERROR_17;
                                message2.obj = result.getMessage();
                                handler.sendMessage(message2);
                            }
                        } catch (Exception e) {
                            Message message2 = new Message();
                            message2.what = Constants.CODE_QUEST_ERROR_16;
                            handler.sendMessage(message2);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a HintDialog whose OK action depends on flag: 3 finishes the activity, 4 sends code 15
     * to place the call, and any other flag (for example 1) only closes the dialog.
     */
    private void cannerConf(final int flag, String conference) {
        HintDialog hd = new HintDialog(this, flag, conference);
        hd.show();
        hd.setOkListener(new HintDialog.HintDialogOkListener() {
            @Override
            public void clickOk() {
                switch (flag) {
                    case 3:
                        finish();
                        break;
                    case 4:
                        //启动会议
                        Message message = new Message();
                        message.what = Constants.CODE_QUEST_MEET_LIJI_SUCCESS_15;
                        handler.sendMessage(message);
                        break;
                }
            }
        });
    }

    /**
     * Places an outgoing call to prefix + callName through the application's core handle. A
     * nonzero retCode shows an error dialog and stops; zero records the call in CalllistMan and
     * opens ConnectActivity with the call handle.
     */
    public void onOutcomecall(int callMode, String prefix, String callName) {
        Log.d("mfwsample", "[MainActivity] enter onOutcomecall\n");
        Intent myIntent = null;
        Log.e("定位", "17");
        String sUrl = prefix + callName;
        PLCM_MFW_CoreHandle _mfwCoreHandle = mfwApplication.instance();
        // With no core handle nothing is dialed and no message is shown.
        if (null == _mfwCoreHandle) {
            return;
        }
        // The options list carries only the current registration id. It is destroyed right after
        // PlaceCall, once the call has been made.
        PLCM_MFW_KVList kvList = PLCM_MFW_CoreHandle.CreateKVList();
        String _cur_reg_id = Community.getCurrentRegId();
        kvList.SetValue(PLCM_MFW_Key.PLCM_MFW_KVLIST_KEY_REG_ID, _cur_reg_id);
        Integer retCode = new Integer(0);
        // Make call
        PLCM_MFW_CallHandle _mfwCallHandle = PLCM_MFW_CallHandle.PlaceCall(_mfwCoreHandle, sUrl, callMode, kvList, retCode);
        kvList.Destroy();
        // Each listed code has its own fixed message; any other nonzero value falls to default,
        // which includes the number in its text. The method returns without opening the call
        // screen.
        if (0 != retCode) {
            System.out.print("PlaceCall " + sUrl + ", result= " + retCode + "\n");
            switch (retCode) {
                case -24:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("Place call failed. Call with the far site already exist!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                case -22:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("No connction, please make sure the connection can be used!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                case -21:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("The dial n!umber format is invalid, please make sure to use the correct format")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                case -20:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("Registering, please wait and try again!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                case -19:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("The max line number has reached, you can not call again except hang up an existing call!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                case -18:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("Encryption config error, please check the encryption config!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
                default:
                    new android.app.AlertDialog.Builder(MeetingNowActivity.this)
                            .setTitle("ERROR")
                            .setMessage("The host name is unknown with error code " + retCode + ", please try again!")
                            .setIcon(R.drawable.icon_warning)
                            .setNeutralButton("OK", null)
                            .show();
                    break;
            }
            return;
        } else {
            // Add item to CallList: we will use the item id to keep tracking of the item
            CalllistMan.addItem(callName, "Active", _mfwCallHandle);
            myIntent = new Intent();
            myIntent.setClass(MeetingNowActivity.this, ConnectActivity.class);
            //the connection page is not kept in the history stack
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            Bundle args = new Bundle();
            // ConnectActivity receives the outgoing-call flag, the dialed name and the
            // serializable call handle under these keys.
            args.putBoolean("IsOutcomeCall", true);
            args.putString("callName", callName);
            args.putSerializable("callInstance", _mfwCallHandle);
            myIntent.putExtras(args);
            startActivity(myIntent);
        }
        Log.d("mfwsample", "[MainActivity] leave onOutcomecall\n");
        return;
    }
}
