package unnamed;

/**
 * Told by ScoreFetcher about the live score feed.
 */
public interface ScoreListener {
	void onIndianMatch(gw match);

	void onWorldMatch(gw match);

	/** Follows every fetch, whether it succeeded or not. */
	void onFinished();
}
