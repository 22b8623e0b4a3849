/*
 * Runs one album fetch away from the calling thread, then calls onLoadComplete, including when the
 * fetch throws an exception.
 */
package unnamed;

import java.io.IOException;

final class PhotoAlbumThread extends Thread {
	private PhotoAlbumLoader fetcher;
	private final String url;

	PhotoAlbumThread(PhotoAlbumLoader fetcher, String url) {
		this.fetcher = fetcher;
		this.url = url;
	}

	public final void run() {
		try {
			fetcher.fetchContents(url);
		} catch (IOException ex) {
		} catch (Exception ex) {
		}
		fetcher.listener.onLoadComplete();
	}
}
