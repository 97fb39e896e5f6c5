/*
 * Response whose data part carries two int values, reportCopy and choosePurpose, next to the
 * fields inherited from NewBaseBean. Both values read 0 when never set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class GetReportCopyPermission extends NewBaseBean implements Serializable {
    private GetReportCopyData data;

    public GetReportCopyData getData() {
        return data;
    }

    public void setData(GetReportCopyData data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so creating one with new needs an enclosing
     * GetReportCopyPermission instance.
     */
    public class GetReportCopyData implements Serializable {
        private int reportCopy;
        private int choosePurpose;

        public int getChoosePurpose() {
            return choosePurpose;
        }

        public void setChoosePurpose(int choosePurpose) {
            this.choosePurpose = choosePurpose;
        }

        public int getReportCopy() {
            return reportCopy;
        }

        public void setReportCopy(int reportCopy) {
            this.reportCopy = reportCopy;
        }
    }
}
