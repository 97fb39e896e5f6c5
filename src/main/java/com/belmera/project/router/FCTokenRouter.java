/*
 * Stores the caller's token in MFCNetworkHeaderExtraImp, then acknowledges the native request
 * identified by nativeData with an empty map.
 */
package com.belmera.project.router;

import android.content.Context;

import com.belmera.project.network.MFCNetworkHeaderExtraImp;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;

public class FCTokenRouter {
    public static void setToken(Context ctx, int nativeData, String token) {
        MFCNetworkHeaderExtraImp.setmToken(token);
        Router.invokeCallback(nativeData, new HashMap<String,Object>());
    }
}
