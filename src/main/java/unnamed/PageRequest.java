package unnamed;

/**
 * One page view waiting in the AdRefresher queue.
 */
public final class PageRequest {

	final String path;

	public PageRequest(String path) {
		this.path = path;
	}
}
