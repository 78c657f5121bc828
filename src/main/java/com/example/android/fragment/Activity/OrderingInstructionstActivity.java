/*
 * Shows the booking-notes page. Tapping the link text opens a HintDialog with flag 5, and pressing
 * OK opens that text as a URI with ACTION_VIEW; the back controls finish the activity.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.android.utils.HintDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

/**
 * 预定须知
 *
 */
public class OrderingInstructionstActivity extends Activity {
    //顶部title信息
    @ViewInject(R.id.title)
    private TextView title;
    //后退
    @ViewInject(R.id.back)
    private RadioButton back;
    @ViewInject(R.id.ordering_instructionst_1)
    private TextView ordering_instructionst_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ordering_instructionst);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        //标题信息显示
        title.setText(getResources().getString(R.string.setting_ordering_instructions));
    }

    /**
     * relativeLayout_back has no field here, but the listener is still attached by id and leads to
     * finish like the back button.
     */
    @OnClick({R.id.back,  R.id.relativeLayout_back,R.id.ordering_instructionst_1})
    public void onOrderingInstructionsClick(View v) {
        switch (v.getId()) {
            case R.id.ordering_instructionst_1:
                cannerConf(5, getResources().getString(R.string.intent_safari_info));
                break;
            //后退到上页
            case R.id.back:
            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }

    /**
     * Only flag 5 has an OK action; any other flag would just show and close the dialog.
     */
    private void cannerConf(final int flag, String conference) {
        HintDialog hd = new HintDialog(this, flag, conference);
        hd.show();
        hd.setOkListener(new HintDialog.HintDialogOkListener() {
            @Override
            public void clickOk() {
                switch (flag){
                    case 5:
                        // The URI is read from the view's text when OK is pressed, so the shown
                        // text must be a URI that some installed app can view.
                        String url = ordering_instructionst_1.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
