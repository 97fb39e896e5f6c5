/*
 * Mutable IPickerModel holding a code and a name. The empty constructor leaves both null until the
 * setters fill them; the two-argument one sets both at once.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.model;

public class PickerModel implements IPickerModel {
    private String code;
    private String name;

    public PickerModel() {
    }

    public PickerModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
