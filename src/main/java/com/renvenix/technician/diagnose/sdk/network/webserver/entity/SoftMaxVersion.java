/*
 * Plain pair of package id and version number, both strings, set and read through accessors with
 * no validation, so the version text is stored unparsed.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.entity;

/**
 * Highest version of a soft package that the server offers.
 */
public class SoftMaxVersion {
    private String softPackageId;
    private String versionNo;

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
