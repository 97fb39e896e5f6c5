package com.lanvitor.android.sdk.widget.dialog.widget.picker.model;

/**
 * One option of a picker: a code that is reported and a name that is shown.
 */
public interface IPickerModel {
    /**
     * Compared for equality to find a preselected option.
     */
    String getCode();

    void setCode(String code);

    String getName();

    void setName(String name);
}
