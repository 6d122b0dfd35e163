/*
 * Has no body, so all behaviour comes from WXCallbackActivity.
 */
package com.obrivex.meidi.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
