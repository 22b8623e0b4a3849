package unnamed;

/**
 * Market list addresses from the config feed.
 */
public final class AppConfig {
	public static String gainersUrl;
	public static String losersUrl;
}
