/*
 * Requires the hosting activity to implement InterfaceManage.CallBackFragmentBack, keeps the
 * activity as that callback, and registers itself with it each time it starts. Subclasses supply
 * onBackPressed.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;

@SuppressLint("NewApi")
public abstract class FragmentBackBase extends Fragment {

    /** 回调接口 **/
    protected InterfaceManage.CallBackFragmentBack mCallBackFragmentBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast in onCreate with a ClassCastException when the host lacks the interface, so
        // the cast below cannot fail.
        if (!(getActivity() instanceof InterfaceManage.CallBackFragmentBack)) {
            throw new ClassCastException(
                    "Hosting Activity must implement CallBackFragmentBack");
        }

        mCallBackFragmentBack = (InterfaceManage.CallBackFragmentBack) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration repeats on every start, so the host holds whichever subclass started last.
        mCallBackFragmentBack.setCallBackFragmentBack(this);
    }

    /** 返回键监听事件 **/
    protected abstract boolean onBackPressed();

}
