/*
 * Flat bean with private fields that puts a message's list data and its card data on one object
 * behind getters and setters. Unlike CardEntity, its footer keeps the dynamic URL as a plain
 * string rather than a nested object. Getters and setters hand over the stored references, so
 * arrays and footers passed in or returned are shared with the caller. Booleans start false,
 * messageId starts at 0 and every reference is null until set.
 */
package com.lanvitor.sysmsglib.entity;

import java.io.Serializable;
import java.util.Map;

public class MsgMapperEntity implements Serializable {
    /**
     * The read and click flags are set through setRead and setClick, whose names drop the is
     * prefix.
     */
    private boolean isRead;

    private boolean isClick;

    /**
     * Kept apart from the footer object, so a footer may be present while this flag is false.
     */
    private boolean isShowFooter;

    private String traceId;

    private long messageId;

    private String content;

    private String bodyPicture;

    private String bodyLink;

    private String bodyLinkTemporary;

    /**
     * Each element is a string-keyed map of loosely typed values; the element count and keys are
     * not checked here.
     */
    private Map<String, Object>[] bodyBlock;

    private String userId;

    private String title;

    private String timeDisplay;

    private String cardType;

    private String typeLevel3;

    private String channel;

    private String titleVice;

    private String titleViceRight;

    /**
     * Uses the nested Footer type of this class, not CardEntity.Footer.
     */
    private Footer footer;

    private String typeLevel2;

    private Map<String, Object>[] bodyList;

    private String bodyText;

    /**
     * Returns the stored array itself, so changing its maps changes this entity too.
     */
    public Map<String, Object>[] getBodyBlock() {
        return bodyBlock;
    }

    public String getBodyLink() {
        return bodyLink;
    }

    public String getBodyLinkTemporary() {
        return bodyLinkTemporary;
    }

    /**
     * Same sharing as getBodyBlock: the returned array is the stored one.
     */
    public Map<String, Object>[] getBodyList() {
        return bodyList;
    }

    public String getBodyPicture() {
        return bodyPicture;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public Footer getFooter() {
        return footer;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleVice() {
        return titleVice;
    }

    public String getTitleViceRight() {
        return titleViceRight;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTypeLevel2() {
        return typeLevel2;
    }

    public String getTypeLevel3() {
        return typeLevel3;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isShowFooter() {
        return isShowFooter;
    }

    public void setBodyBlock(Map<String, Object>[] bodyBlock) {
        this.bodyBlock = bodyBlock;
    }

    public void setBodyLink(String bodyLink) {
        this.bodyLink = bodyLink;
    }

    public void setBodyLinkTemporary(String bodyLinkTemporary) {
        this.bodyLinkTemporary = bodyLinkTemporary;
    }

    public void setBodyList(Map<String, Object>[] bodyList) {
        this.bodyList = bodyList;
    }

    public void setBodyPicture(String bodyPicture) {
        this.bodyPicture = bodyPicture;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the given footer by reference, so later edits made through its setters show here.
     */
    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setShowFooter(boolean showFooter) {
        isShowFooter = showFooter;
    }

    public void setTimeDisplay(String timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVice(String titleVice) {
        this.titleVice = titleVice;
    }

    public void setTitleViceRight(String titleViceRight) {
        this.titleViceRight = titleViceRight;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTypeLevel2(String typeLevel2) {
        this.typeLevel2 = typeLevel2;
    }

    public void setTypeLevel3(String typeLevel3) {
        this.typeLevel3 = typeLevel3;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Flat footer with text, color, links, a type string and the dynamic URL held directly, each
     * null until set.
     */
    public static class Footer implements Serializable {
        /**
         * A plain string here, where CardEntity.Footer nests a getURL string inside a __DyValue
         * object.
         */
        private String dyValueUrl;
        private String linkTemporary;
        private String link;
        private String text;
        private String color;
        /**
         * Named type here, where CardEntity.Footer uses __type.
         */
        private String type;

        public String getColor() {
            return color;
        }

        public String getDyValueUrl() {
            return dyValueUrl;
        }

        public String getLink() {
            return link;
        }

        public String getLinkTemporary() {
            return linkTemporary;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDyValueUrl(String dyValueUrl) {
            this.dyValueUrl = dyValueUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkTemporary(String linkTemporary) {
            this.linkTemporary = linkTemporary;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
