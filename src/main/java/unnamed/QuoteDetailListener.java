package unnamed;

/**
 * Told by QuoteDetailLoader about the market indices.
 */
public interface QuoteDetailListener {
	void onQuoteDetail(QuoteDetail detail);

	void onQuoteDetailError(Exception e);

	/** Follows every load, whether it succeeded or not. */
	void onQuoteDetailLoaded();
}
