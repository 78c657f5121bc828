/*
 * Shows an organisation's contact list. When the view is created it reads the logged-in user's id,
 * token and unit id from stored preferences, then starts three asynchronous HTTP GETs for the
 * units, departments and users of that unit. Each OkHttp callback parses its JSON on a worker
 * thread and hands the rows to the main-thread handler as message 22. That handler appends every
 * row to a shared list, and unit and department rows also to the list the ListView shows. Once
 * three answers have arrived it writes all rows into the local contact database and logs a display
 * name for each. Pull-to-refresh and load-more only redraw the list and stop the indicator, and a
 * tap on the search header turns it into an edit box with the soft keyboard.
 */
package com.example.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.DB.ContactPerson;
import com.example.android.DB.ContactPersonDB;
import com.example.android.LoginUtils.BasicAuthInterceptor;
import com.example.android.bean.Constants;
import com.example.android.bean.Preference;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人页面
 */
public class ContactPersonFragment extends BaseFragment {

    /**
     * ViewUtils.inject in onCreateView fills these fields from the inflated layout by id, so they
     * are null until that call.
     */
    @ViewInject(R.id.frag_all)
    private TextView frag_all;
    @ViewInject(R.id.frag_contact_person_listview)
    private ListView frag_contact_person_listview;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;//刷新服务
    @ViewInject(R.id.frag_search_for_hint)
    private TextView frag_search_for_hint;
    @ViewInject(R.id.frag_search_for_hint_1)
    private TextView frag_search_for_hint_1;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    @ViewInject(R.id.frag_search_for_edit_text)
    private EditText frag_search_for_edit_text;
    @ViewInject(R.id.frag_search_for_edit_image)
    private ImageView frag_search_for_edit_image;
    @ViewInject(R.id.frag_select_participants_relative_layout)
    private RelativeLayout frag_select_participants_relative_layout;
    /**
     * Adapter over flag_1_Data, created in initView; handler cases 6 and 22 call it, so it must
     * exist before any message is handled.
     */
    private ContactPersonListFragAdapter ContactPersonListFragAdapter;
    private View view;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the fragment; OkHttp callbacks on worker threads send their results here to touch the lists
     * and views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // answers is reset before the three requests so the count in case 22 starts from
                // zero for this round; the requests run in parallel and may answer in any order.
                case 3://请求单位、部门、用户数据并缓存
                    answers = 0;
                    onRequestUnits(UnitId);
                    onRequestDepartments(UnitId);
                    onRequestUsers(UnitId);
                    break;
                // Sent by onRequestDepartments right after it enqueues its call, and by both
                // refresh listeners; it only redraws the current data and stops the refresh and
                // load-more indicators, without fetching anything.
                case 6://刷新列表并结束刷新/加载
                    ContactPersonListFragAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    break;
                case 21:
                    Toast.makeText(getContext(), "show", Toast.LENGTH_SHORT).show();
                    break;
                case 22://数据到达：在主线程加入集合并刷新，三项都到后缓存
                    // obj is the row list built in a callback, and arg1 is 1 for units and
                    // departments, 0 for users; all rows go into ContactPerson_Data but only arg1
                    // == 1 rows reach flag_1_Data. Example: 2 units, 3 departments and 10 users
                    // give 15 cached rows and 5 on screen.
                    ContactPerson_Data.addAll((ArrayList<ContactPerson>) msg.obj);
                    if (msg.arg1 == 1) flag_1_Data.addAll((ArrayList<ContactPerson>) msg.obj);
                    ContactPersonListFragAdapter.notifyDataSetChanged();
                    // Each request sends one message 22 when it answers, including an empty list
                    // when code is not 210000; a network failure or a parse error sends none, so
                    // answers then stays below 3 and the rows are not cached.
                    if (++answers == 3) onDealDate();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Cursor over the local contact table, opened in onCreateView and closed in onDestroyView;
     * onDealDate requeries it after each insert.
     */
    private Cursor mCursor;
    private Preference pref;
    private ContactPersonDB dbHelper;

