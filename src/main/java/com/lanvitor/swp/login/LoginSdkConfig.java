/*
 * Carries the login module's settings: a Context, several host strings, a build stamp, an admin
 * phone, a Yizhihuan mode flag, and two pluggable managers for account state and cached key-value
 * data. Values are written only through the inner Editor and read through the plain getters. Each
 * Editor setter changes the enclosing config and returns the same Editor, so calls can be chained.
 * Every string field stays null, and the mode flag stays false, until its setter runs. The two
 * manager getters instead throw when nothing was set.
 */
package com.lanvitor.swp.login;

import android.content.Context;

import com.lanvitor.fengche.model.login.User;

public final class LoginSdkConfig implements Cloneable {
    /**
     * Account operations implemented outside this class and handed in through
     * Editor.setAccountManager.
     */
    public interface IAccountManager {
        void setLoginInfo(User user);

        User getLoginInfo();

        boolean isLogin();

        void clearAccountInfo();

        void exitAccount(Context context);

        void setIsNeedChangePwd(boolean isNeedChangePwd);
    }

    /**
     * Cache access handed in through Editor.setSPManager. It has long and String overloads, and
     * each getter takes a default value argument.
     */
    public interface ISPManager {
        long getCacheData(String key, long defauleData);

        void putCacheData(String key, long data);

        String getCacheData(String key, String defauleData);

        void putCacheData(String key, String data);

        void putUserIntoUserInfo(User user);
    }

    /**
     * SWPLogin 的上下文环境
     */
    private Context mContext;

    /**
     * 底层服务URL host
     */
    private String mBasicServerHost;

    /**
     * 对内部员工发起注册的账号手机
     */
    private String adminPhone;

    /**
     * SWPLogin 当前的版本号
     */
    private String mBuildStamp;

    /**
     * Required by getAccountManager, and null until setAccountManager is called.
     */
    private IAccountManager mAccountManager;

    private ISPManager mSPManager;

    private String mLoginHost;

    private String mAgreementHost;

    /**
     * 该字段用于区分易车换是否是当前的运行模式
     */
    private boolean mIsYizhihuanMode = false;

    /**
     * 获取易车换商铺信息的BaseHost
     */
    private String mYizhihuanBaseHost;

    /**
     * Null until an Editor has been created for this config.
     */
    public Context getContext() {
        return mContext;
    }

    public String getBasicServerHost() {
        return mBasicServerHost;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public String getBuildStamp() {
        return mBuildStamp;
    }

    public IAccountManager getAccountManager() {
        // Fails fast with a message that shows the expected init call, instead of returning null
        // to the caller.
        if (mAccountManager == null) {
            throw new UnsupportedOperationException(
                    "did you forget to \n" + "`LoginSdk.init(application)" + "        .setAccountManager" +
                            "(new LoginSdkConfig.IAccountManager(){\n" +
                            "                boolean isLogin();\n" +
                            "                void clearAccountInfo();\n" +
                            "                void setLoginInfo(User user);\n" +
                            "                User getLoginInfo();});" +
                            "`\n?");
        }

        return mAccountManager;
    }

    public ISPManager getSPManager() {
        // Same check as in getAccountManager, applied to the cache manager.
        if (mSPManager == null) {
            throw new UnsupportedOperationException(
                    "did you forget to \n" + "`LoginSdk.init(application)" + "        .setSPManager" +
                            "(new LoginSdkConfig.ISPManager(){\n" +
                            "                long getCacheData(String key, long defaultValue);\n" +
                            "                void putCacheData(String key, long value);\n" +
                            "                String getCacheData(String key, String defaultValue);\n" +
                            "                void putCacheData(String key, String value);" +
                            "});" +
                            "`\n?");
        }

        return mSPManager;
    }

    public String getLoginHost() {
        return mLoginHost;
    }

    public String getAgreementHost() {
        return mAgreementHost;
    }

    public String getYizhihuanBaseHost() {
        return mYizhihuanBaseHost;
    }

    /**
     * Reports false unless setIsYizhihuanMode(true) has run on an Editor of this config.
     */
    public boolean isYizhihuanMode() {
        return mIsYizhihuanMode;
    }

    /**
     * Each call returns a new Editor bound to this config, and every Editor writes the same
     * fields.
     */
    public Editor edit(Context context) {
        return new Editor(context);
    }

    public final class Editor {

        /**
         * Creating the Editor is what stores the context, so edit(context) must run before
         * getContext returns anything but null.
         */
        public Editor(Context context) {
            LoginSdkConfig.this.mContext = context;
        }

        /**
         * 设置底层服务URL host
         */
        public Editor setBasicServerHost(String basicServerHost) {
            LoginSdkConfig.this.mBasicServerHost = basicServerHost;

            // Each setter returns this Editor, so setup can be written as one chain after
            // LoginSdk.init.
            return this;
        }

        /**
         * 设置SWPLogin当前的版本号
         */
        public Editor setBuildStamp(String buildStamp) {
            LoginSdkConfig.this.mBuildStamp = buildStamp;

            return this;
        }

        /**
         * 设置账号管理器
         */
        public Editor setAccountManager(IAccountManager accountManager) {
            LoginSdkConfig.this.mAccountManager = accountManager;

            return this;
        }

        public Editor setSPManager(ISPManager mSPManager) {
            LoginSdkConfig.this.mSPManager = mSPManager;

            return this;
        }

        public Editor setLoginHost(String mLoginHost) {
            LoginSdkConfig.this.mLoginHost = mLoginHost;

            return this;
        }

        public Editor setAgreementHost(String mAgreementHost) {
            LoginSdkConfig.this.mAgreementHost = mAgreementHost;

            return this;
        }

        public Editor setYizhihuanBaseHost(String baseHost) {
            LoginSdkConfig.this.mYizhihuanBaseHost = baseHost;

            return this;
        }

        public Editor setIsYizhihuanMode(boolean isYizhihuanMode) {
            LoginSdkConfig.this.mIsYizhihuanMode = isYizhihuanMode;

            return this;
        }

        public Editor setAdminPhone(String phone) {
            LoginSdkConfig.this.adminPhone = phone;

            return this;
        }

    }
}
