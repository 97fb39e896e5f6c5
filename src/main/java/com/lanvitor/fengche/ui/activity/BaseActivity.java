/*
 * Base screen for the app's activities: it passes touch events and pause/resume callbacks to
 * Bugtags and MobclickAgent, keeps the application context from onCreate, and flags whether the
 * activity is between onStart and onStop. getDict wraps the parent's dictionary lookup so callers
 * get a list even when the lookup fails, and any exception is sent to Bugtags instead of being
 * thrown.
 */
package com.lanvitor.fengche.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FCBaseActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    // true between onStart and onStop
    public boolean attachedWindow = false;

    /**
     * Assigned only after super.onCreate returns, so code run from the parent's onCreate still
     * sees null.
     */
    public Context mAppContext;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reported whatever the parent dispatch returns, so Bugtags sees touches that a view
        // consumes as well.
        Bugtags.onDispatchTouchEvent(BaseActivity.this, event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public List<DictModel> getDict(DictType type) {
        List<DictModel> dict = null;
        try {
            dict = super.getDict(type);
        } catch (Exception e) {
            e.getMessage();
            Bugtags.sendException(e);
            dict = null;
        }

        // Covers both a thrown exception and a null from the parent. Callers receive an empty list
        // and never null.
        if (dict == null) {
            dict = new ArrayList<>();
        }

        return dict;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = getApplicationContext();
    }

    @Override
    public void onPause() {
        Bugtags.onPause(BaseActivity.this);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        attachedWindow = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        attachedWindow = false;
    }

    /**
     * Empty by default, so nothing happens on a network error unless a subclass overrides it.
     */
    public void onNetError() {

    }

}
