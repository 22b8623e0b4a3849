package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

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
	public final void fetchCalendar(String url) throws IOException, he {
		Vector match = new Vector();

		String s1;
		ha xmlpullparser;
		xmlpullparser = new ha();
		HttpConnection httpconnection = (HttpConnection) Connector.open(url);
		InputStream inputstream = ((InputConnection) (httpconnection))
				.openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.a(inputstreamreader);
		xmlpullparser.g();

		xmlpullparser.a(2, null, "calendar");

		xmlpullparser.g();

		while (xmlpullparser.f() != 3) {
			s1 = xmlpullparser.d();

			if (s1.compareTo("match") == 0) {
				StringMap matchItem = parseMatch(xmlpullparser);
				match.addElement(matchItem);
			}
			// g() runs twice per child, and unmatched names are not passed to i(), unlike the
			// other loaders.
			xmlpullparser.g();
			xmlpullparser.g();
		}
		} finally {
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
		listener.onMatches(match);		
				
	}
	/**
	 * Copies indexes 0 to e()-1 as key a(i), value b(i). A repeated key keeps the last value, and
	 * a null key or value makes Hashtable throw NullPointerException.
	 */
	private static StringMap parseMatch(ha xel) {
		StringMap map = new StringMap();
		for (int i = 0; i < xel.e(); i++) {
			map.putValue(xel.a(i), xel.b(i));
		}
		return map;
	}
}
