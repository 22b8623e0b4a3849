package unnamed;

/**
 * Told by MostActiveLoader about the most active list.
 */
public interface MostActiveListener {
	void onMostActive(MostActiveEntry entry);

	void onMostActiveError(Exception e);

	/** Follows every load, whether it succeeded or not. */
	void onMostActiveLoaded();
}
