package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonObject under its short member names.
 */
public class gw extends JsonObject {

	public gw(String text) throws JsonException {
		super(text);
	}

	gw(JSONObject object) {
		super(object);
	}

	public final gw c(String key) throws JsonException {
		return new gw(jsonObject(key));
	}

	public final int b() {
		return object.length();
	}

	public final Enumeration a() throws JsonException {
		Vector keys = new Vector();
		JSONArray names = object.names();
		try {
			for (int i = 0; names != null && i < names.length(); i++) {
				keys.addElement(names.getString(i));
			}
		} catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
		return keys.elements();
	}

	public final gu b(String key) throws JsonException {
		return new gu(jsonArray(key));
	}
}
