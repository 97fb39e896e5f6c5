/*
 * Checked exception base with the two standard constructors; the fixed serialVersionUID keeps
 * serialized forms compatible.
 */
package com.velvimex.socialdetection.basecomponents.utils.exception;

/** Base of the module's own exceptions. */
public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }
}
