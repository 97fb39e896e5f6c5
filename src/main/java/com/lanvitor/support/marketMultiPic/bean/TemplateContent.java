/*
 * Holds the text placed on a template: big and small titles, a title, body content, guide, sale,
 * loan down-payment and blurred price strings, and a strikethrough flag. Every string starts
 * empty, so unset fields read as an empty string rather than null, although the setters store
 * whatever they are passed, null included.
 */
package com.lanvitor.support.marketMultiPic.bean;

public class TemplateContent {
    private String title = "";
    private String content = "";
    /**
     * This field is read and written only through getGuidePrice and setGuidePrice; it has no
     * accessor under its own name.
     */
    private String newPrice = "";
    private String salePrice = "";
    private String bigTitle = "";
    private String smallTitle = "";
    private String loanDownpayment = "";
    private String blurPrice = "";
    private boolean strikethrough = false;

    public String getBigTitle() {
        return bigTitle;
    }

    public String getBlurPrice() {
        return blurPrice;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the newPrice field. The guide price and newPrice are the same value.
     */
    public String getGuidePrice() {
        return newPrice;
    }

    public String getLoanDownpayment() {
        return loanDownpayment;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public void setBlurPrice(String blurPrice) {
        this.blurPrice = blurPrice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGuidePrice(String pNewPrice) {
        newPrice = pNewPrice;
    }

    public void setLoanDownpayment(String loanDownpayment) {
        this.loanDownpayment = loanDownpayment;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
