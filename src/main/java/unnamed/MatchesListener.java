package unnamed;

import java.util.Vector;

/**
 * Told by CalendarLoader about the match calendar.
 */
public interface MatchesListener {
	/** matches: one StringMap of attributes per match. */
	void onMatches(Vector matches);

	void onMatchesError(Exception e);

	/** Follows every load, whether it succeeded or not. */
	void onMatchesLoaded();
}
