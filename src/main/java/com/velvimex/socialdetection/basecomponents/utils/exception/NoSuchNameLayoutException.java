/*
 * Adds no behavior to BaseException; its two constructors pass either nothing or a tag straight to
 * the superclass.
 */
package com.velvimex.socialdetection.basecomponents.utils.exception;

/**
 * 有Name属性而无用的异常布局
 */
public class NoSuchNameLayoutException extends BaseException {
	private static final long serialVersionUID = 2780151262388197741L;

	public NoSuchNameLayoutException() {
		super();
	}

	public NoSuchNameLayoutException(String tag) {
		super(tag);
	}
}
