package unnamed;

/**
 * <p>
 * Client thread to fetch and parse RSS feeds.
 * </p>
 * 
 * 
 */
final class FeedLoadThread extends Thread
{
	private RssFeedLoader loader;

	private final String url;

	FeedLoadThread(final RssFeedLoader fl, final String fUrl)
	{
		this.loader = fl;
		this.url = fUrl;
	}

	public final void run()
	{
		try
		{
			this.loader.fetchAndParse(this.url);
			// Runs even after a failed fetch, because fetchAndParse catches its own parse and IO
			// errors.
			this.loader.listener.onLoadFinished();
		}
		catch (Exception e)
		{
			ContentListener l = this.loader.listener;
		}
	}
}
