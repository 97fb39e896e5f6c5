/*
 * Registers native handlers for two JS events on the given Jockey: "nativeCheckLogin" goes to
 * LoginCheckHandler, and "ResetPwdSuccess" finishes the hosting activity.
 */
package com.lanvitor.android.h5.manager;

import android.view.View;
import android.webkit.WebView;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.h5.TowerActivity;

import java.util.Map;

public class JockeyManager {

	public static void setOriginJockey(Jockey jockey, final TowerActivity activity, View
			headerView, WebView mWebView) {
		jockey.on("nativeCheckLogin", new LoginCheckHandler());
		jockey.on("ResetPwdSuccess", new JockeyHandler() {
			@Override
			public void doPerform(Map<Object, Object> data, OnCompletedListener oc) {
				activity.finish();
			}
		});
	}

}
