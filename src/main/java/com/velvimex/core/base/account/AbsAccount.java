/*
 * Base for account holders: subclasses must clear account data, may override the empty sign-in
 * hook, and share codes 10001-10005 giving why a login was refused.
 */
package com.velvimex.core.base.account;

/**
 * 用户账号信息抽象类
 */
public abstract class AbsAccount {
    public static final int REFUSE_TYPE_FORBIDDEN = 10001;//禁用
    public static final int REFUSE_TYPE_PWD_CHANGED = 10002;//修改了密码
    public static final int REFUSE_TYPE_FORCED = 10003;//强制重新登录
    public static final int REFUSE_TYPE_LOGIN_ALLOPATRY = 10004;//异地登录
    public static final int REFUSE_TYPE_INVALID = 10005;//失效

    public void signInAccount() {

    }

    public abstract void cleanAccount();

}
