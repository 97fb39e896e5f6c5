/*
 * Full-screen popup that shows a title, a message and two buttons over a translucent black
 * backdrop, and reports the user's choice through OnResult. Both constructors inflate the same
 * layout and store its views in public fields, so callers can change their text or style directly.
 * The three-argument constructor also labels the left (cancel) and right (continue) buttons.
 * Callers set the texts, call setOnResultListener, then showCenter; each button dismisses the
 * window before it notifies the listener.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;

@Instrumented
public class CommonPromptWindow extends PopupWindow {

    /**
     * initView fills these. Here contentView is the message text; the constructors' local
     * contentView is the whole inflated layout.
     */
    public TextView titleView, contentView, continueView, cancelView;
    public View verticalLine;

    public CommonPromptWindow(Context context, String leftText, String RightText) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = XMLParseInstrumentation.inflate(context, R.layout.baselib_popview_common_prompt, null);
        initView(contentView);
        cancelView.setText(leftText);
        continueView.setText(RightText);
        setContentView(contentView);
        setFocusable(true);
        // 0x55000000 is black at alpha 0x55, about one third opaque, so the screen behind is
        // dimmed rather than hidden.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.PopupAnimation);
    }

    public CommonPromptWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = XMLParseInstrumentation.inflate(context, R.layout.baselib_popview_common_prompt, null);
        initView(contentView);
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.PopupAnimation);
    }

    private void initView(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.popview_common_prompt_title);
        this.contentView = (TextView) contentView.findViewById(R.id.popview_common_prompt_content);
        continueView = (TextView) contentView.findViewById(R.id.popview_common_prompt_continue);
        cancelView = (TextView) contentView.findViewById(R.id.popview_common_prompt_cancel);
        verticalLine = contentView.findViewById(R.id.baselib_common_prompt_ver_line);
    }

    /**
     * A BadTokenException occurs when the parent's window cannot host the popup. It is swallowed,
     * so the prompt is simply not shown.
     */
    public void showCenter(View parent) {
        try {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            //ignore  window can not display in this context
        }
    }

    /**
     * 只剩下取消按钮
     */
    public void hideContinue() {
        // Hides the divider and the continue button, and gives cancel a zero-width TableRow layout
        // with weight 2, so cancel fills the row on its own.
        verticalLine.setVisibility(View.GONE);
        continueView.setVisibility(View.GONE);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        cancelView.setLayoutParams(lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int textId) {
        titleView.setText(textId);
    }

    /**
     * 不显示 title
     */
    public void setNoTitle(String text) {
        // Shows the given text in the message view with a fixed colour and an 18sp size, in place
        // of a title.
        titleView.setVisibility(View.GONE);
        contentView.setText(text);
        contentView.setTextColor(ContextCompat.getColor(contentView.getContext(), R.color.base_fc_c4));
        contentView.setTextSize(18);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContent(int contentId) {
        contentView.setText(contentId);
    }

    public void setContinueText(String text) {
        continueView.setText(text);
    }

    public void setContinueText(int textId) {
        continueView.setText(textId);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setCancelText(int textId) {
        cancelView.setText(textId);
    }

    /**
     * The buttons do nothing until this is called. The listener must not be null, because each
     * click calls it after dismiss. The enter and exit calls around each body feed the tracking
     * libraries and keep their order.
     */
    public void setOnResultListener(final OnResult listener) {
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CommonPromptWindow.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                listener.onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, CommonPromptWindow.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                listener.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Gets one call for each button press: onConfirm for continue, onCancel for cancel.
     */
    public interface OnResult {
        void onConfirm();

        void onCancel();
    }
}
