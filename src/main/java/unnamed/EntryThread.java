package unnamed;

import java.io.IOException;

final class EntryThread extends Thread {

	private final String url;
	private EntryLoader loader;

	EntryThread(EntryLoader loader, String s) {
		this.loader = loader;
		url = s;
	}

	/**
	 * onEntryLoaded runs whether or not onEntry was called, so it cannot be taken as success.
	 */
	public final void run() {
		try {
			loader.fetchEntry(url);
		} catch (IOException e) {
			// errors are not reported; the listener is only told that loading ended
		} catch (Exception e) {

		}
		loader.listener.onEntryLoaded();
	}

}
