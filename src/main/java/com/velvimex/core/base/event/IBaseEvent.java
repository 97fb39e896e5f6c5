package com.velvimex.core.base.event;

/**
 * An event that carries one payload.
 */
public interface IBaseEvent<T> {
    T getData();

    /**
     * Replaces the payload; getData returns whatever was set last.
     */
    void setData(T data);
}
