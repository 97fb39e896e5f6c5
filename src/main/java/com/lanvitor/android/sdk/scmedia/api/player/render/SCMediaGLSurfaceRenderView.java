/*
 * Render view class that declares no fields or methods.
 */
package com.lanvitor.android.sdk.scmedia.api.player.render;

public class SCMediaGLSurfaceRenderView {
}
