package unnamed;

/**
 * Page tracking under a second name; everything is done by AdRefresher.
 */
final class Analytics {

	static void trackPage(String page) {
		AdRefresher.track(page);
	}

	static void track(String page) {
		AdRefresher.track(page);
	}

	static String encode(String text) {
		return AdRefresher.urlEncode(text);
	}
}
