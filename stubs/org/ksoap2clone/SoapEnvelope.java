package org.ksoap2clone;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for the ksoap2 SOAP client (not served by Maven Central): a SOAP 1.1 envelope with
 * header elements out and in.
 */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    public Element[] headerOut;
    public Element[] headerIn;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        // The version is only stored: the namespaces stay the SOAP 1.1 ones, where ksoap2 switches
        // to the SOAP 1.2 envelope and encoding namespaces for VER12.
        this.version = version;
    }

    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut) {
                element.write(xw);
            }
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    protected abstract void writeBody(XmlSerializer xw) throws IOException;

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
            Element header = new Element();
            header.parse(parser);
            java.util.List<Element> elements = new java.util.ArrayList<>();
            for (int i = 0; i < header.getChildCount(); i++) {
                Element child = header.getElement(i);
                if (child != null) elements.add(child);
            }
            headerIn = elements.toArray(new Element[0]);
            // kdom leaves the parser after the header's end tag
            if (parser.getEventType() != XmlPullParser.START_TAG) parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        // Unlike ksoap2, parsing stops after the body: the Body and Envelope end tags that follow
        // are not checked.
        parseBody(parser);
    }

    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
