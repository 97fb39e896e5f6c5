/*
 * Shows a list dialog over IPickerModel items. withData copies the items, withOptionPickedListener
 * sets the callback, and show builds the names and opens the dialog. A tap looks its item up by
 * position in the copied list and reports that item's code and name.
 */
package com.lanvitor.android.sdk.config.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing options by name; picking one reports its code and name.
 */
public class OptionPicker {
    private final Context mContext;
    /**
     * A private copy, so later changes to the caller's list don't reach the picker.
     */
    private final List<IPickerModel> mData = new ArrayList<>();
    private OnOptionPickedListener mListener;

    public interface OnOptionPickedListener {
        void onOptionPicked(String code, String name);
    }

    public OptionPicker(Context context) {
        mContext = context;
    }

    public OptionPicker withData(List<? extends IPickerModel> data) {
        mData.clear();
        mData.addAll(data);
        return this;
    }

    public OptionPicker withOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
        return this;
    }

    public AlertDialog show() {
        // Names are in the same order as mData, so the tapped index finds the matching item.
        CharSequence[] names = new CharSequence[mData.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mData.get(i).getName();
        }
        // Returns the dialog that is shown, so the caller can dismiss it.
        return new AlertDialog.Builder(mContext)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IPickerModel model = mData.get(which);
                        // With no listener, a tap only closes the dialog.
                        if (mListener != null) {
                            mListener.onOptionPicked(model.getCode(), model.getName());
                        }
                    }
                })
                .show();
    }
}
