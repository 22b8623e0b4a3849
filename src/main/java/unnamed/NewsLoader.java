/*
 * Fetches an RSS feed over HTTP and turns each item element under rss/channel into an AlbumEntry.
 * Each entry goes to the listener's onItem as soon as that item is parsed. load starts a
 * NewsLoaderThread that calls fetchItems, and the thread reports completion afterwards. Because
 * items are delivered during the parse, a failure partway through leaves the earlier items already
 * delivered. fetchItems owns the connection, stream and reader, while parseItem only consumes
 * parser events within one item.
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

public final class NewsLoader {
	
	protected FeedItemListener listener;
	private static boolean loading = false;
	
	public final void setListener(FeedItemListener itemListener) {
		listener = itemListener;
	}
	public final void load(String s) {
		loading = false;
		(new NewsLoaderThread(this, s)).start();
	}
	/**
	 * Throws instead of reporting. The calling thread swallows the exception and still signals
	 * completion.
	 */
	public final void fetchItems(String s) throws IOException, XmlPullParserException {
		KXmlParser xmlpullparser;
		String s1;
		xmlpullparser = new KXmlParser();
		HttpConnection httpconnection = (HttpConnection) Connector.open(s);
		InputStream inputstream = ((InputConnection) (httpconnection)).openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.setInput(inputstreamreader);
		xmlpullparser.nextTag();
		xmlpullparser.require(XmlPullParser.START_TAG, null, "rss");
		xmlpullparser.nextTag();
		// The root must be rss and its first child element must be channel; anything else throws
		// XmlPullParserException. The loop below walks only channel's children, so elements after
		// channel's END_TAG are never read.
		xmlpullparser.require(XmlPullParser.START_TAG, null, "channel");
		xmlpullparser.nextTag();
		// Names are matched exactly and case-sensitively. Only "item" children produce entries;
		// all other names go to skipSubTree().
		while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
			s1 = xmlpullparser.getName();
			if (s1.compareTo("item") == 0) {
				parseItem(xmlpullparser);
			} else {
				xmlpullparser.skipSubTree();
			}
			xmlpullparser.nextTag();
		}
		} finally {
		// Closing runs in reader, stream, connection order, also when reading or parsing fails.
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
	}

	/**
	 * Entered on an item START_TAG and leaves the parser on that item's END_TAG, which the nextTag
	 * in fetchItems then moves past. id, title and thumbnailUrl are kept, description is read and
	 * dropped, and other names are skipped.
	 */
	private void parseItem(KXmlParser xmlpullparser) throws IOException,
			XmlPullParserException {
	    String s;
	    AlbumEntry newEntry = new AlbumEntry();
	    xmlpullparser.nextTag();
	    while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
	        s = xmlpullparser.getName();
	    	if (s.compareTo("id") == 0) {
	    		newEntry.id = xmlpullparser.nextText();
	    	}
	    	else if (s.compareTo("title") == 0) {
	    		newEntry.title = xmlpullparser.nextText();
	    	}
	    	else if (s.compareTo("description") == 0) {
	    		// nextText is still called so the parser ends on description's END_TAG, which the
	    		// nextTag below depends on.
	    		xmlpullparser.nextText();
	    	}
	    	else if (s.compareTo("thumbnailUrl") == 0) {
	    		newEntry.imageUrl = xmlpullparser.nextText();
	    	}
	    	else  {
	    		xmlpullparser.skipSubTree();
	    	}
	    	xmlpullparser.nextTag();
	    } 
	    // Called once per item on the loader thread, even when no known child appeared. In that
	    // case the fields keep whatever AlbumEntry's constructor set.
	    listener.onItem(newEntry);
	}
}
