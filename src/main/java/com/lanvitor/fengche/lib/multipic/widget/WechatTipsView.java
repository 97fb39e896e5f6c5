/*
 * A tip bar inflated from a fixed layout; tapping it opens a web page through the app's router.
 * setTipContent sets the text shown and an optional link. On tap, the link is URL-encoded and
 * placed as the url parameter of a route whose scheme is the app type from the SDK's base-info
 * provider. A built-in default link is used instead when the link is null or empty.
 */
package com.lanvitor.fengche.lib.multipic.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.R;

public class WechatTipsView extends LinearLayout {
    private TextView tvTips;
    private String mJumpLink;

    public WechatTipsView(Context context) {
        super(context);
        init();
    }

    public WechatTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WechatTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this view, so the layout's root hangs directly beneath it.
        LinearLayout.inflate(getContext(), R.layout.multipic_title_wechat_tip, this);
        tvTips = (TextView) findViewById(R.id.tv_wechat_tips);
        // The whole tip layout is the tap target, not just the text.
        findViewById(R.id.layout_wechat_tips).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WechatTipsView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (getContext() != null) {
                    String jumpUrl = TextUtils.isEmpty(mJumpLink)
                            ? MultiPicSDK.getInstance().getConfig().getBaseInfoProvider().getAppType() + "://open/webv?url=" + Uri.encode("https://school.academy.example/mobile/article/uhbbbmoa3gU?_from_htnkkr=true")
                            : MultiPicSDK.getInstance().getConfig().getBaseInfoProvider().getAppType() + "://open/webv?url=" + Uri.encode(mJumpLink);
                    Router.start(getContext(), jumpUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Can be called at any time after construction, since tvTips is set in init; a null or empty
     * link falls back to the default on tap.
     */
    public void setTipContent(String content, String jumpLink) {
        mJumpLink = jumpLink;
        tvTips.setText(content);
    }
}
