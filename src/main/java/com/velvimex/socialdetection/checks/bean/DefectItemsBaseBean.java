/*
 * Holds one defect choice with a code, name, photo limit and sort, and two check states kept
 * apart: a primitive isCheck and a boxed checked.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class DefectItemsBaseBean implements Serializable {

    /**
     * Explicit false matches the primitive default; setCheck does not change checked, so the two
     * states can disagree.
     */
    private boolean isCheck = false;
    /**
     * Boxed Integer, so it reads null when unset, unlike the int fields that read 0; unboxing a
     * null into an int throws a NullPointerException.
     */
    private Integer checked;
    private String defectValueCode;
    private String defectValueName;
    private int photoLimit;
    private int sort;

    public Integer getChecked() {
        return checked;
    }

    public String getDefectValueCode() {
        return defectValueCode;
    }

    public String getDefectValueName() {
        return defectValueName;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    public int getSort() {
        return sort;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public void setDefectValueCode(String defectValueCode) {
        this.defectValueCode = defectValueCode;
    }

    public void setDefectValueName(String defectValueName) {
        this.defectValueName = defectValueName;
    }

    public void setPhotoLimit(int photoLimit) {
        this.photoLimit = photoLimit;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
