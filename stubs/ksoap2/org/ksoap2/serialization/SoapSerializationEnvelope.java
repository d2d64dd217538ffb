/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no registry here serves; only the members that the
 * app calls. Writes a SOAP 1.1 envelope (headerOut in the Header, the request in the Body) and reads the
 * answer's Body into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public Element[] headerOut;
	public boolean dotNet;
	public Object bodyIn;
	private SoapObject bodyOut;

	// Only SOAP 1.1, the version (110) that the app asks for, is written.
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	public void write(XmlSerializer out) throws IOException {
		out.startDocument("UTF-8", null);
		out.startTag(ENV, "Envelope").startTag(ENV, "Header");
		if (headerOut != null)
			for (Element element : headerOut)
				element.write(out);
		out.endTag(ENV, "Header").startTag(ENV, "Body").startTag(bodyOut.namespace, bodyOut.name);
		// .NET services read the parameters in the request's namespace; others read them unqualified.
		String namespace = dotNet ? bodyOut.namespace : "";
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String name = bodyOut.names.get(i);
			out.startTag(namespace, name).text(String.valueOf(bodyOut.getProperty(i))).endTag(namespace, name);
		}
		out.endTag(bodyOut.namespace, bodyOut.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		out.endDocument();
	}

	public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
		for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
			if (type == XmlPullParser.START_TAG && ENV.equals(in.getNamespace()) && "Body".equals(in.getName())) {
				in.nextTag();
				// A SOAP Fault body is read like any element here, where ksoap2 puts a SoapFault
				// in bodyIn.
				bodyIn = read(in);
				return;
			}
		}
	}

	// An element with child elements becomes a SoapObject of them; a text element gives its text.
	private static Object read(XmlPullParser in) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(in.getNamespace(), in.getName());
		StringBuilder text = new StringBuilder();
		while (in.next() != XmlPullParser.END_TAG) {
			if (in.getEventType() == XmlPullParser.START_TAG)
				object.addProperty(in.getName(), read(in));
			else
				text.append(in.getText());
		}
		// Text comes back as a String, where ksoap2 gives a SoapPrimitive holding that text.
		return object.getPropertyCount() > 0 ? object : text.toString();
	}
}
