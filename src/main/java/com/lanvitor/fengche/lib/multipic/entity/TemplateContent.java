/*
 * Holds the strings one car prints on a template, exposed only through getters; nothing here sets
 * or checks them, so any of them may be null.
 */
package com.lanvitor.fengche.lib.multipic.entity;

/**
 * The texts and prices one car prints on a template.
 */
public class TemplateContent {
    private String title;
    private String bigTitle;
    private String smallTitle;
    private String content;
    private String salePrice;
    private String guidePrice;
    private String loanDownpayment;
    /**
     * Read through isStrikethrough, and false when the data leaves it out.
     */
    private boolean strikethrough;

    public String getTitle() {
        return title;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getContent() {
        return content;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLoanDownpayment() {
        return loanDownpayment;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }
}
