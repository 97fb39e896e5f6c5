/*
 * Marker type that lets frames and transitions share one ordered list.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

public interface SCVideoSynthesisElement {
}
