package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Starts one background fetch per load call. Each parsed item is handed to the listener on that
 * background thread.
 */
public final class NewsLoader {
	
	protected FocusListener listener;
	private static boolean loading = false;
	
	public final void setListener(FocusListener focuslistener) {
		listener = focuslistener;
	}
	/**
	 * Each call starts a new thread and nothing stops an earlier one, so overlapping loads report
	 * to the same listener. Set the listener before calling this.
	 */
	public final void load(String s) {
		loading = false;
		(new NewsLoaderThread(this, s)).start();
	}
	public final void fetchItems(String s) throws IOException, he {
		ha xmlpullparser;
		String s1;
		xmlpullparser = new ha();
		HttpConnection httpconnection = (HttpConnection) Connector.open(s);
		InputStream inputstream = ((InputConnection) (httpconnection)).openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.a(inputstreamreader);
		xmlpullparser.g();
		xmlpullparser.a(2, null, "rss");
		xmlpullparser.g();
		xmlpullparser.a(2, null, "channel");
		xmlpullparser.g();
		// Names are matched exactly and case-sensitively. Only "item" children produce entries;
		// all other names go to i().
		while (xmlpullparser.f() != 3) {
			s1 = xmlpullparser.d();
			if (s1.compareTo("item") == 0) {
				parseItem(xmlpullparser);
			} else {
				xmlpullparser.i();
			}
			xmlpullparser.g();
		}
		} finally {
		// Closing runs in reader, stream, connection order, also when reading or parsing fails.
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
	}

	private void parseItem(ha xmlpullparser) throws IOException,
			he {
	    String s;
	    // One entry is delivered per item even when no id, title or thumbnailUrl appears. Missing
	    // fields keep their defaults.
	    AlbumEntry newEntry = new AlbumEntry();
	    xmlpullparser.g();
	    while (xmlpullparser.f() != 3) {
	        s = xmlpullparser.d();
	    	if (s.compareTo("id") == 0) {
	    		newEntry.id = xmlpullparser.h();
	    	}
	    	else if (s.compareTo("title") == 0) {
	    		newEntry.title = xmlpullparser.h();
	    	}
	    	else if (s.compareTo("description") == 0) {
	    		// The description value is read and dropped.
	    		xmlpullparser.h();
	    	}
	    	else if (s.compareTo("thumbnailUrl") == 0) {
	    		newEntry.imageUrl = xmlpullparser.h();
	    	}
	    	else  {
	    		xmlpullparser.i();
	    	}
	    	xmlpullparser.g();
	    } 
	    listener.onItem(newEntry);
	}
}
