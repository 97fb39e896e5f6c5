package org.ksoap2clone;

import java.io.IOException;

/**
 * Stand-in for the ksoap2 SOAP client (not served by Maven Central), under the package name the
 * code imports: a fault answered by the server.
 */
public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        // Here the message joins code and string; ksoap2's SoapFault gives the faultstring alone
        // as its message.
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
