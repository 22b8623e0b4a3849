package unnamed;

/**
 * Three lines of text, top to bottom, for HeaderRenderer.
 */
public class HeaderRecord {
	public String top = "";
	public String center = "";
	public String bottom = "";

	public HeaderRecord() {
	}
}
