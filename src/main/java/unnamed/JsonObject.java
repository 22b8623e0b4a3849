package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object over org.json. getString gives any value as text, numbers included.
 */
public class JsonObject {

	final JSONObject object;

	public JsonObject(String text) throws JsonException {
		try {
			object = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	JsonObject(JSONObject object) {
		this.object = object;
	}

	public final String getString(String key) throws JsonException {
		try {
			return object.get(key).toString();
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public final String d(String key) throws JsonException {
		return getString(key);
	}

	public final JsonArray getArray(String key) throws JsonException {
		return new JsonArray(jsonArray(key));
	}

	final JSONObject jsonObject(String key) throws JsonException {
		try {
			return object.getJSONObject(key);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	final JSONArray jsonArray(String key) throws JsonException {
		try {
			return object.getJSONArray(key);
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}
}
