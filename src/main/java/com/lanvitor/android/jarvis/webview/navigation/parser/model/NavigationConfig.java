/*
 * Holds the navigation bar settings parsed by Gson from the JSON config assets, with nested
 * classes for the lead, center and tail areas, their buttons, the progress bar, the invert color
 * and the bottom divider. Nearly every setting uses a wrapper type (Boolean, Float, String or a
 * nested object), so a key absent from the JSON stays null; in ConfigReader.mergeConfig this lets
 * Gson leave unset settings out of the tree, so only keys a config actually sets reach the merge.
 * @Keep stops shrinking tools from removing or renaming the class and its members, which Gson
 * finds by reflection on the field names.
 */
package com.lanvitor.android.jarvis.webview.navigation.parser.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 导航栏配置实体类.
 *
 */
@Keep
public final class NavigationConfig {

    /**
     * 导航栏是否有效
     */
    private Boolean enable;
    /**
     * Primitive, so it is false when the JSON omits it and, unlike the wrapper fields, it is
     * always present in the tree Gson builds during a merge.
     */
    private boolean isUpdate;
    /**
     * 主色调
     */
    private String primaryColor;
    /**
     * 导航栏背景色
     */
    private String bgColor;
    /**
     * 反向色
     */
    private InvertMode invertMode;
    /**
     * 中间导航栏状态配置
     */
    private CenterMode centerMode;

    /**
     * 进度条配置
     */
    private ProgressMode progressMode;
    /**
     * 尾部导航栏配置
     */
    private TailMode tailMode;
    /**
     * 头部导航栏配置
     */
    private LeadMode leadMode;

    /**
     * 状态栏样式：深色（dark），浅色（light）
     */
    private String statusBarStyle;
    /**
     * These are the two values expected for statusBarStyle; the default config file sets light.
     */
    public static final String STATUS_BAR_STYLE_DARK = "dark";
    /**
     * These constants are not checked against statusBarStyle here; any string from the JSON is
     * stored as is.
     */
    public static final String STATUS_BAR_STYLE_LIGHT = "light";


    /**
     * 是否启用状态栏透明模式
     */
    private Boolean translucentMode;
    /**
     * 是否启用状态栏及标题栏透明模式
     */
    private Boolean translucentStatusAndTitle;
    /**
     * 是否禁用标题栏透明模式
     */
    private Boolean disableTranslucentMode;

    /**
     * 给导航栏的控件修改颜色
     */
    private Boolean giveIconColor;

    /**
     * 底部线
     */
    private BottomDividerMode bottomDividerMode;

    public String getBgColor() {
        return bgColor;
    }

    public BottomDividerMode getBottomDividerMode() {
        return bottomDividerMode;
    }

    public CenterMode getCenterMode() {
        return centerMode;
    }

    public Boolean getDisableTranslucentMode() {
        // Maps an unset value to false for callers, but Gson reads the field, not this getter, so
        // the merge still treats it as absent.
        return null == disableTranslucentMode ? false : disableTranslucentMode;
    }

    /**
     * Null, not false, when no config sets it; each caller decides what an absent flag means.
     */
    public Boolean getEnable() {
        return enable;
    }

    public Boolean getGiveIconColor() {
        // This is null when the JSON omits it, so a config laid over another keeps the other's
        // value; the default config file sets it.
        return giveIconColor;
    }

    public InvertMode getInvertMode() {
        return invertMode;
    }

