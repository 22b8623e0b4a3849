/*
 * Downloads a JSON document over HTTP and reports each element of its "values" array as a
 * QuoteEntry through the listener's onQuote. load starts a QuoteListThread, which runs fetchQuotes
 * and then calls onQuoteListLoaded. The response is read fully into a StringBuffer and the
 * connection closed before parsing starts, so the network stage and the JSON stage fail
 * separately.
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

public final class QuoteListLoader {

	protected QuoteListListener listener;

	public QuoteListLoader() {
		new Vector();
	}

	public final void setListener(QuoteListListener quotelistlistener) {
		listener = quotelistlistener;
	}

	public final void load(String s) {
		(new QuoteListThread(this, s)).start();
	}

	/**
	 * Failures here are caught and not rethrown: a failed open or read and a JSON error go to
	 * onQuoteListError, and a failed open or read ends the fetch without parsing.
	 */
	protected final void fetchQuotes(String url) {

		StringBuffer strBuf = new StringBuffer();
		InputStream inStr = null;
		char ch;
		int i;
		HttpConnection connection = null;

		try {
			connection = (HttpConnection) Connector.open(url);
			inStr = connection.openInputStream();
			// Each byte is cast straight to a char, so byte values 0 to 255 keep their code
			// points. A multi-byte UTF-8 character becomes several chars.
			while ((i = inStr.read()) != -1) {
				ch = (char) i;
				strBuf.append(ch);
			}
		} catch (SecurityException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("security exception:").append(e)
					.toString();
			listener.onQuoteListError(e);
			return;
		} catch (NullPointerException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("null pointer excception:").append(e)
					.toString();
		} catch (IOException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("io exception:").append(e).toString();
			listener.onQuoteListError(e);
			return;
		} finally {
		// Runs on every path, including the early returns. A failure while closing, for example
		// calling close on a connection that is still null, is printed and ignored.
		try {
			connection.close();
			inStr.close();
		} catch (Exception e) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append("Error in LoserParser Connection close:")
					.append(e).toString();
			e.printStackTrace();

		}
		}

		String jsonMsg = strBuf.toString();

		try {
			JSONObject parentJsonObj = new JSONObject(jsonMsg);
			// A missing or non-array "values" throws JSONException before any quote is sent, and
			// an empty body fails one step earlier in the JSONObject constructor.
			JSONArray jsonArray = parentJsonObj.getJSONArray("values");
			String size = new StringBuffer().append(jsonArray.length())
					.toString();
			// One QuoteEntry per entry of "values", delivered in order. A JSONException or
			// NullPointerException stops the loop, but entries already sent stay sent.
			for (int ctr = 0; ctr < jsonArray.length(); ctr++) {
				QuoteEntry quotes = new QuoteEntry();
				JSONObject innerJS = jsonArray.getJSONObject(ctr);
				quotes.name = innerJS.get("name").toString();
				quotes.price = innerJS.get("last_traded_price").toString();
				quotes.change = innerJS.get("change").toString();
				quotes.priceDiff = innerJS.get("price_diff").toString();
				// chart is still looked up with get, so an entry lacking chart throws
				// JSONException and stops delivery, even though the value is discarded.
				innerJS.get("chart").toString();
				// The JSON key company_id is stored as marketId. Every value is converted with
				// toString, so a number such as 101 becomes "101".
				quotes.marketId = innerJS.get("company_id").toString();
				listener.onQuote(quotes);
			}
		} catch (JSONException jsonException) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append("Json Data error:")
					.append(jsonException).toString();
			jsonException.printStackTrace();
			listener.onQuoteListError(jsonException);
		} catch (NullPointerException e) {
			StringBuffer _tmp1 = new StringBuffer();
			String nullMsg = _tmp1.append("null error:").append(e).toString();
		}
	}
}
