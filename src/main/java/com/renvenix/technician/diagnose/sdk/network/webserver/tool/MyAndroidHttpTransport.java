/*
 * Extends HttpTransportSE so each service connection opens with this object's timeout, which never
 * drops below 30000.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import java.io.IOException;

import org.ksoap2clone.transport.HttpTransportSE;
import org.ksoap2clone.transport.ServiceConnection;
import org.ksoap2clone.transport.ServiceConnectionSE;

public class MyAndroidHttpTransport extends HttpTransportSE {
    private int timeout = 30000;
    public MyAndroidHttpTransport(String url) {
        super(url);
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }

    public MyAndroidHttpTransport(String url, int timeout) {
        super(url);
        // Values at or below 30000 become 30000, so 10000 gives 30000 while 60000 stays 60000.
        if (timeout<=30000){
            this.timeout = 30000;
        }else {
            this.timeout = timeout;
        }
    }
}
