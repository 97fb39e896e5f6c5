/*
 * Shows a bottom-anchored, full-width dialog with take-photo, pick-photo and cancel buttons and
 * routes the choice. One CustomClickListener serves all three buttons; it is handed the dialog
 * before the dialog shows, so each click first dismisses it and then acts on the button id. One
 * variant opens the camera or image picker itself after writing start index, limit and an optional
 * completion callback into the shared ConfigManager instance. The other variant hands the choice
 * to a caller's DialogActionListener. Each click handler is wrapped in paired enter/exit
 * instrumentation calls and a click-tracking call.
 */
package com.lanvitor.fengche.lib.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

/**
 * 加车页面相关工具类
 */
@Instrumented
public class NavigationUtils {

    /**
     * Receives the button chosen in the listener-based dialog; each callback runs after the dialog
     * has been dismissed.
     */
    public interface DialogActionListener {
        void onTakePhoto();

        void onChoosePhoto();

        void onCancel();
    }

    @Instrumented
    public static abstract class CustomClickListener<T> implements View.OnClickListener {

        private T mContext;

        /**
         * Private, so only code nested in NavigationUtils can subclass it, as the anonymous
         * listeners below do.
         */
        private CustomClickListener() {
        }

        public T getCallerContext() {
            return mContext;
        }

        public void setCallerContext(T context) {
            mContext = context;
        }
    }

    /**
     * The same listener instance is attached to all three buttons, so it tells them apart by view
     * id.
     */
    private static void createAndShowPicDialog(Context context, CustomClickListener<Dialog> onClickListener) {
        Dialog dialog = new Dialog(context, R.style.PhotoDialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = XMLParseInstrumentation.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.baselib_dialog_photo_choose, null);
        view.findViewById(R.id.baselib_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.baselib_pick_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.baselib_cancel_photo).setOnClickListener(onClickListener);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (null != window) {
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Must happen before show, so that getCallerContext in onClick already returns this dialog
        // when the first click arrives.
        onClickListener.setCallerContext(dialog);
        dialog.show();
    }

    public static void showAddCarPicDialog(final Context context, int start, int limitCount) {
        // Passes a null callback, so any callback already stored in ConfigManager is left in
        // place.
        showAddCarPicDialog(context, start, limitCount, null);
    }

    public static void showAddCarPicDialog(final Context context, int start, int limitCount, OperaterCompleteInf completeInf) {
        createAndShowPicDialog(context, new CustomClickListener<Dialog>() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                final int id = view.getId();
                Dialog dialog = getCallerContext();
                dialog.dismiss();
                // Cancel matches neither branch and only dismisses the dialog.
                if (id == R.id.baselib_take_photo) {
                    takePhoto(context, start, limitCount, completeInf);
                } else if (id == R.id.baselib_pick_photo) {
                    pickPhoto(context, start, limitCount, completeInf);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Unlike the other variant, cancel is reported too, through onCancel.
     */
    public static void showAddCarPicDialog(final Context context, final DialogActionListener listener) {
        createAndShowPicDialog(context, new CustomClickListener<Dialog>() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int id = view.getId();
                Dialog dialog = getCallerContext();
                dialog.dismiss();

                if (id == R.id.baselib_take_photo) {
                    listener.onTakePhoto();
                } else if (id == R.id.baselib_pick_photo) {
                    listener.onChoosePhoto();
                } else if (id == R.id.baselib_cancel_photo) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The camera gets its photo limit as an intent extra, while the start index and the car-guide
     * flag go to the shared ConfigManager before the activity starts, replacing values from
     * earlier calls.
     */
    private static void takePhoto(Context context, int start, int limitCount, OperaterCompleteInf completeInf) {
        if (null != completeInf) {
            ConfigManager.getInstence().setOperaterCompleteInf(completeInf);
        }
        ConfigManager.getInstence().setPicIndex(start);
        ConfigManager.getInstence().setShowCarGuide(false);
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("takephoto_max_num", limitCount);
        context.startActivity(intent);
    }

    /**
     * Unlike takePhoto, the limit is stored in ConfigManager instead of an intent extra; a null
     * completeInf keeps whatever callback was stored before.
     */
    public static void pickPhoto(Context context, int start, int limitCount, OperaterCompleteInf completeInf) {
        if (null != completeInf) {
            ConfigManager.getInstence().setOperaterCompleteInf(completeInf);
        }
        ConfigManager.getInstence().setMaxPhotoNum(limitCount);
        ConfigManager.getInstence().setPicIndex(start);
        Intent intent = new Intent(context, ImagePickerActivity.class);
        context.startActivity(intent);
    }
}
