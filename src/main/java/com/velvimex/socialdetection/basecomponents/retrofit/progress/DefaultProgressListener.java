package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import android.os.Handler;
import android.os.Message;

public class DefaultProgressListener implements ProgressListener {

    private Handler mHandler;
    private int mIndex;

    public DefaultProgressListener(Handler pHandler, int pIndex) {
        mHandler = pHandler;
        mIndex = pIndex;
    }

    @Override
    public void onProgress(long pBytesRead, long pContentLength, boolean pDone) {
        System.out.println("----the current "+ pBytesRead +"----"+ pContentLength +"-----"+ (pContentLength == 0 ? 0 : 100*pBytesRead / pContentLength));
        // Integer percent of bytes read over total, clamped to 0..100. Example: 512 of 2048 bytes
        // gives 25. A zero content length gives 100 when done and 0 otherwise, and the log line
        // above skips the division in that case.
        int aProgress = pContentLength == 0 ? (pDone ? 100 : 0) : (int) (100*pBytesRead / pContentLength);
        if (aProgress >100){
            aProgress = 100;
        }
        if (aProgress <0){
            aProgress = 0;
        }
        Message msgs = Message.obtain();
        // The percent travels in what and the listener index in arg1, so one Handler can tell
        // several transfers apart.
        msgs.what = aProgress;
        msgs.arg1 = mIndex;
        mHandler.sendMessage(msgs);
    }
}
