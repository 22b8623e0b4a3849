package unnamed;

/**
 * Told by EntryLoader about a story.
 */
public interface EntryListener {
	void onEntry(EntryItem entry);

	/** Follows every load, whether it succeeded or not. */
	void onEntryLoaded();
}
