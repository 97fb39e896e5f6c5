/*
 * Holds one serial number and an integer flag, which isPullData treats as set only when it equals
 * 1. SerialNoEntityDao maps this class to a table row that has no key.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

public class SerialNoEntity {
    private String serialNo;
    private int isPullData;


    public SerialNoEntity(String serialNo, int isPullData) {
        this.serialNo = serialNo;
        this.isPullData = isPullData;
    }

    public SerialNoEntity() {
    }

    public int getIsPullData() {
        return isPullData;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setIsPullData(int isPullData) {
        this.isPullData = isPullData;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
