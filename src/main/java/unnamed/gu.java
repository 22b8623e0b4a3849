package unnamed;

import org.json.JSONArray;

/**
 * JsonArray under its short member names.
 */
public class gu extends JsonArray {

	gu(JSONArray array) {
		super(array);
	}

	public final int a() {
		return length();
	}

	public final gw a(int index) throws JsonException {
		return new gw(jsonObject(index));
	}
}
