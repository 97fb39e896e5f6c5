/*
 * Routes a back press through the activity's visible fragment tree before falling back to a
 * default action. findBackHandler walks the fragment managers depth-first to find the deepest
 * visible TowerFragment. consumeBackPressed offers the press to that fragment and then to each
 * TowerFragment ancestor. Only if none of them consumes it does dispatchBackPressed run the
 * caller's listener, or else pop the back stack or finish the activity. The listener passed to
 * onBackPressed stays in the field until the next onBackPressed call replaces it.
 */
package com.lanvitor.android.webview;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BackDelegate {
    private FragmentActivity activity;
    private OnBackPressedListener listener;

    public BackDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        onBackPressed(null);
    }

    public void onBackPressed(OnBackPressedListener listener) {
        // Stored before the search so that a later dispatchBackPressed uses it; a null listener
        // selects pop-or-finish.
        this.listener = listener;
        TowerFragment fragment = findBackHandler(null, activity.getSupportFragmentManager());
        if (consumeBackPressed(fragment)) {
            return;
        }
        dispatchBackPressed();
    }

    void dispatchBackPressed() {
        if (listener == null) {
            popOrFinish();
        } else {
            listener.onPressed();
        }
    }

    private void popOrFinish() {
        // Pops only while more than one entry remains, so the activity is never left with an empty
        // stack; with one entry or none it finishes instead.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            activity.getSupportFragmentManager().popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    @Nullable
    TowerFragment findBackHandler(Fragment fragment, FragmentManager fragmentManager) {
        List<Fragment> childFragments = fragmentManager.getFragments();
        if (childFragments == null) {
            if (fragment instanceof TowerFragment) {
                return (TowerFragment) fragment;
            }
            return null;
        }
        // Walks from the end of the manager's list, so the last fragments listed are searched
        // first and win over earlier visible siblings.
        for (int i = childFragments.size() - 1; i >= 0; i--) {
            Fragment frag = childFragments.get(i);
            // Fragments that are paused, hidden or flagged invisible are skipped, so the press
            // never reaches a page the user cannot see.
            if (frag.isResumed() && !frag.isHidden() && frag.getUserVisibleHint()) {
                TowerFragment f = findBackHandler(frag, frag.getChildFragmentManager());
                if (f != null) {
                    return f;
                }
            }
        }
        // No visible descendant qualified, so the fragment itself is returned if it is a
        // TowerFragment; on the top call fragment is null, so this yields null.
        if (fragment instanceof TowerFragment) {
            return (TowerFragment) fragment;
        }
        return null;
    }

    boolean consumeBackPressed(TowerFragment fragment) {
        if (fragment != null) {
            boolean handle = fragment.onBackPressedSupport();
            if (handle) {
                return true;
            }
            Fragment parentFragment = fragment.getParentFragment();
            // A non-Tower parent ends the climb, because consumeBackPressed(null) returns false
            // even if a TowerFragment sits higher up.
            TowerFragment parent = parentFragment instanceof TowerFragment ? (TowerFragment) parentFragment : null;
            if (consumeBackPressed(parent)) {
                return true;
            }
        }
        return false;
    }

    public interface OnBackPressedListener {
        void onPressed();
    }

}
