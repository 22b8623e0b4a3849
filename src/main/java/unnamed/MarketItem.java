package unnamed;

/**
 * One row of the gainers list. change is the percent change, priceDiff the absolute one.
 */
public class MarketItem {
	public String name = "";
	public String price = "";
	public String change = "";
	public String priceDiff = "";
	public String chart = "";
	public String quoteId = "";
	public String shortName = "";
	public String sector = "";
	public String exchange = "";

	public MarketItem() {
	}
}
