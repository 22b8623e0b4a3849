/*
 * Every field starts as an empty string, so readers need no null checks.
 */
package unnamed;

/**
 * One full story.
 */
public class EntryItem {
	public String title = "";
	public String link = "";
	public String publishedDate = "";
	public String modifiedDate = "";
	public String entryBody = "";
	public String byline = "";
	public String imageUrl = "";

	public EntryItem() {
	}
}
