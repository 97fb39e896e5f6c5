package com.velvimex.socialdetection.archives.bean;

import java.util.List;

/**
 * One report of the car archive: its name, its status (1 normal, 0 with exceptions) and the
 * exception rows shown under it.
 */
public class ArchivesReportListBean {

    private String reportName;
    /**
     * An int defaults to 0, so a report whose status was never filled reads as one with
     * exceptions. exceptionItem may be null.
     */
    private int reportStatus;
    private List<ArchivesCarItemBean> exceptionItem;

    public String getReportName() {
        return reportName;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public List<ArchivesCarItemBean> getExceptionItem() {
        return exceptionItem;
    }
}
