package com.example.android.fragment.Activity;

import com.umeng.socialize.media.DingCallBack;

/**
 * 钉钉分享界面
 */
public class DDShareActivity extends DingCallBack {
}
