/*
 * Routes an open request to a feature dialog that uses the NewFeatureDialog style; the id argument
 * is not read.
 */
package com.lanvitor.fengche.lib.multipic.router;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.widget.NewFeatureDialog;

public class NewFeature {
    public static class NewFeatureRouter {
        public static void start(Context context,int id) {
            // A dialog needs an Activity window, so for any other context nothing is shown.
            if (context instanceof Activity) {
                NewFeatureDialog dialog = new NewFeatureDialog(context, R.style.NewFeatureDialog);
                dialog.show();
            }
        }
    }
}
