/*
 * Describes how one message card is drawn: its titles, picture, links, buttons, stickers, body
 * content and an optional footer. Every type here implements Serializable so a card can be passed
 * whole, though Java serialization of the Map arrays also needs each stored value to be
 * serializable. The footer's merge method lets a second footer override only the values it sets.
 */
package com.lanvitor.sysmsglib.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class CardEntity implements Serializable {

    public String cardType;
    public String title;
    public String titleVice;
    public String titleViceRight;
    public String bodyPicture;
    public String bodyLink;
    public String bodyLinkTemporary;
    public Map<String, LinkBtn> linkBtn;
    public List<Sticker> stickers;
    public Map<String, Object>[] bodyBlock;
    public String bodyText;
    public Map<String, Object>[] bodyList;
    public boolean isBigPic;
    public String picType;
    public boolean isShowFooter;
    public Footer footer;

    public static class LinkBtn implements Serializable {
        public String text;
        public String link;
        public String color;
    }

    public static final class Footer implements Serializable{
        public String text;

        public String color;

        public String link;

        public String linkTemporary;

        public String __type;

        public __DyValue __dyValue;

        /**
         * Copies each non-null field of the argument onto this footer and keeps the current value
         * wherever the argument has null; a null argument changes nothing. Example: this has text
         * "A" and color "red", the argument has text "B" and color null, so the result has text
         * "B" and color "red".
         */
        public void overWriteNotNullFields(@Nullable Footer cardFooter) {
            if (cardFooter == null) {
                return;
            }
            if (cardFooter.text != null) {
                this.text = cardFooter.text;
            }
            if (cardFooter.color != null) {
                this.color = cardFooter.color;
            }
            if (cardFooter.link != null) {
                this.link = cardFooter.link;
            }
            if (cardFooter.linkTemporary != null) {
                this.linkTemporary = cardFooter.linkTemporary;
            }
            if (cardFooter.__type != null) {
                this.__type = cardFooter.__type;
            }
            // After this step both footers point at the same __DyValue instance, so a later change
            // to it shows in both.
            if (cardFooter.__dyValue != null) {
                this.__dyValue = cardFooter.__dyValue;
            }
            // When the argument has no __dyValue, the current one is kept as it is.
            if (cardFooter.__dyValue == null) {
                return;
            }
            if (cardFooter.__dyValue.getURL != null) {
                if (this.__dyValue == null) {
                    this.__dyValue = new __DyValue();
                }
                this.__dyValue.getURL = cardFooter.__dyValue.getURL;
            }
        }

        public static class __DyValue implements Serializable {
            public String getURL;
        }
    }

    public static final class Sticker implements Serializable {
        private String background;
        private String color;
        private String text;

        public String getBackground() {
            return background;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
