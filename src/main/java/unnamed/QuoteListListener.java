package unnamed;

/**
 * Told by QuoteListLoader about the losers list.
 */
public interface QuoteListListener {
	void onQuote(QuoteEntry quote);

	void onQuoteListError(Exception e);

	/** Follows every load, whether it succeeded or not. */
	void onQuoteListLoaded();
}
