/*
 * Lists each theme color as a constant pairing its key in stheme.json with the lowest config
 * version that requires it. STheme.init uses both values to validate the file: a key whose
 * minVersion exceeds the file's version is rejected, and a key whose minVersion is at or below it
 * must be present. With every constant at version 1, a version 1 file must contain all 23 keys
 * here and nothing else besides version. getColor reads the loaded value through STheme, so it
 * only works after init has succeeded.
 */
package com.lanvitor.android.sdk.stheme;

public enum SThemeColor {
    /**
     * 主色
     */
    PrimaryColor(Constance.COLOR_PRIMARY, 1),
    /**
     * 处于主色背景的文字反色
     */
    PrimaryTextColor(Constance.COLOR_PRIMARY_TEXT, 1),
    /**
     * 按钮点击态的颜色（用在filledBtn的点击态）
     */
    PrimaryPressColor(Constance.COLOR_PRIMARY_PRESS, 1),
    /**
     * 主色反馈的反色
     */
    PrimaryDisableColor(Constance.COLOR_PRIMARY_DISABLE, 1),
    /**
     * 被选中的状态（筛选书签的底色 , checkbox是被选中的颜色）
     */
    PrimarySelectedColor(Constance.COLOR_PRIMARY_SELECTED, 1),
    /**
     * 被选中的文字色（筛选书签的字色 , tab书签）
     */
    TextSelectedColor(Constance.COLOR_TEXT_SELECTED, 1),
    /**
     * 警告色
     */
    WaringColor(Constance.COLOR_WARNING, 1),
    /**
     * 成功色
     */
    SuccessColor(Constance.COLOR_SUCCESS, 1),
    /**
     * 链接颜色
     */
    LinkColor(Constance.COLOR_LINK, 1),
    /**
     * 公告横幅等公告的背景色
     */
    BackgroundNoticeColor(Constance.COLOR_BACKGROUND_NOTICE, 1),
    /**
     * 提示横幅等提示的背景色
     */
    BackgroundWarningColor(Constance.COLOR_BACKGROUND_WARNING, 1),
    /**
     * 标题色：主要用于标题、用户信息、关键节点
     */
    TextTitleColor(Constance.COLOR_TEXT_TITLE, 1),
    /**
     * 主要文字颜色：内容,图标,菜单等 ，价格，里程，总价，括号里配置的品牌标题
     */
    TextBodyColor(Constance.COLOR_TEXT_BODY, 1),
    /**
     * 次属文字
     */
    TextCaptionColor(Constance.COLOR_TEXT_CAPTION, 1),
    /**
     * 提示摘要等描述信息
     */
    TextHintColor(Constance.COLOR_TEXT_HINT, 1),
    /**
     * 语义场景，图片上文字/有色块背景的反色
     */
    TextAntiColor(Constance.COLOR_TEXT_ANTI, 1),
    /**
     * 反馈色
     */
    LineBColor(Constance.COLOR_LINE_B, 1),
    /**
     * 分组色
     */
    LineCColor(Constance.COLOR_LINE_C, 1),
    /**
     * 按钮点击反馈背景色
     */
    PressColor(Constance.COLOR_PRESS, 1),
    /**
     * app页面背景色
     */
    BackgroundPageColor(Constance.COLOR_BACKGROUND_PAGE, 1),
    /**
     * 包括卡片,浮层,输入框,模块
     */
    BackgroundBlockColor(Constance.COLOR_BACKGROUND_BLOCK, 1),
    /**
     * 白色为了主要用于白底情况下，加白底配图
     */
    WhiteColor(Constance.COLOR_WHITE, 1),
    /**
     * 拍图移动端nav背景的配色
     */
    MaskColor(Constance.COLOR_MASK, 1),
    ;


    /**
     * Key looked up both in stheme.json and in STheme's map; if two constants shared a key,
     * checkColor would use only the first one's minVersion.
     */
    private final String colorId;
    /**
     * Config version from which this color is required; setting it above getSdkThemeVersion makes
     * the color impossible to supply in any file init accepts.
     */
    private final int minVersion;

    SThemeColor(String colorId, int minVersion) {
        this.colorId = colorId;
        this.minVersion = minVersion;
    }

    /**
     * java调用此方法返回，js版本互相调用
     */
    public int getColor() {
        // Parses the current string value for this key, so it depends on a successful init; rgba
        // values are converted in STheme.getColorById.
        return STheme.getColorById(colorId);
    }

    public String getColorId() {
        return colorId;
    }

    public int getMinVersion() {
        return minVersion;
    }

    /**
     * Holds the same value that STheme.getSdkThemeVersion returns; the two are separate literals,
     * so changing one does not change the other.
     */
    public static final int SDK_THEME_VERSION = 1;
    /**
     * Key strings exactly as they must appear in stheme.json and in the map handed to JavaScript
     * and React Native.
     */
    private static class Constance {
        private static final String COLOR_PRIMARY = "color_primary";
        private static final String COLOR_PRIMARY_TEXT = "color_primary_text";
        private static final String COLOR_PRIMARY_PRESS = "color_primary_press";
        private static final String COLOR_PRIMARY_DISABLE = "color_primary_disable";
        private static final String COLOR_PRIMARY_SELECTED = "color_primary_selected";
        private static final String COLOR_TEXT_SELECTED = "color_text_selected";
        private static final String COLOR_WARNING = "color_warning";
        private static final String COLOR_SUCCESS = "color_success";
        private static final String COLOR_LINK = "color_link";
        private static final String COLOR_BACKGROUND_NOTICE = "color_background_notice";
        private static final String COLOR_BACKGROUND_WARNING = "color_background_warning";
        private static final String COLOR_TEXT_TITLE = "color_text_title";
        private static final String COLOR_TEXT_BODY = "color_text_body";
        private static final String COLOR_TEXT_CAPTION = "color_text_caption";
        private static final String COLOR_TEXT_HINT = "color_text_hint";
        private static final String COLOR_TEXT_ANTI = "color_text_anti";
        private static final String COLOR_LINE_B = "color_line_b";
        private static final String COLOR_LINE_C = "color_line_c";
        private static final String COLOR_PRESS = "color_press";
        private static final String COLOR_BACKGROUND_PAGE = "color_background_page";
        private static final String COLOR_BACKGROUND_BLOCK = "color_background_block";
        private static final String COLOR_WHITE = "color_white";
        private static final String COLOR_MASK = "color_mask";
    }
}
