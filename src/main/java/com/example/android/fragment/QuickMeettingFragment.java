/*
 * Loads the user's meeting orders page by page from the server and shows them in a pull-to-refresh
 * list. onCreateView binds views, registers for EventBus, wires the list and refresh callbacks,
 * then asks for page 1; refresh asks for page 1 again and load-more for the next page. Each
 * request runs on OkHttp's thread, parses the JSON into MeetingLlist objects and hands the page to
 * the handler. The handler replaces or extends meeting_Main on the main thread and ends the
 * refresh animation. The adapter draws from meeting_Main, a row tap opens that entry's details,
 * and an "update" or "update_close" event reloads from page 1.
 */
package com.example.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.bean.Constants;
import com.example.android.bean.MeetingInfo;
import com.example.android.bean.MeetingLlist;
import com.example.android.bean.Preference;
import com.example.android.fragment.Activity.MeetingDetailsActivity;
import com.example.android.utils.DateUtils;
import com.example.android.utils.MessageEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快速会议
 */
public class QuickMeettingFragment extends BaseFragment {

    @ViewInject(R.id.left_head)
    private RelativeLayout left_head;//我的会议按钮
    @ViewInject(R.id.left_head_text)
    private TextView left_head_text;//我的会议
    @ViewInject(R.id.right_head_text)
    private TextView right_head_text;//历史会议
    @ViewInject(R.id.right_head)
    private RelativeLayout right_head;//历史会议
    @ViewInject(R.id.left_head_linear_layout_listview)
    private ListView left_head_linear_layout_listview;//listview列表

    /**
     * Wraps meeting_Main itself rather than a copy, so changes the handler makes to that list show
     * up after notifyDataSetChanged.
     */
    private MeetinfListAdapter meetinfListAdapter;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;

    private View view;
    /**
     * The header click handler restyles and refills only when a tap changes this flag.
     */
    private boolean isLeft = true;//是否是我的会议

    private ArrayList<MeetingInfo> historyList_list = new ArrayList<MeetingInfo>();//历史会议
    private ArrayList<MeetingInfo> meetingList_list = new ArrayList<MeetingInfo>();//我的会议

    private ArrayList<MeetingInfo> Raw_data_list = new ArrayList<MeetingInfo>();//获取的原始数据
    /**
     * Refilled from meetingList_list or historyList_list when the selected header changes.
     */
    private ArrayList<MeetingInfo> show_data_list = new ArrayList<MeetingInfo>();//切换分类显示的数据

    /**
     * Backing list of the adapter and of the row click handler; page 1 replaces its contents and
     * later pages append, always on the main thread through the handler.
     */
    private ArrayList<MeetingLlist> meeting_Main = new ArrayList<MeetingLlist>();//历史会议 总数据

    /**
     * Set by the refresh layout callbacks to the gesture that started the latest request.
     */
    protected STATE scrollState = STATE.REFRESH;

    private Preference pref;//缓存的用户信息
    /**
     * Captured once when the fragment is built, so NoeTime in every request is taken from that
     * moment, not from when the request is made.
     */
    private Calendar cal = Calendar.getInstance();

