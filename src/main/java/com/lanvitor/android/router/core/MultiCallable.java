/*
 * Runs several callables in list order and records each outcome in parallel arrays indexed like
 * the list: the returned value, the map later passed to its callback, and any exception.
 * Exceptions do not escape; each failure is stored at its index and the call returns how many
 * entries succeeded. ExceptionCallable entries count as failures without being run, their cause
 * stored as the exception.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多路由调用
 *
 * @hide
 */
public final class MultiCallable implements NoExceptionCallable<Integer> {

    private final List<Callable<?>> mCallableList;
    private final Object[] mResults;
    private final Map<String, Object>[] mCallbackResults;
    private final Exception[] mExceptions;

    public MultiCallable(List<Callable<?>> callableList) {
        mCallableList = callableList;
        mResults = new Object[callableList.size()];
        // All three arrays are sized once from the list, so the list must not change size after
        // construction; the HashMap array is created raw, hence an unchecked assignment.
        mCallbackResults = new HashMap[callableList.size()];
        mExceptions = new Exception[callableList.size()];
    }

    /**
     * Static accessor that the per-item callback uses to write into this instance's array.
     */
    public static Map[] callbackResultsOf(MultiCallable callable) {
        return callable.mCallbackResults;
    }

    public Callable<?> getCallable(int position) {
        return mCallableList.get(position);
    }

    public Class<? extends Callable> getCallableType(int position) {
        return mCallableList.get(position).getClass();
    }

    public Map<String, Object> getCallbackResult(int position) {
        return mCallbackResults[position];
    }

    public Exception getException(int position) {
        return mExceptions[position];
    }

    /**
     * Null for entries that are not MethodCallable, such as ExceptionCallable placeholders.
     */
    public MethodInfo getMethodInfo(int position) {
        Callable<?> callable = mCallableList.get(position);
        return callable instanceof MethodCallable ? ((MethodCallable<?>) callable).getMethodInfo() : null;
    }

    public Object getResult(int position) {
        return mResults[position];
    }

    public int size() {
        return mCallableList.size();
    }

    @Override
    public Integer call(Context context) {
        // E.g. three entries where the second throws: results[1] is null, exceptions[1] holds the
        // error, and 2 is returned.
        int successCount = 0;
        for (int i = 0; i < mCallableList.size(); i++) {
            if (call(context, i)) successCount++;
        }
        return successCount;
    }

    @Override
    public Integer call(Context context, Callback callback) {
        int successCount = 0;
        for (int i = 0; i < mCallableList.size(); i++) {
            if (call(context, i, callback)) successCount++;
        }
        return successCount;
    }

    public boolean call(Context context, int index) {
        try {
            Callable<?> callable = mCallableList.get(index);
            if (callable instanceof ExceptionCallable) {
                mResults[index] = null;
                mExceptions[index] = ((ExceptionCallable) callable).getCause();
                return false;
            } else {
                // A successful call clears any exception left at this index by an earlier run.
                mResults[index] = callable.call(context);
                mExceptions[index] = null;
                return true;
            }
        } catch (Exception e) {
            mResults[index] = null;
            mExceptions[index] = e;
            return false;
        }
    }

    public boolean call(Context context, final int index, final Callback userCallback) {
        try {
            Callable<?> callable = mCallableList.get(index);
            if (callable instanceof ExceptionCallable) {
                mResults[index] = null;
                mExceptions[index] = ((ExceptionCallable) callable).getCause();
                return false;
            } else {
                // Each item gets its own Callback that stores the result map at its index before
                // forwarding to the caller's callback, which may be null.
                mResults[index] = callable.call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> callbackResult) {
                        callbackResultsOf(MultiCallable.this)[index] = callbackResult;
                        if (userCallback != null) {
                            userCallback.onResult(callbackResult);
                        }
                    }
                });
                mExceptions[index] = null;
                return true;
            }
        } catch (Exception e) {
            mResults[index] = null;
            mExceptions[index] = e;
            return false;
        }
    }
}
