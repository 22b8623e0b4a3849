package unnamed;

import java.io.IOException;

final class NewsLoaderThread extends Thread {

	private NewsLoader loader;
	private final String url;

    NewsLoaderThread(NewsLoader loader, String s) {
        this.loader = loader;
        url = s;
    }

    /**
     * onFinished is reached after any Exception as well as after success. An Error thrown by
     * the fetch would skip it.
     */
    public final void run() {
        try {
            loader.fetchItems(url);
        }
        catch(IOException e) {
            // errors are not reported; the listener is only told that loading ended
        }
        catch(Exception e) {
        }
        loader.listener.onFinished();
    }
}
