/*
 * Pairs a text content with a choice flag that starts false, so a list of these can record which
 * options in a dialog are selected.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CarInfoDialogBean implements Serializable{

    private String content;
    private boolean isChoose = false;


    public String getContent() {
        return content;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
