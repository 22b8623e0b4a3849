package unnamed;

/**
 * A favourite: an AlbumEntry with the address of the story's XML.
 */
public class FeedEntry extends AlbumEntry {
	public String storyUrl = "";

	public FeedEntry() {
	}
}
