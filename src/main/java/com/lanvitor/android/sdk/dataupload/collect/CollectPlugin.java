package com.lanvitor.android.sdk.dataupload.collect;

import android.app.Application;

import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A source of one kind of packet, registered with UploadManager. Its code names the packets'
 * table rows and uploads; its type argument is the packet class routed to it.
 */
public abstract class CollectPlugin<T extends DataPacket> {

    public abstract String pluginCode();

    /**
     * Called once the upload SDK is set up; the plugin submits what it collects through behavior.
     */
    public abstract void onTriggered(Application application, CollectBehavior<T> behavior);

    /** The packet class given as this plugin's type argument, or null when it can't be read. */
    public Class<?> packetType() {
        // Only the direct superclass is read. "extends CollectPlugin<Foo>" gives Foo; a further
        // subclass, or one that leaves T open, gives null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
