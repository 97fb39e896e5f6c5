/*
 * Opens a copy dialog from loosely typed route parameters. JSON strings are parsed with Gson into
 * content entries, and the optional Boolean switches pick single-content and blur modes. The
 * user's share result goes back to the caller through the router callback id. The dialog is shown
 * at once and closes on a touch outside it.
 */
package com.lanvitor.lib.maket.copydialog.router;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.lib.maket.copydialog.BaseShareDialog;
import com.lanvitor.lib.maket.copydialog.CopyDialog;
import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

import java.util.Collections;
import java.util.List;

@Instrumented
@NBSInstrumented
public class CopyDialogRouter {

    /**
     * The Boolean flags are boxed and checked for null, so a missing flag counts as false.
     */
    public static void showDialog(Context context, int callbackId, String contentInfoListStr, String shareUrl, Boolean showSingleBtn,
                                  String singleContentInfoStr, Boolean copyMode, String blurryPrice,
                                  String price, String blurReshareUrl) {
        CopyDialog dialog = new CopyDialog(context);
        CopyDialogInfo.Builder builder = new CopyDialogInfo.Builder();
        List<CopyContentInfo> list = null;
        Gson gson = new Gson();
        // Null or empty list JSON leaves list null, and that null is passed into setBasicInfo as
        // is.
        if (!TextUtils.isEmpty(contentInfoListStr)) {
            list = NBSGsonInstrumentation.fromJson(gson, contentInfoListStr, new TypeToken<List<CopyContentInfo>>() {
            }.getType());
        }
        builder.setOnSharedListener(new BaseShareDialog.OnSharedListener() {
            @Override
            public void onShared(BaseShareDialog.ShareResult shareResult) {
                // Hands the result to the router callback as a one-entry map under the key
                // "result".
                Router.invokeCallback(callbackId, Collections.singletonMap("result", shareResult));
            }
        }).setBasicInfo(list, shareUrl);
        if (showSingleBtn != null && showSingleBtn) {
            builder.showSingeButton(true);
            // The single entry is parsed only in single-button mode, and only when its JSON string
            // is non-null.
            if (singleContentInfoStr != null) {
                builder.setSingleContentInfo(NBSGsonInstrumentation.fromJson(gson, singleContentInfoStr, CopyContentInfo.class));
            }
        }
        if (copyMode != null && copyMode) {
            // The blur link goes first, then the plain price, then the blurred price, matching
            // enableBlur's parameter order.
            builder.enableBlur(blurReshareUrl, price, blurryPrice);
        }
        dialog.setCopyDialogInfo(builder.build());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
