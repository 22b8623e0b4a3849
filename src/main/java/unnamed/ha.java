package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * XmlPullParser under its short member names.
 */
public class ha extends XmlPullParser {

	public final void a(Reader reader) throws he {
		setInput(reader);
	}

	public final int g() throws IOException, he {
		return nextTag();
	}

	public final void a(int type, String namespace, String name) throws IOException, he {
		require(type, namespace, name);
	}

	public final int f() throws he {
		return getEventType();
	}

	public final String d() {
		return getName();
	}

	public final void i() throws IOException, he {
		skipSubTree();
	}

	public final String h() throws IOException, he {
		return nextText();
	}

	public final int e() {
		return getAttributeCount();
	}

	public final String a(int index) {
		return getAttributeName(index);
	}

	public final String b(int index) {
		return getAttributeValue(index);
	}
}
