package com.lanvitor.android.sdk.widget.guide;

import java.util.LinkedList;

/**
 * Shows guides one after another: each one's dismissal shows the next, and the last one's completes the queue.
 */
public class GuideViewQueue {
    private final LinkedList<SCGuide> mGuides = new LinkedList<>();
    private OnCompleteListener mCompleteListener;

    public void add(SCGuide guide) {
        mGuides.add(guide);
    }

    public void setCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * Takes the head off the queue, so each guide shows once. An empty queue completes at once,
     * and calling show again after that completes again.
     */
    public void show() {
        SCGuide next = mGuides.poll();
        if (next == null) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete();
            }
            return;
        }
        next.setOnDismissListener(new SCGuide.OnDismissListener() {
            @Override
            public void onDismiss() {
                show();
            }
        });
        next.show();
    }
}
