package unnamed;

import javax.microedition.rms.RecordComparator;

/**
 * Orders favourites by their text, which starts with the title.
 */
public final class RecordSorter implements RecordComparator {

	public int compare(byte[] a, byte[] b) {
		int order = new String(a).compareTo(new String(b));
		if (order < 0) {
			return PRECEDES;
		}
		return order > 0 ? FOLLOWS : EQUIVALENT;
	}
}
