/*
 * A RelativeLayout that, while it is being constructed, inflates a fixed guide layout resource
 * into itself. It has no other behaviour.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.basic.platform.marketing.R;

@Instrumented
public class GuideView extends RelativeLayout {

    private final Context mContext;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends up here. mContext is assigned before initView because initView reads
     * it, and the layout is inflated once per instance.
     */
    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = R.layout.scc_marketing_share_guide_view;
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(layoutId, this, true);
        } else {
            // attachToRoot is true, so the inflated views become children of this view instead of
            // being returned to the caller.
            XMLParseInstrumentation.inflate(inflater, layoutId, this, true);
        }
    }
}
