/*
 * Process-wide registry of account login and logout listeners. `AccountLogEvent` holds the
 * listener list, and its nested `Notifier` reads that private list to deliver events to every
 * registered listener.
 */
package com.lanvitor.android.sdk.sdkbase;

import java.util.ArrayList;
import java.util.List;

public final class AccountLogEvent
{
    public static final AccountLogEvent INSTANCE = new AccountLogEvent();

    private final List<OnAccountChangedListener> mList = new ArrayList<>();

    private AccountLogEvent()
    {
    }

    public void registerListener(final OnAccountChangedListener listener)
    {
        // A null listener is ignored. The same listener registered twice is kept twice and
        // notified twice per event.
        if (listener == null)
        {
            return;
        }
        this.mList.add(listener);
    }

    public void unregisterListener(final OnAccountChangedListener listener)
    {
        if (listener == null)
        {
            return;
        }
        // This removes one occurrence, so a listener added twice stays registered once after one
        // call.
        this.mList.remove(listener);
    }

    public interface OnAccountChangedListener
    {
        void onAccountLoggedIn(AccountInfo info, boolean isRestored);

        void onAccountLoggedOut(AccountInfo info, boolean isRestored);
    }

    public static final class Notifier
    {
        public static final Notifier INSTANCE = new Notifier();

        private Notifier()
        {
        }

        public void notifyAccountLoggedIn(final AccountInfo info, final boolean isRestored)
        {
            // The loop runs over a copy of the list, so a listener may register or unregister
            // during the callback without disturbing this pass. An exception from a listener ends
            // the loop and propagates to the caller.
            for (final OnAccountChangedListener listener : new ArrayList<>(AccountLogEvent.INSTANCE.mList))
            {
                listener.onAccountLoggedIn(info, isRestored);
            }
        }

        public void notifyAccountLoggedOut(final AccountInfo info, final boolean isRestored)
        {
            for (final OnAccountChangedListener listener : new ArrayList<>(AccountLogEvent.INSTANCE.mList))
            {
                listener.onAccountLoggedOut(info, isRestored);
            }
        }
    }
}
