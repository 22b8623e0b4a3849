package unnamed;

/**
 * The exception every JsonObject and JsonArray method throws; callers catch it as gv.
 */
public class JsonException extends gv {

	public JsonException(String message) {
		super(message);
	}
}
