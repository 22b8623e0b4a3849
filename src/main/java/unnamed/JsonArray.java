package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array over org.json.
 */
public class JsonArray {

	final JSONArray array;

	JsonArray(JSONArray array) {
		this.array = array;
	}

	public final int length() {
		return array.length();
	}

	public final JsonObject getObject(int index) throws JsonException {
		return new JsonObject(jsonObject(index));
	}

	final JSONObject jsonObject(int index) throws JsonException {
		try {
			return array.getJSONObject(index);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}
}
