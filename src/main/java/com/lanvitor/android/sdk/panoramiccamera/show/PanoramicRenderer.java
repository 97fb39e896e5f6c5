/*
 * Draws one bitmap as a textured quad with OpenGL ES 2.0, fitted to the view with its aspect ratio
 * kept and with a zoom and pan applied on top. setBitmap and scale store new state and ask the
 * owning GLSurfaceView to redraw. onDrawFrame then rebuilds the matrix from the bitmap and view
 * sizes, uploads the bitmap into the texture and draws two triangles. onSurfaceCreated must run
 * first to build the shader program and look up its handles, and onSurfaceChanged records the view
 * size that the matrix needs.
 */
package com.lanvitor.android.sdk.panoramiccamera.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.lanvitor.android.sdk.panoramiccamera.gles.GLESHelper;
import com.lanvitor.android.sdk.panoramiccamera.glview.IGLView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoramicRenderer implements GLSurfaceView.Renderer {

    /**
     * Package-private; while it is null, onDrawFrame only clears the screen.
     */
    Bitmap mBitmap;
    private int mProgram;
    private int mYuvTexSampler;
    private int mTextureId;
    private int mUTextureMatrix;
    private int vPosition;
    private int aTextureCoord;

    private float mScale = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private int width;
    private int height;
    private final Context mContext;
    private final IGLView mGlView;

    /**
     * 顶点坐标
     */
    private float[] POSITION_VERTEX = new float[]{
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,
    };

    /**
     * 顶点纹理坐标
     */
    private final static float[] TEX_VERTEX = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f};

    /**
     * 顶点索引
     */
    private final static short[] VERTEX_INDEX = new short[]{
            0, 1, 2, 0, 2, 3
    };

    /**
     * Direct, native-order copies of the three arrays, which is what glVertexAttribPointer and
     * glDrawElements need for client-side data.
     */
    private final FloatBuffer mVertexBuffer;
    private final FloatBuffer mTexVertexBuffer;
    private final ShortBuffer mVertexIndexBuffer;

    public PanoramicRenderer(Context context, IGLView view) {
        mContext = context;
        mGlView = view;

        // Four bytes per float, and two per short below; flip after put rewinds each buffer to
        // position 0 so GL reads from the first element.
        mVertexBuffer = ByteBuffer.allocateDirect(POSITION_VERTEX.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertexBuffer.put(POSITION_VERTEX).flip();

        mTexVertexBuffer = ByteBuffer.allocateDirect(TEX_VERTEX.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTexVertexBuffer.put(TEX_VERTEX).flip();

        mVertexIndexBuffer = ByteBuffer.allocateDirect(VERTEX_INDEX.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        mVertexIndexBuffer.put(VERTEX_INDEX).flip();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
        // The program and the handles below belong to this GL context, so they are built again
        // each time the surface is created.
        mProgram = GLESHelper.createProgram(mContext, "panoramic_vertex.glsl", "panoramic_fragment.glsl");

        mUTextureMatrix = GLES20.glGetUniformLocation(mProgram, "uTextureMatrix");
        mYuvTexSampler = GLES20.glGetUniformLocation(mProgram, "yuvTexSampler");

        vPosition = GLES20.glGetAttribLocation(mProgram, "vPosition");
        aTextureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mTextureId = GLESHelper.loadTextureId();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is kept for getMatrix, which needs the view's aspect ratio; the owning view is
        // then told the new size.
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        mGlView.onSurfaceChanged(width, height);
    }

    /**
     * Returns projection × camera × scale × translate. The orthographic box is widened on one axis
     * so the quad keeps the image's aspect. For a 1080x1920 view and a 2000x1000 bitmap, sWhView
     * is 0.5625 and sWhImg is 2, so x spans -1..1 and y spans about -3.56..3.56. The quad then
     * fills the width and covers 540 of the 1920 pixels in height. scaleM and translateM each
     * post-multiply, so vertices are translated first and then scaled, which puts the pan in
     * unscaled quad units.
     */
    private static float[] getMatrix(float mScale, float mTransX, float mTransY, int w, int h, int viewWidth, int viewHeight) {
        float[] mProjection = new float[16];
        float[] mCamera = new float[16];
        float[] mUTextureMatrix = new float[]{
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1};
        float sWhView = (float) viewWidth / viewHeight;
        float sWhImg = (float) w / h;
        if (sWhImg > sWhView) {
            Matrix.orthoM(mProjection, 0, -1, 1,
                    -sWhImg / sWhView, sWhImg / sWhView, 1, 3);
        } else {
            Matrix.orthoM(mProjection, 0, -sWhView / sWhImg,
                    sWhView / sWhImg, -1, 1, 1, 3);
        }
        // Eye at z 1, looking at the origin, with y up.
        Matrix.setLookAtM(mCamera, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.multiplyMM(mUTextureMatrix, 0, mProjection, 0, mCamera, 0);

        Matrix.scaleM(mUTextureMatrix, 0, mScale, mScale, 1);
        Matrix.translateM(mUTextureMatrix, 0, mTransX, mTransY, 0);

        return mUTextureMatrix;
    }

    /**
     * Called from the pinch handler; the values persist and take effect on the next frame. mGlView
     * must be a GLSurfaceView for the cast, and the request is needed because the view renders
     * only when asked.
     */
    public void scale(float scale, float transX, float transY) {
        this.mScale = scale;
        this.mTransX = transX;
        this.mTransY = transY;
        ((GLSurfaceView) mGlView).requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mBitmap == null) {
            return;
        }
        //indicate that we want use following program.
        GLES20.glUseProgram(mProgram);

        // Rebuilt on every frame from the current bitmap size, so a bitmap with a different aspect
        // ratio is fitted again without keeping any extra state.
        float[] matrix = getMatrix(mScale, mTransX, mTransY, mBitmap.getWidth(), mBitmap.getHeight(), width, height);

        //Make GLES20.GL_TEXTURE0 active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        //Bind texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        // Uploads the current bitmap into the bound texture on every frame, so assigning a new
        // mBitmap is enough to show a different frame.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);

        //set value for mYuvTexSample with giving index GLES20.GL_TEXTURE0.
        GLES20.glUniform1i(mYuvTexSampler, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glUniformMatrix4fv(mUTextureMatrix, 1, false, matrix, 0);//array，offset.

        GLES20.glEnableVertexAttribArray(vPosition);
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        GLES20.glVertexAttribPointer(aTextureCoord, 2, GLES20.GL_FLOAT, false, 0, mTexVertexBuffer);

        // Six indices form triangles 0-1-2 and 0-2-3, which cover the quad. TEX_VERTEX gives the
        // top-left vertex texture coordinate 0,0, which holds the bitmap's first row, so the image
        // shows upright.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, VERTEX_INDEX.length, GLES20.GL_UNSIGNED_SHORT, mVertexIndexBuffer);

        GLES20.glDisableVertexAttribArray(vPosition);
        GLES20.glDisableVertexAttribArray(aTextureCoord);
    }


    /**
     * Only the reference is stored here; the pixels reach the GL texture on the next onDrawFrame.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        ((GLSurfaceView) mGlView).requestRender();
    }

}
