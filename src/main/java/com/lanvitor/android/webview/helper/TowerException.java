package com.lanvitor.android.webview.helper;

/**
 * A misuse of the tower set-up, such as installing the default config twice.
 */
public class TowerException extends RuntimeException {

    public TowerException(String message) {
        super(message);
    }
}
