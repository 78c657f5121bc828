/*
 * Participant screen with a call list and a collapsed search bar. Tapping the hint, its icon or
 * the container swaps them for the edit field, focuses it and opens the keyboard. The list click
 * listener and the text watcher have empty bodies, so typing and tapping items change nothing, and
 * the back controls finish the activity.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

public class ParticipantActivity extends Activity {
    //顶部title信息
    @ViewInject(R.id.title)
    private TextView title;
    //后退文字信息
    @ViewInject(R.id.back)
    private TextView back;
    @ViewInject(R.id.act_select_participants_relative_layout_call)
    private RelativeLayout act_select_participants_relative_layout_call;
    //显示图片
    @ViewInject(R.id.act_search_for_edit_image_call)
    private ImageView act_search_for_edit_image_call;
    //显示文字
    @ViewInject(R.id.act_search_for_hint_call)
    private TextView act_search_for_hint_call;
    //显示文字
    @ViewInject(R.id.act_search_for_hint_call_1)
    private TextView act_search_for_hint_call_1;
    //显示显示文字
    @ViewInject(R.id.act_search_for_edit_text_call)
    private EditText act_search_for_edit_text_call;
    //后退
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;
    @ViewInject(R.id.act_call_listview)
    private ListView act_call_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_participant);
        ViewUtils.inject(this);
        initView();
        // onSearch must run after injection because it attaches the watcher to the injected edit
        // field.
        onSearch();
    }

    private void initView() {
        //标题信息显示
        title.setText(getResources().getString(R.string.call_people_info));
        // The back label is replaced with a close string, so here the back control reads as
        // closing the screen.
        back.setText(getResources().getString(R.string.call_people_info_close));
        // The listener is attached but its body is empty, so item taps have no effect.
        act_call_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 监听EditText里面输入文字的变化
     */
    private void onSearch() {
        // All three callbacks are empty, so text changes do not filter or search anything.
        act_search_for_edit_text_call.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Eight ids are bound, but act_searchbar_container_call, the edit field and
     * act_search_for_hint_call_1 have no case in the switch, so tapping them does nothing.
     */
    @OnClick({R.id.back, R.id.relativeLayout_back, R.id.act_searchbar_container_call, R.id.act_select_participants_relative_layout_call,
            R.id.act_search_for_edit_text_call, R.id.act_search_for_hint_call, R.id.act_search_for_edit_image_call, R.id.act_search_for_hint_call_1})
    public void onParticipantClick(View v) {
        switch (v.getId()) {
            case R.id.act_search_for_hint_call:
            case R.id.act_select_participants_relative_layout_call:
            case R.id.act_search_for_edit_image_call:
                // Shows the field and its second hint and hides the first hint and icon, so only
                // one of the two search states is visible at a time.
                act_search_for_hint_call_1.setVisibility(View.VISIBLE);
                act_search_for_edit_text_call.setVisibility(View.VISIBLE);
                act_search_for_hint_call.setVisibility(View.GONE);
                act_search_for_edit_image_call.setVisibility(View.GONE);
                // Making the field focusable in both modes before requestFocus lets it actually
                // take focus, which showSoftInput needs to attach the keyboard to it.
                act_search_for_edit_text_call.setFocusable(true);
                act_search_for_edit_text_call.setFocusableInTouchMode(true);
                act_search_for_edit_text_call.requestFocus();
                // The input method manager is taken from the application context; flag 0 asks for
                // the keyboard with no extra options.
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(act_search_for_edit_text_call, 0);
                break;
            //后退到上页
            case R.id.back:
            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }
}
