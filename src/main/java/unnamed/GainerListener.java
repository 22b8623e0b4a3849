package unnamed;

/**
 * Told by GainerFetcher about the gainers list.
 */
public interface GainerListener {
	void onItem(MarketItem item);

	void onError(Exception e);

	/** Follows every load, whether it succeeded or not. */
	void onComplete();
}
