/*
 * A two-button confirmation dialog with a message, set up by chaining the setters and then calling
 * show. onCreate inflates the layout and copies the stored text and listeners into the views only
 * once, so each setter has to run before the first show; later calls change only the fields.
 * Touches outside do not close it, and neither button dismisses it by itself, so each listener
 * decides whether to call dismiss.
 */
package com.lanvitor.android.sdk.panoramiccamera.show;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.panoramiccamera.R;

public class PanoramicDialog extends Dialog {

    private String content;

    private DialogInterface.OnClickListener leftListener;
    private String leftText;

    private DialogInterface.OnClickListener rightListener;
    private String rightText;

    private TextView mContentTv;
    private TextView mLeftTv;
    private TextView mRightTv;

    public PanoramicDialog(@NonNull Context context) {
        // Uses the light AppCompat dialog theme rather than the theme of the given context.
        super(context, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panoramic_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mContentTv = (TextView) findViewById(R.id.panoramic_dialog_content_tv);
        mLeftTv = (TextView) findViewById(R.id.panoramic_dialog_left_tv);
        mRightTv = (TextView) findViewById(R.id.panoramic_dialog_right_tv);

        // A null string here shows as empty text.
        mContentTv.setText(content);
        mLeftTv.setText(leftText);
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is called with no null check, so setLeftTv must supply one before
                // this button is tapped. This button passes 2 as which and the right one passes 1,
                // so one shared listener can tell them apart.
                leftListener.onClick(PanoramicDialog.this, 2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightTv.setText(rightText);
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                rightListener.onClick(PanoramicDialog.this, 1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Each setter returns this so that calls can be chained before show.
     */
    public PanoramicDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PanoramicDialog setRight(String rightText, OnClickListener rightListener) {
        this.rightText = rightText;
        this.rightListener = rightListener;
        return this;
    }

    public PanoramicDialog setLeftTv(String leftText, OnClickListener leftListener) {
        this.leftText = leftText;
        this.leftListener = leftListener;
        return this;
    }
}
