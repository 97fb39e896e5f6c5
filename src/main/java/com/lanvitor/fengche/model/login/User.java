package com.lanvitor.fengche.model.login;

import java.io.Serializable;
import java.util.List;

/**
 * The account the SSO login answers with: id, token, login name, store, roles and the codes of the
 * stores it may switch to. The password is not in the answer; the login step sets it.
 */
public class User implements Serializable {
    private String iid;
    private String token;
    private String loginName;
    private String password;
    private String store;
    private List<String> role;
    private List<String> shopCodes;

    public String getIid() {
        return iid;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStore() {
        return store;
    }

    public List<String> getRole() {
        return role;
    }

    public List<String> getShopCodes() {
        return shopCodes;
    }
}
