/*
 * Plain holder for one market index's values as strings, each starting empty rather than null.
 */
package unnamed;

/**
 * One market index.
 */
public class QuoteDetail {
	public String graph = "";
	public String name = "";
	public String close = "";
	public String priceChange = "";
	public String percentChange = "";
	public String volume = "";
	public String ticker = "";

	public QuoteDetail() {
	}
}
