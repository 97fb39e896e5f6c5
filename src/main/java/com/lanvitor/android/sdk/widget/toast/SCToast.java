/*
 * Builds and shows a centred custom toast. toast() maps an icon name to a drawable through iconRes
 * and passes it on to show(). show() inflates the layout with the application context, hides the
 * icon when the resource is 0 and the second line when it is empty, and maps the duration. It
 * returns the toast already shown.
 */
package com.lanvitor.android.sdk.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.widget.R;

/**
 * The SDK's toast: an optional icon ("success"/"done" or "loading"), the text, and an optional second
 * line. The duration is Toast.LENGTH_SHORT/LENGTH_LONG or milliseconds: more than two seconds is long.
 */
public class SCToast {
    private static final int SHORT_DELAY = 2000;

    public static Toast toast(Context context, String icon, String text, int duration) {
        return toast(context, icon, text, duration, null);
    }

    public static Toast toast(Context context, String icon, String text, int duration, String subText) {
        // These two drawables are the icons that the done and loading names select.
        return show(context, iconRes(icon, com.lanvitor.android.resource.cheniu.toast.R.drawable.cheniu_toast_icon_complete,
                com.lanvitor.android.resource.cheniu.toast.R.drawable.cheniu_toast_icon_loading_circle), text, duration, subText);
    }

    /** The drawable for a named icon, 0 for none. */
    public static int iconRes(String icon, int complete, int loading) {
        // Comparing against the literal first means a null name falls through to 0, as any unknown
        // name does; show() treats 0 as no icon.
        if ("success".equals(icon) || "done".equals(icon)) {
            return complete;
        }
        return "loading".equals(icon) ? loading : 0;
    }

    public static Toast show(Context context, int iconRes, String text, int duration, String subText) {
        // The application context keeps the toast from holding an activity; the given context is
        // used instead when that returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        View view = LayoutInflater.from(app).inflate(R.layout.widget_toast, null, false);
        ImageView iconView = view.findViewById(R.id.widget_toast_icon);
        iconView.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        ((TextView) view.findViewById(R.id.widget_toast_text)).setText(text);
        TextView sub = view.findViewById(R.id.widget_toast_subtext);
        sub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        sub.setText(subText);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Example: LENGTH_LONG or 3000 gives a long toast; LENGTH_SHORT (0), 1500 or exactly 2000
        // give a short one.
        toast.setDuration(duration == Toast.LENGTH_LONG || duration > SHORT_DELAY ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
