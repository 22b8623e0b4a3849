package unnamed;

/**
 * One bowler's line of a scorecard.
 */
public class Bowler {
	public String name = "";
	public String overs = "";
	public String maidens = "";
	public String runs = "";
	public String wickets = "";

	public Bowler() {
	}
}
