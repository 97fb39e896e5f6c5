/*
 * Converts a view of type T into a V delivered through a callback.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;

public interface Translator<T, V> {
    void translate(Activity activity, T view, TangramResultCallback<V> callback);
}
