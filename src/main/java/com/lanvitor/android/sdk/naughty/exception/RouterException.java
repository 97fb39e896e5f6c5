/*
 * Unchecked exception holding only a message, so throwers need no throws clause.
 */
package com.lanvitor.android.sdk.naughty.exception;

public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }

}
