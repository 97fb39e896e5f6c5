package org.ksoap2clone.serialization;

import org.ksoap2clone.SoapEnvelope;
import org.ksoap2clone.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for the ksoap2 SOAP client (not served by Maven Central): writes a SoapObject as the
 * body, reads the answer's body into SoapObjects (elements with children) and SoapPrimitives
 * (text).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's body element; a SOAP fault is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property comes back; ksoap2 returns a Vector of all properties when the
        // body has more than one.
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject object = (SoapObject) bodyOut;
            xw.setPrefix("n0", object.getNamespace());
            writeObject(xw, object.getNamespace(), object);
        }
    }

    private void writeObject(XmlSerializer xw, String namespace, SoapObject object) throws IOException {
        xw.startTag(namespace, object.getName());
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(xw, "", (SoapObject) value);
            } else {
                xw.startTag("", object.getPropertyName(i));
                if (value == null) {
                    // The null marker is written as nil; ksoap2 writes null for SOAP 1.1 envelopes
                    // and nil only from VER12.
                    xw.attribute(XSI, "nil", "true");
                } else {
                    xw.text(value.toString());
                }
                xw.endTag("", object.getPropertyName(i));
            }
        }
        xw.endTag(namespace, object.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            SoapObject fault = (SoapObject) read(parser);
            bodyIn = new SoapFault(fault.hasProperty("faultcode") ? fault.getPropertyAsString("faultcode") : "",
                    fault.hasProperty("faultstring") ? fault.getPropertyAsString("faultstring") : "");
            return;
        }
        Object body = read(parser);
        bodyIn = body instanceof SoapObject ? body : new SoapObject(parser.getNamespace(), parser.getName()).addProperty(parser.getName(), body);
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(namespace, name);
                String childName = parser.getName();
                object.addProperty(childName, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // A leaf marked xsi:nil becomes a SoapPrimitive with empty text here, where ksoap2 reads
        // it as null.
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }
}
