package com.velvimex.core.base.versionupgrade;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.EncryptUtil;

/**
 * Values of the version check request.
 */
public class VersionUtil {

    /**
     * The signed-in user's session id, or "" when nobody is signed in.
     */
    public static String getSidFlag() {
        LoginUserBean.DataBean user = CypGlobalBaseInfo.getLoginUserDataBean();
        // A signed-in user without a session id also gives "", the same as nobody signed in.
        return user == null || user.getSsionId() == null ? "" : user.getSsionId();
    }

    /**
     * The lower-case hex MD5 of the text.
     */
    public static String GetMD5Code(String text) {
        return EncryptUtil.encrypt(text, "MD5");
    }
}