    public LeadMode getLeadMode() {
        return leadMode;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public ProgressMode getProgressMode() {
        return progressMode;
    }

    public String getStatusBarStyle() {
        // This is null when the key is absent, so a config laid over another keeps the other's
        // style; the default config file sets light.
        return statusBarStyle;
    }

    public TailMode getTailMode() {
        return tailMode;
    }

    /**
     * Returns the raw Boolean, which is null when neither config sets it.
     */
    public Boolean getTranslucentMode() {
        return translucentMode;
    }

    /**
     * Despite the is prefix this returns a nullable Boolean, null when unset.
     */
    public Boolean isTranslucentStatusAndTitle() {
        return translucentStatusAndTitle;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBottomDividerMode(BottomDividerMode bottomDividerMode) {
        this.bottomDividerMode = bottomDividerMode;
    }

    public void setCenterMode(CenterMode centerMode) {
        this.centerMode = centerMode;
    }

    public void setDisableTranslucentMode(Boolean disableTranslucentMode) {
        this.disableTranslucentMode = disableTranslucentMode;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setGiveIconColor(Boolean giveIconColor) {
        this.giveIconColor = giveIconColor;
    }

    public void setInvertMode(InvertMode invertMode) {
        this.invertMode = invertMode;
    }

    public void setLeadMode(LeadMode leadMode) {
        this.leadMode = leadMode;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setProgressMode(ProgressMode progressMode) {
        this.progressMode = progressMode;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setTailMode(TailMode tailMode) {
        this.tailMode = tailMode;
    }

    public void setTranslucentMode(Boolean translucentMode) {
        this.translucentMode = translucentMode;
    }

    public void setTranslucentStatusAndTitle(Boolean translucentStatusAndTitle) {
        this.translucentStatusAndTitle = translucentStatusAndTitle;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }


    /**
     * Trailing area of the bar: its button list, text color, size and on/off flag, laid out field
     * for field like LeadMode.
     */
    public static class TailMode {
        private List<BtnBean> btn;
        private String color;
        private Boolean enable;
        private Float size;

        public List<BtnBean> getBtn() {
            return btn;
        }

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public Float getSize() {
            return size;
        }

        public void setBtn(List<BtnBean> btn) {
            this.btn = btn;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public void setSize(Float size) {
            this.size = size;
        }
    }

    /**
     * 反向色
     */
    public static class InvertMode {

        /**
         * Null when unset, like the other nested enable flags, so absence can be told apart from
         * an explicit false.
         */
        private Boolean enable;
        /**
         * 反向色时的主色调
         */
        private String color;

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * Progress bar settings: an on/off flag and the bar's main color string.
     */
    public static class ProgressMode {

        private Boolean enable;
        /**
         * 进度条主色调
         */
        private String color;

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * Middle area of the bar: a type and a click string, a list of selectable options, normal and
     * highlight colors, a size and a text.
     */
    public static class CenterMode {
        private Boolean enable;
        private String type;
        private String click;
        private List<Option> option;
        private String color;
        private Float size;
        private String highlightColor;
        private String text;

        public String getClick() {
            return click;
        }

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public String getHighlightColor() {
            return highlightColor;
        }

        public List<Option> getOption() {
            return option;
        }

        public Float getSize() {
            return size;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public void setHighlightColor(String highlightColor) {
            this.highlightColor = highlightColor;
        }

        public void setOption(List<Option> option) {
            this.option = option;
        }

        public void setSize(Float size) {
            this.size = size;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Declared without static, so each Option belongs to an enclosing CenterMode instance; its
         * select flag is primitive and reads false when the JSON omits it.
         */
        public class Option {

            private String text;
            private boolean select;

            public String getText() {
                return text;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Line under the bar: an on/off flag and its color string.
     */
    public static class BottomDividerMode {

        private String color;
        private Boolean enable;

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * Leading area of the bar, with the same four settings as TailMode: buttons, color, on/off
     * flag and size.
     */
    public static class LeadMode {

        private List<BtnBean> btn;
        private String color;
        private Boolean enable;
        private Float size;

        public List<BtnBean> getBtn() {
            return btn;
        }

        public String getColor() {
            return color;
        }

        public Boolean getEnable() {
            return enable;
        }

        public Float getSize() {
            return size;
        }

        public void setBtn(List<BtnBean> btn) {
            this.btn = btn;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public void setSize(Float size) {
            this.size = size;
        }
    }

    /**
     * One entry of a LeadMode or TailMode button list, holding the icon, click and text strings
     * exactly as given in the JSON.
     */
    public static class BtnBean {

        private String icon;
        private String click;
        private String text;

        public String getClick() {
            return click;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
