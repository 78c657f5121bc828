// Stands in for Umeng share's DingCallBack: the DingTalk callback activity, a plain Activity here.
package com.umeng.socialize.media;

import android.app.Activity;

public class DingCallBack extends Activity {
}
