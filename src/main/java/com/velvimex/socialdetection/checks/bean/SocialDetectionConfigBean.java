/*
 * Reply with a code, a msg and a data object describing a detection order: its status, reject
 * remark and reject counts, plus a list of form field configs and a list of function configs. Each
 * field config carries a code, a name, a current value and description, visibility flags, a must
 * flag, a regex pattern, a UI control name and an optional list of dictionary choices. The value,
 * the description and the error-visibility flag have setters, so a field config can hold edited
 * input next to the rules the reply gave it.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionConfigBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * These four fields are public, and all except detectOrderStatus have no getter, so they
         * are read directly.
         */
        public String detectOrderStatus;
        public String rejectRemark;
        public String reprtcord;
        public String valuationUserName;
        /**
         * These Integer wrappers are null when unset; unboxing one without a null check throws
         * NullPointerException, and comparing two with == compares references, not values.
         */
        private Integer openReject;
        private Integer rejectStatus;
        private Integer rejectCount;
        private Integer onlyHaveVideo;
        private ArrayList<FieldConfigListBean> fieldConfigList;
        private ArrayList<FunctionConfigListBean> functionConfigList;

        public String getDetectOrderStatus() {
            return detectOrderStatus;
        }

        public Integer getOpenReject() {
            return openReject;
        }

        public Integer getRejectStatus() {
            return rejectStatus;
        }

        public Integer getRejectCount() {
            return rejectCount;
        }

        public Integer getOnlyHaveVideo() {
            return onlyHaveVideo;
        }

        public ArrayList<FieldConfigListBean> getFieldConfigList() {
            return fieldConfigList;
        }

        public ArrayList<FunctionConfigListBean> getFunctionConfigList() {
            return functionConfigList;
        }

        public static class FieldConfigListBean implements Serializable {
            private String fieldCode;
            private String fieldName;
            private String fieldValue;
            private String fieldValueDesc;
            /**
             * isVisible and errorIsVisible are strings, not booleans, so checks on them are text
             * comparisons, and only errorIsVisible can be changed after reading.
             */
            private String isVisible;
            private String errorIsVisible;
            /**
             * must is an int and defaults to 0 when unset.
             */
            private int must;
            /**
             * regexPattern is stored only as text; nothing here compiles it or checks input
             * against it.
             */
            private String regexPattern;
            private String uiControl;
            /**
             * beedit is public with no getter, and it defaults to 0.
             */
            public int beedit;
            private ArrayList<DictListBean> dictList;

            public String getFieldCode() {
                return fieldCode;
            }

            public String getFieldName() {
                return fieldName;
            }

            public String getFieldValue() {
                return fieldValue;
            }

            /**
             * Replaces the value given in the reply, so after a call the original value is no
             * longer held here.
             */
            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }

            public String getFieldValueDesc() {
                return fieldValueDesc;
            }

            public void setFieldValueDesc(String fieldValueDesc) {
                this.fieldValueDesc = fieldValueDesc;
            }

            public String getIsVisible() {
                return isVisible;
            }

            public String getErrorIsVisible() {
                return errorIsVisible;
            }

            public void setErrorIsVisible(String errorIsVisible) {
                this.errorIsVisible = errorIsVisible;
            }

            public int getMust() {
                return must;
            }

            public String getRegexPattern() {
                return regexPattern;
            }

            public String getUiControl() {
                return uiControl;
            }

            public ArrayList<DictListBean> getDictList() {
                return dictList;
            }

            public static class DictListBean implements Serializable {
                private String fieldDictCode;
                private String fieldDictName;
                /**
                 * selected is a public int that defaults to 0 and can be set directly to mark a
                 * dictionary choice.
                 */
                public int selected;

                public String getFieldDictCode() {
                    return fieldDictCode;
                }

                public String getFieldDictName() {
                    return fieldDictName;
                }
            }
        }

        /**
         * Function config entries are read-only, each holding a code, descriptive text, a photo
         * URL and a licsenimg string.
         */
        public static class FunctionConfigListBean implements Serializable {
            private String functionCode;
            private String descText;
            private String photoUrl;
            private String licsenimg;

            public String getFunctionCode() {
                return functionCode;
            }

            public String getDescText() {
                return descText;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getLicsenimg() {
                return licsenimg;
            }
        }
    }
}
