/*
 * Shows custom toasts by inflating a layout and setting it as a new Toast's view on every call.
 * show and showLong both go through the private show with a short or long duration and a centred
 * position; showRightPadding uses the same layout but shifts it left of centre with a
 * caller-chosen duration. showCenterLoading inflates a different layout that carries an icon as
 * well as the message.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;

/**
 * toast工具类
 */
@Instrumented
public class RingCarBlackToastUtils {
    public static void show(Context context, String mes) {
        show(context, mes, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String mes) {
        show(context, mes, Toast.LENGTH_LONG);
    }

    /**
     * Same text layout as show, but positioned 160 px left of centre with a caller-supplied
     * duration.
     */
    public static void showRightPadding(Context context, String mes, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = XMLParseInstrumentation.inflate(inflater, R.layout.ring_car_black_toast_layout, null);
        TextView toast_msg = (TextView) root.findViewById(R.id.ring_car_toast_title);
        toast_msg.setText(mes);
        Toast toast = new Toast(context);
        // An x offset of -160 from CENTER moves the toast 160 px to the left.
        toast.setGravity(Gravity.CENTER, -160, 0);// 设置toast显示的位置
        toast.setDuration(duration);
        toast.setView(root);// 将这个view和toast绑定
        toast.show();
    }

    /**
     * Shared by show and showLong, which differ only in the duration passed in.
     */
    private static void show(Context context, String msg, int duration) {
        View root = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.ring_car_black_toast_layout, null);
        TextView toast_msg = (TextView) root.findViewById(R.id.ring_car_toast_title);
        toast_msg.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);// 设置toast显示的位置
        toast.setDuration(duration);
        toast.setView(root);// 将这个view和toast绑定
        toast.show();
    }

    /**
     * resouce is an image resource id for the icon; the message goes in the text view next to it.
     */
    public static void showCenterLoading(Context context, int resouce, String mes, int showTimeLength) {
        View root = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.ring_car_upload_toast, null);
        ImageView tip_success_or_fail = (ImageView) root.findViewById(R.id.upload_dialog_icon);
        TextView toast_msg = (TextView) root.findViewById(R.id.upload_dialog_content);
        tip_success_or_fail.setImageResource(resouce);
        toast_msg.setText(mes);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);// 设置toast显示的位置
        // showTimeLength goes straight to Toast.setDuration, so it is expected to be
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(showTimeLength);
        toast.setView(root);// 将这个view和toast绑定
        toast.show();
    }
}
