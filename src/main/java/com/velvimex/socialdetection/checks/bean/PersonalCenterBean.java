/*
 * Reply with a code, a message and a profile data object: real name, avatar URL, deal and
 * detection counts and dispute rate as strings, a real-name-auth boolean, and fields for pass
 * status and user level.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class PersonalCenterBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String realName;
        private String headImgUrl;
        private String carDealNum;
        private String carDetecNum;
        private String disputeRate;
        /**
         * isRealNameAuth is a primitive boolean read through isIsRealNameAuth, and it defaults to
         * false when unset.
         */
        private boolean isRealNameAuth;
        /**
         * isPass, userLevel and userLevelDesc are public and have no getters, so they are read
         * directly; userLevel defaults to 0.
         */
        public String isPass;
        public int userLevel;
        public String userLevelDesc;

        public String getRealName() {
            return realName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCarDealNum() {
            return carDealNum;
        }

        public String getCarDetecNum() {
            return carDetecNum;
        }

        public String getDisputeRate() {
            return disputeRate;
        }

        public boolean isIsRealNameAuth() {
            return isRealNameAuth;
        }
    }
}
