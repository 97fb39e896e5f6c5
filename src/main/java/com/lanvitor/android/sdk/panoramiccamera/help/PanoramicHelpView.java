/*
 * Builds the help page in code, stacking a back label, one line of shooting instructions and a
 * start button, all centred in a vertical layout over a translucent dark background. The view only
 * wires clicks: callers pass the listeners for back and start through the two setters.
 */
package com.lanvitor.android.sdk.panoramiccamera.help;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panoramic camera's help page: how to shoot, a back button and a start button.
 */
public class PanoramicHelpView extends LinearLayout {
    private final TextView mBack;
    private final Button mStart;

    public PanoramicHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The alpha byte E6 makes the black about 90% opaque, so whatever lies below stays faintly
        // visible.
        setBackgroundColor(Color.parseColor("#E6000000"));
        mBack = new TextView(context);
        mBack.setText("返回");
        mBack.setTextColor(Color.WHITE);
        addView(mBack);
        TextView help = new TextView(context);
        help.setText("绕车一周匀速拍摄，保持车辆在画面中间");
        help.setTextColor(Color.WHITE);
        help.setGravity(Gravity.CENTER);
        addView(help);
        mStart = new Button(context);
        mStart.setText("开始拍摄");
        addView(mStart);
    }

    public void setBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setStartCameraClickListener(OnClickListener listener) {
        mStart.setOnClickListener(listener);
    }
}
