package com.lanvitor.android.sdk.widget.router;

/**
 * One guide of the guideView route, as the page sends it: the rectangle (px, in the window) to point
 * at, its focus shape ("circle" or "rect"), the texts, and where the card sits ("top" above the
 * rectangle, else below).
 */
public class GuideConfigs {
    private int topX;
    private int topY;
    private int width;
    private int height;
    private String focusType;
    private String title;
    private String content;
    private String iconUrl;
    private String buttonText;
    /**
     * Only "top" puts the card above; any other value, null included, puts it below.
     */
    private String alignType;

    /**
     * There are no setters. A field the page leaves out reads 0 for the numbers and null for the
     * texts.
     */
    public int getTopX() {
        return topX;
    }

    public int getTopY() {
        return topY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFocusType() {
        return focusType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAlignType() {
        return alignType;
    }
}
