/*
 * Stand-in for ksoap2's HttpTransportSE, which no registry here serves; only the members that the app calls.
 * POSTs the envelope to the service over HTTP and reads its answer into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		// No connect or read timeout is set here; ksoap2's transport sets a default one on both.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		XmlSerializer out = new KXmlSerializer();
		out.setOutput(connection.getOutputStream(), "UTF-8");
		envelope.write(out);
		try (InputStream body = connection.getInputStream()) {
			XmlPullParser in = new KXmlParser();
			in.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			in.setInput(body, null);
			envelope.parse(in);
		}
	}
}
