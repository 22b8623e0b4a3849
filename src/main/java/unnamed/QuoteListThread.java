/*
 * Runs fetchQuotes off the calling thread, sends any escaping Exception to onQuoteListError, then
 * calls onQuoteListLoaded either way.
 */
package unnamed;

final class QuoteListThread extends Thread {

	private final String url;
	private QuoteListLoader loader;

	QuoteListThread(QuoteListLoader loader, String s) {
		this.loader = loader;
		url = s;
	}

	public final void run() {
		try {
			loader.fetchQuotes(url);
		} catch (Exception e) {
			loader.listener.onQuoteListError(e);
		}
		loader.listener.onQuoteListLoaded();
	}
}
