package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RssItemParser {

  protected FeedMenuListener listener;
  

  /**
   * To register FeedMenuListener
   * @param listener
   */
  public final void setListener(final FeedMenuListener listener) {
    this.listener = listener;
  }

  
  /**
   * To start Rss Parsing
   * @param url
   */
  public final void startParsing(final String url) {
    RssItemThread parserThread = new RssItemThread(this, url);
    parserThread.start();
  }
  
  
  
  /**
   * It parse rss and it fetches elements based on their tag name and 
   * collects them in a vector that is passed to the listener.
   *
   * @param url
   */
  public final void parseFeed(final String url) throws IOException, XmlPullParserException {

        // Items are collected and delivered in one onItems call; on any exception nothing is
        // delivered and only onItemsLoaded follows.
        Vector newVector = new Vector();
        KXmlParser parser = new KXmlParser();
		HttpConnection connection = (HttpConnection) Connector.open(url);
		InputStream stream = connection.openInputStream();
		InputStreamReader inputReader = new InputStreamReader(stream);
		try {
		parser.setInput(inputReader);
		parser.nextTag();
		// 2 is the start tag event, 3 the end tag event
		parser.require(2, null, "rss");
		parser.nextTag();
    	parser.require(2, null, "channel");
		parser.nextTag();
		while (parser.getEventType() != 3) {
			String pName = parser.getName();
			if (pName.compareTo("item") == 0) {
				
				newVector.addElement((Object)parseItem(parser));
				
			}
			else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		} finally {
		inputReader.close();
		stream.close();
		connection.close();
		}
		listener.onItems(newVector);
}
  
  /**
   * It parse item tag of rss and returns the related item data in an <code>AlbumEntry</code>
   * @param parser
   * @return the parsed item
   * @throws IOException
   * @throws XmlPullParserException
   */
  private AlbumEntry parseItem(KXmlParser parser) throws IOException,
	XmlPullParserException {
	AlbumEntry item = new AlbumEntry();
	
	parser.nextTag();
	while (parser.getEventType() != 3) {
		String pName = parser.getName();
		if (pName.compareTo("title") == 0) {

			item.title = parser.nextText();
		
		}
		else if (pName.compareTo("description") == 0) 
		{

			parser.nextText();

		} 
		else if (pName.compareTo("link") == 0) 
		{		
			item.link = parser.nextText();				
		} 
		else if (pName.compareTo("StoryImage") == 0) 
		{ 
			item.imageUrl = parser.nextText();
		}
		else if (pName.compareTo("story_thumbnail_homepage") == 0) 
		{ 
			  parser.nextText();
		}
		
		else if (pName.compareTo("thumbnailUrl") == 0) 
		{ 
			// thumbnailUrl, media:thumbnail and StoryImage all fill imageUrl; the later tag in an
			// item wins.
			item.imageUrl = parser.nextText();
		}
		else if ((pName.compareTo("media:thumbnail") == 0)) 
		{ 
			// The url must be the first attribute; nextText needs the element to contain only
			// text.
			item.imageUrl = parser.getAttributeValue(0);
			parser.nextText();
		}

		else if ((pName.compareTo("media:filepath") == 0)) 
		{	            
			item.filePath = parser.nextText();
		}

		else if (pName.compareTo("permaLink") == 0) 
		{
			// The permaLink element is parsed as a nested item, so its children are read like item
			// fields; only the source from its rss child is kept.
			item.source = 

				( parseItem(parser).source);


		}
		else if (pName.compareTo("rss") == 0) 
		{
			// A later rss or permaLink tag overwrites the source.
			item.source = parser.nextText();
		}
		else if(pName.compareTo("id") == 0)
		{
			item.id = parser.nextText();
		}
		else {			
			parser.skipSubTree();
		}
	

		parser.nextTag();

	}

	return item;
}
}
