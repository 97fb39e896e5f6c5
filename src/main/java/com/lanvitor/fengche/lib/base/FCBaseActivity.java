/*
 * A base activity that forwards each life-cycle callback and every touch dispatch, with itself as
 * the argument, to the proxy from ActivityLifeIMP. Subclasses get dictionary lists through the
 * data instance taken from FCViewDataActionIMP. The life-cycle callbacks reach the proxy after the
 * superclass's own step. Touch dispatch reaches the proxy before the normal dispatch runs.
 */
package com.lanvitor.fengche.lib.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.lanvitor.fengche.lib.base.dataaction.FCViewDataActionIMP;
import com.lanvitor.fengche.lib.base.dataaction.IViewDictAction;
import com.lanvitor.fengche.lib.base.lifecycle.ActivityLifeIMP;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.List;

/**
 * Base activity of the library's screens: the title bar of FCBaseViewActivtiy, the dictionary
 * access that FCBaseFragment also gives, and the registered activity life-cycle proxies.
 */
public class FCBaseActivity extends FCBaseViewActivtiy implements IViewDictAction {

    private FCViewDataActionIMP mFCViewDataActionIMP = FCViewDataActionIMP.getINSTANCE();

    @Override
    public List<DictModel> getDict(DictType type) {
        return mFCViewDataActionIMP.getDictDataByType(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifeIMP.getProxyInstance().onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityLifeIMP.getProxyInstance().onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityLifeIMP.getProxyInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityLifeIMP.getProxyInstance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityLifeIMP.getProxyInstance().onStop(this);
        // This runs on every stop, after the proxy's onStop. Dictionary reads after the screen
        // returns therefore go through an instance on which dataInstanceDestroy has already been
        // called.
        mFCViewDataActionIMP.dataInstanceDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifeIMP.getProxyInstance().onDestroy(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The proxy sees each touch event before the view tree does, and only the normal dispatch
        // result is returned.
        ActivityLifeIMP.getProxyInstance().dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
