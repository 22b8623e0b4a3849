/*
 * Fetches a program schedule over HTTP and returns it as a Vector of ScheduleProgram.
 * fetchSchedule checks for the live root and its Schedule child, then hands each program element
 * to parseProgram, which fills one record from its child elements. Exceptions reach the caller
 * after the reader, stream and connection are closed.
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

public final class ScheduleParser {
	public final Vector fetchSchedule(String url) throws IOException,
			XmlPullParserException {
		InputStream is = null;
		InputConnection conn = null;
		Vector programs = new Vector();
		KXmlParser parser = new KXmlParser();

		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		InputStreamReader reader = new InputStreamReader(is);

		try {
		parser.setInput(reader);
		parser.nextTag();

		// Schedule must be the first element inside live. The method returns once Schedule ends,
		// so elements after it in live are never read.
		parser.require(XmlPullParser.START_TAG, null, "live");
		parser.nextTag();

		parser.require(XmlPullParser.START_TAG, null, "Schedule");
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			// Programs are kept in document order, and an empty Schedule yields an empty Vector.
			if ((tag = parser.getName()).compareTo("program") == 0)
				programs.addElement(parseProgram(parser));
			else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		} finally {
		reader.close();
		is.close();
		conn.close();
		}

		return programs;
	}

	/**
	 * Only name, timestamp and desc are stored; children other than these and image go to
	 * parser.skipSubTree().
	 */
	private static ScheduleProgram parseProgram(KXmlParser parser)
			throws IOException, XmlPullParserException {
		ScheduleProgram program = new ScheduleProgram();
		parser.nextTag();
		// A child name that appears twice keeps the value of its last occurrence.
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("name") == 0) {
				String name = parser.nextText();
				program.name = name;
			} else if (tag.compareTo("timestamp") == 0) {
				String timestamp = parser.nextText();
				program.timestamp = timestamp;
			} else if (tag.compareTo("image") == 0)
				parser.nextText();
			else if (tag.compareTo("desc") == 0) {
				String desc = parser.nextText();
				program.description = desc;
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		return program;
	}
}
