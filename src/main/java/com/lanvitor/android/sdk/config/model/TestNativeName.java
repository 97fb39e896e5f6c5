/*
 * Adapts a local configuration file to IPickerModel: the display name is a fixed prefix plus the
 * given mask, and the code is the file name. checkNativeName recognizes names that carry that
 * prefix.
 */
package com.lanvitor.android.sdk.config.model;

import com.lanvitor.android.sdk.config.view.IPickerModel;

/**
 * 用于测试"本地配置"展示的类
 */
public class TestNativeName implements IPickerModel {

    private static final String FINAL_NATIVE_NAME_MASK = "本地配置#";
    private String fileName;
    private String mask;

    public TestNativeName(String fileName, String fileMask) {
        this.fileName = fileName;
        this.mask = FINAL_NATIVE_NAME_MASK + fileMask;
    }

    /**
     * 检查是否为本地配置文件
     * @param name host文件名称
     * @return true:本地文件;false:非本地文件
     */
    public static boolean checkNativeName(String name) {
        // A name built by this class, such as the prefix followed by "dev", returns true; null
        // returns false.
        return name != null && name.startsWith(FINAL_NATIVE_NAME_MASK);
    }

    @Override
    public String getName() {
        return mask;
    }

    @Override
    public void setName(String name) {}

    @Override
    public String getCode() {
        return fileName;
    }

    @Override
    public void setCode(String code) {
        this.fileName = code;
    }
}
