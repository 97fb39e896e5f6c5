/*
 * Envelope of a server reply: a numeric code, a success flag, a message and the UpgradeModel
 * payload under data. The fields are plain bean properties with no checks, so a reply without data
 * leaves getData null, and callers have to test success or null themselves.
 */
package com.lanvitor.android.sdk.prome.model;

public class StandResp {


    /**
     * data : {"needUpgrade":true,"newSize":6659,"newMd5":"988fd29252f5a62448cc5fad5c370b41","upgradeStrategy":"NORMAL","upgradeCopy":"更新灰度版本，灰度版本，勿升级！","refreshUrl":"7ede41f5-81dc-4b47-89f9-2cddee15d5f2","newVersionName":"1.0.1","newVersionCode":"2"}
     * code : 10000
     * success : true
     * msg : success
     */

    private UpgradeModel data;
    private int code;
    private boolean success;
    private String msg;

    public UpgradeModel getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(UpgradeModel data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
