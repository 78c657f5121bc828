/*
 * Shows an about screen: a title, the app's version name and a WebView with a bundled HTML page,
 * plus a privacy policy section that replaces the about section when tapped. onCreate injects the
 * annotated views, shows the about layout, hides the scroll view and then fills in the texts. Taps
 * on back, its surrounding layout or the policy link all go to one click handler.
 */
package com.example.android.fragment.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.android.utils.Version;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.rallavex.mfw.apps.R;

public class PertainingToActivity extends Activity{
    //标题文本
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.version)
    private TextView version;

    @ViewInject(R.id.version_btn)
    private Button version_btn;

    @ViewInject(R.id.show_privacy_policy)
    private TextView show_privacy_policy;

    @ViewInject(R.id.sccrollview)
    private ScrollView sccrollview;

    @ViewInject(R.id.relative_about)
    private RelativeLayout relative_about;

    @ViewInject(R.id.pertaining_to_webview)
    private WebView pertaining_to_webview;

    //返回
    @ViewInject(R.id.back)
    private RadioButton back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // Android rejects window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_pertaining_to);
        ViewUtils.inject(this);
        // Starts with the about section visible and the policy scroll view gone; the policy link
        // later swaps the two.
        relative_about.setVisibility(View.VISIBLE);
        sccrollview.setVisibility(View.GONE);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //设置标题
        title.setText(getResources().getString(R.string.setting_about));
        version.setText(getResources().getString(R.string.version_number)+":"+ Version.getLocalVersionName(this));
        pertaining_to_webview.loadUrl("file:///android_asset/about_ours.html");
        pertaining_to_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps every link tapped in
                // the page inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.back,R.id.relativeLayout_back,R.id.show_privacy_policy})
    public void onPertainingToClick(View view){
        switch (view.getId()){
            case R.id.back:
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.show_privacy_policy:
                sccrollview.setVisibility(View.VISIBLE);
                relative_about.setVisibility(View.GONE);
                break;
        }
    }
}
