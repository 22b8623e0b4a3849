package unnamed;

/**
 * One row of the losers list. change is the percent change, priceDiff the absolute one.
 */
public class QuoteEntry {
	public String name = "";
	public String price = "";
	public String change = "";
	public String priceDiff = "";
	public String marketId = "";
	public String symbol = "";

	public QuoteEntry() {
	}
}
