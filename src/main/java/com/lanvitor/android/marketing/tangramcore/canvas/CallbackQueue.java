/*
 * Merges the outcomes of several per-render callbacks into one final result. Each callback from
 * generateCallback is tracked until it reports; success is held back until start moves the state
 * off pending, while a failure marks the queue failed, and either way the final callback fires
 * only once nothing is outstanding, carrying the last failure reason. It is cleared after firing
 * or on detach, so it fires at most once. If no callbacks were generated, start reports success at
 * once.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

import java.util.ArrayList;
import java.util.List;

public class CallbackQueue {
    private RenderCallback mFinalCallback;
    private final List<RenderCallback> callbacks = new ArrayList<>();
    private int mState = STATE_PENDING;
    private String mErrorMsg = "";

    private static final int STATE_PENDING = 0;
    private static final int STATE_DOING = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_FAILED = 3;

    public CallbackQueue(RenderCallback finalCallback) {
        mFinalCallback = finalCallback;
    }

    private synchronized void calledBack(RenderCallback callback, boolean succeed) {
        callbacks.remove(callback);
        if (!succeed) {
            mState = STATE_FAILED;
            checkCallback();
            return;
        }
        if (mState == STATE_PENDING) {
            return;
        }
        checkCallback();
    }

    private void checkCallback() {
        if (callbacks.size() != 0) {
            return;
        }
        if (mFinalCallback == null) {
            return;
        }
        if (mState == STATE_FAILED) {
            mFinalCallback.drawFailed(mErrorMsg);
        } else {
            mFinalCallback.drawSucceed();
        }
        mFinalCallback = null;
    }


    public void detach() {
        mFinalCallback = null;
    }

    public RenderCallback generateCallback() {
        RenderCallback callback = new RenderCallback() {
            @Override
            public void drawFailed(String reason) {
                mErrorMsg = reason;
                calledBack(this, false);
            }

            @Override
            public void drawSucceed() {
                calledBack(this, true);
            }
        };
        callbacks.add(callback);
        return callback;
    }

    public void start() {
        if (mState == STATE_PENDING) {
            mState = STATE_DOING;
        }
        checkCallback();
    }
}
