/*
 * Declares the one callback through which a held bridge action reaches a Jockey.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockeyjs.Jockey;

/**
 * A subscribe, unsubscribe or post kept until the fragment's Jockey exists, then applied to it.
 */
public interface State {

    void process(Jockey jockey);
}
