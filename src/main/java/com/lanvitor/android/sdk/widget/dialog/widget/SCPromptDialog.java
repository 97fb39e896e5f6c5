/*
 * Wraps a caller-supplied view, or one inflated from a layout ID, in a fixed prompt frame with a
 * close button, and gives that frame to the base dialog as its view. Both constructors end in the
 * View constructor, which builds the whole frame right away. onCreateView therefore only returns
 * the prebuilt view, and the size setters can be used any time after construction. setupView binds
 * the close button, whose click either goes to a registered listener or dismisses the dialog.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

@Instrumented
public class SCPromptDialog extends SCCBaseDialog {
    private View dialogView;
    private FrameLayout container;

    private OnButtonClickListener bottomButtononClickListener;
    private View closeButton;
    private final View contentView;

    public SCPromptDialog(Context context, @LayoutRes int layoutId) {
        // The layout is inflated with no parent, so the layout attributes on its root are not
        // applied; the other constructor then places the result in the frame's container.
        this(context, XMLParseInstrumentation.inflate(LayoutInflater.from(context), layoutId, null, false));
    }

    public SCPromptDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        dialogView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.widget_dialog_prompt, null, false);

        container = (FrameLayout) dialogView.findViewById(R.id.top_container);
        // ViewGroup.addView throws if contentView already has a parent, so a view passed here must
        // not be attached anywhere else.
        container.addView(contentView);

        closeButton = dialogView.findViewById(R.id.dialog_close);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView() {
        return dialogView;
    }

    public void setBottomButtononClickListener(OnButtonClickListener
                                                       bottomButtononClickListener) {
        this.bottomButtononClickListener = bottomButtononClickListener;
    }

    /**
     * This sizes the container that holds the content, not the content view itself; the height is
     * written into the container's existing layout params object.
     */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = height;
    }

    public void setContentWidth(int width) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = width;
    }


    @Override
    public void setupView() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SCPromptDialog.class);
                // These enter calls are matched by the exit and end calls after the branch, so
                // they bracket the whole click handling.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //如果OnButtonClickListener设置了点击事件监听，则dialog只能通过你手动调用
                // SCPromptDialog.this.dismiss()取消。
                if (bottomButtononClickListener != null) {
                    bottomButtononClickListener.onButtonClick();
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }
}
