/*
 * Stand-in for the GKDailyService web service, which can't be had here: a small SOAP 1.1 server on this machine
 * that answers GetArticlesList(nodeId) and GetArticleContent(articleID) from stubs/service/articles.txt, one
 * article a line: ID, section nodeId, CreateDate, Expert, Title, Content, separated by tabs.
 */
package dailynews;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class GKDailyService {
	static final String NS = "http://DailyNews.example/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	// The columns of articles.txt; the section's nodeId is no field of an answer.
	static final String[] FIELDS = {"ID", null, "CreateDate", "Expert", "Title", "Content"};

	// Starts the service on a free port of the loopback address; point AppConfig at its port.
	public static HttpServer start() throws IOException {
		List<String[]> articles = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/service/articles.txt")))
			articles.add(line.split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/GKDailyService.asmx", exchange -> {
			try {
				KXmlParser in = new KXmlParser();
				in.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				in.setInput(exchange.getRequestBody(), null);
				in.nextTag();
				if (in.nextTag() == XmlPullParser.START_TAG && "Header".equals(in.getName())) {
					in.skipSubTree();
					in.nextTag();
				}
				in.require(XmlPullParser.START_TAG, ENV, "Body");
				in.nextTag();
				String method = in.getName();
				in.nextTag();
				String key = in.nextText();

				ByteArrayOutputStream body = new ByteArrayOutputStream();
				XmlSerializer out = new KXmlSerializer();
				out.setOutput(body, "UTF-8");
				out.startDocument("UTF-8", null);
				out.startTag(ENV, "Envelope").startTag(ENV, "Body");
				out.startTag(NS, method + "Response").startTag(NS, method + "Result");
				for (String[] article : articles) {
					if (method.equals("GetArticlesList") && article[1].equals(key)) {
						out.startTag(NS, "Article");
						write(out, article, false);
						out.endTag(NS, "Article");
					} else if (method.equals("GetArticleContent") && article[0].equals(key)) {
						write(out, article, true);
					}
				}
				out.endDocument();
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, body.size());
				exchange.getResponseBody().write(body.toByteArray());
			} catch (XmlPullParserException e) {
				exchange.sendResponseHeaders(400, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	// Writes the article's fields; the list leaves out its content.
	private static void write(XmlSerializer out, String[] article, boolean content) throws IOException {
		for (int i = 0; i < FIELDS.length; i++)
			if (FIELDS[i] != null && (content || !FIELDS[i].equals("Content")))
				out.startTag(NS, FIELDS[i]).text(article[i]).endTag(NS, FIELDS[i]);
	}
}
