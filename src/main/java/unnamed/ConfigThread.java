/*
 * Runs one config fetch on its own thread, then calls onFetchDone, or onFetchError if fetchConfig
 * lets an exception escape.
 */
package unnamed;

final class ConfigThread extends Thread {

	private ConfigFetcher parser;
	private final String url;

	ConfigThread(ConfigFetcher parser,String value) {
		this.parser = parser;
		url = value;
	}

	public final void run() {
		try {
			parser.fetchConfig(url);
			parser.listener.onFetchDone();
		} catch (Exception e) {
			parser.listener.onFetchError();
		}
	}
}
