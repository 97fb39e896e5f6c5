/*
 * Carries app, device and user identifiers plus extra text for a user-info request, held in public
 * mutable fields.
 */
package com.welvilio.sdk.userinfo;

import java.util.Objects;

public final class UserInfoRequest {

    public String appId;
    public String deviceId;
    public String userId;
    public String extraInfo;

    /**
     * Null-safe comparison: two nulls count as equal, and null never equals a non-null value.
     */
    private static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    // Only userId and extraInfo take part in equality.
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class rather than an instanceof check.
        if (obj == null || UserInfoRequest.class != obj.getClass()) {
            return false;
        }
        UserInfoRequest userInfoRequest = (UserInfoRequest) obj;
        return isEqual(this.userId, userInfoRequest.userId) &&
                isEqual(this.extraInfo, userInfoRequest.extraInfo);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, so equal requests share a hash code.
        return Objects.hash(this.userId, this.extraInfo);
    }

    @Override
    public final String toString() {
        // Prints all four fields, including those ignored by equals; a null field shows as null.
        return "UserInfoRequest{appId='" + this.appId + '\'' + ", deviceId='" + this.deviceId + '\'' + ", userId='" + this.userId + '\'' + ", extraInfo='" + this.extraInfo + '\'' + '}';
    }
}
