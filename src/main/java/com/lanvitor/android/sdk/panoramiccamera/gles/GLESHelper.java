/*
 * Compiles a vertex and a fragment shader from asset text and links them into a GL program, and
 * creates a 2D texture object with fixed sampling settings. A failure at any step is logged under
 * one tag and comes back as a 0 handle instead of an exception. Every GL call here needs a current
 * GL context on the calling thread, such as inside a renderer's callbacks.
 */
package com.lanvitor.android.sdk.panoramiccamera.gles;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds GL programs from shader sources in the assets, and textures.
 */
public class GLESHelper {
    private static final String TAG = "GLESHelper";

    /**
     * The linked program of the two shaders, or 0 when one doesn't compile or link.
     */
    public static int createProgram(Context context, String vertexAsset, String fragmentAsset) {
        // readAsset returns null for a missing asset and loadShader turns that into 0, so a
        // missing file and a compile error end the same way.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, readAsset(context, vertexAsset));
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, readAsset(context, fragmentAsset));
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On a failed link the program is deleted before returning, and the caller sees only 0.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * A new 2D texture, linear filtered and clamped, to upload a bitmap into.
     */
    public static int loadTextureId() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The texture stays bound to GL_TEXTURE_2D on return, so these parameters, and any upload
        // that follows, apply to it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    private static int loadShader(int type, String source) {
        if (source == null) {
            return 0;
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile status of 0 (GL_FALSE) means the source had errors, and the info log names
        // them before the shader is deleted.
        if (compiled[0] == 0) {
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at end of stream, and the loop stops on any count not above 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "no shader " + name, e);
            return null;
        }
    }
}
