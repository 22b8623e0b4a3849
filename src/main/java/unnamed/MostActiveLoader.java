/*
 * Downloads a JSON document over HTTP, reads its "values" array and turns each element into a
 * MostActiveEntry passed to the listener one at a time through onMostActive. load starts a
 * MostActiveThread that calls fetchMostActive, and that thread calls onMostActiveLoaded once
 * fetchMostActive returns. The whole response body is buffered and the connection closed before
 * any parsing, so network failures and JSON failures are handled in two separate stages.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MostActiveLoader {

	protected MostActiveListener listener;

	public MostActiveLoader() {
		new Vector();
	}

	public final void setListener(MostActiveListener quotelistlistener) {
		listener = quotelistlistener;
	}

	public final void load(String s) {
		(new MostActiveThread(this, s)).start();
	}

	/**
	 * Errors are caught here rather than thrown: a failed download and a JSON error go to
	 * onMostActiveError, and a failed download ends the fetch without parsing.
	 */
	protected final void fetchMostActive(String url) {

		StringBuffer strBuf = new StringBuffer();
		InputStream inStr = null;
		char ch;
		int i;
		HttpConnection connection = null;

		try {
			connection = (HttpConnection) Connector.open(url);
			inStr = connection.openInputStream();
			// Each byte becomes one char by a plain cast, so byte values 0 to 255 map to the same
			// code points. A two-byte UTF-8 character therefore arrives as two separate chars.
			while ((i = inStr.read()) != -1) {
				ch = (char) i;
				strBuf.append(ch);
			}
		} catch (SecurityException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("security exception:").append(e)
					.toString();
			listener.onMostActiveError(e);
			return;
		} catch (NullPointerException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("null pointer excception:").append(e)
					.toString();
		} catch (IOException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("io exception:").append(e).toString();
			listener.onMostActiveError(e);
			return;
		} finally {
		// Runs on every path, including the early returns above. Any failure while closing, such
		// as calling close on a connection that is still null, is printed and swallowed.
		try {
			connection.close();
			inStr.close();
		} catch (Exception e) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append(
					"Error in MostActivePareser Connection close:")
					.append(e).toString();
			e.printStackTrace();

		}
		}

		// An empty body makes the JSONObject constructor throw JSONException, which reaches
		// onMostActiveError before any entry is sent.
		String jsonMsg = strBuf.toString();

		try {
			JSONObject parentJsonObj = new JSONObject(jsonMsg);
			// getJSONArray throws JSONException when "values" is absent or is not an array, so no
			// entry is delivered in that case.
			JSONArray jsonArray = parentJsonObj.getJSONArray("values");
			String size = new StringBuffer().append(jsonArray.length())
					.toString();
			// One MostActiveEntry per entry of "values", sent in order. Unlike the quote list,
			// chart is kept here. A JSONException or NullPointerException ends the loop after the entries
			// already delivered.
			for (int ctr = 0; ctr < jsonArray.length(); ctr++) {
				MostActiveEntry quotes = new MostActiveEntry();
				JSONObject innerJS = jsonArray.getJSONObject(ctr);
				// get throws JSONException for an absent key. toString gives the text form of any
				// value, so a numeric price such as 12.5 is stored as "12.5" and a JSON null as
				// "null".
				quotes.name = innerJS.get("name").toString();
				quotes.price = innerJS.get("last_traded_price").toString();
				quotes.change = innerJS.get("change").toString();
				quotes.priceDiff = innerJS.get("price_diff").toString();
				quotes.chart = innerJS.get("chart").toString();
				quotes.id = innerJS.get("company_id").toString();
			
				listener.onMostActive(quotes);
			}
		} catch (JSONException jsonException) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append("Json Data error:")
					.append(jsonException).toString();
			jsonException.printStackTrace();
			listener.onMostActiveError(jsonException);
		} catch (NullPointerException e) {
			StringBuffer _tmp1 = new StringBuffer();
			String nullMsg = _tmp1.append("null error:").append(e).toString();
		}
	}

}
