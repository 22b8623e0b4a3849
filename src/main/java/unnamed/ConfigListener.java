package unnamed;

/**
 * Told by ConfigFetcher about the config feed.
 */
public interface ConfigListener {
	void onConfigData(ConfigData data);

	/** Follows every fetch, whether it succeeded or not. */
	void onFetchDone();

	void onFetchError();
}
