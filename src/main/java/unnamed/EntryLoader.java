/*
 * Downloads one XML document over HTTP, whose root must be an entry element, and fills a single
 * EntryItem from that element's children. The item is handed to the listener through onEntry. load
 * starts an EntryThread that calls fetchEntry. fetchEntry opens the connection, checks the root,
 * lets parseEntry walk the children, closes the reader, stream and connection, and only then
 * delivers the item. Any I/O or XML failure propagates out of fetchEntry, so onEntry is not called
 * for a failed document.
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

public final class EntryLoader {

	protected EntryListener listener;

	public final void setListener(EntryListener entrylistener) {
		listener = entrylistener;
	}

	public final void load(String url) {
		(new EntryThread(this, url)).start();
	}

	public final void fetchEntry(String url) throws IOException, XmlPullParserException {
		EntryItem item;
		KXmlParser xmlpullparser;
		xmlpullparser = new KXmlParser();
		HttpConnection httpconnection = (HttpConnection) Connector.open(url);
		InputStream inputstream = ((InputConnection) (httpconnection)).openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.setInput(inputstreamreader);
		xmlpullparser.nextTag();
		// require throws XmlPullParserException when the first tag is not entry, and the finally
		// block below still closes the reader, stream and connection.
		xmlpullparser.require(XmlPullParser.START_TAG, null, "entry");
		// No nextTag() is needed here, because parseEntry starts with its own nextTag().
		item = parseEntry(xmlpullparser);
		} finally {
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
		// Reached only when parsing finished without throwing, and only after everything is
		// closed, so the listener never runs while the connection is open.
		listener.onEntry(item);
	}

	/**
	 * Fields without a matching child stay at their defaults. story_thumbnail_homepage is read and
	 * dropped, and other names go to skipSubTree().
	 */
	private static EntryItem parseEntry(KXmlParser xmlpullparser)
			throws IOException, XmlPullParserException {
		String s;
		EntryItem entryItem = new EntryItem();
		xmlpullparser.nextTag();
		// The loop ends on entry's own END_TAG. Each branch leaves the parser on the current
		// child's END_TAG: nextText reads the text and stops on that END_TAG, and skipSubTree
		// jumps to the matching end. The nextTag below then lands on the next child's START_TAG or
		// on entry's END_TAG.
		while (xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
			s = xmlpullparser.getName();

			if (s.compareTo("title") == 0) {
				entryItem.title = xmlpullparser.nextText();
			} else if (s.compareTo("link") == 0) {
				entryItem.link = xmlpullparser.nextText();
			} else if (s.compareTo("entry_date") == 0) {
				entryItem.publishedDate = xmlpullparser.nextText();
			} else if (s.compareTo("modified_date") == 0) {
				entryItem.modifiedDate = xmlpullparser.nextText();
			} else if (s.compareTo("entry_body") == 0) {
				entryItem.entryBody = xmlpullparser.nextText();
			} else if (s.compareTo("by_line") == 0) {
				entryItem.byline = xmlpullparser.nextText();
			} else if (s.compareTo("story_image") == 0) {
				entryItem.imageUrl = xmlpullparser.nextText();
			} else if (s.compareTo("story_thumbnail_homepage") == 0) {
				// nextText needs text-only content, so a child element nested inside this tag
				// would throw XmlPullParserException and abort the whole entry.
				xmlpullparser.nextText();
				
			} else {
				xmlpullparser.skipSubTree();
			}
			xmlpullparser.nextTag();
		}

		return entryItem;
	}


}
