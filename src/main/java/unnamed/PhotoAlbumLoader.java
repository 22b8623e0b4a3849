/*
 * Loads a feed of content items on a background thread and reports them to a listener. load starts
 * a PhotoAlbumThread, which calls fetchContents. That method opens the URL, checks for rss and
 * then channel, and turns each content child into a StringRecord. The listener must be set before
 * load, because both fetchContents and the thread call it.
 */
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

public final class PhotoAlbumLoader {
	protected PhotoListListener listener;

	public final void setListener(PhotoListListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns at once, and results arrive through the listener on the new thread.
	 */
	public final void load(String url) {
		PhotoAlbumThread thread = new PhotoAlbumThread(this, url);
		thread.start();
		return;
	}

	public final void fetchContents(String url) throws IOException,
			XmlPullParserException {
		InputStream is = null;
		InputConnection conn = null;
		Vector items = new Vector();
		KXmlParser parser = new KXmlParser();

		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		InputStreamReader reader = new InputStreamReader(is);
		try {

		parser.setInput(reader);
		parser.nextTag();

		// The root must be rss with channel as its first element child, otherwise require throws
		// and no items reach the listener.
		parser.require(XmlPullParser.START_TAG, null, "rss");
		parser.nextTag();

		parser.require(XmlPullParser.START_TAG, null, "channel");
		parser.nextTag();
		// Collects only direct content children of channel, in document order, and skips
		// everything else with its subtree.
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("content") == 0)
				items.addElement(parseContentItem(parser));
			else {
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		} finally {
		reader.close();
		is.close();
		conn.close();
		}

		// Runs only when parsing succeeded, after the streams are closed. A parse or IO error
		// propagates instead, so onItemsLoaded is not called.
		listener.onItemsLoaded(items);
	}

	/**
	 * Only contentTitle, contentDesc and contentThumbnailUrl are stored; any other child goes to
	 * parser.skipSubTree().
	 */
	private static StringRecord parseContentItem(KXmlParser parser)
			throws IOException, XmlPullParserException {
		StringRecord item = new StringRecord();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("contentTitle") == 0) {
				// nextText leaves the cursor on the child's end tag, so the loop's nextTag moves
				// to the next sibling. A child with nested elements makes nextText throw.
				String contentTitle = parser.nextText();
				item.label = contentTitle;
			} else if (tag.compareTo("contentDesc") == 0) {
				String contentDesc = parser.nextText();
				item.value = contentDesc;
			} else if (tag.compareTo("contentThumbnailUrl") == 0) {
				String contentURL = parser.nextText();
				item.detail = contentURL;
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		return item;
	}
}
