package com.lanvitor.android.sdk.cuckoo.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureListener;
import com.lanvitor.android.sdk.cuckoo.trigger.capture.CaptureManager;
import com.lanvitor.android.sdk.cuckoo.trigger.shack.OnShakeListener;
import com.lanvitor.android.sdk.cuckoo.trigger.shack.ShakeFeedBackDialog;
import com.lanvitor.android.sdk.cuckoo.ui.edit.EditActivity;

/**
 * What a shake does: on the page shown (unless shake is held off for now or the page is ignored)
 * it asks whether to give feedback; feedback takes a picture of the page and opens EditActivity
 * with it, and "close" turns the shake trigger off.
 */
public class CuckooShakeListener implements OnShakeListener {

    /**
     * The dialog last shown, kept so a shake while it is still up does not open a second one.
     */
    private ShakeFeedBackDialog showing;

    @Override
    public void onShakeStop() {
        // While isTempShakeEnable is set, or the current page is ignored, a shake does nothing.
        if (Cuckoo.isTempShakeEnable || CommonUtils.isIgnore()) {
            return;
        }
        final Activity activity = Cuckoo.getCurrentActivity();
        // A finishing activity cannot host a dialog, and a dialog already on screen blocks a new
        // one.
        if (activity == null || activity.isFinishing() || (showing != null && showing.isShowing())) {
            return;
        }
        CommonUtils.onEvent("FEEDBACK_SHAKE");
        showing = new ShakeFeedBackDialog(activity, new ShakeFeedBackDialog.FeedBackInterface() {
            @Override
            public void onFeedBack(DialogInterface dialog) {
                dialog.dismiss();
                new CaptureManager().lowVersionCapture(activity, new CaptureListener() {
                    @Override
                    public void onFinish(Bitmap bitmap) {
                        String path = FileUtils.saveBitmap(LogUploadUtils.IMG_DIR, bitmap);
                        // saveBitmap gives "" when no file was written, and then no editor opens.
                        if (!path.isEmpty()) {
                            EditActivity.goEditActivity(activity, path);
                        }
                    }

                    @Override
                    public void onFail() {
                        CommonUtils.showToast(activity, "截图失败");
                    }
                });
            }

            @Override
            public void onClose(DialogInterface dialog) {
                dialog.dismiss();
                Cuckoo.changeTriggerEnable("shake", 0);
            }

            // Cancel leaves the shake trigger on.
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        showing.show();
    }
}
