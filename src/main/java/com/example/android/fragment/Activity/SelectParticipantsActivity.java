/*
 * Shows the participant invitation screen: a list, a done button and a search bar that toggles
 * between a collapsed state (magnifier icon and hint visible) and an expanded state (edit text and
 * keyboard search label visible). Tapping the magnifier, its hint or the header layout expands the
 * bar and opens the keyboard; tapping the title, the title bar or the list collapses it and hides
 * the keyboard. A soft keyboard listener also collapses the bar and clears the query when the
 * keyboard hides. The show and hide keyboard helpers share the edit text's focusability: hiding
 * turns it off and showing turns it back on.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.utils.SoftKeyBoardListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

public class SelectParticipantsActivity extends Activity {

    //标题
    @ViewInject(R.id.title)
    private TextView title;

    //返回按钮
    @ViewInject(R.id.back)
    private RadioButton back;

    //返回
    @ViewInject(R.id.relativeLayout_back)
    private RelativeLayout relativeLayout_back;

    @ViewInject(R.id.listview)
    private ListView listview;

    // 搜索框中的 EditText
    @ViewInject(R.id.search_for_edit_text)
    private EditText search_for_edit_text;

    //放大镜
    @ViewInject(R.id.search_for_edit_image)
    private ImageView search_for_edit_image;

    //搜索
    @ViewInject(R.id.search_for_hint)
    private TextView search_for_hint;

    //软键盘上的搜索
    @ViewInject(R.id.search_for_hint_1)
    private TextView search_for_hint_1;

    private boolean center_hint = true;

    // 完成
    @ViewInject(R.id.act_select_participants_carry_out)
    private Button act_select_participants_carry_out;

    // 头部布局（放大镜）
    @ViewInject(R.id.act_select_participants_relative_layout)
    private RelativeLayout act_select_participants_relative_layout;

    @ViewInject(R.id.rl_main_title)
    private RelativeLayout rl_main_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_participants);
        ViewUtils.inject(this);
        // initView and onSearch both use the injected views, so they run after ViewUtils.inject.
        initView();
        // 搜索
        onSearch();

    }


    // 搜索设置
    private void onSearch() {
        search_for_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        ///监听 软键盘的 推出 与 收回
        SoftKeyBoardListener.setListener(SelectParticipantsActivity.this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                    }

                    // When the keyboard closes, however that happens, the query is emptied and the
                    // bar returns to its collapsed state, the same four visibility changes that
                    // the title and list clicks make.
                    @Override
                    public void keyBoardHide(int height) {
                        // 隐藏软键盘
                        search_for_edit_text.setText("");
                        search_for_hint_1.setVisibility(View.GONE);
                        search_for_edit_text.setVisibility(View.GONE);
                        search_for_hint.setVisibility(View.VISIBLE);
                        search_for_edit_image.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title.setText(getResources().getString(R.string.participant_invitation));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @OnClick({R.id.back,
            R.id.relativeLayout_back,
            2131165202,
            R.id.title,
            R.id.rl_main_title,
            R.id.listview,
            R.id.search_for_hint,
            R.id.search_for_edit_image,
            R.id.act_select_participants_relative_layout,
            2131165449,
            R.id.act_select_participants_carry_out
    })
    public void onSelectParticipantsClick(View v) {
        // Ids listed in the annotation that have no case here reach default and do nothing.
        switch (v.getId()) {
            case R.id.back:// 返回
            case R.id.relativeLayout_back:// 返回
            {
                finish();
            }
            break;

            // Only shows a short toast; no selection is read or returned.
            case R.id.act_select_participants_carry_out:// 完成
                Toast.makeText(this,"完成",Toast.LENGTH_SHORT).show();
                break;

            // The hint, the header layout and the magnifier image share one case by falling
            // through, so a tap on any of them expands the bar.
            case R.id.search_for_hint:// 放大镜后面提示文字

            case R.id.act_select_participants_relative_layout:// 放大镜（头部布局）
            case R.id.search_for_edit_image:// 放大镜图像
            {
                // 设置软键盘上的搜索可见，出现软键盘
                search_for_hint_1.setVisibility(View.VISIBLE);
                search_for_edit_text.setVisibility(View.VISIBLE);
                search_for_hint.setVisibility(View.GONE);
                search_for_edit_image.setVisibility(View.GONE);
                // Called after the edit text is made visible, since a view that is gone cannot
                // take focus.
                showSoftInputFromWindow(search_for_edit_text);
            }
            break;

            // Taps on the title area collapse the search bar and close the keyboard, the reverse
            // of the expand case above.
            case R.id.rl_main_title:// title

            case R.id.title:// title
            {
                // 让放大镜，出现
                search_for_hint_1.setVisibility(View.GONE);
                search_for_edit_text.setVisibility(View.GONE);
                search_for_hint.setVisibility(View.VISIBLE);
                search_for_edit_image.setVisibility(View.VISIBLE);
                // 收回软键盘
                hideSoftInputFromWindow(search_for_edit_text);
            }
            break;
            // Same collapse as for the title, so touching the list also leaves search mode.
            case R.id.listview://listview
            {
                // 让放大镜，出现
                search_for_hint_1.setVisibility(View.GONE);
                search_for_edit_text.setVisibility(View.GONE);
                search_for_hint.setVisibility(View.VISIBLE);
                search_for_edit_image.setVisibility(View.VISIBLE);
                // 收回软键盘
                hideSoftInputFromWindow(search_for_edit_text);
            }
            break;
            default:break;
        }
    }

    /**
     * EditText获取焦点并显示软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Focusability is restored before requestFocus because hideSoftInputFromWindow turns it
        // off; without these two lines the edit text could not take focus again after the first
        // collapse.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        InputMethodManager inputManager =
                (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show options; it can only attach once the
        // edit text holds focus.
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputFromWindow(EditText editText) {
        // Making the edit text non-focusable drops its focus, so it cannot pull the keyboard back
        // until showSoftInputFromWindow enables it again.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so the keyboard is hidden for the whole window no
        // matter which view currently has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

}
