/*
 * Carries the five text values of an outbound authorization request in public fields, each
 * starting as an empty string.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class OutAuthRequestBean {

    public String ShopMemberCode = "";
    public String Appkey = "";//AppId
    public String SecretKey = "";//秘钥
    public String Mobile = "";// 电话号码
    public String UserId = "";//用户ID

}
