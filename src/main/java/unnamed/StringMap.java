/*
 * Wraps a Hashtable of string keys and values. getValue throws NullPointerException for a key that
 * was never put.
 */
package unnamed;

import java.util.Hashtable;

public final class StringMap{
	
	private Hashtable map;
	public StringMap() {
		map = new Hashtable();
	}
	public final void putValue(String key, String value) {
		map.put(key, value);
	}
	public final String getValue(String key) {
		return map.get(key).toString();
	}

}
