package com.welvilio.sdk.agent.engine.external;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * Wraps image loading into Fresco views: sets the controller it is given.
 */
public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {
    }

    public static void setController(DraweeView<?> view, DraweeController controller) {
        // The controller is set as given, so image loading behaves like the plain call.
        view.setController(controller);
    }
}
