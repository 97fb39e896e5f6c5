/*
 * Base fragment with a reflective factory and a toast helper tied to its activity.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.technician.diagnose.sdk.network.tools.ToastUtil;

/**
 * Root of the SDK's fragments.
 */
public class BaseFragment extends Fragment {

    public static BaseFragment newInstance(Bundle args, Class<? extends BaseFragment> cls) throws IllegalAccessException, java.lang.InstantiationException {
        // Needs an accessible no-argument constructor in cls; otherwise the declared exceptions
        // are thrown.
        BaseFragment fragment = cls.newInstance();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    public void showToast(String text) {
        // When the fragment is detached, getActivity is null and ToastUtil shows nothing.
        ToastUtil.showToast(getActivity(), text);
    }
}
