/*
 * Runs one score fetch on its own thread and calls onFinished afterwards, including when the fetch
 * throws an exception.
 */
package unnamed;

final class ScoreFetchThread extends Thread {
	private ScoreFetcher fetcher;
	private final String url;

	ScoreFetchThread(ScoreFetcher fetcher, String url) {
		this.fetcher = fetcher;
		this.url = url;
	}

	public final void run() {
		try {
			fetcher.fetchMatches(url);
		} catch (Exception ex) {
			ScoreListener current = fetcher.listener;
		}
		fetcher.listener.onFinished();
	}
}