    private String username = "";
    private String password = "";
    private String UnitId = "";
    /**
     * Last page requested: load-more pre-increments it, refresh resets it to 1, and the handler
     * lowers it again when a page above 1 fails.
     */
    private int pageNo = 1;
    /**
     * Page size, sent as the rows query parameter.
     */
    private int rows = 10;
    /**
     * Replaced from NoeTime before each request is built, as is planEndTime.
     */
    private String planStartTime = "2020-03-20";
    private String NoeTime = "";
    private String planEndTime = "2020-03-28";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_meeting, null);
        ViewUtils.inject(QuickMeettingFragment.this, view);
        // Must be set before onRequestMeetings below, which reads the cached login from it.
        pref = Preference.getInstance(getContext());
        // Paired with unregister in onDestroy; needed for onMessageEvent to receive reload
        // requests.
        EventBus.getDefault().register(this);
        initView();
        // First load; page 1 makes the handler clear meeting_Main before adding the result.
        onRequestMeetings(1);

        return view;
    }

    private void initView() {

        //listview 条目点击事件 将数据传入会议详情
        left_head_linear_layout_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // position indexes meeting_Main, the same list the adapter draws, so the tapped
                // row and the data sent match; the conference id and password come from the single
                // conference kept per order.
                intent.putExtra("conferenceId", meeting_Main.get(position).getConferences().getConferenceId());
                intent.putExtra("orderId", meeting_Main.get(position).getOrderId());
                intent.putExtra("confer_password", meeting_Main.get(position).getConferences().getPassword());
                intent.setClass(getActivity(), MeetingDetailsActivity.class);
                startActivity(intent);
            }
        });

        meetinfListAdapter = new MeetinfListAdapter(meeting_Main);
        left_head_linear_layout_listview.setAdapter(meetinfListAdapter);

        //刷新加载回调
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more increments the field before requesting, so page 2 follows page 1; if
                // that page fails the handler steps pageNo back.
                scrollState = STATE.LOADMORE;
                onRequestMeetings(++pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes the handler replace the list instead of
                // appending.
                scrollState = STATE.REFRESH;
                pageNo = 1;
                onRequestMeetings(pageNo);
            }
        });
    }

    //点击事件
    @OnClick({R.id.left_head, R.id.right_head})
    public void onMeetingHeadClick(View view) {
        // Each branch acts only when the tapped header is not already selected: it swaps the text
        // colours, sets both backgrounds to the same colour and refills show_data_list;
        // notifyDataSetChanged runs either way.
        switch (view.getId()) {

            //左部分头
            case R.id.left_head:
                //如果 左边不是被选中的，点击则变为选中的颜色
                if (isLeft == false) {
                    isLeft = true;
                    right_head_text.setTextColor(getResources().getColor(R.color.black));
                    left_head_text.setTextColor(getResources().getColor(R.color.light_blue));

                    //切换背景
                    left_head.setBackgroundResource(R.color.xian_color);
                    right_head.setBackgroundResource(R.color.xian_color);

                    //数据填充
                    show_data_list.clear();
                    show_data_list.addAll(meetingList_list);
                }
                meetinfListAdapter.notifyDataSetChanged();

                break;

            //右部分头
            case R.id.right_head:

                if (isLeft == true) {
                    isLeft = false;
                    right_head_text.setTextColor(getResources().getColor(R.color.light_blue));
                    left_head_text.setTextColor(getResources().getColor(R.color.black));

                    //切换背景
                    left_head.setBackgroundResource(R.color.xian_color);
                    right_head.setBackgroundResource(R.color.xian_color);

                    //数据填充
                    show_data_list.clear();
                    show_data_list.addAll(historyList_list);
                }
                meetinfListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    //请求数据
    private void onRequestMeetings(int pageNo) {
        // Credentials are reread from the cached login on every call, so the current user id and
        // token are used; the parameter pageNo shadows the field, so the callbacks below report
        // the page this call asked for.
        username = pref.getUserLoginResponse().getData().getUserId();
        password = pref.getUserLoginResponse().getData().getToken();
        UnitId = pref.getUserLoginResponse().getData().getUnitId();

        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so day 5 of the
        // third month gives year-3-5.
        NoeTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);

        // The date window sent to the server is derived from NoeTime by DateUtils.
        planStartTime = DateUtils.getInstance().getOldDaTa(NoeTime);
        planEndTime = DateUtils.getInstance().getNewDaTa(NoeTime);
        // For example, page 2 builds the base URL followed by
        // ?pageNo=2&rows=10&planStartTime=...&planEndTime=...
        String http_url = Constants.Schedule_An_Immediate_Meeting + "?pageNo=" + pageNo + "&rows=" + rows + "&planStartTime=" + planStartTime + "&planEndTime=" + planEndTime + "";
        Log.e("---TAG--", http_url);

        // A new client is built for each request, with an interceptor given the user id and token,
        // so nothing is shared between calls.
        OkHttpClient httpClient_temp = new OkHttpClient.Builder().
                addInterceptor(new BasicAuthInterceptor(username, password)).
                build();
        Request request_temp = new Request.Builder().
                url(http_url).
                get().
                build();
        // enqueue runs the call off the main thread and invokes both callbacks there, so they
        // touch no views and pass results through handler instead.
        httpClient_temp.newCall(request_temp).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("---TAG1----", "onFailure: " + e.getMessage());
                handler.obtainMessage(Constants.CODE_QUEST_MEET_LIST_6, pageNo, 0, null).sendToTarget();//未取到：结束刷新/加载，退回页码
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<MeetingLlist> meeting_list = new ArrayList<MeetingLlist>();//历史会议 每次获取数据
                try {
                    // body().string() reads the whole response once; any JSON error below,
                    // including a missing key or a non-numeric total, jumps to the catch and
                    // reports the page as failed.
                    String result = response.body().string();
                    JSONObject root = new JSONObject(result);
                    root.getString("code");
                    String data = root.getString("data");
                    JSONObject data_Obj = new JSONObject(data);
                    // A total of 0 or less skips parsing and sends an empty, non-null list, which
                    // the handler treats as success, so on page 1 it empties the shown list.
                    if (Integer.parseInt(data_Obj.getString("total")) > 0) {
                        data_Obj.getString("orders");
                        JSONArray items = data_Obj.getJSONArray("orders");
                        if (items.length() > 0) {

                            for (int i = 0; i < items.length(); i++) {
                                MeetingLlist order = new MeetingLlist();
                                MeetingLlist.Conferences conference = new MeetingLlist.Conferences();

                                // Each order is re-parsed from its string form into its own
                                // JSONObject; every getString must find its key or the whole page
                                // fails.
                                String orderText = String.valueOf(items.getJSONObject(i));
                                JSONObject orderObject = new JSONObject(orderText);
                                orderObject.getString("conferenceIds");
                                orderObject.getString("orderId");
                                order.setOrderNo(orderObject.getString("orderNo"));
                                order.setCreateTime(orderObject.getString("createTime"));
                                order.setOrderId(orderObject.getString("orderId"));
                                order.setConferenceIds(orderObject.getString("conferenceIds"));
                                order.setDesc(orderObject.getString("desc"));
                                order.setOwnerId(orderObject.getString("ownerId"));
                                order.setOwnerName(orderObject.getString("ownerName"));
                                order.setReservationUserName(orderObject.getString("reservationUserName"));
                                order.setReservationUserId(orderObject.getString("reservationUserId"));
                                order.setState(orderObject.getString("state"));
                                order.setType(orderObject.getString("type"));
                                order.setUnitId(orderObject.getString("unitId"));

                                // Only the first conference of an order is kept; an order with an
                                // empty conferences array throws here and fails the whole page.
                                JSONArray conferences = orderObject.getJSONArray("conferences");
                                JSONObject conferenceObject = conferences.getJSONObject(0);
                                conference.setPassword(conferenceObject.getString("password"));
                                conference.setDesc(conferenceObject.getString("desc"));
                                conference.setDepartId(conferenceObject.getString("departId"));
                                conference.setDuration(conferenceObject.getString("duration"));
                                conference.setPlaceCount(conferenceObject.getString("placeCount"));
                                conference.setPlanEndTime(conferenceObject.getString("planEndTime"));
                                conference.setConferenceId(conferenceObject.getString("conferenceId"));
                                conference.setIsSubtitle(conferenceObject.getString("isSubtitle"));
                                conference.setLevel(conferenceObject.getString("level"));
                                conference.setName(conferenceObject.getString("name"));
                                conference.setConferenceNo(conferenceObject.getString("conferenceNo"));
                                conference.setOrderNo(conferenceObject.getString("orderNo"));
                                conference.setOwnerId(conferenceObject.getString("ownerId"));
                                conference.setOwnerTel(conferenceObject.getString("ownerTel"));
                                conference.setRealStartTime(conferenceObject.getString("realStartTime"));
                                conference.setRealStopTime(conferenceObject.getString("realStopTime"));
                                conference.setRec(conferenceObject.getString("rec"));
                                conference.setReservationsId(conferenceObject.getString("reservationsId"));
                                conference.setRoomId(conferenceObject.getString("roomId"));
                                conference.setServiceType(conferenceObject.getString("serviceType"));
                                conference.setState(conferenceObject.getString("state"));
                                conference.setPlanStartTime(conferenceObject.getString("planStartTime"));
                                conference.setSubject(conferenceObject.getString("subject"));
                                conference.setSubtitle(conferenceObject.getString("subtitle"));
                                conference.setType(conferenceObject.getString("type"));
                                conference.setTypeDesc(conferenceObject.getString("typeDesc"));
                                conference.setUnitId(conferenceObject.getString("unitId"));
                                conference.setUnitName(conferenceObject.getString("unitName"));
                                order.setConferences(conference);
                                meeting_list.add(order);
                                Log.d("---list_q----", "list_q: " + order.getConferences().getName());
                            }
                        }
                        // meeting_list was created fresh for this response, so the handler
                        // receives a list no other page shares.
                        handler.obtainMessage(Constants.CODE_QUEST_MEET_LIST_6, pageNo, 0, meeting_list).sendToTarget();//本页数据交给主线程
                        Log.d("---TAG1----", "meeting_list: " + meeting_list);
                    } else {
                        handler.obtainMessage(Constants.CODE_QUEST_MEET_LIST_6, pageNo, 0, meeting_list).sendToTarget();
                    }

                } catch (Exception e) {
                    Log.d("---ERROR----", "解析错误: ", e);
                    handler.obtainMessage(Constants.CODE_QUEST_MEET_LIST_6, pageNo, 0, null).sendToTarget();
                }

            }
        });
    }

    //日期转换
    private void onDate_1() {

        // Builds NoeTime from a fresh Calendar, with the zero-based month +1, and sets
        // planStartTime to 30 days after today through getOldDate; only year, month and day go
        // into NoeTime.
        int mYear;
        int mMonth;
        int mDay;
        int mhour;
        int mMinute;
        int mSecond;
        Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        NoeTime = mYear + "-" + mMonth + "-" + mDay;

        planStartTime = getOldDate(30);
        Log.e("TAG", "NoeTime:" + NoeTime + "/ " + "planStartTime:" + planStartTime);

    }

    //转换时间
    public static String getOldDate(int distanceDay) {
        // Adds distanceDay days to today through Calendar, which rolls over month and year ends,
        // e.g. day 20 of a 30-day month plus 30 gives day 20 of the next month; a negative
        // distance goes back in time. The format-then-parse round trip drops the time of day
        // before the final format.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("TAG", "前7天==" + dft.format(endDate));
        return dft.format(endDate);
    }

    //适配器
    class MeetinfListAdapter extends BaseAdapter {
        /**
         * Held by reference, so changes to the passed list are what the rows show.
         */
        ArrayList<MeetingLlist> list;

        public MeetinfListAdapter(ArrayList<MeetingLlist> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields no rows instead of an exception.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new view and ViewHolder are made only when convertView is null,
            // otherwise the holder stored in its tag is reused, so every field below must be set
            // on each call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.quick_meeting_frag_list, null);

                holder.quick_meeting_frag_list_title = (TextView) convertView.findViewById(R.id.quick_meeting_frag_list_title);
                holder.quick_meeting_frag_list_time = (TextView) convertView.findViewById(R.id.quick_meeting_frag_list_time);
                holder.quick_meeting_frag_list_date = (TextView) convertView.findViewById(R.id.quick_meeting_frag_list_date);
                holder.title_btm_view = convertView.findViewById(R.id.title_btm_view);
                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();

            MeetingLlist m = list.get(position);
            // Logging only; exceptions thrown here are swallowed and do not affect the row.
            try {

                Log.e("数据：", "null");
                Log.e("数据：", list.get(position).getConferences().getSubject());
            } catch (Exception e) {

            }

            // Title is the conference subject; the time and date lines are the second and first
            // space-separated parts of planStartTime, cut by onData.
            holder.quick_meeting_frag_list_title.setText(list.get(position).getConferences().getSubject());

            holder.quick_meeting_frag_list_time.setText(onData(list.get(position).getConferences().getPlanStartTime(), 1));
            holder.quick_meeting_frag_list_date.setText(onData(list.get(position).getConferences().getPlanStartTime(), 0));
            // The bottom view is shown only on the last row; since rows are recycled, the else
            // branch must hide it again.
            if (position + 1 == list.size()) {
                holder.title_btm_view.setVisibility(View.VISIBLE);
            } else {
                holder.title_btm_view.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Same effect as calling notifyDataSetChanged on this adapter.
         */
        private void refersh() {
            notifyDataSetChanged();
        }

        class ViewHolder {
            public TextView quick_meeting_frag_list_title;
            public TextView quick_meeting_frag_list_time;
            public TextView quick_meeting_frag_list_date;
            public View title_btm_view;
        }
    }

    //按空格拆分时间，var 为 0 取日期，为 1 取时间
    private String onData(String tme, int var) {
        // Splits on single spaces and keeps part 0 for var 0 or part 1 for var 1; other var values
        // give an empty string, and parts after the second are ignored because the switch has no
        // case for them. Example: "D T" gives "D" for var 0 and "T" for var 1, while a value with
        // no space gives itself for var 0 and "" for var 1.
        String out_str = "";
        String parts[] = tme.split("\\ ");
        int a = 0;
        for (String str : parts) {
            switch (a) {
                case 0:
                    if (var == 0) out_str = str;
                    a++;
                    break;
                case 1:
                    if (var == 1) out_str = str;
                    a++;
                    break;
            }

        }
        return out_str;
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment; this is where OkHttp results reach the list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.CODE_QUEST_MEET_LIST_6://第 1 页替换列表，其后各页追加；未取到时退回页码
                    // msg.obj is a list on success, even an empty one, and null on a network or
                    // parse failure; arg1 is the page that request asked for.
                    if (msg.obj != null) {
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        if (msg.arg1 == 1) meeting_Main.clear();
                        meeting_Main.addAll((ArrayList<MeetingLlist>) msg.obj);
                    } else if (msg.arg1 == pageNo && pageNo > 1) {
                        pageNo--;
                    }
                    meetinfListAdapter.notifyDataSetChanged();
                    // Both animations are ended because the message does not say which gesture
                    // started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    break;

                case 8:
                    // Sent by onMessageEvent; sets the field to 1 before requesting, so the
                    // handler replaces the list.
                    onRequestMeetings(pageNo = 1);
                    break;
            }
        }
    };


    protected enum STATE {
        /**
         * REFRESH for pull-down reloads from page 1, LOADMORE for fetching the next page.
         */
        REFRESH, LOADMORE
    }

    //Fragment销毁时解绑
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, matching the register call in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //eventbus 接收MessageEvent传递过来的消息 总入口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both messages lead to the same reload through code 8; any other message is ignored.
        if (event.getMessage().equals("update"))//更新
        {
            Message msg = new Message();
            msg.what = 8;
            handler.sendMessage(msg);
        } else if ((event.getMessage().equals("update_close"))) {
            Message msg = new Message();
            msg.what = 8;
            handler.sendMessage(msg);
        }
    }
}
