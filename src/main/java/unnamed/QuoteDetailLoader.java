/*
 * Downloads an XML document over HTTP with a data root and builds one QuoteDetail per element
 * child. Each QuoteDetail goes to the listener through onQuoteDetail as soon as it is read. load
 * starts a QuoteDetailThread, which calls fetchDetail and then reports errors and completion to
 * the same listener. fetchDetail owns the connection, stream and reader and closes them in its
 * finally block. parseDetail only consumes parser events between one element's start and end tags.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QuoteDetailLoader {

	protected QuoteDetailListener listener;

	public QuoteDetailLoader() {

	}

	public final void setListener(QuoteDetailListener quotedetaillistener) {
		listener = quotedetaillistener;
	}

	public final void load(String url) {
		(new QuoteDetailThread(this, url)).start();

	}

	/**
	 * Throws on any I/O or XML failure instead of reporting it, and the thread turns that into
	 * onQuoteDetailError. Details sent before the failure stay delivered.
	 */
	public final void fetchDetail(String url) throws IOException, XmlPullParserException {
		KXmlParser xmlpullparser;
		String s1;
		xmlpullparser = new KXmlParser();
		HttpConnection httpconnection = (HttpConnection) Connector.open(url);
		InputStream inputstream = ((InputConnection) (httpconnection))
				.openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.setInput(inputstreamreader);

		xmlpullparser.nextTag();
		// The root must be data. A document whose first tag has any other name throws
		// XmlPullParserException here, before any detail is delivered.
		xmlpullparser.require(XmlPullParser.START_TAG, null, "data");
		xmlpullparser.nextTag();
		// Children not named "element" are passed to skipSubTree() instead of being parsed.
		while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
			s1 = xmlpullparser.getName();

			if (s1.compareTo("element") == 0) {
				parseDetail(xmlpullparser);
			} else {
				xmlpullparser.skipSubTree();
			}
			xmlpullparser.nextTag();
		}
		} finally {
		// Closing happens in reader, stream, connection order, also when the parse throws.
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}

	}

	/**
	 * Only graph, percent_change, name, close and price_change are kept. High, exchange, low,
	 * time, open, id and sector are read and dropped, and any other name is skipped. Fields with no
	 * matching child keep their defaults.
	 */
	private void parseDetail(KXmlParser xmlpullparser) throws IOException,
			XmlPullParserException {
		String s;
		QuoteDetail newEntry = new QuoteDetail();
		// Moves from the element START_TAG to its first child, or straight to its END_TAG when the
		// element is empty. In the empty case the loop body never runs and a QuoteDetail with
		// default fields is sent.
		xmlpullparser.nextTag();
		while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
			s = xmlpullparser.getName();
			if (s.compareTo("graph") == 0) {
				// nextText needs text-only content, so a graph element with nested tags throws
				// XmlPullParserException and aborts the whole fetch, including the later elements.
				newEntry.graph = xmlpullparser.nextText();
				String url1 = newEntry.graph;
			} else if (s.compareTo("high") == 0) {
				xmlpullparser.nextText();
			} else if (s.compareTo("exchange") == 0) {
				xmlpullparser.nextText();
				
			} else if (s.compareTo("percent_change") == 0) {
				newEntry.percentChange = xmlpullparser.nextText();
				String url4 = newEntry.percentChange;
			} else if (s.compareTo("low") == 0) {
				xmlpullparser.nextText();
			} else if (s.compareTo("time") == 0) {
				xmlpullparser.nextText();
			} else if (s.compareTo("name") == 0) {
				newEntry.name = xmlpullparser.nextText();
				String url7 = newEntry.name;
			} else if (s.compareTo("open") == 0) {
				xmlpullparser.nextText();
			} else if (s.compareTo("close") == 0) {
				newEntry.close = xmlpullparser.nextText();
				String url9 = newEntry.close;
			} else if (s.compareTo("id") == 0) {
				xmlpullparser.nextText();
			} else if (s.compareTo("price_change") == 0) {
				newEntry.priceChange = xmlpullparser.nextText();
				String url11 = newEntry.priceChange;
			} else if (s.compareTo("sector") == 0) {
				xmlpullparser.nextText();
			} else {
				xmlpullparser.skipSubTree();
			}
			xmlpullparser.nextTag();
		}
		// Runs on the QuoteDetailThread, not on the thread that called load, once per element
		// child.
		listener.onQuoteDetail(newEntry);
	}

}
