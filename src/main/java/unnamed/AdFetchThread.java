/*
 * Runs one ad fetch away from the calling thread at a fixed request address, and drops any
 * exception that fetch throws.
 */
package unnamed;

final class AdFetchThread extends Thread {

	private AdFetcher parser;

	AdFetchThread(AdFetcher parser) {
		this.parser = parser;
	}

	public final void run() {
		try {
			parser
					.fetchAd("http://serve.vdopia.com/adserver/html5/adFetch/?output=xml;slide=0;sleepAfter=0;adFormat=banner;ak=YOUR_APP_KEY;version=1.0;");
		} catch (Exception e) {
			// a failed ad fetch is ignored
		}
	}
}
