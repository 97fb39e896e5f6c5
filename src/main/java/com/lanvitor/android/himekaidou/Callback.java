/*
 * Delivers the outcome of an asynchronous operation, as either a result or an exception.
 */
package com.lanvitor.android.himekaidou;

public interface Callback<T> {

    void onFailure(Exception e);

    void onSuccess(T result);
}
