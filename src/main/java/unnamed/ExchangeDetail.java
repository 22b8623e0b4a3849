package unnamed;

/**
 * One company's figures on one exchange. change is the percent change, priceDiff the absolute one.
 */
public class ExchangeDetail {
	public String graph = "";
	public String code = "";
	public String change = "";
	public String priceDiff = "";
	public String price = "";
	public String prevClose = "";
	public String volume = "";
	public String lastUpdated = "";
	public String dayLow = "";
	public String dayHigh = "";
	public String yearLow = "";
	public String yearHigh = "";

	public ExchangeDetail() {
	}
}
