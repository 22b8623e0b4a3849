package unnamed;

/**
 * One RSS item: a news story, a menu entry, an album or a video.
 */
public class AlbumEntry {
	public String title = "";
	/** Feed or story address; a story's XML is at link + Config.urlSuffix. */
	public String link = "";
	public String id = "";
	public String imageUrl = "";
	public String filePath = "";
	public String source = "";
	/** The fetched picture; the placeholder until then. */
	public Content image = ResourceLoader.loadResource("NDTV");
	/** True until image has been fetched. */
	public boolean pending = true;

	public AlbumEntry() {
	}
}
