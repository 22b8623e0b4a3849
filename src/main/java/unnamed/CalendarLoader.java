package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CalendarLoader {
	protected MatchesListener listener;	
	
	public CalendarLoader() {
		

	}
	public final void setListener(MatchesListener matchlistener) {
		listener = matchlistener;
	}
	public final void load(String url) {
		(new CalendarThread(this, url)).start();
	}
	
	/**
	 * All matches are collected first and delivered in a single onMatches call; with no "match"
	 * children the Vector is empty. onMatches runs before the thread's onMatchesLoaded.
	 */
	public final void fetchCalendar(String url) throws IOException, XmlPullParserException {
		Vector match = new Vector();

		String s1;
		KXmlParser xmlpullparser;
		xmlpullparser = new KXmlParser();
		HttpConnection httpconnection = (HttpConnection) Connector.open(url);
		InputStream inputstream = ((InputConnection) (httpconnection))
				.openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.setInput(inputstreamreader);
		xmlpullparser.nextTag();

		xmlpullparser.require(XmlPullParser.START_TAG, null, "calendar");

		xmlpullparser.nextTag();

		while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
			s1 = xmlpullparser.getName();

			if (s1.compareTo("match") == 0) {
				StringMap matchItem = parseMatch(xmlpullparser);
				match.addElement(matchItem);
			}
			// nextTag() runs twice per child, and unmatched names are not skipped, unlike the other
			// loaders.
			xmlpullparser.nextTag();
			xmlpullparser.nextTag();
		}
		} finally {
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
		listener.onMatches(match);		
				
	}
	/**
	 * Copies every attribute, name as key and value as value. A repeated key keeps the last value,
	 * and a null key or value makes Hashtable throw NullPointerException.
	 */
	private static StringMap parseMatch(KXmlParser xel) {
		StringMap map = new StringMap();
		for (int i = 0; i < xel.getAttributeCount(); i++) {
			map.putValue(xel.getAttributeName(i), xel.getAttributeValue(i));
		}
		return map;
	}
}
