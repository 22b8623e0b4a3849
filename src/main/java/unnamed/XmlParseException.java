package unnamed;

/**
 * A feed that is not the XML its reader expects.
 */
public class XmlParseException extends Exception {

	public XmlParseException(String message) {
		super(message);
	}
}