    /**
     * Every row from all three requests, in arrival order; onDealDate writes this list to the
     * database.
     */
    private ArrayList<ContactPerson> ContactPerson_Data =new ArrayList<ContactPerson>();
    /**
     * username, password and UnitId are filled in onCreateView from the stored login response; the
     * first two go to BasicAuthInterceptor on every request, and UnitId is the query parameter.
     */
    private String username = "";
    private String password = "";
    private String UnitId = "" ;
    private ScrollviewFragAdapter SclistAdapter;
    /**
     * Units and departments only; this is the list bound to the ListView and indexed by the
     * item-click position.
     */
    private ArrayList<ContactPerson> flag_1_Data =new ArrayList<ContactPerson>();
    /**
     * Selects how onPuDate and ContactPersonFragAdapter read cursor rows; only the 0 branch does
     * any work.
     */
    private int flags = 0;
    /**
     * Count of requests answered in the current round, compared with 3 in handler case 22.
     */
    private int answers = 0;
    /**
     * Set by the refresh/load-more listener to record which gesture started the current refresh.
     */
    protected QuickMeettingFragment.STATE scrollState = QuickMeettingFragment.STATE.REFRESH;
    protected enum STATE {
        REFRESH, LOADMORE
    }

    /**
     * Order matters: inject must run before initView and onFocus, which use the injected views,
     * and initView must create the adapter before the queued message 3 leads to replies that
     * notify it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_contact_person, null);
        // Binds the @ViewInject fields and the @OnClick method to views inside the inflated
        // layout.
        ViewUtils.inject(this, view);
        pref = Preference.getInstance(getContext());
        initView();//初始化视图
        /*********************** 初始化数据**********************/
        dbHelper = new ContactPersonDB(getActivity());//实例化
        // A new cursor is opened each time the view is created, matching the close in
        // onDestroyView.
        mCursor = dbHelper.select();//调用查询方法

