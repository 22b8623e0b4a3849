package unnamed;

/**
 * Told by StockDetailLoader about a company.
 */
public interface StockDetailListener {
	void onStockDetail(StockDetail detail);

	/** Follows a successful load only. */
	void onStockDetailLoaded();
}
