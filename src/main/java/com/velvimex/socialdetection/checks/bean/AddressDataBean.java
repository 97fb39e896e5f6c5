/*
 * Wraps a list of AddressJsonBean entries as the data part of a NewBaseBean response; getData
 * returns null until setData is called.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressDataBean extends NewBaseBean implements Serializable{
    private ArrayList<AddressJsonBean> data;

    public ArrayList<AddressJsonBean> getData() {
        return data;
    }

    public void setData(ArrayList<AddressJsonBean> data) {
        this.data = data;
    }

}
