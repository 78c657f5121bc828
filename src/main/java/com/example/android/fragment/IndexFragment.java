/*
 * Inflates the conference home layout, binds its views and click handler through xUtils, and turns
 * taps on the two entry rows into launches of the join-meeting or schedule-meeting activity.
 */
package com.example.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.android.fragment.Activity.JionMeetingActivity;
import com.example.android.fragment.Activity.ScheduleMeetingActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

public class IndexFragment extends BaseFragment {

    @ViewInject(R.id.index_jion_meeting)
    private LinearLayout index_jion_meeting;//加入会议 点击
    @ViewInject(R.id.index_schedule_meeting)
    private LinearLayout index_schedule_meeting;//预约会议 点击

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not applied against
        // container; the fragment returns the view and the system attaches it.
        View view = inflater.inflate(R.layout.frag_confer, null);
        // Must run after inflation: it binds the @ViewInject fields and the @OnClick method below
        // to views in this layout, and without it no tap reaches onIndexClick.
        ViewUtils.inject(IndexFragment.this, view);
        return view;
    }

    //加入会议、预约会议 点击事件
    @OnClick({R.id.index_jion_meeting, R.id.index_schedule_meeting})
    public void onIndexClick(View view) {
        // The tapped row's id picks the target; each branch starts a fresh explicit Intent with no
        // extras, so neither activity gets data from here.
        switch (view.getId()) {
            //加入会议 点击
            case R.id.index_jion_meeting:
                Intent intent = new Intent();
                intent.setClass(getActivity(), JionMeetingActivity.class);
                startActivity(intent);
                break;//加入会议

            //预约会议 点击
            case R.id.index_schedule_meeting:
                Intent intent_1 = new Intent();
                intent_1.setClass(getActivity(), ScheduleMeetingActivity.class);
                startActivity(intent_1);
                break;//预约会议
            default:
                break;
        }
    }


}
