package unnamed;

import org.json.JSONObject;

/**
 * Told by ScoreFetcher about the live score feed.
 */
public interface ScoreListener {
	void onIndianMatch(JSONObject match);

	void onWorldMatch(JSONObject match);

	/** Follows every fetch, whether it succeeded or not. */
	void onFinished();
}
