package com.lanvitor.fengche.model.setting;

import android.text.TextUtils;

import com.lanvitor.fengche.model.login.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the history of accounts signed in on this device ("historyUsersInfo"), as the
 * switch-account list shows it and logs in again with. Entries are the same account when their
 * login names are equal.
 */
public class UserInfo {
    public String id;
    public String loginName;
    public String password;
    public String nickName;
    public String potraitUrl;
    public String shopName;
    public List<String> shopCodes;
    /**
     * Starts as an empty list; addUserInfo keeps it non-null even when the user has no roles.
     */
    public List<String> role = new ArrayList<>();

    /**
     * Fills this entry from the signed-in user and returns it.
     */
    public UserInfo addUserInfo(User user) {
        id = user.getId();
        loginName = user.getLoginName();
        password = user.getPassword();
        nickName = user.getNickName();
        potraitUrl = user.getPotraitUrl();
        shopName = user.getShopName();
        shopCodes = user.getShopCodes();
        // A missing role list becomes empty, so role is never null after filling.
        role = user.getRole() == null ? new ArrayList<String>() : user.getRole();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Only loginName counts, so entries with different ids or passwords are equal. Two null
        // login names are equal too.
        return o instanceof UserInfo && TextUtils.equals(loginName, ((UserInfo) o).loginName);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null loginName hashes to 0, like any other entry without a name.
        return loginName == null ? 0 : loginName.hashCode();
    }
}
