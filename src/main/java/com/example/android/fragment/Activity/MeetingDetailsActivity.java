/*
 * Shows one meeting's details and lets the user share, edit or cancel it. onCreate reads
 * conferenceId, orderId and confer_password from the intent and calls onGetData, which GETs the
 * details over OkHttp using credentials from the stored login. The parsed result is kept in
 * conferMeetingDetails, and a handler message makes onDate fill the views on the main thread.
 * Cancelling goes through a confirmation dialog, then a DELETE request. On success an
 * "update_close" EventBus event is posted, which this activity also receives and turns into a
 * handler message that finishes it. Edit forwards the same three intent values to
 * ScheduleAMeetingActivity.
 */
package com.example.android.fragment.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.bean.ConferMeetingDetails;
import com.example.android.bean.Constants;
import com.example.android.bean.MeetingDetailsInfo;
import com.example.android.bean.Preference;
import com.example.android.utils.GSONUtils;
import com.example.android.utils.HintDialog;
import com.example.android.utils.MessageEvent;
import com.example.android.utils.NoScrollListView;
import com.example.android.utils.ProgressDialogUtlis;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 会议详情
 */
@SuppressWarnings("ALL")
public class MeetingDetailsActivity extends Activity {
    @ViewInject(R.id.act_meeting_detail_title)
    private TextView act_meeting_detail_title;
    @ViewInject(R.id.act_meeting_detail_confer_number)
    private TextView act_meeting_detail_confer_number;
    @ViewInject(R.id.act_meeting_detail_start_time)
    private TextView act_meeting_detail_start_time;
    @ViewInject(R.id.act_meeting_detail_end_time)
    private TextView act_meeting_detail_end_time;
    @ViewInject(R.id.act_meeting_detail_confer_join_meeting)
    private Button act_meeting_detail_confer_join_meeting;

    @ViewInject(R.id.act_meeting_detail_confer_password)
    private TextView act_meeting_detail_confer_password;
    @ViewInject(R.id.act_meeting_detail_listview)
    private NoScrollListView act_meeting_detail_listview;
    @ViewInject(R.id.view_1)
    private View view_1;
    @ViewInject(R.id.view_2)
    private View view_2;
    @ViewInject(R.id.view_3)
    private View view_3;
    @ViewInject(R.id.view_4)
    private View view_4;


