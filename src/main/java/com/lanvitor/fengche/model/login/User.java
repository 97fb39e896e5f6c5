package com.lanvitor.fengche.model.login;

import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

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
    private String nickName;
    private String shopName;
    private String potraitUrl;
    /**
     * The permission codes of the account's roles.
     */
    private Set<String> resources;

    /**
     * getIid and getId return the same field.
     */
    public String getIid() {
        return iid;
    }

    /**
     * The account id; the server names it iid.
     */
    public String getId() {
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

    /**
     * Besides setStore, this is the only setter; every other field keeps what the login answer
     * gave.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public List<String> getRole() {
        return role;
    }

    public List<String> getShopCodes() {
        return shopCodes;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPotraitUrl() {
        return potraitUrl;
    }

    public Set<String> getResources() {
        return resources;
    }

    /**
     * The JSON form that the account store saves and reads back with Gson.
     */
    @Override
    public String toString() {
        // Gson writes every non-transient field, so a field added here becomes part of the saved
        // JSON. Renaming a field changes its key and leaves older saved entries unread for it.
        return SingleInstanceUtils.getGsonInstance().toJson(this);
    }
}
