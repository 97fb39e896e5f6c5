/*
 * Fragment base that supplies the a_btb empty, error and no-network layouts to AbsBaseFragment. In
 * each init callback it wires the clickable views of that layout to the matching AbsBaseFragment
 * listener.
 */
package com.velvimex.core.base.activity;

import android.view.View;

import com.velvimex.core.R;
import com.velvimex.core.base.components.LoadingViewError;

public abstract class AbsBTBBaseFragment extends AbsBaseFragment{
    private static final String TAG = AbsBTBBaseFragment.class.getSimpleName();

    @Override
    public int getEmptyLayout() {
        return R.layout.a_btb_empty;
    }

    @Override
    public int getErrorLayout() {
        return R.layout.a_btb_error;
    }

    @Override
    public int getNoNetworkLayout() {
        return R.layout.a_btb_no_network;
    }

    @Override
    public void onEmptyLayoutInit(View body){
        // Only empty_layout is null-checked, so any layout containing it must also contain
        // tv_empty; both views share one listener.
        View mEmptyLayout =  body.findViewById(R.id.empty_layout);
        View mEmptyText =  body.findViewById(R.id.tv_empty);
        if(mEmptyLayout!=null) {
            AbsBaseFragment.EmptyClickListener emptyClickListener = new AbsBaseFragment.EmptyClickListener();
            mEmptyLayout.setOnClickListener(emptyClickListener);
            mEmptyText.setOnClickListener(emptyClickListener);
        }
    }

    @Override
    public void onErrorLayoutInit(View body){
        // The same rule holds here: a layout with error_layout must also hold the error view, and
        // one ErrorClickListener serves both.
        View mErrorLayout =  body.findViewById(R.id.error_layout);
        View mErrorText =  body.findViewById(R.id.error);
        if (mErrorLayout != null) {
            AbsBaseFragment.ErrorClickListener errorClickListener = new AbsBaseFragment.ErrorClickListener();
            mErrorLayout.setOnClickListener(errorClickListener);
            mErrorText.setOnClickListener(errorClickListener);
        }
    }

    @Override
    public void onNoNetWorkLayoutInitAnim(View body) {
        View mNoNetworkLayout =  body.findViewById(R.id.no_btb_network_layout_error);
        // This is set even when the no-network container is missing, and the view with this id
        // must be a LoadingViewError or the cast throws.
        loadingViewError = (LoadingViewError)body.findViewById(R.id.common_loading_error);
        if(mNoNetworkLayout!=null){
            mNoNetworkLayout.setOnClickListener(new AbsBaseFragment.NoNetworkClickListener());
        }
    }
}
