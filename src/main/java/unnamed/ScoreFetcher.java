/*
 * Downloads a JSON document of matches on a background thread and passes each match object to a
 * listener. fetchInBackground starts a ScoreFetchThread that calls fetchMatches. That method reads
 * the whole response, then walks the indian object and the world object, calling onIndianMatch or
 * onWorldMatch for each entry. Read and parse errors are caught inside fetchMatches.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreFetcher {
	protected ScoreListener listener;

	public ScoreFetcher() {
		super();
		new Vector();
		new Vector();
	}

	public final void setListener(ScoreListener listener) {
		this.listener = listener;
	}

	public final void fetchInBackground(String url) {
		ScoreFetchThread thread = new ScoreFetchThread(this, url);
		thread.start();
		return;
	}

	protected final void fetchMatches(String url) {
		InputStream is = null;
		InputConnection conn = null;
		StringBuffer sb = new StringBuffer();
		try {
			conn = (HttpConnection) Connector.open(url);
			is = conn.openInputStream();
			int i = 0;
			// Each byte value from 0 to 255 becomes a char with the same code, and no charset
			// decoding is done.
			while ((i = is.read()) != -1) {
				sb.append(((char)i));
			}
		} catch (SecurityException ex) {
			// whatever was read so far is still parsed below
		} catch (NullPointerException ex) {
		} catch (IOException ex) {
		}

		try {
			// If the open failed, conn or is is still null, and the resulting NullPointerException
			// is caught and printed here.
			conn.close();
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String jsonString = sb.toString();
		try {
			JSONObject allsports = new JSONObject(jsonString);
			// getJSONObject throws JSONException for a missing key, which is caught below. A
			// missing indian key therefore also stops every world match from being reported.
			JSONObject indian = allsports.getJSONObject("indian");
			JSONObject world = null;
			new StringBuffer().append(indian.length()).toString();
			Iterator ids = indian.keys();
			while (ids.hasNext()) {
				String id = (String) ids.next();
				JSONObject json = indian.getJSONObject(id);
				// All indian matches are reported before any world match.
				listener.onIndianMatch(json);
			}
			
			world = allsports.getJSONObject("world");
			new StringBuffer().append(world.length()).toString();
			Iterator keys = world.keys();
			while (keys.hasNext()) {
				Object key = keys.next();
				JSONObject json = world.getJSONObject(((String)key));
				listener.onWorldMatch(json);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {

		}
	}
}
