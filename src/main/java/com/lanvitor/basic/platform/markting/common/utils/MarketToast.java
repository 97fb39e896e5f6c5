/*
 * Shows a short centred toast built from a custom layout and keeps the latest one in a static
 * field. Each show call builds a new toast, replacing the field, and schedules a cancel one second
 * later.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.basic.platform.markting.common.R;

@Instrumented
public class MarketToast {
    private static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    public static void show(Context context, String msg) {
        toast = new Toast(context);
        View toastView = XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.common_layout_toast_default, null, false);
        TextView textView = toastView.findViewById(R.id.toastMessage);
        textView.setText(msg);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // This needs a looper on the calling thread; the delayed task cancels whichever toast the
        // field holds when it runs, so a newer toast can be cut short.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getToast().cancel();
            }
        }, 1000);
        toast.show();
    }
}
