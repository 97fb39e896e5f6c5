package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry we can reach):
 * a bottom dialog holding the caller's custom title layout above a row of wheels (NumberPicker).
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheels;
    protected final LinearLayout root;
    protected Dialog dialog;
    protected View customView;
    protected boolean cancelable = true;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // With layoutRes 0 no title bar is added, unlike the library, whose default layout brings
        // confirm and cancel buttons that call returnData() and dismiss(); in this stub the caller
        // must make those calls itself.
        if (layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(customView);
            if (customListener != null) {
                customListener.customLayout(customView);
            }
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if (dialog == null) {
            // The view goes into a Dialog made on the first show(), whereas the library by default
            // attaches it to the activity's decor view; cancelable is read only here, so
            // setOutSideCancelable after the first show() has no effect in this stub.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Hands the wheels' current values to the select listener. */
    public abstract void returnData();

    /**
     * Wheels are platform NumberPickers rather than the library's own WheelView, so the library's
     * wheel styling options do not exist here.
     */
    protected android.widget.NumberPicker addWheel() {
        android.widget.NumberPicker picker = new android.widget.NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    protected static void setValues(android.widget.NumberPicker picker, String[] values, int selected) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }
}
