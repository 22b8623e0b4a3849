package unnamed;

import java.util.Vector;

/**
 * Settings shared by the screens: the ad banner (set by AdFetcher) and the addresses from the
 * config feed (set at start-up).
 */
public final class Config {
	/** The device plays mp4 video. */
	public static boolean mp4Supported;

	/** Ad image address. */
	public static String adImageUrl;
	public static String adWidth;
	/** Address the ad opens when clicked. */
	public static String adLinkUrl;

	/** News category menu (RSS). */
	public static String feedUrl;
	/** Photo category menu (RSS). */
	public static String photoFeedUrl;
	/** Photo list of an album; ends in "?", the query follows. */
	public static String photoApiUrl;
	/** Photo image resizer; ends in "=", the picture's path after "/albums/" follows. */
	public static String imageBaseUrl;
	/** Appended to an item's link to give the story's XML address. */
	public static String urlSuffix = "";
	public static String videosUrl;
	public static String videoRedirect;
	public static String mostReadUrl;
	public static String mostCommentedUrl;
	public static String weatherUrl;
	public static String iwitnessUrl;
	public static String tickerUrl;
	public static String aboutUrl;
	public static String termsUrl;
	public static String cricketUrl;
	public static String mostActiveUrl;
	public static String marketMainUrl;
	/** Company detail; "@id" stands for the company id. */
	public static String marketUrl;
	public static String liveTvEnabled = "no";
	public static String radiosEnabled = "no";
	/** QuoteRecord entries: name, value = icon URL, change = stream URL, percent = schedule URL. */
	public static Vector tvChannels = new Vector();
	/** RadioChannel entries. */
	public static Vector radioChannels = new Vector();
}
