/*
 * Wraps an array of message categories; the array is null until set.
 */
package com.lanvitor.sysmsglib.entity;

import java.io.Serializable;

public final class TypeWrapperEntity implements Serializable {

    public TypeEntity[] list;
}
