/*
 * Item contract for a picker: a display name and a code.
 */
package com.lanvitor.android.sdk.config.view;

public interface IPickerModel {
    String getName();
    void setName(String name);
    String getCode();
    void setCode(String code);

}
