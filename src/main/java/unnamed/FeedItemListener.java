package unnamed;

/**
 * Told by RssParser and NewsLoader about an RSS listing, one item at a time.
 */
public interface FeedItemListener {
	void onItem(AlbumEntry entry);

	/** Follows every load, whether it succeeded or not. */
	void onFinished();
}
