/*
 * Fan-out hub for activity events. Code registers `ActivityEventCallbacks` in a static ordered
 * list, and an activity reports its events to the single `NOTIFIER` from `getNotifier`, which
 * relays each event to every callback in list order. Lifecycle-style events go to all callbacks
 * regardless of failures. Key and touch events are passed down the list as a chain, where each
 * callback can replace the event or consume it by returning null.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ActivityEventDelegate
{
    /**
     * List order is dispatch order. The front is filled by `addAsFirstActivityEventCallbacks` and
     * the back by `appendActivityEventCallbacks`.
     */
    private static final LinkedList<ActivityEventCallbacks> sCallbackList = new LinkedList<>();

    private static final ActivityEventCallbacks NOTIFIER = new ActivityEventCallbacks()
    {
        @Override
        public void onActivityCreating(final Activity activity, final Bundle savedInstanceState)
        {
            // Iterating over a copy lets callbacks add or remove entries during dispatch. An
            // exception from one callback is printed and the remaining callbacks still run.
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    callbacks.onActivityCreating(activity, savedInstanceState);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityDestroying(final Activity activity)
        {
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    callbacks.onActivityDestroying(activity);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityNewIntent(final Activity activity, final Intent intent)
        {
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    callbacks.onActivityNewIntent(activity, intent);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onActivityResult(
            final Activity activity, final int requestCode, final int resultCode, final Intent data)
        {
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    callbacks.onActivityResult(activity, requestCode, resultCode, data);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public KeyEvent onDispatchingKeyEvent(final Activity activity, KeyEvent event)
        {
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    // Each callback receives the event returned by the one before it. For example,
                    // if callbacks A, B and C are registered and B returns null, C is never called
                    // and null is returned. If a callback throws, the assignment does not happen,
                    // so the next callback gets the previous event unchanged.
                    event = callbacks.onDispatchingKeyEvent(activity, event);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                    continue;
                }
                if (event == null)
                {
                    break;
                }
            }
            // The result is the last event in the chain, or null if some callback consumed it;
            // with no callbacks registered, the original event comes back.
            return event;
        }

        @Override
        public MotionEvent onDispatchingTouchEvent(final Activity activity, MotionEvent event)
        {
            for (final ActivityEventCallbacks callbacks : new ArrayList<>(sCallbackList))
            {
                try
                {
                    // This has the same chaining, consume-on-null and exception rules as key
                    // events.
                    event = callbacks.onDispatchingTouchEvent(activity, event);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                    continue;
                }
                if (event == null)
                {
                    break;
                }
            }
            return event;
        }
    };

    public static void addAsFirstActivityEventCallbacks(@NonNull final ActivityEventCallbacks callbacks)
    {
        // A callback placed first sees key and touch events before the others and can consume them
        // before they reach later callbacks.
        sCallbackList.addFirst(callbacks);
    }

    public static void appendActivityEventCallbacks(@NonNull final ActivityEventCallbacks callbacks)
    {
        sCallbackList.addLast(callbacks);
    }

    @NonNull
    public static ActivityEventCallbacks getNotifier()
    {
        return NOTIFIER;
    }

    public static void removeActivityEventCallbacks(@NonNull final ActivityEventCallbacks callbacks)
    {
        // Only the first matching entry is removed; an unregistered callback leaves the list
        // unchanged.
        sCallbackList.remove(callbacks);
    }

    public interface ActivityEventCallbacks
    {
        void onActivityCreating(Activity activity, Bundle savedInstanceState);

        void onActivityDestroying(Activity activity);

        void onActivityNewIntent(Activity activity, Intent intent);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        /**
         * Return the event to pass on, possibly a replacement, or null to stop later callbacks
         * from seeing it.
         */
        KeyEvent onDispatchingKeyEvent(Activity activity, KeyEvent event);

        MotionEvent onDispatchingTouchEvent(Activity activity, MotionEvent event);
    }

    /**
     * The default bodies do nothing for lifecycle events and pass key and touch events through
     * unchanged.
     */
    public abstract class ActivityEventCallbacksAdapter implements ActivityEventCallbacks
    {
        @Override
        public void onActivityCreating(final Activity activity, final Bundle savedInstanceState)
        {
        }

        @Override
        public void onActivityDestroying(final Activity activity)
        {
        }

        @Override
        public void onActivityNewIntent(final Activity activity, final Intent intent)
        {
        }

        @Override
        public void onActivityResult(
            final Activity activity, final int requestCode, final int resultCode, final Intent data)
        {
        }

        @Override
        public KeyEvent onDispatchingKeyEvent(final Activity activity, final KeyEvent event)
        {
            return event;
        }

        @Override
        public MotionEvent onDispatchingTouchEvent(final Activity activity, final MotionEvent event)
        {
            return event;
        }
    }
}
