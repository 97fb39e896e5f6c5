/*
 * A FrameLayout that inflates its top-bar layout into itself, sends clicks on the back area and
 * the right text action to one TopBarButtonClickListener, and lets callers set the title text and
 * the right button's text and visibility.
 */
package com.lanvitor.sysmsglib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;

@Instrumented
public class TopBarView extends FrameLayout {
    private View v_back;
    private TextView tv_right_action;
    private TextView tv_title;
    private TopBarButtonClickListener topBarButtonClickListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs exactly once per instance, whether the view is
     * built in code or from XML.
     */
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is attached to this view, so the findViewById calls below search the inflated
     * children.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(R.layout.msgsdk_top_bar_view, this, true);
        } else {
            XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_top_bar_view, this, true);
        }
        v_back = findViewById(R.id.rl_cancel);
        v_back.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TopBarView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clicks that come before a listener is set, or after it is set to null, only
                // reach the tracking hooks.
                if (topBarButtonClickListener != null)
                    topBarButtonClickListener.onLeftClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        tv_right_action = (TextView) findViewById(R.id.tv_right_action);
        tv_right_action.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TopBarView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (topBarButtonClickListener != null)
                    topBarButtonClickListener.onRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Replaces any earlier listener; passing null turns off both button callbacks.
     */
    public void setOnTopBarButtonClickListener(TopBarButtonClickListener onTopBarButtonClickListener) {
        this.topBarButtonClickListener = onTopBarButtonClickListener;
    }

    public void setRightButtonTitle(String text) {
        tv_right_action.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightButtonVisibility(int flag) {
        tv_right_action.setVisibility(flag);
    }

    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    public interface TopBarButtonClickListener {
        void onLeftClick();
        void onRightClick();
    }
}
