/*
 * Loads the media native libraries in dependency order and records each name, so later calls skip
 * libraries already loaded. The method is synchronized so concurrent callers do not load a library
 * twice.
 */
package com.lanvitor.android.sdk.scmedia.core.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class SCMediaLibLoader {

	private static List<String> loadedLibs = new ArrayList<>();

	public synchronized static void loadLibrariesOnce(String templateLib) {
		// API level 18 and below also load the shared C++ runtime first.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2) {
			loadLibrary("c++_shared");
		}
		loadLibrary("scffmpeg");
		loadLibrary("scmedia-core");
		loadLibrary(templateLib);
	}

	/** Avoid repeatedly loading library */
	private static void loadLibrary(String name) {
		if(!loadedLibs.contains(name)) {
			System.loadLibrary(name);
			loadedLibs.add(name);
		}
	}
}
