/*
 * Immutable description of the signed-in account: the user id, token, shop number and phone, plus
 * a map of extra values. `NOT_LOGIN` is the shared logged-out instance, and `isLoggedIn` decides
 * login state from identity with it and from the id and token.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AccountInfo
{
    public static final AccountInfo NOT_LOGIN = new AccountInfo("", "", "", "");

    private final String mUserId;

    private final String mToken;

    private final String mShopNo;

    private final String mUserPhone;

    private final Map<String, Object> mExtras;

    public AccountInfo(
        final String userId, final String token, final String shopNo, final String phone)
    {
        this(userId, token, shopNo, phone, null);
    }

    public AccountInfo(final String userId, final String token, final String shopNo,
        final String phone, final Map<String, Object> extras)
    {
        this.mUserId = userId;
        this.mToken = token;
        this.mShopNo = shopNo;
        this.mUserPhone = phone;
        // The extras are copied into a map this object owns, so later changes to the caller's map
        // are not seen here; a null map leaves it empty.
        this.mExtras = new HashMap<>();
        if (extras != null)
        {
            this.mExtras.putAll(extras);
        }
    }

    public <T> T getExtra(final String key)
    {
        // The cast to `T` is unchecked. A wrong type argument only fails with `ClassCastException`
        // where the result is used, and a missing key returns null.
        return (T) this.mExtras.get(key);
    }

    public String getShopNo()
    {
        return this.mShopNo;
    }

    public String getToken()
    {
        return this.mToken;
    }

    public String getUserId()
    {
        return this.mUserId;
    }

    public String getUserPhone()
    {
        return this.mUserPhone;
    }

    public boolean isLoggedIn()
    {
        // The result is false for the `NOT_LOGIN` instance, or when either the user id or the
        // token is null or empty; the shop number and phone do not affect it.
        return !(this == NOT_LOGIN || TextUtils.isEmpty(this.mUserId) || TextUtils.isEmpty(
            this.mToken));
    }
}
