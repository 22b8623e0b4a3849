package unnamed;

import java.io.IOException;

final class NewsFetchThread extends Thread {
	private PhotoAlbumLoader fetcher;
	private final String url;

	NewsFetchThread(PhotoAlbumLoader fetcher, String url) {
		this.fetcher = fetcher;
		this.url = url;
	}

	public final void run() {
		try {
			fetcher.fetchContents(url);
		} catch (IOException ex) {
			ImageLoadListener current = fetcher.listener;
		} catch (Exception ex) {
			ImageLoadListener current = fetcher.listener;
		}
		// Reached after success and after any caught failure alike, so the listener hears of
		// completion either way.
		fetcher.listener.onLoadComplete();
	}
}
