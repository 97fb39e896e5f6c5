package com.lanvitor.android.sdk.fcprompt.toast;

import android.content.Context;
import android.widget.Toast;

import com.lanvitor.android.resource.dafengche.toast.R;
import com.lanvitor.android.sdk.widget.toast.SCToast;

/**
 * The app's toast: type 0 is text alone, any other type adds the "in progress" icon.
 */
public class FCToast {
    public static Toast toast(Context context, String text, int duration, int type) {
        // Any nonzero type, negative included, gets the loading icon; type 0 passes icon 0 to
        // SCToast.
        int icon = type == 0 ? 0 : R.drawable.dafengche_toast_icon_loading;
        return SCToast.show(context, icon, text, duration, null);
    }
}
