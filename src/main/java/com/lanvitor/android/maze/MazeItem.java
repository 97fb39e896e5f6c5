package com.lanvitor.android.maze;

import android.app.Activity;

/**
 * One entry that may be offered on the screenshot popup.
 */
public interface MazeItem {

    /**
     * @return the entry for this screenshot, or null to offer nothing
     */
    Function getFunction(Activity activity);

    /**
     * Receives the screenshot's path when tapped, so one Function can serve any screenshot.
     */
    interface ItemCallBack {
        /** @param image the screenshot's file path */
        void onItemClick(String image);
    }

    /** The popup's line: its text and what a tap on it does. */
    class Function {
        /**
         * Both fields stay null until their setters are called.
         */
        private String item;
        private ItemCallBack itemCallBack;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public ItemCallBack getItemCallBack() {
            return itemCallBack;
        }

        public void setItemCallBack(ItemCallBack itemCallBack) {
            this.itemCallBack = itemCallBack;
        }
    }
}
