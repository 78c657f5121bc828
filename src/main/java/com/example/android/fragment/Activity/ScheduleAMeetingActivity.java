/*
 * Drives a meeting form of subject, start, duration and password, then sends it as a JSON body: a
 * POST creates a booking when no orderId extra is present, and a PUT updates that order otherwise.
 * In edit mode the conference details are fetched first and fill the form. Requests carry the
 * stored user id and token through BasicAuthInterceptor, run on OkHttp threads, and reach the UI
 * only as handler message codes, which refill views, open a hint dialog, or post EventBus events
 * and finish. The start Calendar and the hour and minute fields are shared by the pickers, onDate
 * and submitWork.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.bean.ConferMeetingDetails;
import com.example.android.bean.ConferenceInformation;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.example.android.framework.picker.LinkagePicker;
import com.example.android.framework.util.DateUtils;
import com.example.android.utils.ExpireDate;
import com.example.android.utils.GSONUtils;
import com.example.android.utils.HintDialog;
import com.example.android.utils.MessageEvent;
import com.example.android.utils.ProgressDialogUtlis;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 预约会议；带 conferenceId、orderId、confer_password 启动时为编辑会议
 */
public class ScheduleAMeetingActivity extends Activity {
    /**
     * One pattern serves display, parsing of server times and the request body; showStart cuts its
     * output at fixed offsets, so changing the pattern breaks that slicing.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //会议开始时间
    private Calendar start = Calendar.getInstance();
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private RadioButton back;
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;
    //会议主题
    @ViewInject(R.id.schedule_subject)
    private EditText schedule_subject;
    //开始日期、开始时间
    @ViewInject(R.id.schedule_start_date)
    private TextView schedule_start_date;
    @ViewInject(R.id.schedule_start_time)
    private TextView schedule_start_time;
    //会议时长
    @ViewInject(R.id.schedule_duration)
    private TextView schedule_duration;
    //会议密码
    @ViewInject(R.id.schedule_password)
    private EditText schedule_password;
    //参会人
    @ViewInject(R.id.schedule_participants)
    private RelativeLayout schedule_participants;
    //提交
    @ViewInject(R.id.schedule_submit)
    private Button schedule_submit;
    /**
     * Duration defaults to 2 hours 0 minutes for a new booking; onDate or the picker overwrite
     * both fields.
     */
    private int hour = 2;
    private int minute = 0;
    //编辑时不为空
    private String conferenceId;
    /**
     * null means create mode; the same test picks the title, the HTTP method and which events are
     * posted on success.
     */
    private String orderId;
    /**
     * Written on an OkHttp thread, then read by onDate on the main thread once
     * CODE_QUEST_MEET_DETAIL_7 is handled.
     */
    private ConferMeetingDetails details;
    private Preference pref;
    private ProgressDialogUtlis dialog;
    // 网络回调只经由 handler 更新界面
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread creating the activity, which
        // is the main thread, so every case here may touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //编辑：填入会议详情
                case Constants.CODE_QUEST_MEET_DETAIL_7:
                    onDate();
                    break;
                //预约或更新成功
                case Constants.CODE_QUEST_MEET_UPDARE_SUCCESS_14:
                    if (orderId == null) {
                        // A new booking posts update and then ToSecond before the screen closes.
                        EventBus.getDefault().post(new MessageEvent("update"));
                        EventBus.getDefault().post(new MessageEvent("ToSecond"));
                    } else {
                        //会议列表与详情页都收 update_close
                        EventBus.getDefault().post(new MessageEvent("update_close"));
                    }
                    finish();
                    break;
                case Constants.CODE_QUEST_ERROR_16:
                    cannerConf(getResources().getString(R.string.request_error));
                    break;
                case Constants.CODE_QUEST_SUCCESS_MESSAGE_ERROR_17:
                    // msg.obj holds the server message; String.valueOf turns a null message into
                    // the text "null".
                    cannerConf(String.valueOf(msg.obj));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, or Android throws when the feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_schedule_a_meeting);
        // Runs after setContentView so the injected views exist.
        ViewUtils.inject(this);
        dialog = ProgressDialogUtlis.getInstance();
        pref = Preference.getInstance(this);
        conferenceId = getIntent().getStringExtra("conferenceId");
        orderId = getIntent().getStringExtra("orderId");
        if (orderId == null) {
            title.setText(getResources().getString(R.string.schedule_meeting));
            //默认下一个整点开始
            start.add(Calendar.HOUR_OF_DAY, 1);
            // With the hour step above, 14:37:20 becomes 15:37:20 and then 15:00:00.
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            // The date in the default subject comes from start, not from now, so at 23:30 the next
            // hour is 00:00 and the subject carries the next day.
            schedule_subject.setText(pref.getLoginAccount() + "的会议" + new SimpleDateFormat("yyyyMMdd").format(start.getTime()));
            showStart();
            showDuration();
        } else {
            title.setText(getResources().getString(R.string.schedule_edit_title));
            // The password comes from the extra, not from the fetched details; onDate never
            // touches this field.
            schedule_password.setText(getIntent().getStringExtra("confer_password"));
            onGetData();
        }
    }

    @OnClick({R.id.back, R.id.relativeLayout_back, R.id.schedule_start_date, R.id.schedule_start_time,
            R.id.schedule_duration, R.id.schedule_participants, R.id.schedule_submit})
    public void onScheduleClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.schedule_start_date:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based in both DatePicker and Calendar, so it passes
                        // through unchanged; the hour and minute of start are kept.
                        start.set(year, month, dayOfMonth);
                        showStart();
                    }
                }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.schedule_start_time:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        start.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        start.set(Calendar.MINUTE, min);
                        // Seconds are zeroed so the formatted start ends in :00.
                        start.set(Calendar.SECOND, 0);
                        showStart();
                    }
                }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
                break;
            case R.id.schedule_duration:
                onLinkagePicker();
                break;
            case R.id.schedule_participants:
                startActivity(new Intent(this, SelectParticipantsActivity.class));
                break;
            case R.id.schedule_submit:
                String name = schedule_subject.getText().toString().trim();
                // The text is trimmed first, so a subject of only spaces counts as empty.
                if (name.isEmpty()) {
                    Toast.makeText(this, getResources().getString(R.string.hint_conference_theme), Toast.LENGTH_SHORT).show();
                } else if (!ExpireDate.onGetDateMAX(hour, minute, 4)) {
                    cannerConf(getResources().getString(R.string.schedule_duration_max));
                } else if (!ExpireDate.onGetDateMIN(hour, minute, 4)) {
                    cannerConf(getResources().getString(R.string.schedule_duration_min));
                } else {
                    submitWork(name);
                }
                break;
        }
    }

    private void showStart() {
        String s = sdf.format(start.getTime());
        // From a value shaped yyyy-MM-dd HH:mm:ss, characters 0-9 are the date and 11-15 are
        // HH:mm; the seconds are not shown.
        schedule_start_date.setText(s.substring(0, 10));
        schedule_start_time.setText(s.substring(11, 16));
    }

    private void showDuration() {
        // hour is tested first, so 0h30 shows 30分, 2h0 shows 2小时, 1h15 shows 1小时15分, and 0h0 shows
        // 0分.
        if (hour == 0) {
            schedule_duration.setText(minute + "分");
        } else if (minute == 0) {
            schedule_duration.setText(hour + "小时");
        } else {
            schedule_duration.setText(hour + "小时" + minute + "分");
        }
    }

    //时长选择，与即时会议相同
    private void onLinkagePicker() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                // Hours 0 to 12 followed by 24, 48 and 72, sixteen choices in all.
                for (int i = 0; i <= 12; i++) {
                    firstList.add("" + i);
                }
                firstList.add("24");
                firstList.add("48");
                firstList.add("72");
                return firstList;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                // Twelve minute choices from i*5, that is 0 to 55 in steps of 5, the same for
                // every hour.
                for (int i = 0; i < 12; i++) {
                    secondList.add(DateUtils.fillZero(i * 5));
                }
                return secondList;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };
        LinkagePicker picker = new LinkagePicker<String, String, String>(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setLabel("小时", "分");
        // Opens on index 0 of the first column and index 6 of the second, i.e. 0 hours and 6*5 =
        // 30 minutes, whatever hour and minute currently hold.
        picker.setSelectedIndex(0, 6);
        picker.setContentPadding(10, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                // The picked text parses straight to int: 48 and 05 give hour 48 and minute 5,
                // shown as 48小时5分.
                hour = Integer.parseInt(first);
                minute = Integer.parseInt(second);
                showDuration();
            }
        });
        picker.show();
    }

    private OkHttpClient client() {
        // A new client is built per request, reading the user id and token from Preference each
        // time; a stored login response with data is required, since the chained getters throw
        // NullPointerException on null.
        return new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(pref.getUserLoginResponse().getData().getUserId(),
                        pref.getUserLoginResponse().getData().getToken()))
                .build();
    }

    //编辑：获取会议详情
    private void onGetData() {
        dialog.showProgressDialog(this, 3);
        // The conference id is appended directly to the detail URL.
        Request request = new Request.Builder().url(Constants.Get_Confer_Meeting_Details + conferenceId).get().build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismissDialog(ScheduleAMeetingActivity.this);
                handler.sendEmptyMessage(Constants.CODE_QUEST_ERROR_16);
            }

            @Override
            public void onResponse(Call call, Response response) {
                dialog.dismissDialog(ScheduleAMeetingActivity.this);
                try {
                    // Only the data member of the JSON reply is parsed; a missing member or a
                    // non-JSON body throws and ends in CODE_QUEST_ERROR_16.
                    String data = new JSONObject(response.body().string()).getString("data");
                    details = GSONUtils.fromJson(data, ConferMeetingDetails.class);
                    // A null parse result is treated as an error, so onDate never runs with null
                    // details.
                    handler.sendEmptyMessage(details != null ? Constants.CODE_QUEST_MEET_DETAIL_7 : Constants.CODE_QUEST_ERROR_16);
                } catch (Exception e) {
                    handler.sendEmptyMessage(Constants.CODE_QUEST_ERROR_16);
                }
            }
        });
    }

    private void onDate() {
        schedule_subject.setText(details.getName());
        try {
            // For example, a start of 09:00 and an end of 10:45 give 105 minutes, so hour 1 and
            // minute 45.
            start.setTime(sdf.parse(details.getPlanStartTime()));
            int minutes = (int) ((sdf.parse(details.getPlanEndTime()).getTime() - start.getTimeInMillis()) / 60000);
            hour = minutes / 60;
            minute = minutes % 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showStart();
        showDuration();
    }

    private void submitWork(String name) {
        // Cloned so that adding the duration moves only end, not the start the form still shows.
        Calendar end = (Calendar) start.clone();
        // 15:00 plus 2h30 adds 150 minutes for 17:30; Calendar carries into later days, so 72
        // hours lands three days on.
        end.add(Calendar.MINUTE, hour * 60 + minute);
        JSONObject dataObject = new JSONObject();
        try {
            //预约会议为 "1"，即时会议为 "0"
            dataObject.put("type", "1");
            dataObject.put("planStartTime", sdf.format(start.getTime()));
            dataObject.put("planEndTime", sdf.format(end.getTime()));
            // placeCount is always sent as 2, and period, roomNo, desc and ownerPhone as empty
            // strings.
            dataObject.put("placeCount", "2");
            dataObject.put("name", name);
            dataObject.put("subject", name);
            // An empty password field is sent as an empty string, not omitted.
            dataObject.put("password", schedule_password.getText().toString().trim());
            dataObject.put("period", "");
            dataObject.put("roomNo", "");
            dataObject.put("desc", "");
            // The owner unit and user come from the stored login, with the same non-null
            // requirement as client().
            dataObject.put("ownerUnitId", pref.getUserLoginResponse().getData().getUnitId());
            dataObject.put("ownerId", pref.getUserLoginResponse().getData().getUserId());
            dataObject.put("ownerPhone", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        Request.Builder request = new Request.Builder();
        // Create mode POSTs to the booking URL; edit mode PUTs to the update URL with orderId
        // appended.
        if (orderId == null) {
            request.url(Constants.Schedule_An_Immediate_Meeting).post(body);
        } else {
            request.url(Constants.Get_Confer_Update_Meeting + orderId).put(body);
        }
        dialog.showProgressDialog(this, 4);
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismissDialog(ScheduleAMeetingActivity.this);
                handler.sendEmptyMessage(Constants.CODE_QUEST_ERROR_16);
            }

            @Override
            public void onResponse(Call call, Response response) {
                dialog.dismissDialog(ScheduleAMeetingActivity.this);
                try {
                    ConferenceInformation result = GSONUtils.fromJson(response.body().string(), ConferenceInformation.class);
                    // Success holds only when code is exactly the string 210000; a reply without
                    // code makes equals throw, which falls to CODE_QUEST_ERROR_16.
                    if (result.getCode().equals("210000")) {
                        handler.sendEmptyMessage(Constants.CODE_QUEST_MEET_UPDARE_SUCCESS_14);
                    } else {
                        // The server message rides in msg.obj to the handler's error case.
                        handler.obtainMessage(Constants.CODE_QUEST_SUCCESS_MESSAGE_ERROR_17, result.getMessage()).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(Constants.CODE_QUEST_ERROR_16);
                }
            }
        });
    }

    private void cannerConf(String conference) {
        // Every error here is shown in a HintDialog with the given text.
        new HintDialog(this, 1, conference).show();
    }
}
