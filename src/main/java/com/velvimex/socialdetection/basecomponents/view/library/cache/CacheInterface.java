/*
 * Declares a generic cache keyed by int id, with put, get, remove and clean operations.
 */
package com.velvimex.socialdetection.basecomponents.view.library.cache;

public interface CacheInterface<T> {
    public void put(int id, T type);

    public T get(int id);

    public void remove(int id);

    public void clean();
}
