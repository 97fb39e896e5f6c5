package com.velvimex.cypcloudcheck.basecomponents.retrofit.progress;

import android.os.Handler;
import android.os.Message;

/**
 * 默认的进度监听器
 *
 */
public class DefaultProgressListener implements ProgressListener {
	
    private Handler mHandler ;
    private int mIndex ;
	
    public DefaultProgressListener (Handler handler ,int index){
    	mHandler = handler ;
    	mIndex = index ;
	}


    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        
        System.out.println("----the current "+currentBytes+"----"+contentLength+"-----"+(contentLength == 0 ? 0 : currentBytes*100/contentLength)) ;
        // Percent is computed before the clamp; a contentLength of 0 gives 100 when done and 0
        // otherwise. An unknown length of -1 gives a negative value that is clamped to 0.
        // Example: 512 of 2048 bytes gives 25.
        int progress = contentLength == 0 ? (done ? 100 : 0) : (int) (currentBytes*100/contentLength) ;
        if (progress > 100) {
            progress = 100 ;
        }
        if (progress < 0) {
            progress = 0 ;
        }
        
        Message msg = Message.obtain() ;
        // The percent rides in what and the listener index in arg1, so one Handler can tell
        // several transfers apart.
        msg.what = progress ;
        msg.arg1 = mIndex ;
        mHandler.sendMessage(msg) ;
        
    }

}
