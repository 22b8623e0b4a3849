package unnamed;

/**
 * The parse error every XmlPullParser method throws; callers catch it as XmlParseException.
 */
public class he extends XmlParseException {

	public he(String message) {
		super(message);
	}
}
