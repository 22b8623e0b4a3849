package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The feeds' pull parser: kXML2 with namespace processing off, so prefixed names such as
 * "media:thumbnail" come back as written. Event 2 is a start tag, 3 an end tag.
 */
public class XmlPullParser {

	private final KXmlParser parser = new KXmlParser();

	public final void setInput(Reader reader) throws he {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final int nextTag() throws IOException, he {
		try {
			return parser.nextTag();
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final void require(int type, String namespace, String name) throws IOException, he {
		try {
			parser.require(type, namespace, name);
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final int getEventType() throws he {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final String getName() {
		return parser.getName();
	}

	public final void skipSubTree() throws IOException, he {
		try {
			parser.skipSubTree();
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final String nextText() throws IOException, he {
		try {
			return parser.nextText();
		} catch (XmlPullParserException e) {
			throw new he(e.getMessage());
		}
	}

	public final int getAttributeCount() {
		return parser.getAttributeCount();
	}

	public final String getAttributeName(int index) {
		return parser.getAttributeName(index);
	}

	/**
	 * Throws IndexOutOfBoundsException past the last attribute.
	 */
	public final String getAttributeValue(int index) {
		return parser.getAttributeValue(index);
	}

	public final String getAttributeValue(String namespace, String name) {
		return parser.getAttributeValue(namespace, name);
	}
}
