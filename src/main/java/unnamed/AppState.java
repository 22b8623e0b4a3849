package unnamed;

/**
 * Settings from the config feed.
 */
public final class AppState {
	/** "yes" shows the Videos tile. */
	public static String videosEnabled = "no";
	/** Folder of the scorecards: a match's is storePath + match file + ".xml". */
	public static String storePath = "";
}
