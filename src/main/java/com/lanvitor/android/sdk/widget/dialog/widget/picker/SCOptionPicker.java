/*
 * Single-column option picker shown as a full-width bottom sheet. Chained with* calls store the
 * options, the preselected option and the listener. onCreateView keeps the wheel reference, and
 * setupView loads the options into the wheel, moves it to the preselected option and wires the
 * cancel and confirm buttons. Confirm dismisses the sheet and reports the code and name of the
 * option at the wheel's current position.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with one wheel of options; confirm reports the option under the wheel.
 */
public class SCOptionPicker extends SCCBaseDialog {
    private List<IPickerModel> mData = new ArrayList<>();
    private IPickerModel mPicked;
    private OnOptionPickedListener mListener;
    private SCWheelPicker mWheel;

    public interface OnOptionPickedListener {
        void onOptionPicked(String optionCode, String optionName);
    }

    public SCOptionPicker(Context context) {
        super(context);
    }

    public SCOptionPicker withData(List<IPickerModel> data) {
        // Null becomes an empty list, so later size and isEmpty checks never see null.
        mData = data == null ? new ArrayList<IPickerModel>() : data;
        return this;
    }

    /** Preselects the option whose code matches; none matching keeps the first. */
    public SCOptionPicker withPickedOption(IPickerModel picked) {
        mPicked = picked;
        return this;
    }

    public SCOptionPicker withOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_option_picker, null, false);
        // Kept here because setupView, which runs right after onCreateView, needs the wheel.
        mWheel = view.findViewById(R.id.widget_option_picker_wheel);
        return view;
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mWheel.setData(mData);
        // A null preselection skips the loop. The first option whose code matches wins, and
        // TextUtils.equals lets two null codes match. Example: codes A, B, C with B picked selects
        // position 1.
        for (int i = 0; mPicked != null && i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getCode(), mPicked.getCode())) {
                mWheel.setSelectedItemPosition(i);
                break;
            }
        }
        findViewById(R.id.fcprompt_option_picker_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.fcprompt_option_picker_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no options the wheel holds one blank entry, so confirm only dismisses and
                // reports nothing.
                if (mListener != null && !mData.isEmpty()) {
                    // The wheel's value is the list index, because setData lays out the names in
                    // list order starting at 0.
                    IPickerModel option = mData.get(mWheel.getCurrentItemPosition());
                    mListener.onOptionPicked(option.getCode(), option.getName());
                }
            }
        });
    }
}