    @ViewInject(R.id.back)
    private RadioButton back;
    @ViewInject(R.id.right)
    private RadioButton right;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.meeting_dataile_share)
    private TextView meeting_dataile_share;
    @ViewInject(R.id.meeting_dataile_cancel_meeting)
    private TextView meeting_dataile_cancel_meeting;
    @ViewInject(R.id.meeting_dataile_edit)
    private TextView meeting_dataile_edit;




    private MeetingDatailsAdapter meetingDatailsAdapter;
    private MeetingDetailsInfo meetingDetailsInfo;
    private PopupWindow popupWindow;
    private View contentView;

    private Preference pref;
    /**
     * Controls the participant adapter's count: while false the adapter reports mCount rows, while
     * true it reports the whole list.
     */
    private boolean isShowMore = false;
    private int mCount = 5;


    /**
     * Filled from the intent in onCreate. conferenceId builds the detail URL and orderId the
     * cancel URL, while confer_password is displayed from the intent rather than from the server
     * response.
     */
    private String conferenceId = "";
    private String orderId = "";
    private String confer_password = "";
    /**
     * Starts as an empty object and is replaced by the parsed response on the OkHttp thread before
     * the handler message that makes onDate read it is sent.
     */
    private ConferMeetingDetails  conferMeetingDetails=new ConferMeetingDetails();
    /**
     * Refreshed from the stored login before each request; password holds the login token that is
     * handed to BasicAuthInterceptor.
     */
    private String username = "";
    private String password = "";
    private String UnitId = "";
    @ViewInject(R.id.loadMore)
    private TextView loadMore;
    private ProgressDialogUtlis dialog;
    /**
     * Created on the main thread as the activity is constructed, so its messages run on the UI
     * thread; this is how results from OkHttp's background callbacks reach the views. Exceptions
     * in either case are caught and dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Details have been parsed, so fill the views.
                case Constants.CODE_QUEST_MEET_DETAIL_7:
                        try {
                            onDate();
                        } catch (Exception e) {
                        }
                    break;
                // The meeting was cancelled, so close this screen.
                case Constants.CODE_QUEST_MEET_UPDARE_SUCCESS_14:
                    try {
                            finish();
                        } catch (Exception e) {
                        }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_meeting_details);
        // Injects views, registers for EventBus and sets the title before the intent is read;
        // initView relies on the injected title.
        initXJ();
        Intent intent = this.getIntent();
        // Must be assigned before onGetData, which shows this progress dialog immediately.
        dialog = ProgressDialogUtlis.getInstance();
        conferenceId = intent.getStringExtra("conferenceId");
        orderId=intent.getStringExtra("orderId");
        confer_password=intent.getStringExtra("confer_password");

        onGetData();


    }

    private void initXJ() {
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        pref = Preference.getInstance(this);
        initView();

    }

    /**
     * 获取会议详情
     */
    private void onGetData() {
        // Requires a stored login response; the user id and token become the basic-auth
        // credentials the interceptor attaches to the request.
        username = pref.getUserLoginResponse().getData().getUserId();
        password = pref.getUserLoginResponse().getData().getToken();
        UnitId = pref.getUserLoginResponse().getData().getUnitId();
        // The conference id is appended directly to the base URL, so a null id from the intent
        // becomes the text "null".
        final String url = Constants.Get_Confer_Meeting_Details + conferenceId;
        dialog.showProgressDialog(this, 3);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(username, password))
                .build();
        Request request = new Request.Builder().url(url).get().build();

        // enqueue runs the callbacks on an OkHttp worker thread, so views are touched only through
        // the handler or runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the progress dialog is dismissed and the error is only
                // logged; no message reaches the user.
                dialog.dismissDialog(MeetingDetailsActivity.this);
                Log.d("---TAG1----", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                dialog.dismissDialog(MeetingDetailsActivity.this);
                try {
                    // Any parse failure, such as a body that is not JSON or lacks "data", lands in
                    // the catch and shows the request_error toast instead of posting the handler
                    // message.
                    String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    // Stored in the field before the message is sent, so onDate sees the new value
                    // when the handler runs it.
                    conferMeetingDetails = GSONUtils.fromJson(data, ConferMeetingDetails.class);
                    Log.d("---TAG1----", ":" + conferMeetingDetails.getName());
                    Message message = new Message();
                    message.what = Constants.CODE_QUEST_MEET_DETAIL_7;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.d("---ERROR----", "解析错误: ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeetingDetailsActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void onDate() {
        act_meeting_detail_title.setText(conferMeetingDetails.getName());
        act_meeting_detail_confer_number.setText(conferMeetingDetails.getConferenceNo());

        act_meeting_detail_start_time.setText(conferMeetingDetails.getPlanStartTime());
        act_meeting_detail_end_time.setText(conferMeetingDetails.getPlanEndTime());
        // A null or empty password from the intent is shown as 无.
        if (confer_password==null||confer_password.isEmpty()||confer_password.equals("")){
            act_meeting_detail_confer_password.setText("无");
        }else {
            act_meeting_detail_confer_password.setText(confer_password);
        }
        // State "0" shows share, cancel and edit with all four separators. State "1" keeps only
        // share and separators 1 and 2. Any other state leaves the visibilities set by the layout.
        if (conferMeetingDetails.getState().equals("0")){
            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            view_4.setVisibility(View.VISIBLE);
            view_3.setVisibility(View.VISIBLE);
            meeting_dataile_share.setVisibility(View.VISIBLE);
            meeting_dataile_cancel_meeting.setVisibility(View.VISIBLE);
            meeting_dataile_edit.setVisibility(View.VISIBLE);


        }else if (conferMeetingDetails.getState().equals("1")){

            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            meeting_dataile_share.setVisibility(View.VISIBLE);
            view_4.setVisibility(View.GONE);
            view_3.setVisibility(View.GONE);
            meeting_dataile_cancel_meeting.setVisibility(View.GONE);
            meeting_dataile_edit.setVisibility(View.GONE);



        }
    }

    private void initView() {
        title.setText(getResources().getString(R.string.meeting_details));

    }

    /**
     * Back and the back area close the screen, share opens the share panel, cancel asks for
     * confirmation and edit opens the scheduling screen.
     */
    @OnClick({R.id.back, R.id.relativeLayout_back, R.id.loadMore, R.id.right, R.id.act_meeting_detail_confer_join_meeting, R.id.meeting_dataile_share, R.id.meeting_dataile_edit, R.id.meeting_dataile_cancel_meeting})
    public void onMeetingDetailsClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.relativeLayout_back:
            case R.id.back:
                finish();
                break;
            case R.id.meeting_dataile_share:
                // Opens the share panel with the fixed text "hello" and three target platforms;
                // outcomes are reported to shareListener.
                new ShareAction(MeetingDetailsActivity.this).withText("hello")
                        .setDisplayList(SHARE_MEDIA.DINGTALK, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).open();

                break;
            case R.id.meeting_dataile_cancel_meeting:
                // Flag 2 makes the confirmation dialog's OK button call onCancel.
                cannerConf(2, getResources().getString(R.string.cancal_meeting));
                break;
            case R.id.meeting_dataile_edit:
                // The editing screen receives the same three extras this activity was started
                // with.
                intent.putExtra("conferenceId",conferenceId);
                intent.putExtra("orderId",orderId);
                intent.putExtra("confer_password",confer_password);
                intent.setClass(MeetingDetailsActivity.this,ScheduleAMeetingActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * Only flag 2 has an OK action, which is onCancel; the No listener does nothing for any flag.
     */
    private void cannerConf(final int flag, String string) {
        HintDialog dialog = new HintDialog(MeetingDetailsActivity.this, flag, string);
        dialog.show();
        dialog.setOkListener(new HintDialog.HintDialogOkListener() {
            @Override
            public void clickOk() {
                switch (flag) {
                    case 2:
                        onCancel();
                        break;
                }

            }
        });
        dialog.setNoListener(new HintDialog.HintDialogNoListener() {
            @Override
            public void clickNo() {
                switch (flag) {

                }

            }
        });
    }

    /**
     * 取消会议的接口
     */
    private void onCancel() {
        // Uses the same stored credentials as onGetData; the meeting is identified in the DELETE
        // URL by orderId, not by conferenceId.
        username = pref.getUserLoginResponse().getData().getUserId();
        password = pref.getUserLoginResponse().getData().getToken();
        UnitId = pref.getUserLoginResponse().getData().getUnitId();
        final String url = Constants.Get_Confer_Meeting_CANCEL + orderId;
        dialog.showProgressDialog(this, 4);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(username, password))
                .build();
        Request request = new Request.Builder().url(url).delete().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismissDialog(MeetingDetailsActivity.this);
                Log.d("---TAG1----", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                dialog.dismissDialog(MeetingDetailsActivity.this);
                try {
                    String str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    // Only code "210000" counts as success: it shows a toast and posts
                    // "update_close", whose handling closes this screen. Any other code shows the
                    // server's message in a toast.
                    if (code.equals("210000")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MeetingDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Posting from this worker thread works because the subscriber below is
                        // declared with ThreadMode.MAIN.
                        EventBus.getDefault().post(new MessageEvent("update_close"));
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MeetingDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    Log.d("---ERROR----", "解析错误: ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MeetingDetailsActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }




    /**
     * Runs on the main thread for every "update_close" posted on the default bus while this
     * activity is registered, not only for its own cancel. It routes the close through the
     * handler, so finish runs on a later pass of the message loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("update_close")) {
            Message message=new Message();
            message.what=Constants.CODE_QUEST_MEET_UPDARE_SUCCESS_14;
            handler.sendMessage(message);
        }
    }

    /**
     * List adapter for participants; its row count depends on the activity's isShowMore and mCount
     * fields.
     */
    class MeetingDatailsAdapter extends BaseAdapter {
        ArrayList<MeetingDetailsInfo.Participant> list;
        public MeetingDatailsAdapter(ArrayList<MeetingDetailsInfo.Participant> list){

                this.list=list;


        }

        /**
         * With isShowMore false it reports mCount (5) rows whatever the list holds; with it true
         * it reports the list size, or 0 for a null list.
         */
        @Override
        public int getCount() {

            if (isShowMore) {
                return list == null ? 0 : list.size();
            }
            return mCount;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView brings its ViewHolder through the tag, so findViewById runs
            // only when a row is first inflated.
            ViewHolder viewHolder = new ViewHolder();
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row's root layout params are not applied from
                // a parent here.
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.act_meeting_datails_list, null);
                viewHolder.details_tv_name = (TextView) view.findViewById(R.id.details_tv_name);
                viewHolder.details_tv_nametv_email = (TextView) view.findViewById(R.id.details_tv_nametv_email);
                viewHolder.details_title_btm_view = view.findViewById(R.id.details_title_btm_view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MeetingDetailsInfo.Participant recordsBean=list.get(position);

            viewHolder.details_tv_name.setText(list.get(position).getName());
            viewHolder.details_tv_nametv_email.setText(list.get(position).getEmail());

            // The bottom divider is made visible on every row, including the last.
            viewHolder.details_title_btm_view.setVisibility(View.VISIBLE);


            return view;
        }


        /**
         * Makes the list redraw, for example after isShowMore changes the count.
         */
        private void refersh() {
            notifyDataSetChanged();
        }


        class ViewHolder {
            public TextView details_tv_name;
            public TextView details_tv_nametv_email;
            public View details_title_btm_view;
        }
    }


    /**
     * 第三方分享回调
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initXJ, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from screens that the share panel launched, so the share library can
        // complete the share and notify shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
