package org.ksoap2clone.transport;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.ksoap2clone.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ksoap2 SOAP client (not served by Maven Central): posts the envelope to url and
 * reads the answer back into it. A 500 answer is read too, since SOAP faults come with it.
 */
public class HttpTransportSE {
    protected String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer serializer = new KXmlSerializer();
        serializer.setOutput(request, "UTF-8");
        envelope.write(serializer);
        serializer.flush();
        byte[] body = request.toByteArray();

        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            connection.setRequestMethod("POST");
            OutputStream out = connection.openOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Any other failing status ends in the IOException that HttpURLConnection throws when
            // the input stream is opened, not in ksoap2's HttpResponseException carrying the
            // status code.
            InputStream in = code == 500 ? connection.getErrorStream() : connection.openInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            try {
                XmlPullParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
