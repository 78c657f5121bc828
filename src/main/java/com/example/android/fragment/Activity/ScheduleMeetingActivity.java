/*
 * Shows the schedule-meeting screen by reusing the join-meeting layout, hiding its join section
 * and showing the schedule section. Its two entries open the screens for planning a meeting and
 * for meeting at once, and the back controls finish it. The activity stays registered on the
 * default EventBus from onCreate to onDestroy, so while it exists a posted MessageEvent whose
 * message is "ToSecond" closes it.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.utils.MessageEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleMeetingActivity extends Activity {

    //    返回
    @ViewInject(R.id.back)
    private RadioButton back;

    // 返回
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;
    //标题文本
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.linerlayout_schedule_meeting)
    private LinearLayout linerlayout_schedule_meeting;

    @ViewInject(R.id.linerlayout_join_meeting)
    private LinearLayout linerlayout_join_meeting;

    @ViewInject(R.id.linearLayout_schedule_a_meeting_linearLayout)
    private LinearLayout linearLayout_schedule_a_meeting_linearLayout;
    @ViewInject(R.id.linearLayout_schedule_meeting_linearLayout)
    private LinearLayout linearLayout_schedule_meeting_linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; Android only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_join_meeting);
        ViewUtils.inject(this);
        //注册 EventBus
        EventBus.getDefault().register(this);
        // initView runs after ViewUtils.inject, since before injection the title and layout fields
        // are still null.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        title.setText(getResources().getString(R.string.schedule_meeting));

        // The layout holds both a join section and a schedule section; only the schedule one is
        // shown here.
        linerlayout_join_meeting.setVisibility(View.GONE);
        linerlayout_schedule_meeting.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Unregistering here balances the register call in onCreate; without it the default
        // EventBus keeps a reference to the destroyed activity and keeps delivering events to it.
        super.onDestroy();
        //取消 EventBus
        EventBus.getDefault().unregister(this);
    }


    //事件订阅者在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Delivered on the main thread, so finish can be called directly; a null message would
        // throw here, since equals is called on it.
        if (messageEvent.getMessage().equals("ToSecond")) {
            finish();
        }
    }

    @OnClick({R.id.back,R.id.relativeLayout_back,R.id.linearLayout_schedule_a_meeting_linearLayout,
            R.id.linearLayout_schedule_meeting_linearLayout})
    public void onScheduleClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
            case R.id.relativeLayout_back:// 返回
                finish();
                break;
            case R.id.linearLayout_schedule_a_meeting_linearLayout:
            {
                Intent intent = new Intent();
                intent.setClass(this, ScheduleAMeetingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linearLayout_schedule_meeting_linearLayout:
            {
                Intent intent = new Intent();
                intent.setClass(this, MeetingNowActivity.class);
                startActivity(intent);
                break;
            }
            default:break;

        }
    }

}
