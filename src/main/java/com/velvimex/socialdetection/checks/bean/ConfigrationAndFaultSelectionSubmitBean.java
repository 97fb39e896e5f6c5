/*
 * Request body built by the caller: a report code, a draft string and a list of check items, each
 * with a code, a name and a list of chosen defect values given by code and name. Only setters
 * exist, so nothing here reads the values back.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigrationAndFaultSelectionSubmitBean implements Serializable {
    private String reportCode;
    private String draft;
    private List<CheckFaultItemReqVO> checkItems;

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show in the bean.
     */
    public void setCheckItems(List<CheckFaultItemReqVO> checkItems) {
        this.checkItems = checkItems;
    }

    /**
     * Nesting runs from report to check item to defect value, and every level implements
     * Serializable so the whole tree can be serialized.
     */
    public static class CheckFaultItemReqVO implements Serializable {
        private String checkItemCode;
        private String checkItemName;
        private List<CheckFaultValueReqVO> defectValues;

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public void setDefectValues(List<CheckFaultValueReqVO> defectValues) {
            this.defectValues = defectValues;
        }

        public static class CheckFaultValueReqVO implements Serializable {
            private String defectValueCode;
            private String defectValueName;

            public void setDefectValueCode(String defectValueCode) {
                this.defectValueCode = defectValueCode;
            }

            public void setDefectValueName(String defectValueName) {
                this.defectValueName = defectValueName;
            }
        }
    }
}
