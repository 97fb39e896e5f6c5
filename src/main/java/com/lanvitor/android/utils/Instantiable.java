package com.lanvitor.android.utils;

/**
 * Makes the instance that a {@link GlobalPool} entry holds.
 */
public interface Instantiable {
    /**
     * The result is typed Object, so the caller casts it.
     */
    Object newInstance();
}
