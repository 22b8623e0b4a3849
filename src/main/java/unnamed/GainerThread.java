/*
 * Runs one gainer fetch on its own thread, then always calls onComplete, after onError if
 * fetchGainers threw.
 */
package unnamed;

final class GainerThread extends Thread {

	private GainerFetcher parser;
	private final String url;

	GainerThread(GainerFetcher parser,String value) {
		this.parser = parser;
		url = value;
	}

	public final void run() {
		try {
	
			parser.fetchGainers(url);
			
		} catch (Exception e) {
			parser.listener.onError(e);
			
		}
		parser.listener.onComplete();	
	}
}
