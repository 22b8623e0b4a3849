package unnamed;

/**
 * Told by RssFeedLoader about a title-and-content feed.
 */
public interface ContentListener {
	void onContentLoaded(String title, String content, String channelName);

	/** Follows every load, whether it succeeded or not. */
	void onLoadFinished();
}
