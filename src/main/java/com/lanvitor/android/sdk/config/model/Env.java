package com.lanvitor.android.sdk.config.model;

import com.lanvitor.android.sdk.config.view.IPickerModel;

/**
 * An environment that the config center offers: its shown name and its type, the code that
 * {@code HostService.getHosts} takes.
 */
public class Env implements IPickerModel {
    /**
     * name is what OptionPicker lists; code is what it reports back, with the name, when picked.
     */
    private String name;
    private String code;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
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
}
