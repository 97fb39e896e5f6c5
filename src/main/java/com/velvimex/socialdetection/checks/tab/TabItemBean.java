package com.velvimex.socialdetection.checks.tab;

/**
 * The two texts of one guide tab (TabItemView): left the picture type, right its description.
 */
public class TabItemBean {
    private final String strLeft;
    private final String strRight;

    /**
     * Both texts are set once and have no setters.
     */
    public TabItemBean(String strLeft, String strRight) {
        this.strLeft = strLeft;
        this.strRight = strRight;
    }

    public String getStrLeft() {
        return strLeft;
    }

    public String getStrRight() {
        return strRight;
    }
}
