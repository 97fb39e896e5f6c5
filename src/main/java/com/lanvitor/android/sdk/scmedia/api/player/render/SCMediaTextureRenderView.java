/*
 * Implements a TextureView-based render view whose measured size comes from MeasureHelper.
 * MeasureHelper is fed the video size, sample aspect ratio, rotation and aspect-ratio mode.
 * SurfaceCallback listens for the view's SurfaceTexture lifecycle, remembers the current texture
 * and size, and forwards each event to every registered Renderer. It also replays the current
 * state to renderers that are added later. Renderers receive an InternalSurfaceHolder that wraps
 * the texture and can bind it to an SCMediaPlayer as a new Surface.
 */
package com.lanvitor.android.sdk.scmedia.api.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.util.MeasureHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TextureView的扩展类实现
 */

public class SCMediaTextureRenderView extends TextureView implements ISCMediaRenderView {

    private MeasureHelper mMeasureHelper;
    private SurfaceCallback mSurfaceCallback;


    public SCMediaTextureRenderView(Context context) {
        super(context);
        initView(context);
    }

    public SCMediaTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SCMediaTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this setup; the view registers its own SurfaceCallback as its
     * texture listener.
     */
    private void initView(Context context) {
        mMeasureHelper = new MeasureHelper(this);
        mSurfaceCallback = new SurfaceCallback(this);
        setSurfaceTextureListener(mSurfaceCallback);
    }

    @Override
    public void addRenderCallback(Renderer callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(Renderer callback) {
        mSurfaceCallback.removeRenderCallback(callback);
    }

    /**
     * 返回包装当前SurfaceTexture的SurfaceHolder
     */
    public SurfaceHolder getSurfaceHolder() {
        // The wrapped texture is null before the surface becomes available or after it is
        // destroyed; in that case bindToMediaPlayer does nothing.
        return new InternalSurfaceHolder(this, mSurfaceCallback.mSurfaceTexture);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        // Requests a layout so that onMeasure recomputes the size with the new mode.
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, which leaves the previous measurement in place.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        mMeasureHelper.setVideoRotation(degree);
        // Rotates the view itself and also passes the degree to MeasureHelper; no layout is
        // requested here.
        setRotation(degree);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are replaced entirely by MeasureHelper's result.
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    /**
     * 将TextureView的Surface状态分发给已注册的渲染回调
     */
    public static final class SurfaceCallback implements TextureView.SurfaceTextureListener {
        /**
         * Latest texture, or null when none is available; read by getSurfaceHolder and
         * addRenderCallback.
         */
        private SurfaceTexture mSurfaceTexture;
        /**
         * True only after a size change, until the texture is recreated or destroyed; it tells
         * addRenderCallback to replay onSurfaceChanged.
         */
        private boolean mIsFormatChanged;
        private int mWidth;
        private int mHeight;
        /**
         * Weak reference, so the callback does not keep the view alive; get returns null once the
         * view is collected.
         */
        private WeakReference<SCMediaTextureRenderView> mWeakRenderView;
        /**
         * Keyed by the renderer itself, so adding the same renderer twice keeps one entry;
         * iterating the key set does not fail if renderers are added or removed during dispatch.
         */
        private Map<Renderer, Object> mRenderCallbackMap = new ConcurrentHashMap<>();

        public SurfaceCallback(@NonNull SCMediaTextureRenderView textureRenderView) {
            mWeakRenderView = new WeakReference<SCMediaTextureRenderView>(textureRenderView);
        }


        public void addRenderCallback(@NonNull Renderer callback) {
            //1 将需要渲染的接口实现类以键值对的key形式保存在渲染接口实现管理器中
            mRenderCallbackMap.put(callback, callback);
            ISCMediaRenderView.SurfaceHolder shr = null;

            // A renderer added after the surface exists is brought up to date at once. For
            // example, after a size change to 1080x1920 it gets onSurfaceCreated with 1080x1920,
            // then onSurfaceChanged with format 0 and the same size.
            if (mSurfaceTexture != null) {
                shr = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture);
                //2 将画布的宽高展示在最新挂装的回调上
                callback.onSurfaceCreated(shr, mWidth, mHeight);
            }
            //3 重新适配宽高回调的展示效果
            if (mIsFormatChanged) {
                shr = shr == null ? new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture) : shr;
                callback.onSurfaceChanged(shr, 0, mWidth, mHeight);
            }
        }

        public void removeRenderCallback(@NonNull Renderer callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The width and height arguments are not stored; renderers are told 0x0 here and get
            // the real size only from onSurfaceTextureSizeChanged.
            mSurfaceTexture = surface;
            mIsFormatChanged = false;
            mWidth = 0;
            mHeight = 0;
            ISCMediaRenderView.SurfaceHolder shr = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture);
            for (Renderer renderer : mRenderCallbackMap.keySet()) {
                renderer.onSurfaceCreated(shr, 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mSurfaceTexture = surface;
            // Marks the format as changed so that renderers added afterwards also receive
            // onSurfaceChanged.
            mIsFormatChanged = true;
            mWidth = width;
            mHeight = height;

            ISCMediaRenderView.SurfaceHolder shr = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture);
            for (Renderer renderer : mRenderCallbackMap.keySet()) {
                renderer.onSurfaceChanged(shr, 0, width, height);
            }
        }

        /**
         * 通知渲染回调Surface已销毁
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // State is cleared first, so a renderer added after destruction receives no surface
            // events.
            mSurfaceTexture = null;
            mIsFormatChanged = false;
            mWidth = 0;
            mHeight = 0;
            // Uses the surface argument because the field was just cleared.
            ISCMediaRenderView.SurfaceHolder shr = new InternalSurfaceHolder(mWeakRenderView.get(), surface);
            for (Renderer renderer : mRenderCallbackMap.keySet()) {
                renderer.onSurfaceDestroyed(shr);
            }
            // Returning true lets TextureView release the SurfaceTexture on destroy.
            return true;
        }

        /**
         * Frame updates are not forwarded to renderers.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

    }

    /**
     * Pairs a SurfaceTexture with its view so the pair can be handed to renderers; a new holder is
     * created for each event.
     */
    public static final class InternalSurfaceHolder implements ISCMediaRenderView.SurfaceHolder {
        private SurfaceTexture mSurfaceTexture;
        private SCMediaTextureRenderView mTextureView;

        public InternalSurfaceHolder(@NonNull SCMediaTextureRenderView textureView, @Nullable SurfaceTexture surfaceTexture) {
            mTextureView = textureView;
            mSurfaceTexture = surfaceTexture;
        }

        @Override
        public void bindToMediaPlayer(SCMediaPlayer mediaPlayer) {
            if (mediaPlayer == null || mSurfaceTexture == null) return;
            // Each call wraps the texture in a new Surface.
            mediaPlayer.setSurface(new Surface(mSurfaceTexture));
        }

        @Override
        public ISCMediaRenderView getRenderView() {
            return mTextureView;
        }
    }
}