        // Assumes a stored login response with data; these values must be set before the requests
        // are built, since each request reads username, password and UnitId.
        username = pref.getUserLoginResponse().getData().getUserId();//获取登录用户id
        password = pref.getUserLoginResponse().getData().getToken();//获取登录密钥
        UnitId = pref.getUserLoginResponse().getData().getUnitId();
        // Only queues message 3; the requests start once the main looper handles it, after
        // onCreateView has returned.
        initData();
        /*********************** 初始化数据**********************/
        /**用户滚动·焦点**/
        onFocus();//滚动监听
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the cursor opened in onCreateView, so each view lifetime has its own cursor.
        mCursor.close();//视图重建时重新打开
    }

    /**
     * Copies the current cursor row into a new ContactPerson when flags is 0 and column 8, which
     * this method maps to sonUnitNum, is not "0". The cursor must already sit on a row, or
     * getString throws.
     */
    private void onPuDate() {
        if (flags == 0){
            ContactPerson contactPerson = new ContactPerson();
            if (!mCursor.getString(8).equals("0")){
                contactPerson.setUnitID(mCursor.getString(16));
                contactPerson.setUserNum(mCursor.getString(2));
                contactPerson.setIsParent(mCursor.getString(3));
                contactPerson.setRegionName(mCursor.getString(4));
                contactPerson.setParentUnitID(mCursor.getString(5));
                contactPerson.setType(mCursor.getString(6));
                contactPerson.setName(mCursor.getString(7));
                contactPerson.setSonUnitNum(mCursor.getString(8));
                contactPerson.setTelephone(mCursor.getString(9));
                contactPerson.setId(mCursor.getString(10));
                contactPerson.setPosition(mCursor.getString(11));
                contactPerson.setDevNum(mCursor.getString(12));
                contactPerson.setExternal(mCursor.getString(31));
            }
        }
    }

    /**
     * Posts message 3 instead of calling the requests directly, so they are started from the
     * handler on the main thread.
     */
    private void initData() {
        Message message = new Message();
        message.what = 3;
        handler.sendMessage(message);
    }

    /**
     * Runs on the main thread once all three request results are in: it inserts each row of
     * ContactPerson_Data into the database, then logs a display name per row.
     */
    private void onDealDate() {
        if (ContactPerson_Data.size()>0){
            for (int i=0 ; i<ContactPerson_Data.size(); i++){//缓存数据
                // The 31 values are passed in a fixed order of ContactPerson getters; fields that
                // a row's request never set are passed as they stand on the object.
                dbHelper.insert(ContactPerson_Data.get(i).getUnitNo(),
                        ContactPerson_Data.get(i).getUserNum(),
                        ContactPerson_Data.get(i).getIsParent(),
                        ContactPerson_Data.get(i).getRegionName(),
                        ContactPerson_Data.get(i).getParentUnitID(),
                        ContactPerson_Data.get(i).getType(),
                        ContactPerson_Data.get(i).getName(),
                        ContactPerson_Data.get(i).getSonUnitNum(),
                        ContactPerson_Data.get(i).getTelephone(),
                        ContactPerson_Data.get(i).getId(),
                        ContactPerson_Data.get(i).getPosition(),
                        ContactPerson_Data.get(i).getDevNum(), ContactPerson_Data.get(i).getDeparID(),
                        ContactPerson_Data.get(i).getDepartmentNo(), ContactPerson_Data.get(i).getParentID(),
                        ContactPerson_Data.get(i).getUnitID(),ContactPerson_Data.get(i).getUserId(), ContactPerson_Data.get(i).getUserNo(),
                        ContactPerson_Data.get(i).getUserName(), ContactPerson_Data.get(i).getLoginName(),
                        ContactPerson_Data.get(i).getPassword(), ContactPerson_Data.get(i).getDepartmentId(),
                        ContactPerson_Data.get(i).getUserType(),ContactPerson_Data.get(i).getUserTel(), ContactPerson_Data.get(i).getLastLoginTime(),
                        ContactPerson_Data.get(i).getLastLoginIp(),ContactPerson_Data.get(i).getUserImagePath(),
                        ContactPerson_Data.get(i).getUserEmail(),ContactPerson_Data.get(i).getUnitName(),
                        ContactPerson_Data.get(i).getDepartmentName(),ContactPerson_Data.get(i).getExternal());//写入数据
                // Requerying after every insert keeps mCursor in step with the table; with n rows
                // the cursor is requeried n times.
                mCursor.requery();//缓存数据刷新后再次请求
            }
        }

        // Same classification as the list adapter: a row with isParent set logs its name as a
        // unit; otherwise a null parentID logs userName, parentID "0" logs the name, and any other
        // parentID logs userName.
        for (int j=0;j<ContactPerson_Data.size();j++){
            if (ContactPerson_Data.get(j).getIsParent() == null){
                if (ContactPerson_Data.get(j).getParentID() == null){
                    //没有ParentID
                    Log.e("--TAG10--",ContactPerson_Data.get(j).getUserName());//人员名称
                }else {
                    if (ContactPerson_Data.get(j).getParentID().equals("0")){
                        //部门，增加Name
                        Log.e("--TAG10--",ContactPerson_Data.get(j).getName());//部门名称
                    }else {
                        //人员，增加UserName
                        Log.e("--TAG10--",ContactPerson_Data.get(j).getUserName());//人员名称
                    }
                }
            }else {
                //机构名称
                Log.e("--TAG10--",ContactPerson_Data.get(j).getName());//机构名称
            }
            int size = ContactPerson_Data.size();//机构数量{单位+部门+人员}
        }
    }

    //获取单位数据
    private void onRequestUnits(String UnitId) {
        // GET to the unit list endpoint with the unit id as the id parameter; a new OkHttpClient
        // with a basic-auth interceptor is built for each call.
        String url = Constants.Get_List_Of_Units + "?id=" + UnitId;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(username, password))
                .build();
        final Request request = new Request.Builder().url(url).get().build();
        // enqueue returns at once; onFailure and onResponse run on an OkHttp worker thread, so UI
        // work below goes through the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs; no message 22 is sent, so this round never reaches
                // three answers.
                Log.d("---TAG1----", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is read whole into a string
                // before parsing.
                final String mNumData = response.body().string();
                ArrayList<ContactPerson> rows = new ArrayList<ContactPerson>();
                try {
                    /**解析JSON数据**/
                    JSONObject jsonObject = new JSONObject(mNumData);//定义JSONObj对象
                    String code = jsonObject.getString("code");//提取：code
                    String data = jsonObject.getString("data");//提取：data值
                    // data must be a JSON array; getString and getJSONArray throw JSONException
                    // for a missing or mistyped key, which falls into the catch and shows a toast.
                    JSONArray objectArray = jsonObject.getJSONArray("data");
                    // Only code 210000 produces rows; any other code posts an empty list, which
                    // still counts as an answer in handler case 22.
                    if (code.equals("210000")) {
                        Log.d("---TAG2----", "success: ");
                        if (objectArray.length()>=1){
                            JSONObject object = new JSONObject();
                            for (int i=0;i<objectArray.length();i++){
                                object = objectArray.getJSONObject(i);//取第i条数据
                                Log.i("cctao-json-1-object", jsonObject.toString());

                                //解析返回的数组至集合
                                ContactPerson person = new ContactPerson();
                                // Each getString throws if its key is absent, so one incomplete
                                // object aborts the whole response, including rows already parsed.
                                person.setId(object.getString("id"));
                                person.setUnitNo(object.getString("unitNo"));
                                person.setUserNum(object.getString("userNum"));
                                // Only this request calls setIsParent, and the display code treats
                                // a non-null isParent as a unit.
                                person.setIsParent(object.getString("isParent"));
                                person.setRegionName(object.getString("regionName"));
                                person.setParentUnitID(object.getString("parentUnitID"));
                                person.setType(object.getString("type"));
                                person.setName(object.getString("name"));
                                person.setSonUnitNum(object.getString("sonUnitNum"));
                                person.setTelephone(object.getString("telephone"));
                                person.setPosition(object.getString("position"));
                                person.setDevNum(object.getString("devNum"));
                                person.setExternal(object.getString("external"));
                                rows.add(person);//将类拷贝至集合

                            }
                        }
                    }
                    // arg1 = 1 marks these rows for display as well as for caching.
                    handler.obtainMessage(22, 1, 0, rows).sendToTarget();//交给主线程
                } catch (Exception e) {
                    Log.e("---TAG1----", "onResponse: " + response.code(), e);
                    // The toast must run on the main thread; response.code() 401 selects the
                    // expired-login text, and any other code the generic error.
                    handler.post(new Runnable() {//在主线程提示
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), response.code() == 401 ? "登录已过期" : "数据请求出错", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    //获取部门数据
    private void onRequestDepartments(String UnitId) {
        // Departments are requested by unitId, with the same client setup and threading as the
        // unit request.
        String url = Constants.Get_List_Of_Department + "?unitId=" + UnitId;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(username, password))
                .build();
        final Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("---TAG2----", "onFailure: " + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mNumData = response.body().string();
                ArrayList<ContactPerson> rows = new ArrayList<ContactPerson>();
                try {
                    /**解析JSON数据**/
                    JSONObject jsonObject = new JSONObject(mNumData);//定义JSONObj对象
                    String code = jsonObject.getString("code");//提取：code
                    String data = jsonObject.getString("data");//提取：data值
                    JSONArray objectArray = jsonObject.getJSONArray("data");
                    if (code.equals("210000")) {
                        Log.i("cctao-json-2-object", jsonObject.toString());
                        Log.d("---TAG3----", "onFailure: ");
                            JSONObject object = new JSONObject();
                            // An empty data array only logs; an empty rows list is still posted
                            // below.
                            if (objectArray.length()<1){
                                Log.e("---11---", "null");
                            }else {
                                for (int i=0;i<objectArray.length();i++){
                                    object = objectArray.getJSONObject(i);//取第i条数据

                                    //解析返回的数组至集合
                                    ContactPerson person = new ContactPerson();
                                    person.setDeparID(object.getString("deparID"));
                                    person.setDepartmentNo(object.getString("departmentNo"));
                                    person.setName(object.getString("name"));
                                    // Only this request calls setParentID; the display code
                                    // compares it with "0" to choose between name and userName.
                                    person.setParentID(object.getString("parentID"));
                                    person.setUnitID(object.getString("unitID"));
                                    person.setTelephone(object.getString("telephone"));
                                    person.setExternal(object.getString("external"));
                                    rows.add(person);//将类拷贝至集合
                                }
                            }
                    }else {
                        // A non-success code logs and still posts an empty list, so the round can
                        // still complete.
                        Log.e("---11---", "null");
                    }
                    // Also arg1 = 1, so departments join units in the displayed list.
                    handler.obtainMessage(22, 1, 0, rows).sendToTarget();//交给主线程
                } catch (Exception e) {
                    Log.e("---11---", "null", e);
                    handler.post(new Runnable() {//在主线程提示
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), response.code() == 401 ? "登录已过期" : "数据请求出错", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // Queued as soon as the call is enqueued, not when it answers, so it redraws whatever has
        // arrived by the time it runs; rows arriving later are redrawn by case 22.
        Message message = new Message();
        message.what = 6;
        handler.sendMessage(message);//通知列表更新
    }

    //获取用户数据
    private void onRequestUsers(String UnitId) {
        // Users are requested by unitId, with the same client setup and threading as the other two
        // requests.
        String url = Constants.Get_List_Of_Users + "?unitId=" + UnitId;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(username, password))
                .build();
        final Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("---TAG3----", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mNumData = response.body().string();
                ArrayList<ContactPerson> rows = new ArrayList<ContactPerson>();
                try {
                    /**解析JSON数据**/
                    JSONObject jsonObject = new JSONObject(mNumData);//定义JSONObj对象
                    String code = jsonObject.getString("code");//提取：code
                    String data = jsonObject.getString("data");//提取：data值
                    JSONArray objectArray = jsonObject.getJSONArray("data");
                    if (code.equals("210000")) {
                        Log.d("---TAG4----", "onFailure: ");
                        //用户数据含密码，只记录条数
                        Log.i("cctao-json-3-object", "count: " + objectArray.length());
                            JSONObject object = new JSONObject();
                            // An empty array leaves rows empty, and the empty list is still posted
                            // as an answer.
                            if (objectArray.length() < 1)
                            {

                            }else {
                                for (int i=0;i<objectArray.length();i++){
                                    object = objectArray.getJSONObject(i);//取第i条数据
                                    //解析返回的数组至集合
                                    ContactPerson person = new ContactPerson();
                                    person.setUserId(object.getString("userId"));
                                    person.setUserNo(object.getString("userNo"));
                                    person.setUserName(object.getString("userName"));
                                    person.setLoginName(object.getString("loginName"));
                                    person.setPassword(object.getString("password"));
                                    person.setDepartmentId(object.getString("departmentId"));
                                    person.setUserType(object.getString("userType"));
                                    person.setUserTel(object.getString("userTel"));
                                    person.setLastLoginTime(object.getString("lastLoginTime"));
                                    person.setLastLoginIp(object.getString("lastLoginIp"));
                                    person.setUserImagePath(object.getString("userImagePath"));
                                    person.setUserEmail(object.getString("userEmail"));
                                    // The JSON key here is unitId, but it is stored through
                                    // setUnitID, the same field the department request fills from
                                    // unitID.
                                    person.setUnitID(object.getString("unitId"));
                                    person.setUnitName(object.getString("unitName"));
                                    person.setDepartmentName(object.getString("departmentName"));
                                    person.setExternal(object.getString("external"));
                                    rows.add(person);//将类拷贝至集合
                                }
                            }
                    }
                    // arg1 = 0: these rows are cached with the rest but never added to
                    // flag_1_Data.
                    handler.obtainMessage(22, 0, 0, rows).sendToTarget();//交给主线程，不显示
                } catch (Exception e) {
                    // Unlike the other two requests, this toast has no separate 401 text.
                    handler.post(new Runnable() {//在主线程提示
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "数据请求出错", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers the list scroll listener and the refresh/load-more listener on the injected views.
     */
    private void onFocus() {
        frag_contact_person_listview.setOnScrollListener(new absListViewListener());
        /*****************************************************************/
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both gestures only record the state and queue message 6, which stops the
                // indicator; no new request is made.
                scrollState = QuickMeettingFragment.STATE.LOADMORE;
                /** 发送6，刷新列表 **/
                Message message = new Message();
                message.what = 6;
                handler.sendMessage(message);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                scrollState = QuickMeettingFragment.STATE.REFRESH;
                /** 发送6，刷新列表 **/
                Message message = new Message();
                message.what = 6;
                handler.sendMessage(message);
            }
        });
    }

    //点击联系人条目
    private void initView() {
        /** frag_contact_person_listview:点击条目回调 **/

        frag_contact_person_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes flag_1_Data, the adapter's list, and the same classification
                // picks the text: the unit name when isParent is set, the name when parentID is
                // "0", and userName otherwise.
                if (flag_1_Data.get(i).getIsParent()==null){
                    if (flag_1_Data.get(i).getParentID()==null){

                        Log.e("--TAG10--",flag_1_Data.get(i).getUserName());
                        // String concatenation turns a null name into the text "null" before it
                        // reaches makeText.
                        Toast.makeText(getContext(),""+flag_1_Data.get(i).getUserName(),Toast.LENGTH_SHORT).show();
                    }else if (flag_1_Data.get(i).getParentID().equals("0")){
                        Log.e("--TAG10--",flag_1_Data.get(i).getName());
                        Toast.makeText(getContext(),""+flag_1_Data.get(i).getName(),Toast.LENGTH_SHORT).show();
                    }else {
                        Log.e("--TAG10--",flag_1_Data.get(i).getUserName());
                        Toast.makeText(getContext(),""+flag_1_Data.get(i).getUserName(),Toast.LENGTH_SHORT).show();
                    }
                    }else {
                    Toast.makeText(getContext(),""+flag_1_Data.get(i).getName(),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The adapter keeps a reference to flag_1_Data, so rows added in handler case 22 appear
        // after notifyDataSetChanged without setting a new adapter.
        ContactPersonListFragAdapter = new ContactPersonListFragAdapter(flag_1_Data);//实例化适配器
        frag_contact_person_listview.setAdapter(ContactPersonListFragAdapter);//将数据设置给ListView
    }

    /**
     * xUtils binds this method to the five ids; only three of them have a case, so taps on the
     * edit text or the second hint fall to default and do nothing.
     */
    @OnClick({R.id.frag_search_for_edit_image, R.id.frag_search_for_hint, R.id.frag_search_for_edit_text
            , R.id.frag_search_for_hint_1, R.id.frag_select_participants_relative_layout})
    public void onContactClick(View view) {
        switch (view.getId()) {
            case R.id.frag_search_for_edit_image://显示
            case R.id.frag_search_for_hint://显示
            case R.id.frag_select_participants_relative_layout:
                // Swaps the static hint and search icon for the editable field and the second
                // hint.
                frag_search_for_hint_1.setVisibility(View.VISIBLE);
                frag_search_for_edit_text.setVisibility(View.VISIBLE);
                frag_search_for_hint.setVisibility(View.GONE);
                frag_search_for_edit_image.setVisibility(View.GONE);
                // The field is made focusable in touch mode before requestFocus; without that,
                // requestFocus does not take focus and the keyboard has no target.
                frag_search_for_edit_text.setFocusable(true);
                frag_search_for_edit_text.setFocusableInTouchMode(true);
                frag_search_for_edit_text.requestFocus();
                //打开键盘，隐藏文本
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 asks for the keyboard on the field that was just focused.
                inputManager.showSoftInput(frag_search_for_edit_text, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks are empty, so registering this listener changes no list behaviour.
     */
    class absListViewListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

    }

    /*********************************************ListView适配器**********************************************/
    //-------------适配器-------------//
    /*
    适配器作用：将Activity中的Data数据显示出来，其中包含了虚拟视图{控件布局}
    ----> 与ListView/GridView结合可以映射到两个具体控件上
    1.实例化适配器
    2.设置适配器传入参数
    */
    class ContactPersonFragAdapter extends BaseAdapter {

        /**
         * Cursor supplied by the caller; this adapter neither opens nor closes it.
         */
        private Cursor mCursor;

        public ContactPersonFragAdapter(Cursor cursor) {
            super();
            this.mCursor = cursor;
        }

        @Override
        public int getCount() {
            // A null cursor counts as an empty list.
            return mCursor == null ? 0 : mCursor.getCount();
        }

        /**
         * i为0时返回null，否则返回条目总数
         */
        @Override
        public Object getItem(int i) {
            if (i == 0) {
                return null;
            } else {
                return mCursor.getCount();
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.frag_contact_person_list, null);

                /** ---- 风格-联系人姓名 ---- **/
                viewHolder.reletive_layout = (RelativeLayout) view.findViewById(R.id.reletive_layout);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_email = (TextView) view.findViewById(R.id.tv_email);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Moves the cursor to this row before reading; every getString below reads that row.
            mCursor.moveToPosition(position);//定位到游标的移动，将Cursor移动到第position条目
            /** flag:组别 **/
            if (flags == 0)
            {
                // A non-empty column 7, the column onPuDate maps to name, is shown as a unit with
                // column 8 in brackets unless it is "0". Example: "Sales" with "3" gives
                // "Sales(3)", and with "0" gives "Sales".
                if (!mCursor.getString(7).isEmpty())
                {

                    if (mCursor.getString(8).equals("0"))
                    {
                        //子单位数量为0时不显示括号
                        viewHolder.tv_name.setText(mCursor.getString(7));

                    }else {
                        viewHolder.tv_name.setText(mCursor.getString(7)+"("+mCursor.getString(8)+")");
                    }

                    viewHolder.tv_email.setVisibility(View.GONE);
                } else if (!mCursor.getString(19).isEmpty())
                {
                    // Otherwise a non-empty column 19 becomes the row text and the second text
                    // view is shown.
                    viewHolder.tv_name.setText(mCursor.getString(19));
                    viewHolder.tv_email.setVisibility(View.VISIBLE);
                }
                /*****************************************************************************************/
            } else if (flags == 1)
            {

            }


            return view;
        }

        /**
         * Shorthand for notifyDataSetChanged.
         */
        private void refersh() {
            notifyDataSetChanged();
        }

        /**
         * Holds the row's views in the view tag, so recycled rows skip findViewById.
         */
        class ViewHolder {//虚拟视图{控件布局}=>调优
            public RelativeLayout reletive_layout;
            public TextView tv_name;//联系人姓名
            public TextView tv_email;//人员名字
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }
    }


    /*******************************************************************************************************/
    class ContactPersonListFragAdapter extends BaseAdapter {

        /**
         * The list instance passed in by the fragment; changes the fragment makes show after
         * notifyDataSetChanged.
         */
        ArrayList<ContactPerson> list;
        public ContactPersonListFragAdapter(ArrayList<ContactPerson> list){
            super();
            this.list=list;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int i) {
            // Throws IndexOutOfBoundsException for a position outside the list.
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.frag_contact_person_list, null);

                /** ---- 部门人员 ---- **/
                holder.reletive_layout = (RelativeLayout) view.findViewById(R.id.reletive_layout);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);//机构名称
                holder.tv_email = (TextView) view.findViewById(R.id.tv_email);//部门||人员名称
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The row text depends on which request the row came from: a set isParent means a
            // unit, parentID "0" shows the name, and another parentID or none shows userName.
            int i = position;//按本行数据决定格式
                if (list.get(i).getIsParent() == null){
                    if (list.get(i).getParentID() == null){
                        //没有ParentID
                        Log.e("--TAG10--",list.get(i).getUserName());//人员名称
                        holder.tv_name.setText(list.get(position).getUserName());
                    }else {
                        if (list.get(i).getParentID().equals("0")){
                            //部门，增加Name
                            Log.e("--TAG10--",list.get(i).getName());//部门名称
                            holder.tv_name.setText(list.get(position).getName());
                        }else {
                            //人员，增加UserName
                            Log.e("--TAG10--",list.get(i).getUserName());//人员名称
                            holder.tv_name.setText(list.get(position).getUserName());
                        }
                    }
                }else {
                    //机构名称
                    Log.e("--TAG10--",list.get(i).getName());//机构名称
                    // Unit rows: a sonUnitNum other than "0" shows the name with that count and
                    // hides the second line, e.g. "HQ" with "4" gives "HQ(4)".
                    if (!list.get(i).getSonUnitNum().equals("0") && list.get(i).getSonUnitNum() != null && !list.get(i).getSonUnitNum().equals("")){
                        holder.tv_name.setText(list.get(position).getName()+"("+list.get(position).getSonUnitNum()+")");
                        holder.tv_email.setVisibility(View.GONE);
                    }else if (list.get(position).getSonUnitNum() == null){
                        holder.tv_name.setText(list.get(position).getName());
                        holder.tv_email.setVisibility(View.VISIBLE);
                    } else {
                        // Reached when sonUnitNum is "0" or empty: the bracketed number is userNum
                        // instead, e.g. "HQ" with userNum "12" gives "HQ(12)".
                        holder.tv_name.setText(list.get(position).getName()+"("+list.get(position).getUserNum()+")");
                        holder.tv_email.setVisibility(View.GONE);
                    }
                }
            return view;
        }
        private void refersh() {
            notifyDataSetChanged();
        }
        class ViewHolder {//虚拟视图{控件布局}=>调优
            public RelativeLayout reletive_layout;//单位/部门
            public TextView tv_name;
            public TextView tv_email;//人员名字
        }
    }



    /***********适配器**************/
    class ScrollviewFragAdapter extends BaseAdapter {

        /**
         * The list this adapter displays, held by reference.
         */
        ArrayList<ContactPerson> list;
        public ScrollviewFragAdapter(ArrayList<ContactPerson> list){
            super();
            this.list=list;
        }
        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ScrollviewFragAdapter.ViewHolder holder;
            if (view == null) {
                holder = new ScrollviewFragAdapter.ViewHolder();
                // Inflates frag_contact_h_list, a different row layout from the one the two
                // contact list adapters use.
                view = LayoutInflater.from(getContext()).inflate(R.layout.frag_contact_h_list, null);

                /** ---- 部门人员 ---- **/
                holder.list_title_re = (RelativeLayout) view.findViewById(R.id.list_title_re);
                holder.list_title_im = (TextView) view.findViewById(R.id.list_title_im);//机构名称
                holder.list_title_tv = (TextView) view.findViewById(R.id.list_title_tv);//部门||人员名称
                view.setTag(holder);
            } else {
                holder = (ScrollviewFragAdapter.ViewHolder) view.getTag();
            }

            list.get(position);
            int size = list.size();
            // Only list_title_tv is filled, with the row's name.
            if (size>0){
                holder.list_title_tv.setText(list.get(position).getName());
            }

            return view;
        }


        /**
         * Shorthand for notifyDataSetChanged.
         */
        private void refersh() {
            notifyDataSetChanged();
        }
        /**
         * Holds the row's views in the view tag, so recycled rows skip findViewById.
         */
        class ViewHolder {//虚拟视图{控件布局}=>调优
            public RelativeLayout list_title_re;
            public TextView list_title_tv;
            public TextView list_title_im;//人员名字
        }
    }
    /**************************************************************************************************/
}
