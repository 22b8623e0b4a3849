package unnamed;

/**
 * One row of the most active list. change is the percent change, priceDiff the absolute one.
 */
public class MostActiveEntry {
	public String name = "";
	public String price = "";
	public String change = "";
	public String priceDiff = "";
	public String chart = "";
	public String id = "";

	public MostActiveEntry() {
	}
}
