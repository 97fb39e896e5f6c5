/*
 * Base for bridge handlers: holds the fragment they serve and reaches its Jockey through it, so
 * subclasses register JS callbacks only when interceptEvent names one they know.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockeyjs.Jockey;
import com.lanvitor.android.webview.TowerFragment;

abstract class Handler {

    protected TowerFragment mTowerFragment;

    Handler(TowerFragment towerFragment) {
        mTowerFragment = towerFragment;
    }

    Jockey getJockey() {
        return mTowerFragment.getJockey();
    }

    TowerFragment getTowerFragment() {
        return mTowerFragment;
    }

    /**
     * Intercept event from js
     *
     * @param event event from js
     * @return is event intercept
     */
    protected abstract boolean interceptEvent(String event);

}
