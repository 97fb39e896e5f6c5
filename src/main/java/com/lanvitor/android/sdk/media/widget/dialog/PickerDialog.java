/*
 * Shows a full-width dialog pinned to the bottom, built from an inflated layout whose take-photo,
 * pick-photo and cancel views share one click listener. The listener is handed the dialog, so its
 * onClick can reach the dialog through getCallerContext to dismiss it. The clicked view's id tells
 * the three buttons apart.
 */
package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvitor.android.sdk.media.R;

/**
 * The bottom sheet that asks whether to take a photo or to pick from the album. One listener
 * serves its three buttons and finds the dialog to close through getCallerContext.
 */
public class PickerDialog {

    /**
     * onClick stays abstract; the subclass gets the clicked view and reaches whatever
     * setCallerContext stored.
     */
    public abstract static class CustomClickListener<T> implements View.OnClickListener {

        /**
         * Null until createAndShowPicDialog stores the dialog here.
         */
        private T mContext;

        public T getCallerContext() {
            return mContext;
        }

        public void setCallerContext(T context) {
            mContext = context;
        }
    }

    public static Dialog createAndShowPicDialog(Context context, CustomClickListener<Dialog> onClickListener) {
        Dialog dialog = new Dialog(context, R.style.PhotoDialog);
        dialog.setCanceledOnTouchOutside(true);
        // It is inflated with no parent, so the root's own layout params are dropped, and the
        // width is set on the window below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_photo_choose, null);
        view.findViewById(R.id.baselib_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.baselib_pick_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.baselib_cancel_photo).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // If getWindow returns null, gravity and width stay as the style leaves them.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // It is stored before show, so the dialog is already in place when any click reaches the
        // listener.
        onClickListener.setCallerContext(dialog);
        dialog.show();
        return dialog;
    }
}
