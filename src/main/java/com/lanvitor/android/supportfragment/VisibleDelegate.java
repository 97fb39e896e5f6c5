/*
 * The owning fragment forwards each life-cycle callback to the matching method here. That method
 * decides whether to call dispatchVisible, which acts only when supportVisible really changes and
 * then passes the change down to shown, hinted child SupportFragments. invisibleWhenLeave is saved
 * across recreation and records that the fragment was already invisible at pause, so
 * onActivityCreated and onResume do not report it visible.
 */
package com.lanvitor.android.supportfragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Works out when a SupportFragment becomes visible to the user or stops being visible, from its
 * life cycle, its hidden state and its user-visible hint, and tells the fragment (and the
 * SupportFragments inside it) through onSupportVisible, onSupportInvisible and, on the first
 * visible moment, onLazyInitView.
 */
public class VisibleDelegate {
    private static final String STATE_INVISIBLE_WHEN_LEAVE = "supportfragment_invisible_when_leave";

    private final SupportFragment fragment;
    private boolean supportVisible;
    /**
     * True until the first visible dispatch; onDestroyView resets it, so a recreated view gets
     * onLazyInitView again.
     */
    private boolean firstVisible = true;
    private boolean invisibleWhenLeave;
    /**
     * Kept only to pass to onLazyInitView.
     */
    private Bundle savedInstanceState;

    public VisibleDelegate(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
            invisibleWhenLeave = savedInstanceState.getBoolean(STATE_INVISIBLE_WHEN_LEAVE);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_INVISIBLE_WHEN_LEAVE, invisibleWhenLeave);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (!invisibleWhenLeave && !fragment.isHidden() && fragment.getUserVisibleHint()
                && !isParentInvisible()) {
            dispatchVisible(true);
        }
    }

    public void onResume() {
        // !firstVisible skips the first resume, whose visibility onActivityCreated already
        // dispatched.
        if (!firstVisible && !supportVisible && !invisibleWhenLeave && isFragmentVisible(fragment)) {
            dispatchVisible(true);
        }
    }

    public void onPause() {
        // When the fragment was already hidden or hinted invisible at pause, only the flag is set
        // and nothing is dispatched.
        if (supportVisible && isFragmentVisible(fragment)) {
            invisibleWhenLeave = false;
            dispatchVisible(false);
        } else {
            invisibleWhenLeave = true;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        // Shown while not resumed: nothing is dispatched now; clearing the flag lets the next
        // onResume dispatch.
        if (!hidden && !fragment.isResumed()) {
            invisibleWhenLeave = false;
            return;
        }
        dispatchVisible(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts while resumed, or when a true hint comes before the fragment is added.
        if (fragment.isResumed() || (!fragment.isAdded() && isVisibleToUser)) {
            if (!supportVisible && isVisibleToUser) {
                dispatchVisible(true);
            } else if (supportVisible && !isVisibleToUser) {
                dispatchVisible(false);
            }
        }
    }

    public void onDestroyView() {
        firstVisible = true;
    }

    private void dispatchVisible(boolean visible) {
        // A fragment cannot turn visible while its parent is invisible.
        if (visible && isParentInvisible()) {
            return;
        }
        // Repeated calls with the same value do nothing, so callbacks never fire twice in a row.
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            fragment.onSupportVisible();
            if (firstVisible) {
                firstVisible = false;
                fragment.onLazyInitView(savedInstanceState);
            }
        } else {
            fragment.onSupportInvisible();
        }
        dispatchChildren(visible);
    }

    private void dispatchChildren(boolean visible) {
        if (!fragment.isAdded()) {
            return;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            // Hidden or unhinted children keep their own state.
            if (child instanceof SupportFragment && !child.isHidden() && child.getUserVisibleHint()) {
                ((SupportFragment) child).getVisibleDelegate().dispatchVisible(visible);
            }
        }
    }

    private boolean isParentInvisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof SupportFragment) {
            return !((SupportFragment) parent).isSupportVisible();
        }
        // A parent that is not a SupportFragment is judged by its hidden flag and visible hint.
        return parent != null && !isFragmentVisible(parent);
    }

    private static boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }
}
