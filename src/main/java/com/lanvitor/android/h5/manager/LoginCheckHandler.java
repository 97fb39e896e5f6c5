/*
 * Turns an H5 login check into an EventBus event holding the page's "code" value.
 */
package com.lanvitor.android.h5.manager;

import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.h5.event.NativeCheckLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.Map;

class LoginCheckHandler extends JockeyHandler {
    @Override
    public void doPerform(Map<Object, Object> data, OnCompletedListener oc) {
        // A missing code gives a null token, which hasValidTokenInfo reports as invalid; a
        // non-String value makes this cast throw.
        String code = (String) data.get("code");
        EventBus.getDefault().post(new NativeCheckLoginEvent(code));
    }
}
