package com.aliyun.editor;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public abstract class EditorCallBack {

    public abstract int onTextureRender(int textureId, int width, int height);

    public abstract int onCustomRender(int textureId, int width, int height);

    public abstract void onError(int errorCode);

    /** @param playState 0 when playback reached its end */
    public abstract void onEnd(int playState);

    /** positions in microseconds */
    public abstract void onPlayProgress(long position, long duration);

    public abstract void onDataReady();
}
