/*
 * Downloads an ad description as XML and stores its image address, width and click link in static
 * Config fields. It hands the list of pixel strings to the listener. startFetch starts an
 * AdFetchThread that calls fetchAd. Set the listener first: fetchAd calls it only after a complete
 * parse, and any exception is lost in the thread.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdFetcher {

	protected AdListener listener;

	public final void setListener(AdListener listener) {
		this.listener = listener;
	}

	public final void startFetch() {
		AdFetchThread parserThread = new AdFetchThread(this);
		parserThread.start();
	}

	public final void fetchAd(String url) throws IOException, XmlPullParserException {
		Vector pixelVector = new Vector();
		KXmlParser parser = new KXmlParser();
		HttpConnection connection = (HttpConnection) Connector.open(url);
		InputStream stream = connection.openInputStream();
		InputStreamReader inputReader = new InputStreamReader(stream);
		parser.setInput(inputReader);
		parser.nextTag();
		// 2 is the start tag event, 3 the end tag event
		parser.require(2, null, "ad");
		parser.nextTag();
		// Each branch leaves the parser on the current child's end tag, so the nextTag below
		// reaches the next sibling or the closing ad tag, which ends the loop.
		while (parser.getEventType() != 3) {
			String name = parser.getName();
			// image is parsed only for the address and width it stores in Config; its list is dropped.
			if (name.compareTo("image") == 0) {
				parsePixels(parser);
			} else if (name.compareTo("clickurl") == 0) {
				Config.adLinkUrl = parser.nextText();
			} else if (name.compareTo("pixels") == 0) {
				// A second pixels element replaces the earlier list; with none, an empty list is
				// delivered.
				pixelVector = parsePixels(parser);
			}else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		inputReader.close();
		stream.close();
		connection.close();
		listener.onPixels(pixelVector);
	}

	private static Vector parsePixels(KXmlParser parser) throws IOException,
			XmlPullParserException {
		Vector tempVector = new Vector();
		parser.nextTag();
		while (parser.getEventType() != 3) {
			String pName = parser.getName();
			if (pName.compareTo("url") == 0) {
				// Both image and pixels go through this method, so a url or width inside pixels
				// also overwrites Config.
				Config.adImageUrl = parser.nextText();
			}else if (pName.compareTo("width") == 0) {
				Config.adWidth = parser.nextText();
			} else if (pName.compareTo("pixel") == 0){
				tempVector.addElement(parser.nextText());
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		return tempVector;
	}
}
