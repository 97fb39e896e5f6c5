/*
 * Single entry point that runs a route target with named arguments.
 */
package com.lanvitor.android.router.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Represent an invokable
 *
 * @hide
 */
public interface Invokable {
    Object invoke(@NonNull Map<String, Object> args);
}
