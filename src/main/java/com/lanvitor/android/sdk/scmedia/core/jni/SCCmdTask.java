package com.lanvitor.android.sdk.scmedia.core.jni;

import com.lanvitor.android.sdk.scmedia.core.util.SCCmdTaskEngine;

/**
 * Base class for one media command. Subclasses build the command string; the engine runs tasks one
 * at a time, and each completion or error releases the next one.
 */
public abstract class SCCmdTask implements ISCCmdTask {

    private String mCommand;
    private volatile boolean isCancelled;

    @Override
    public void cancel() {
        // Subclass cleanup runs first, then the task leaves the queue. The flag is set last, so a
        // running native job only sees cancellation on its next progress call.
        onCancel();
        SCCmdTaskEngine.getTaskEngine().remove(this);
        isCancelled = true;
    }

    public abstract void onCancel();

    /**
     * media runCommand停止后，调用回调函数
     */
    public void completion()  {
        // Without next() the engine stays marked busy and no queued task would ever run.
        onCompletion();
        SCCmdTaskEngine.getTaskEngine().next();
    }

    public abstract void onCompletion();

    /**
     * 通知错误消息
     */
    public void error(int errorCode)  {
        onError(errorCode);
        SCCmdTaskEngine.getTaskEngine().next();
    }

    public abstract void onError(int errorCode);

    /**
     * 获取任去执行的命令
     */
    public String getCommand()  {
        return mCommand;
    }

    /**
     * 解决progress
     *
     * @return true将停止任何操作
     */
    public boolean progress(int progressFrames)  {
       onProgress(progressFrames);
        // A true return asks the native side to stop, so cancel() reaches a job that is already
        // running.
        return isCancelled;
    }

    /**
     * 通知更新进度条
     *
     * @param progressFrames 已处理的帧数
     */
    public abstract void onProgress(int progressFrames);

    /**
     * A path for generateCommand: runCommand splits the command at spaces, and a path's own spaces
     * are carried as '\0' (no path holds one) so that the path stays one argument.
     */
    public static String arg(String path) {
        return String.valueOf(path).replace(' ', '\0');
    }

    /**
     * 生成ffmepg命令
     */
    public abstract String generateCommand();

    @Override
    public void start() {
        isCancelled = false;
        // A null command means nothing to run, and the task is never queued.
        mCommand = generateCommand();
        if (mCommand != null)
            SCCmdTaskEngine.getTaskEngine().run(this);
    }

    /**
     * Same as start(), but if the engine is busy the task goes to the head of the queue.
     */
    public void startFirst() {
        isCancelled = false;
        mCommand = generateCommand();
        if (mCommand != null)
            SCCmdTaskEngine.getTaskEngine().runFirst(this);
    }
}
