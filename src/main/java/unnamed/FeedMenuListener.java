package unnamed;

import java.util.Vector;

/**
 * Told by RssItemParser about an RSS menu, all items at once.
 */
public interface FeedMenuListener {
	/** items: AlbumEntry per item, in document order. */
	void onItems(Vector items);

	/** Follows every load, whether it succeeded or not. */
	void onItemsLoaded();
}
