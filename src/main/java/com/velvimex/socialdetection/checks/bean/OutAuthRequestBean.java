/*
 * Groups the shop member code, app key, secret key, mobile number and user id of an outside
 * authorization request as public string fields.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class OutAuthRequestBean implements Serializable{
    /**
     * Each field starts as an empty string, so a field that was never assigned reads as empty text
     * rather than null.
     */
    public String ShopMemberCode = "";//外部店员编号
    public String Appkey   = "";//appkey
    public String SecretKey = "";//密钥
    public String Mobile   = "";//手机号
    public String UserId   = "";//用户id
}
