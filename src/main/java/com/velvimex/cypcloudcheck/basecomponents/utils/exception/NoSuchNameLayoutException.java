/*
 * Exception subclass of BaseException with a no-argument constructor and one that passes a message
 * to the parent constructor.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.exception;

/**
 * 找不到某个符合名字相关规则的layout
 */
public class NoSuchNameLayoutException extends BaseException{

    private static final long serialVersionUID = 2780151262388197741L;

    public NoSuchNameLayoutException() {
        super();
    }

    public NoSuchNameLayoutException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
