/*
 * Runs fetchMostActive off the calling thread, sends an escaping Exception to onMostActiveError,
 * then calls onMostActiveLoaded either way.
 */
package unnamed;

final class MostActiveThread extends Thread {

	private final String url;
	private MostActiveLoader loader;

	MostActiveThread(MostActiveLoader loader, String s) {
		this.loader = loader;
		url = s;
	}

	public final void run() {
		try {
			loader.fetchMostActive(url);
		} catch (Exception e) {
			loader.listener.onMostActiveError(e);
		}
		loader.listener.onMostActiveLoaded();
	}
}
