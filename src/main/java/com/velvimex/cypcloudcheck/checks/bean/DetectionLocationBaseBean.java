/*
 * Holds one name and code pair as strings, like the sample in the class comment; both fields are
 * package-private and are stored without checks.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class DetectionLocationBaseBean {

    /**
     * Name : 北京市
     * Code : 110000
     */

    String Name;
    String Code;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

}
