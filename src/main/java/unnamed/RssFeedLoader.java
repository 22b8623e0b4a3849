package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *<p>
 * Loads an RSS feed and passes the channel title and content to a
 * results listener.
 *</p>
 *
 */
public final class RssFeedLoader
{

	/**
	 * Listener receiving the loaded content.
	 */
	protected ContentListener listener;
	
	/**
	 * The channel name being fetched.
	 */
	private String channelName;
	
	/**
	 * These stay empty when the feed lacks the element, so the listener receives empty strings
	 * rather than null.
	 */
	private String title = "";
	
	private String content = "";
	
	/**
	 * Sets the results listener that will process
	 * loaded data.
	 * @param list results listener
	 */
	public final void setListener(final ContentListener list)
	{
		// Must be set before load, because fetchAndParse and the load thread call it without a
		// null check.
		this.listener = list;
	}
	
	/**
	 * Loads the RSS feed for the specified URL.
	 * @param url URL to download (fully qualified)
	 * @param channelName name of the channel
	 */
	public final void load(final String url, final String channelName)
	{
		// Returns at once; fetching, parsing and the listener calls all happen on the new thread.
		this.channelName = channelName;
		FeedLoadThread ft = new FeedLoadThread(this, url);
		ft.start();
	}
	
	/**
	 * Fetches and parses the feed.
	 * @param url URL to download (fully qualified)
	 */
	public final void fetchAndParse(final String url)
	{
		KXmlParser p = new KXmlParser();
		InputStreamReader in = null;
		InputStream is = null;
		HttpConnection c = null;
		try
		{
			c = (HttpConnection) Connector.open(url);
			try
			{
			is = c.openInputStream();
			in = new InputStreamReader(is);
			// The finally block is reached only after all three streams have opened, so none of
			// them is null there.
			try
			{
				p.setInput(in);

				p.nextTag();
				p.require(2, null, "rss");
				p.nextTag();

				while (p.getEventType() != 3)
				{
					String name = p.getName();
					if (name.compareTo("channel") == 0)
					{
						this.parseChannel(p);
					}
					else
					{
						p.skipSubTree();
					}
					p.nextTag();
				}
				// Not called when parsing or the connection fails; in that case the listener only
				// gets onLoadFinished.
				this.listener.onContentLoaded(
						this.title, this.content, channelName);
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			finally
			{
				in.close();
				is.close();
				c.close();
			}
			}
			finally
			{
				// Also when openInputStream fails; closing a closed connection does nothing.
				c.close();
			}
		}
		catch (IOException ie)
		{
			String msg = "In Config Http Request-> " + ie.getMessage();
			ContentListener l = this.listener;
		}
	}
	
	/**
	 * Parses a "channel" node.
	 * @param parser parser instance
	 * @throws IOException if parsing fails
	 * @throws XmlPullParserException if parsing fails
	 */
	private void parseChannel(
			final KXmlParser parser) throws
					IOException, XmlPullParserException
	{
		parser.nextTag();
		
		while (parser.getEventType() != 3)
		{
			String name = parser.getName();
			if (name.compareTo("title") == 0)
			{
				this.title = parser.nextText();
			}
			else if (name.compareTo("content") == 0)
			{
				// A later title or content element replaces an earlier one. Content always gains a
				// leading newline.
				this.content = new StringBuffer().append('\n').append(parser.nextText()).toString();
			}
			else
			{
				parser.skipSubTree();
			}
			parser.nextTag();
			
		}
	}
}
