package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class EntryLoader {

	protected EntryListener listener;

	public final void setListener(EntryListener entrylistener) {
		listener = entrylistener;
	}

	public final void load(String url) {
		(new EntryThread(this, url)).start();
	}

	/**
	 * Expects a single "entry" root and delivers exactly one EntryItem via onEntry, inside this
	 * call and before the thread's onEntryLoaded. If anything throws, onEntry is not called.
	 */
	public final void fetchEntry(String url) throws IOException, he {
		EntryItem item;
		ha xmlpullparser;
		xmlpullparser = new ha();
		HttpConnection httpconnection = (HttpConnection) Connector.open(url);
		InputStream inputstream = ((InputConnection) (httpconnection)).openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.a(inputstreamreader);
		xmlpullparser.g();
		xmlpullparser.a(2, null, "entry");
		// No g() is needed here, because parseEntry starts with its own g().
		item = parseEntry(xmlpullparser);
		} finally {
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
		listener.onEntry(item);
	}

	/**
	 * Fields without a matching child stay at their defaults. story_thumbnail_homepage is read and
	 * dropped, and other names go to i().
	 */
	private static EntryItem parseEntry(ha xmlpullparser)
			throws IOException, he {
		String s;
		EntryItem entryItem = new EntryItem();
		xmlpullparser.g();
		while (xmlpullparser.f() != 3) {
			s = xmlpullparser.d();

			if (s.compareTo("title") == 0) {
				entryItem.title = xmlpullparser.h();
			} else if (s.compareTo("link") == 0) {
				entryItem.link = xmlpullparser.h();
			} else if (s.compareTo("entry_date") == 0) {
				entryItem.publishedDate = xmlpullparser.h();
			} else if (s.compareTo("modified_date") == 0) {
				entryItem.modifiedDate = xmlpullparser.h();
			} else if (s.compareTo("entry_body") == 0) {
				entryItem.entryBody = xmlpullparser.h();
			} else if (s.compareTo("by_line") == 0) {
				entryItem.byline = xmlpullparser.h();
			} else if (s.compareTo("story_image") == 0) {
				entryItem.imageUrl = xmlpullparser.h();
			} else if (s.compareTo("story_thumbnail_homepage") == 0) {
				xmlpullparser.h();
				
			} else {
				xmlpullparser.i();
			}
			xmlpullparser.g();
		}

		return entryItem;
	}


}
