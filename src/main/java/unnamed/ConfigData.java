package unnamed;

import java.util.Vector;

/**
 * The config feed as ConfigFetcher reads it.
 */
public class ConfigData {
	public String newsList = "";
	public String photosList = "";
	public String videosEnabled = "no";
	public String videosValue = "";
	public String videoRedirect = "";
	public String cricketXml = "";
	public String marketActive = "";
	public String marketGainer = "";
	public String marketLoser = "";
	public String marketIndice = "";
	public String marketCompanyDetail = "";
	public String newsMostRead = "";
	public String newsMostCommented = "";
	public String weather = "";
	public String tickerCricket = "";
	public String iwitness = "";
	public String aboutInfo = "";
	public String termsAndConditions = "";
	public String radiosEnabled = "no";
	public String liveTvEnabled = "no";
	/** RadioChannel entries. */
	public Vector radioChannels = new Vector();
	/** QuoteRecord entries: name, value = icon URL, change = stream URL, percent = schedule URL. */
	public Vector tvChannels = new Vector();

	public ConfigData() {
	}
}
