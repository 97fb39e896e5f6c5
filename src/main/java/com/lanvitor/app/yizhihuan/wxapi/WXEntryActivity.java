package com.lanvitor.app.yizhihuan.wxapi;

import com.lanvitor.android.sdk.shareaction.activity.BaseWXEntryActivity;

/**
 * 本类用于第三方微信分享回调
 */
public class WXEntryActivity extends BaseWXEntryActivity {

}
