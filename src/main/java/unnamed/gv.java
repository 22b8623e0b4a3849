package unnamed;

/**
 * A JSON document that is malformed or lacks a key or index asked for.
 */
public class gv extends Exception {

	public gv(String message) {
		super(message);
	}
}
