package com.lanvitor.fengche.lib.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Hooks run from the host fragment's matching callbacks (FCBaseFragment through FragmentLifeIMP).
 */
public interface FragmentLifeCycleProxy {

    void onAttach(Context context);

    /**
     * Takes the fragment's onCreateView arguments but returns nothing, so a proxy can't supply the
     * view.
     */
    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
