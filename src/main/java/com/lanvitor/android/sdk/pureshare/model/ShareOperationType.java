/*
 * Describes one share action as a string resource for its label, a drawable for its icon and an
 * int type code. Predefined static instances cover the built-in channels. The String-first
 * constructor makes custom entries whose type is fixed to TYPE_CUSTOM and which are told apart by
 * typeName. Every field has a setter, so even the shared static instances can be changed, and such
 * a change is seen by every holder of that instance.
 */
package com.lanvitor.android.sdk.pureshare.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lanvitor.android.sdk.pureshare.R;

public class ShareOperationType {
    /**
     * All codes are distinct and fill 272 through 281 and 288 through 292, with TYPE_CUSTOM at
     * 290.
     */
    public static final int TYPE_CHAT = 274;
    public static final int TYPE_WEWORK_THIRD_PARTY = 291;
    public static final int TYPE_NINE_PHOTO = 273;
    public static final int TYPE_PHOTO = 272;
    public static final int TYPE_CIRCLE = 275;
    public static final int TYPE_QQ = 276;
    public static final int TYPE_QZONE = 277;
    public static final int TYPE_LINK = 278;
    public static final int TYPE_PREVIEW = 279;
    public static final int TYPE_MINI_PROGRAM = 280;
    public static final int TYPE_DINGDING = 281;
    public static final int TYPE_CUSTOM = 290;
    public static final int TYPE_THEME_CART = 288;
    public static final int TYPE_POSTER = 289;
    public static final int TYPE_DOUYIN_FOLLOWER_GROUP = 292;

    /**
     * Resource IDs are kept as ints and resolved by callers; the annotations only let lint check
     * call sites.
     */
    @StringRes
    private int name;
    @DrawableRes
    private int img;
    /**
     * A built-in code or TYPE_CUSTOM. typeName stays null for instances made with the first
     * constructor.
     */
    private int type;
    private String typeName;

    /**
     * The argument order is name, img, type, unlike the custom constructor, which takes typeName
     * first and has no type argument.
     */
    public ShareOperationType(@StringRes int name, @DrawableRes int img, int type) {
        this.name = name;
        this.img = img;
        this.type = type;
    }

    /**
     * Every custom entry gets type 290, so getType cannot tell custom entries apart and typeName
     * must be compared instead.
     */
    public ShareOperationType(String typeName, @StringRes int name, @DrawableRes int img) {
        this.name = name;
        this.img = img;
        this.typeName = typeName;
        this.type = TYPE_CUSTOM;
    }

    public int getImg() {
        return img;
    }

    public int getName() {
        return name;
    }

    /**
     * These instances are created during class initialization. The int codes they use are
     * compile-time constants, so they are already set.
     */
    public static final ShareOperationType SHARE_NINE_PHOTO = new ShareOperationType(
            R.string.operation_share_nine_photo, R.drawable.pure_socialize_share_nine_photo, TYPE_NINE_PHOTO);

    public static final ShareOperationType SHARE_PHOTO = new ShareOperationType(
            R.string.operation_share_photo, R.drawable.pure_socialize_share_beauty_photo, TYPE_PHOTO);

    public static final ShareOperationType SHARE_CHAT = new ShareOperationType(
            R.string.operation_share_chat, R.drawable.pure_socialize_wechat, TYPE_CHAT);

    public static final ShareOperationType SHARE_CIRCLE = new ShareOperationType(
            R.string.operation_share_comments, R.drawable.pure_socialize_wxcircle, TYPE_CIRCLE);

    public static final ShareOperationType SHARE_QQ = new ShareOperationType(
            R.string.operation_share_qq, R.drawable.pure_socialize_share_qq, TYPE_QQ);

    public static final ShareOperationType SHARE_QZONE = new ShareOperationType(
            R.string.operation_share_qzone, R.drawable.pure_socialize_share_qzone, TYPE_QZONE);

    public static final ShareOperationType COPY_LINK = new ShareOperationType(
            R.string.operation_copy_link, R.drawable.pure_socialize_share, TYPE_LINK);

    public static final ShareOperationType PREVIEW_SHARE = new ShareOperationType(
            R.string.operation_preview_share, R.drawable.pure_socialize_preview, TYPE_PREVIEW);

    public static final ShareOperationType SHARE_MINI_PROGRAM = new ShareOperationType(
            R.string.operation_share_mini_program, R.drawable.pure_socialize_mini_program, TYPE_MINI_PROGRAM);

    public static final ShareOperationType SHARE_DINGDING = new ShareOperationType(
            R.string.operation_share_dingding, R.drawable.pure_socialize_share_dingding, TYPE_DINGDING);
    public static final ShareOperationType SHARE_THEME_CART = new ShareOperationType(
            R.string.operation_theme_cart, R.drawable.pure_socialize_theme_cart, TYPE_THEME_CART);
    public static final ShareOperationType SHARE_POSTER = new ShareOperationType(
            R.string.operation_poster, R.drawable.pure_socialize_poster, TYPE_POSTER);
    public static final ShareOperationType SHARE_WEWORK_THIRD_PARTY = new ShareOperationType(
            R.string.operation_we_work_third_party, R.drawable.pure_socialize_share_wework, TYPE_WEWORK_THIRD_PARTY);
    /**
     * Uses the same label and icon as SHARE_CHAT but has type TYPE_MINI_PROGRAM. A check on
     * getType therefore treats it like SHARE_MINI_PROGRAM while it displays as the chat entry.
     * With no equals override, it is still a distinct object from both.
     */
    public static final ShareOperationType SHARE_CHAT_SESSION_MINI_PROGRAM = new ShareOperationType(
            R.string.operation_share_chat, R.drawable.pure_socialize_wechat, TYPE_MINI_PROGRAM);
    public static final ShareOperationType SHARE_DOUYIN_FOLLOWERS_GROUP = new ShareOperationType(
            R.string.operation_douyin_followers_group, R.drawable.pure_socialize_share_douyin_followers_group, TYPE_DOUYIN_FOLLOWER_GROUP);

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * On a static instance, this and the other setters change the entry everywhere it is used.
     */
    public void setName(int name) {
        this.name = name;
    }

    public void setImg(int img) {
        this.img = img;
    }

    /**
     * Changing the type does not clear typeName. A custom entry set to, say, 274 keeps its name
     * but no longer reports 290.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
