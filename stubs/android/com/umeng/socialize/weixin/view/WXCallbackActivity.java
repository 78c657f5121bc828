// Stands in for Umeng share's WXCallbackActivity: the WeChat callback activity, a plain Activity here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
