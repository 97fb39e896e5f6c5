/*
 * Builds a FrameLayout holding the subclass's content view and up to three optional status
 * layouts, each added hidden; a layout id of 0 means that status has no layout. Each status layout
 * gets its click listener and its init hook as it is added. init then runs with the content view,
 * and showStatus makes exactly one child visible. setFragmentStatus may be called before the view
 * exists: the status is stored and applied when onCreateView reaches showStatus.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.velvimex.core.base.components.LoadingViewError;

/**
 * Fragment base with a status: its content layout, or in its place an empty, error or
 * no-network layout (status 2 empty, 3 content, 4 error, 5 no network). A subclass gives the
 * layouts and is initialised with its inflated content view; a click on a status layout calls
 * onStatusLayoutClick with that status.
 */
public abstract class AbsBaseFragment extends Fragment {
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_CONTENT = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_NO_NETWORK = 5;

    protected LoadingViewError loadingViewError;

    private FrameLayout rootLayout;
    private View contentView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    /**
     * Starts as content, so a new fragment shows its content until the status is changed.
     */
    private int fragmentStatus = STATUS_CONTENT;

    protected abstract int getContentLayout();

    /**
     * Runs once the content layout is inflated; view is its root.
     */
    protected abstract void init(Bundle savedInstanceState, View view);

    public int getEmptyLayout() {
        return 0;
    }

    public int getErrorLayout() {
        return 0;
    }

    public int getNoNetworkLayout() {
        return 0;
    }

    public void onEmptyLayoutInit(View body) {
    }

    public void onErrorLayoutInit(View body) {
    }

    public void onNoNetWorkLayoutInitAnim(View body) {
    }

    /**
     * A click on the empty, error or no-network layout; status is the layout's status.
     */
    public void onStatusLayoutClick(int status) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new FrameLayout(inflater.getContext());
        // Inflated against the root but not attached, so the layout's own parameters apply. It is
        // added first, beneath the status layouts.
        contentView = inflater.inflate(getContentLayout(), rootLayout, false);
        rootLayout.addView(contentView);
        emptyView = addStatusLayout(inflater, getEmptyLayout());
        if (emptyView != null) {
            emptyView.setOnClickListener(new EmptyClickListener());
            onEmptyLayoutInit(emptyView);
        }
        errorView = addStatusLayout(inflater, getErrorLayout());
        if (errorView != null) {
            errorView.setOnClickListener(new ErrorClickListener());
            onErrorLayoutInit(errorView);
        }
        noNetworkView = addStatusLayout(inflater, getNoNetworkLayout());
        if (noNetworkView != null) {
            noNetworkView.setOnClickListener(new NoNetworkClickListener());
            onNoNetWorkLayoutInitAnim(noNetworkView);
        }
        // init runs after the status layouts exist, so it can call setFragmentStatus and the new
        // status shows at once.
        init(savedInstanceState, contentView);
        // Applies a status that was set before the view existed, or else the default content
        // status.
        showStatus();
        return rootLayout;
    }

    private View addStatusLayout(LayoutInflater inflater, int layoutId) {
        // 0 is what the default get...Layout methods return, and it means this status has no
        // layout.
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, rootLayout, false);
        // Added hidden; showStatus alone decides which child is visible.
        view.setVisibility(View.GONE);
        rootLayout.addView(view);
        return view;
    }

    public int getFragmentStatus() {
        return fragmentStatus;
    }

    /**
     * Any int is accepted. A value with no matching layout, such as 1, shows the content.
     */
    public void setFragmentStatus(int status) {
        fragmentStatus = status;
        showStatus();
    }

    /**
     * Shows the layout of the current status; a status without its own layout shows the content.
     */
    private void showStatus() {
        // Before onCreateView the views do not exist, so the status is only stored.
        if (rootLayout == null) {
            return;
        }
        View shown = contentView;
        // Example: status 4 with no error layout falls through to the content view.
        if (fragmentStatus == STATUS_EMPTY && emptyView != null) {
            shown = emptyView;
        } else if (fragmentStatus == STATUS_ERROR && errorView != null) {
            shown = errorView;
        } else if (fragmentStatus == STATUS_NO_NETWORK && noNetworkView != null) {
            shown = noNetworkView;
        }
        // Every non-null view is set on each call, so only the chosen view is visible afterwards.
        for (View v : new View[]{contentView, emptyView, errorView, noNetworkView}) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * An inner, non-static class, so it can call the enclosing fragment's onStatusLayoutClick.
     */
    public class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onStatusLayoutClick(STATUS_EMPTY);
        }
    }

    public class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onStatusLayoutClick(STATUS_ERROR);
        }
    }

    public class NoNetworkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onStatusLayoutClick(STATUS_NO_NETWORK);
        }
    }
}
