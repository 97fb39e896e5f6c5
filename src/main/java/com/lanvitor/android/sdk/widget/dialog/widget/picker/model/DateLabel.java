package com.lanvitor.android.sdk.widget.dialog.widget.picker.model;

/**
 * A quick pick of a date picker: the code is the date it picks (in the picker's format), the name is shown.
 */
public class DateLabel {
    private String labelCode;
    private String labelName;

    /**
     * The code must parse with the picker's format, or picking the label does nothing.
     */
    public DateLabel(String labelCode, String labelName) {
        this.labelCode = labelCode;
        this.labelName = labelName;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }
}
