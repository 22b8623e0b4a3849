package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class will parse RSS feed from given url , this class
 * initializes <code> RssThread </code> thread which 
 * fetches RSS data
 *
 */



public final class RssParser {
  
  
  /**
   * Shared by all instances and threads; set true to end parseFeed before its next top-level
   * element. startParsing on any instance clears it.
   */
  public static volatile boolean stopped = false;
  
  protected FeedItemListener listener;
  
  
  /**
   * Kept across items: a permaLink without an rss child gives its item the source left by an
   * earlier item.
   */
  private String rssSource = "";
  

  /**
   * To register the listener
   * @param listener
   */
  public final void setListener(final FeedItemListener listener) {
    this.listener = listener;
  }

  
  /**
   * To start Rss Parsing
   * @param url
   */
  public final void startParsing(final String url) {
    stopped = false;
    final RssThread parserThread = new RssThread(this, url);
    parserThread.start();
  }
  
  /**
   * It parse rss and it fetches elements based on their tag name and 
   * passes each item to the listener.
   *
   * @param url
   */
  public final void parseFeed(final String url) throws IOException, XmlPullParserException {
 
    	// Requires rss as root and channel as its first child; only item children of channel are
    	// read, each passed to onItem as soon as it is complete.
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
    
    while (parser.getEventType() != 3 && ! stopped ) {
	      String pName = parser.getName();
	       if (pName.compareTo("item") == 0) {
	          parseItem(parser);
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
   }

  /**
   * It parse item tag of rss and it fills related item data in <code>AlbumEntry</code>
   * represented by value elements being parsed and it get image link from rss
   * and passes the item to the listener
   * @param parser
   * @throws IOException
   * @throws XmlPullParserException
   */
  private void parseItem(KXmlParser parser) throws IOException, XmlPullParserException {
    AlbumEntry item = new AlbumEntry();

    parser.nextTag();
    while(parser.getEventType() != 3){
      String pName = parser.getName();
      if (pName.compareTo("title") == 0) {
	        item.title = parser.nextText(); 
	      }
      else
        if (pName.compareTo("description") == 0) {
	          parser.nextText();
          }
      else
          if (pName.compareTo("link") == 0) {
            item.link = parser.nextText();
          }
        else
          if (pName.compareTo("pubDate") == 0) {
            parser.nextText();
          }
        else
          if (pName.compareTo("StoryImage") == 0) {
            item.imageUrl = parser.nextText();
          }
        else
          if (pName.compareTo("thumbnailUrl") == 0) {
            item.imageUrl = parser.nextText();
          }
        else
          if ((pName.compareTo("media:thumbnail") == 0)) {
            // The thumbnail url is taken from the first attribute; nextText then requires the
            // element to hold no child elements.
            item.imageUrl = parser.getAttributeValue(0);
            parser.nextText();
          }
        else
          if ((pName.compareTo("media:filepath") == 0)) {	            
            item.filePath = parser.nextText();
    }
      else 
        if (pName.compareTo("permaLink") == 0) {
          // Only an rss child inside permaLink sets the source; a top-level rss tag updates
          // rssSource without setting this item's source.
          parser.nextTag();
          while(parser.getEventType() != 3){
          String rName = parser.getName();
          if (rName.compareTo("rss") == 0) {
            rssSource = parser.nextText();
          }else{
            parser.skipSubTree();
          }
          parser.nextTag();
          }

          item.source = rssSource;
          
	        }
	      else 
        if (pName.compareTo("rss") == 0) {
          rssSource = parser.nextText();        
        }
        else 
          if (pName.compareTo("id") == 0) {
            item.id = parser.nextText();        
          }
      else{
	        parser.skipSubTree();
	      }
      parser.nextTag();
    }
   listener.onItem(item);
  }


}
