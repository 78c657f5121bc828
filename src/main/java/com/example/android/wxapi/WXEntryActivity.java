/*
 * Subclasses the Umeng social library's weixin callback activity without adding any members.
 */
package com.example.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
