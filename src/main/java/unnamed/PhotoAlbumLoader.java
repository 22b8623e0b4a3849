package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Reads a feed of content elements into StringRecord items and hands the list to the listener.
 */
public final class PhotoAlbumLoader {
	protected ImageLoadListener listener;

	public final void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call starts its own thread, so overlapping calls all report to the same listener.
	 */
	public final void load(String url) {
		NewsFetchThread thread = new NewsFetchThread(this, url);
		thread.start();
		return;
	}

	/**
	 * The listener must be set first; with none, the NullPointerException comes only after the
	 * streams are closed. Element names are compared case-sensitively.
	 */
	public final void fetchContents(String url) throws IOException,
			XmlParseException {
		InputStream is = null;
		InputConnection conn = null;
		Vector items = new Vector();
		ha parser = new ha();

		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		InputStreamReader reader = new InputStreamReader(is);
		try {

		parser.a(reader);
		parser.g();

		parser.a(2, null, "rss");
		parser.g();

		parser.a(2, null, "channel");
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("content") == 0)
				items.addElement(parseContentItem(parser));
			else {
				parser.i();
			}
			parser.g();
		}

		} finally {
		reader.close();
		is.close();
		conn.close();
		}

		listener.onItemsLoaded(items);
	}

	/**
	 * Only contentTitle, contentDesc and contentThumbnailUrl are stored; any other child goes to
	 * parser.i().
	 */
	private static StringRecord parseContentItem(ha parser)
			throws IOException, XmlParseException {
		StringRecord item = new StringRecord();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("contentTitle") == 0) {
				String contentTitle = parser.h();
				item.label = contentTitle;
			} else if (tag.compareTo("contentDesc") == 0) {
				String contentDesc = parser.h();
				item.value = contentDesc;
			} else if (tag.compareTo("contentThumbnailUrl") == 0) {
				String contentURL = parser.h();
				item.detail = contentURL;
			} else{
				parser.i();
			}
			parser.g();
		}
		return item;
	}
}
